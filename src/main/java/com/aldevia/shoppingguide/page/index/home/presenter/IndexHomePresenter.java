package com.aldevia.shoppingguide.page.index.home.presenter;

import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.aldevia.shoppingguide.model.db.Today_Classify;
import com.aldevia.shoppingguide.page.index.home.IndexHomeView;

import java.util.ArrayList;
import java.util.List;

public class IndexHomePresenter {
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private IndexHomeView view;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    public void initTabs() {
    }

    public void refreshFloatBtn() {
    }

    public void loadSearchKeyword() {
    }

    public void loadFloatAd() {
    }

    public void initTodayGridAdapter() {
    }

    public void toSearch() {
    }
}
