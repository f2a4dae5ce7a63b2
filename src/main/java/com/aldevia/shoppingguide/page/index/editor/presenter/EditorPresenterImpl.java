package com.aldevia.shoppingguide.page.index.editor.presenter;

import com.aldevia.shoppingguide.page.index.editor.IndexEditorView;

public class EditorPresenterImpl implements EditorPresenter {
    private IndexEditorView view;

    public EditorPresenterImpl(IndexEditorView view) {
        this.view = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void loadPage() {
    }

    @Override
    public void refresh() {
    }
}
