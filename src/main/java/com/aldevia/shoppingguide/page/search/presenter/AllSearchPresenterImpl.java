package com.aldevia.shoppingguide.page.search.presenter;

import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.aldevia.shoppingguide.page.search.AllSearchView;

public class AllSearchPresenterImpl implements AllSearchPresenter {
    private AllSearchView view;

    public AllSearchPresenterImpl(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void doSearch(Goods_Search_Hot_New hotSearch) {
    }

    @Override
    public void searchDirect(Goods_Search_Hot_New hotSearch) {
    }
}
