/*
 * Calls for the platform-search page: set it up, fetch a platform URL for a word, or fill the word
 * in.
 */
package com.aldevia.shoppingguide.page.search.presenter;

import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;

public interface AllSearchPresenter {
    void loadData();

    void doSearch(Goods_Search_Hot_New hotSearch);

    void searchDirect(Goods_Search_Hot_New hotSearch);
}
