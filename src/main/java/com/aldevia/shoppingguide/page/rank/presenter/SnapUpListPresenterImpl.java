package com.aldevia.shoppingguide.page.rank.presenter;

import com.aldevia.shoppingguide.page.rank.SnapUpListView;

public class SnapUpListPresenterImpl implements SnapUpListPresenter {
    private SnapUpListView view;

    public SnapUpListPresenterImpl(SnapUpListView view) {
        this.view = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void loadData(int type) {
    }

    @Override
    public void setPosition(int position) {
    }
}
