/*
 * Contract for the presenter whose single call fills the half-fare page.
 */
package com.aldevia.shoppingguide.page.mrbj.presenter;

public interface HalfFareActivityPresenter {
    void loadData();
}
