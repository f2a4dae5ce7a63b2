package com.aldevia.shoppingguide.page.index.personal.presenter;

import com.aldevia.shoppingguide.page.index.personal.IndexPersonalView;

public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    private IndexPersonalView view;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void toPersonalPage(int type) {
    }

    @Override
    public void toTradePage(int type) {
    }

    @Override
    public void shareApp() {
    }

    @Override
    public void updateOldVersion() {
    }

    @Override
    public void updateProVersion() {
    }
}
