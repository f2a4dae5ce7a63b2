/*
 * Lets AllSearchPresenterImpl reach its page's host activity, input widgets and header layouts,
 * and read or replace the keyword.
 */
package com.aldevia.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevia.shoppingguide.ui.widget.CleanableEditText;

public interface AllSearchView {
    Activity getHostActivity();

    CleanableEditText getSearchInput();

    LinearLayout getTvBackLayout();

    TextView getKeywordTextView();

    LinearLayout getRightIconLayout();

    String getKeyword();

    void setKeyword(String keyword);
}
