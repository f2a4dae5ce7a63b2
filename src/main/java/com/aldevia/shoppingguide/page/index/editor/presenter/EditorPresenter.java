/*
 * Editor page steps: init once, loadPage to open the page, refresh to reload it.
 */
package com.aldevia.shoppingguide.page.index.editor.presenter;

public interface EditorPresenter {
    void init();

    void loadPage();

    void refresh();
}
