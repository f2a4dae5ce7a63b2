/*
 * Contract for a ranked goods list that is set up, loaded and told its position.
 */
package com.aldevia.shoppingguide.page.rank.presenter;

public interface SnapUpListPresenter {
    void init();

    void loadData(int type);

    void setPosition(int position);
}
