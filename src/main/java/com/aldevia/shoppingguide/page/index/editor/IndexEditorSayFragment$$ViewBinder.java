/*
 * Binds the fragment's seven annotated view fields from the inflated layout by id, and clears
 * those same seven fields again. ButterKnife dispatches to this binder for IndexEditorSayFragment
 * and its subclasses. unbind is what ButterKnife.unbind(this) in onDestroyView reaches.
 */
package com.aldevia.shoppingguide.page.index.editor;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app266.R;

/**
 * IndexEditorSayFragment视图绑定类
 */

public class IndexEditorSayFragment$$ViewBinder<T extends IndexEditorSayFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent from the layout, and the error names the field;
     * webView is not bound here because inflateViews() looks it up directly.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each line looks the view up by id, then castView casts it to the field's declared type;
        // the quoted field text serves only the error message.
        target.tvWebTitle = finder.castView(finder.findRequiredView(source, R.id.index_editor_tv_title, "field 'tvWebTitle'"), R.id.index_editor_tv_title, "field 'tvWebTitle'");
        target.progressBarWeb = finder.castView(finder.findRequiredView(source, R.id.progress_webview_editor_say, "field 'progressBarWeb'"), R.id.progress_webview_editor_say, "field 'progressBarWeb'");
        target.mSwipeToLoadLayout = finder.castView(finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.imageErrorReminder= finder.castView(finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
        target.tvErrorReminder= finder.castView(finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
        target.btnErrorReload= finder.castView(finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
        target.linearErrorReload= finder.castView(finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields set in bind, so the fragment stops holding those views after
        // its view is destroyed. A field added to bind needs a matching line here.
        target.tvWebTitle = null;
        target.progressBarWeb = null;
        target.mSwipeToLoadLayout = null;
        target.imageErrorReminder=null;
        target.tvErrorReminder=null;
        target.btnErrorReload=null;
        target.linearErrorReload=null;
    }
}
