/*
 * Contract for the 9块9 tab's presenter: a first load with its states, and a refresh.
 */
package com.aldevia.shoppingguide.page.index.nine.presenter;

public interface IndexNinePresenter {
    void fetchData(int type);

    void refresh();
}
