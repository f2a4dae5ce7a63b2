/*
 * List, order-view and float-button steps for one classify page.
 */
package com.aldevia.shoppingguide.page.index.home.presenter;

public interface CategoryPresenter {
    void initList();

    void initOrderView();

    void loadData(int type);

    void setFirstVisiblePosition(int position);
}
