package com.aldevia.shoppingguide.page.index.nine.presenter;

import com.aldevia.shoppingguide.page.index.nine.IndexNineHostView;

public class IndexNinePresenter implements IndexNineView {
    private IndexNineHostView view;

    public IndexNinePresenter(IndexNineHostView view) {
        this.view = view;
    }

    @Override
    public void fetchData(int type) {
    }

    @Override
    public void refresh() {
    }
}
