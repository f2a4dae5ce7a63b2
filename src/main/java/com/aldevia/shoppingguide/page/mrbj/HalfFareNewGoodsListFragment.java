/*
 * Shows the goods for one half-price round in a pull-to-refresh list and acts as the view its
 * presenter drives. newInstance stores the round in the arguments, inflateViews reads it back,
 * onCreateView binds the annotated views and initViews sets up the list and triggers lazyLoad.
 * lazyLoad starts the first load only when the fragment is visible and prepared; later visits only
 * record the scroll position, and pull-to-refresh reloads through onRefresh. The floating count
 * and back-to-top controls belong to the activity and are fetched through its static getters.
 */
package com.aldevia.shoppingguide.page.mrbj;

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
import com.aldevia.shoppingguide.model.RushBuyRoundBean;
import com.aldevia.shoppingguide.page.mrbj.presenter.HalfFareGoodsListPresenter;
import com.aldevia.shoppingguide.page.mrbj.presenter.HalfFareGoodsListPresenterImpl;
import com.aldevia.shoppingguide.ui.fragment.base.BaseFragment;
import com.aldevia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.aldevia.shoppingguide.util.PageStatUtil;
import com.aldevia.shoppingguide.util.log.LogUtil;
import com.aldevia.shoppingguide.util.recycler.SpaceItemDecoration;
import com.xckj.stat.sdk.helper.AnalyticsHelper;

public class HalfFareNewGoodsListFragment extends BaseFragment  implements OnRefreshListener, OnItemClickListener, HalfFareGoodsListView {
    /**
     * Static, so shared by every instance: onPause() sets it to 1 and onResume() sets it to 0, and the most
     * recent call from any fragment wins.
     */
    public static int sIsShown = 0;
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

    private HalfFareGoodsListPresenter presenter;
    /**
     * Replaced in inflateViews by the "rushRound" argument; without newInstance getArguments()
     * would be null there.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private int pageNum = 0;
    private LinearLayoutManager layoutManager;

    public static HalfFareNewGoodsListFragment newInstance(RushBuyRoundBean roundBean) {
        Bundle args = new Bundle();
        // Key must match the one read in inflateViews.
        args.putSerializable("rushRound", roundBean);
        HalfFareNewGoodsListFragment fragment = new HalfFareNewGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        sIsShown = 0;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the analytics page only when a start was recorded, pairing with onPageStart in
        // onVisible.
        if (isPageStarted) {
            AnalyticsHelper.onPageEnd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sIsShown =1;
    }

    @Override
    protected void lazyLoad() {
        LogUtil.debug("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisibleToUser);

        // Loads only once the fragment is both visible and prepared by initViews; other calls do
        // nothing.
        if (isVisibleToUser && isPrepared) {

            if (recyclerGoodsList != null) {

                // Defaults the position to 1, which stays on first load; when the list already has
                // an adapter it is replaced below by the first visible item, for example 12 if the
                // list was left scrolled with item 12 at the top.
                presenter.setCurrentPosition(1);

                // A null adapter means the list has not been filled yet, so only then is it set up
                // and loaded.
                if (recyclerGoodsList.getAdapter() == null) {

                    // Skips the first load while getActivity() returns null.
                    if (getActivity() != null) {

                        presenter.initGoodsList();

                        // The first load passes 70004, while onRefresh passes 70001.
                        presenter.loadGoodsList(70004);
                    }
                } else {
                    // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
                    // item is laid out, and that value is passed on unchanged.
                    presenter.setCurrentPosition(layoutManager.findFirstVisibleItemPosition());
                }
            }
        }
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        // The fragment keeps its own LinearLayoutManager so lazyLoad can read the scroll position
        // and the presenter can get it through getLayoutManager.
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        // Unlike lazyLoad, this dereferences getActivity() without a null check.
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10016, 5));
        // isPrepared is set before lazyLoad so that this call can pass its guard when the fragment
        // is already visible.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new HalfFareGoodsListPresenterImpl(this);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public Activity getHostActivity() {
        // Returns the base class's stored activity rather than calling getActivity().
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRushRoundBean() {
        // Holds the round from the arguments once inflateViews has run, and the empty default
        // before that.
        return roundBean;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // Delegates to HalfFareNewActivity's static fields, so the presenter of every list page
        // gets the same floating controls.
        return HalfFareNewActivity.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return HalfFareNewActivity.getFloatNumLayout();
    }

    @Override
    public TextView getCurrentNumText() {
        return HalfFareNewActivity.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return HalfFareNewActivity.getTotalNumText();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return HalfFareNewActivity.getFloatToTopLayout();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name joins the class's simple name and the round, so each round's list is
        // tracked separately; for example, round 10 gives HalfFareNewGoodsListFragment_10.
        AnalyticsHelper.onPageStart(getClass().getSimpleName() + "_" + roundBean.getRound());
        PageStatUtil.trackPage(getContext(), "每日半价");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hafle_fare_list, container, false);
        // The cast throws ClassCastException if the stored value is not a RushBuyRoundBean; a
        // missing key gives null, and onVisible then fails on roundBean.getRound().
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("rushRound");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views once the view is destroyed; the null check on recyclerGoodsList in
        // lazyLoad covers calls that come after this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with 70001 and does not reset the current position the way
        // lazyLoad does.
        presenter.loadGoodsList(70001);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view the base class returns; the annotated fields stay null until this
        // line.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
