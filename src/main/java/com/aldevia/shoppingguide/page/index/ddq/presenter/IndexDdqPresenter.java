/*
 * A single call, loadData, which IndexDdqPresenterImpl implements by fetching the rounds.
 */
package com.aldevia.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {
    void loadData();
}
