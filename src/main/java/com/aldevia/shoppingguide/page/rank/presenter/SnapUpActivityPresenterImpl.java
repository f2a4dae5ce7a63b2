package com.aldevia.shoppingguide.page.rank.presenter;

import com.aldevia.shoppingguide.page.rank.SnapUpActivityView;

public class SnapUpActivityPresenterImpl implements SnapUpActivityPresenter {
    private SnapUpActivityView view;

    public SnapUpActivityPresenterImpl(SnapUpActivityView view) {
        this.view = view;
    }

    @Override
    public void init() {
    }
}
