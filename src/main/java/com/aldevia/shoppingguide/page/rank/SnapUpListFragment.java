package com.aldevia.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.aldevia.shoppingguide.page.rank.presenter.SnapUpListPresenterImpl;
import com.aldevia.shoppingguide.ui.fragment.base.BaseFragment;
import com.aldevia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.aldevia.shoppingguide.util.PageStatUtil;
import com.aldevia.shoppingguide.util.log.LogUtil;
import com.aldevia.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * List page driven by SnapUpListPresenter through the SnapUpListView getters. Its floating buttons
 * are not its own; they are the static views held by SnapUpNewActivity.
 */
public class SnapUpListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, SnapUpListView {
    /**
     * Static, so one value is shared by every instance of this fragment. onResume() sets it to 0 and onPause()
     * sets it to 1.
     */
    public static int sVisible = 0;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    /**
     * Stays -1 until inflateViews reads the "cid" argument.
     */
    private int categoryId = -1;
    private LinearLayoutManager layoutManager;
    SnapUpNewActivity activity = new SnapUpNewActivity();

    private SnapUpListPresenter presenter;

    private int pageIndex = 0;

    /**
     * The key "cid" must match the one read in inflateViews. The int is stored boxed as a
     * Serializable and read back with getInt.
     */
    public static SnapUpListFragment newInstance(int cid) {
        Bundle args = new Bundle();
        args.putSerializable("cid", cid);
        SnapUpListFragment fragment = new SnapUpListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        sVisible = 0;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPageStarted) {

        }
    }

    /**
     * Loads only when the fragment is both visible and has its view created. initViews calls this
     * again after setting isPrepared, so whichever of the two happens last starts the load.
     */
    @Override
    protected void lazyLoad() {
        LogUtil.debug("IndexDdqListFragment_lazyLoad--isVisible-->" + this.isVisibleToUser);
        if (this.isVisibleToUser && this.isPrepared) {
            // The position is reset to 1 first; only the branch with an existing adapter overrides
            // it.
            this.presenter.setPosition(1);
            // A missing adapter means the first load has not happened yet. Nothing is loaded while
            // mActivity is null.
            if (recyclerGoodsList.getAdapter() == null) {
                if (mActivity != null) {
                    this.presenter.init();
                    this.presenter.loadData(70004);
                }
            } else {
                // With data already shown, no reload happens; only the position is taken from
                // layoutManager.findFirstVisibleItemPosition().
                this.presenter.setPosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    /**
     * Order matters here. layoutManager must exist before lazyLoad, whose else branch reads it.
     * isPrepared must be true before lazyLoad, or its guard skips the load.
     */
    @Override
    protected void initViews() {
        // 商品列表
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10014, 5));
        // 注册布局完成
        isPrepared = true;
        // 延迟加载
        lazyLoad();
        // The listener is registered but pull-to-refresh starts disabled, so onRefresh fires only
        // after something enables it on getSwipeLayout().
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setRefreshEnabled(false);
    }

    @Override
    public void initPresenter() {
        // presenter
        presenter = new SnapUpListPresenterImpl(this);
    }

    /**
     * Bound fields are null until ButterKnife.bind runs on the view built by super.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * These floating views come from SnapUpNewActivity's static fields. They are null until that
     * activity's onCreate has run.
     */
    @Override
    public RelativeLayout getFloatButtonLayout() {
        return SnapUpNewActivity.getFloatButtonLayout();
    }

    @Override
    public TextView getCurrentNumView() {
        return SnapUpNewActivity.getCurrentNumView();
    }

    @Override
    public TextView getTotalNumView() {
        return SnapUpNewActivity.getTotalNumView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isPageStarted) {
            PageStatUtil.trackPage(getContext(), "榜单");
            LogUtil.debug("SnapUpListFragment_onVisible---->" + this.categoryId);
        }
        PageStatUtil.trackPage(getContext(), "榜单");
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public Activity getHostActivity() {
        return this.mActivity;
    }

    /**
     * Inflated with attachToRoot false; the caller adds the view. getArguments() is null unless
     * the fragment was built through newInstance.
     */
    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {
        // 绑定布局
        this.rootView = inflater.inflate(R.layout.fragment_snap_up_list, parentView, false);
        categoryId = getArguments().getInt("cid");
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    /**
     * After unbind, the bound fields and the getters that return them are null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Uses a different load code from the first load in lazyLoad.
     */
    @Override
    public void onRefresh() {
        this.presenter.loadData(70001);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return SnapUpNewActivity.getFloatNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return SnapUpNewActivity.getFloatToTopLayout();
    }


    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onPause() {
        super.onPause();
        sVisible = 1;
    }
}
