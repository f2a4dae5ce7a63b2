package com.aldevia.shoppingguide.page.search.presenter;

import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.aldevia.shoppingguide.page.search.DtkSearchView;

public class DtkSearchPresenterImpl implements DtkSearchPresenter {
    private DtkSearchView view;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        this.view = view;
    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void doSearch(Goods_Search_Hot_New hotSearch) {
    }
}
