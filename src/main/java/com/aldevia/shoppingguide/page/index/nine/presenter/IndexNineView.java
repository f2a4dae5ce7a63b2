package com.aldevia.shoppingguide.page.index.nine.presenter;

public interface IndexNineView {
    void fetchData(int type);

    void refresh();
}
