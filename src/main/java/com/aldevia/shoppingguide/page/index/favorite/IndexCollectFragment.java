/*
 * Displays a goods list page whose content and controls a CollectPresenter drives, while this
 * fragment only hosts and hands over views. initPresenter creates the presenter with this fragment
 * as its CollectView, and the presenter then reaches the bound views through the getters.
 * ButterKnife.bind injects the views in onCreateView and onDestroyView releases them. initViews
 * runs presenter.init and a first load with 70002, while each later visible call and each
 * pull-to-refresh loads with 70001. The first visible call also checks login once and may open the
 * login screen.
 */
package com.aldevia.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.page.favorite.CollectView;
import com.aldevia.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.aldevia.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.aldevia.shoppingguide.page.personal.login.UserLoginActivity;
import com.aldevia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.aldevia.shoppingguide.util.PageStatUtil;
import com.aldevia.shoppingguide.util.common.LoginStateChecker;
import com.aldevia.shoppingguide.util.log.LogUtil;
import rx.subscriptions.CompositeSubscription;

/**
 * CollectView is implemented only by returning bound fields. The state shared with the presenter
 * is therefore the views themselves, and the presenter sees whatever bind or unbind last left in
 * them.
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, CollectView {

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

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
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;


    /**
     * Stays "Title" until initViews sets the real title. Any page record made before then is sent
     * with this placeholder.
     */
    private String title = "Title";
    /**
     * Replaced by a new CompositeSubscription each time inflateViews runs.
     */
    protected CompositeSubscription loader;
    private CollectPresenter presenter;
    /**
     * Set to true on the first checkLoginState call whatever the outcome, so the login screen
     * opens at most once per fragment instance, not once per visit.
     */
    private boolean loginChecked = false;

    /**
     * Puts the tag into a new Bundle under the key "tag" and passes that bundle to setArguments before
     * returning the fragment.
     */
    public static IndexCollectFragment newInstance(String tag) {
        final Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before onVisible, initViews or onRefresh. Each of them dereferences presenter
     * without a null check.
     */
    @Override
    public void initPresenter() {
        this.presenter = new CollectPresenterImpl(IndexCollectFragment.this);
    }

    /*****
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // Entered only when the inherited isVisibleToUser flag and isPrepared are both true;
        // initViews sets isPrepared just before it calls here.
        if (isVisibleToUser && isPrepared) {
            try {
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * Work here runs only while isPageStarted is set. It reloads with 70001, may open the login
     * screen, then records the page under the current title.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isPageStarted) {
            // Reloads on every visible call, not only the first, so each return to the page
            // fetches again with the same code that onRefresh uses.
            presenter.loadData(70001);
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            // Runs after the load is started, so the load is issued even when the login screen
            // then opens.
            checkLoginState();

            // Reads title at call time. The recorded name depends on initViews having already run.
            PageStatUtil.trackPage(getContext(), title);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPageStarted) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false, so the container only supplies layout parameters; the inflated
        // tree is kept in the inherited rootView.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        loader = new CompositeSubscription();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view the base class returns, so every @Bind field is set once this
        // method returns. A layout that lacks any of the thirty-four ids throws here.
        ButterKnife.bind(IndexCollectFragment.this, view);
        return view;
    }

    /**
     * Sets isPrepared before lazyLoad, which needs both isPrepared and isVisibleToUser.
     * presenter.init is called before the first loadData.
     */
    @Override
    protected void initViews() {
        // 标记 UI 已经准备完毕
        isPrepared = true;

        // From here on, pull-to-refresh gestures on the swipe layout call onRefresh below.
        mSwipeToLoadLayout.setOnRefreshListener(IndexCollectFragment.this);

        title = "我的收藏";
        tvGoodsListTitle.setText(title);
        presenter.init();

        // The first load passes 70002, whereas later loads from onVisible and onRefresh pass
        // 70001.
        presenter.loadData(70002);

        // With isPrepared now true, lazyLoad's check depends only on whether the page is already
        // visible.
        lazyLoad();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all thirty-four view fields, so presenter callbacks that arrive later get null
        // from every getter below.
        ButterKnife.unbind(IndexCollectFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPageStarted) {
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public void onRefresh() {
        // Uses the same load code as onVisible, so a pull and a return to the page fetch the same
        // way.
        presenter.loadData(70001);
    }

    @Override
    public Activity getHostActivity() {
        // Fragment.getActivity returns null while the fragment is not attached, so callers receive
        // null in that state.
        return getActivity();
    }

    /**
     * Every getter from here on returns a bound field unchanged: the view while bound, and null
     * before bind or after onDestroyView.
     */
    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public RecyclerView getGoodsListView() {
        return recyclerGoodsList;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getInvalidCheckboxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getCollectInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getCollectInvalidBracket1Text() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getCollectInvalidNumText() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getCollectInvalidBracket2Text() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getAllCheckboxLayout() {
        return linear_all_cbx;
    }

    @Override
    public CheckBox getCollectAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getCollectAllBracket1Text() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getCollectAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getCollectAllBracket2Text() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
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
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    private void checkLoginState() {
        // Example: on the first visible call with a logged-out user, this starts UserLoginActivity
        // and sets loginChecked. A later visible call skips the whole block even if the user is
        // still logged out.
        if (!loginChecked) {
            if (!LoginStateChecker.isLoggedIn(getContext())) {
                // The intent carries no extras, and the activity is started without requesting a
                // result, so nothing here reacts to how the login screen ends.
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }
}
