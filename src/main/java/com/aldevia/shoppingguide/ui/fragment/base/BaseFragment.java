/*
 * Base fragment lifecycle: onCreate calls initPresenter, and onCreateView calls inflateViews,
 * binds fields and calls initViews. dispatchVisible combines the visible flag, the view and the
 * resumed state into one onVisible/lazyLoad per shown period and one onInvisible per hidden one,
 * with isPageStarted recording which side was last dispatched.
 */
package com.aldevia.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's pages. The presenter is created before the view; onCreateView inflates through
 * inflateViews, binds the @Bind fields, then runs initViews. onVisible/onInvisible and lazyLoad
 * follow the user-visible hint (pages in a pager) while the view exists and the page is resumed.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected View rootView;
    protected boolean isVisibleToUser;
    protected boolean isPrepared;
    protected boolean isPageStarted;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateViews must set rootView; the base version does nothing and leaves it null for the
        // bind and the return.
        inflateViews(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initViews();
        isPrepared = true;
        // Picks up a hint set before the view existed, so onResume can dispatch it.
        isVisibleToUser = getUserVisibleHint();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Before the view exists or while paused, the flag is only stored; onResume dispatches it
        // later.
        if (rootView != null && isResumed()) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser && rootView != null) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        isPrepared = false;
    }

    private void dispatchVisible(boolean visible) {
        // Each false-to-true change runs onVisible then lazyLoad, so lazyLoad repeats every time
        // the page comes back into view after onPause or hiding reset isPageStarted.
        if (visible && !isPageStarted) {
            onVisible();
            lazyLoad();
        } else if (!visible && isPageStarted) {
            onInvisible();
            isPageStarted = false;
        }
    }

    public void initPresenter() {
    }

    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initViews() {
    }

    protected void lazyLoad() {
    }

    /**
     * Overrides must call super, or isPageStarted stays false and every visible dispatch reruns
     * onVisible and lazyLoad.
     */
    protected void onVisible() {
        isPageStarted = true;
    }

    protected void onInvisible() {
    }
}
