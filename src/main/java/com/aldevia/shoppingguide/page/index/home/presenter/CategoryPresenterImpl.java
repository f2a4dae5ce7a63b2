package com.aldevia.shoppingguide.page.index.home.presenter;

import com.aldevia.shoppingguide.page.index.home.IndexHeaderView;

public class CategoryPresenterImpl implements CategoryPresenter {
    private IndexHeaderView view;

    public CategoryPresenterImpl(IndexHeaderView view) {
        this.view = view;
    }

    @Override
    public void initList() {
    }

    @Override
    public void initOrderView() {
    }

    @Override
    public void loadData(int type) {
    }

    @Override
    public void setFirstVisiblePosition(int position) {
    }
}
