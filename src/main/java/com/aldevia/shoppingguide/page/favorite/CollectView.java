/*
 * Hands the favourites page's widgets to CollectPresenterImpl, which shows, hides and fills them.
 * The host implements each getter, and the presenter holds no views of its own.
 */
package com.aldevia.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface CollectView {
    /**
     * Read once in init; the presenter uses it for the adapter, the login screen and the token
     * lookup.
     */
    Activity getHostActivity();

    LinearLayout getNotLoginLayout();

    RecyclerView getGoodsListView();

    LinearLayout getInvalidBaseLayout();

    LinearLayout getInvalidCheckboxLayout();

    CheckBox getInvalidCheckBox();

    TextView getCollectInvalidRemindText();

    TextView getCollectInvalidBracket1Text();

    TextView getCollectInvalidNumText();

    TextView getCollectInvalidBracket2Text();

    LinearLayout getAllBaseLayout();

    LinearLayout getAllCheckboxLayout();

    CheckBox getCollectAllCheckBox();

    TextView getCollectAllRemindText();

    TextView getCollectAllBracket1Text();

    TextView getCollectAllNumText();

    TextView getCollectAllBracket2Text();

    LinearLayout getCollectDeleteLayout();

    LinearLayout getCollectManageLayout();

    TextView getCollectManageText();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getErrorReloadLayout();

    /**
     * The presenter ignores a late answer when this returns null, so it must return null once the
     * views are gone.
     */
    LinearLayout getLoadingLayout();

    TextView getLoadingMessageText();

    Button getErrorReloadButton();
}
