/*
 * Contract for the search page presenter: wiring the view, loading data, refreshing history and
 * searching a word.
 */
package com.aldevia.shoppingguide.page.search.presenter;

import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;

public interface DtkSearchPresenter {
    void initView();

    void loadData();

    void refreshData();

    void doSearch(Goods_Search_Hot_New hotSearch);
}
