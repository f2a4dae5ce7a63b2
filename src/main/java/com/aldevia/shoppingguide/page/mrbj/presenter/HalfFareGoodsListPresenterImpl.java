package com.aldevia.shoppingguide.page.mrbj.presenter;

import com.aldevia.shoppingguide.page.mrbj.HalfFareGoodsListView;

public class HalfFareGoodsListPresenterImpl implements HalfFareGoodsListPresenter {
    private HalfFareGoodsListView view;

    public HalfFareGoodsListPresenterImpl(HalfFareGoodsListView view) {
        this.view = view;
    }

    @Override
    public void initGoodsList() {
    }

    @Override
    public void loadGoodsList(int type) {
    }

    @Override
    public void setCurrentPosition(int position) {
    }
}
