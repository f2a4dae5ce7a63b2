package com.aldevia.shoppingguide.page.index.home.presenter;

import com.aldevia.shoppingguide.page.index.home.IndexListHost;

public class NewsArrivalPresenterImpl implements NewsArrivalPresenter {
    private IndexListHost view;

    public NewsArrivalPresenterImpl(IndexListHost view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setFirstVisiblePosition(int position) {
    }
}
