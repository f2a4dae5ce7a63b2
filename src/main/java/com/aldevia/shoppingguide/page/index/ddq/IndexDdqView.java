/*
 * Views the rush-round page exposes to IndexDdqPresenterImpl: the loading and error layouts with
 * the reload button, the page pager, the round indicator, and the host activity and fragment
 * manager used to build pages and requests.
 */
package com.aldevia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aldevia.shoppingguide.ui.widget.HackyViewPager;
import com.aldevia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqView {
    LinearLayout getErrorReloadLayout();

    Button getBtnErrorReload();

    RelativeLayout getRelativeTabBac();

    HackyViewPager getViewPager();

    Activity getHostActivity();

    /**
     * Used as the fragment manager of the round pages' pager adapter.
     */
    FragmentManager getFragmentManagerCompat();

    RecyclerIndicatorView getRecyclerIndicator();

    LinearLayout getLoadingLayout();
}
