/*
 * Contract for the presenter that fills the ranking page's category tabs in one call.
 */
package com.aldevia.shoppingguide.page.rank.presenter;

public interface SnapUpActivityPresenter {
    void init();
}
