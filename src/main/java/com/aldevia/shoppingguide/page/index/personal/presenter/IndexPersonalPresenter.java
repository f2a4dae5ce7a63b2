/*
 * Contract for the personal page presenter: setup, version and user loading, row navigation,
 * sharing and updates.
 */
package com.aldevia.shoppingguide.page.index.personal.presenter;

public interface IndexPersonalPresenter {
    void init();

    void loadData();

    void refresh();

    void toPersonalPage(int type);

    void toTradePage(int type);

    void shareApp();

    void updateOldVersion();

    void updateProVersion();
}
