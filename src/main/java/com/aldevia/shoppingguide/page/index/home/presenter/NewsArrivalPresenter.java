/*
 * Contract for a home list presenter: loading its data and making the float button follow the list
 * again.
 */
package com.aldevia.shoppingguide.page.index.home.presenter;

public interface NewsArrivalPresenter {
    void loadData();

    void setFirstVisiblePosition(int position);
}
