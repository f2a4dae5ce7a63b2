package com.aldevia.shoppingguide.page.mrbj.presenter;

import com.aldevia.shoppingguide.page.mrbj.HalfFareActivityView;

public class HalfFareActivityPresenterImpl implements HalfFareActivityPresenter {
    private HalfFareActivityView view;

    public HalfFareActivityPresenterImpl(HalfFareActivityView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }
}
