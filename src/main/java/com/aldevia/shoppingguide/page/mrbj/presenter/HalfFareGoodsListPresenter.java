/*
 * Contract for a goods list that is set up, loaded by request type and told its position.
 */
package com.aldevia.shoppingguide.page.mrbj.presenter;

public interface HalfFareGoodsListPresenter {
    void initGoodsList();

    void loadGoodsList(int type);

    void setCurrentPosition(int position);
}
