/*
 * Shows the personal page and routes each of its entries to an IndexPersonalPresenter. The
 * fragment inflates fragment_index_personal_new, binds its views with ButterKnife, and hands
 * itself to IndexPersonalPresenterImpl as an IndexPersonalView. Through that interface's getters
 * the presenter reads and fills the views. initViews registers click listeners, calls
 * presenter.init, hooks the title scroll effect and marks the page prepared before the first
 * lazyLoad. onVisible and onInvisible, both guarded by isPageStarted, refresh data, record page
 * statistics and, once per instance, open the login screen for a logged-out user.
 */
package com.aldevia.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.page.index.personal.presenter.IndexPersonalPresenter;
import com.aldevia.shoppingguide.page.index.personal.presenter.IndexPersonalPresenterImpl;
import com.aldevia.shoppingguide.page.personal.login.UserLoginActivity;
import com.aldevia.shoppingguide.page.personal.setting.UserSettingActivity;
import com.aldevia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.aldevia.shoppingguide.ui.widget.NotifyingScrollView;
import com.aldevia.shoppingguide.util.PageStatUtil;
import com.aldevia.shoppingguide.util.ScrollTitleHelper;
import com.aldevia.shoppingguide.util.log.LogUtil;
import com.aldevia.shoppingguide.util.common.LoginStateChecker;
import com.xckj.stat.sdk.helper.AnalyticsHelper;

public class IndexPersonalFragment extends BaseChildFragment implements View.OnClickListener , IndexPersonalView {

    /**
     * Created in initPresenter with this fragment as its view, and null before that. onClick,
     * initViews, lazyLoad and onVisible all call into it.
     */
    private IndexPersonalPresenter presenter;
    /**
     * Per-instance flag that lets checkLoginPrompt act only on its first run. A new fragment
     * instance starts with false and can prompt again.
     */
    private boolean loginPrompted = false;
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;
    @Bind(R.id.linear_personal_save_money_base)
    LinearLayout linear_personal_save_money_base;
    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;
    @Bind(R.id.linear_to_my_order)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_my_car)
    LinearLayout linearToMyCar;
    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;

    /**
     * Passes each scroll change of the page to ScrollTitleHelper together with the title bar,
     * using only the new and old top offsets t and oldt; horizontal offsets are ignored.
     * scrollPersonal is dereferenced here, so this must run only after binding.
     */
    private void setupScrollListener() {
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                //头部滑动
                ScrollTitleHelper.handleTitleScroll(getContext(), t, oldt, linear_personal_title_base);
            }
        });

    }

    /**
     * Stores preTag under the argument key "tag". This class never reads that argument back.
     */
    public static IndexPersonalFragment newInstance(String preTag) {
        Bundle mBundle = new Bundle();// 创建Bundle对象
        mBundle.putString("tag", preTag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

    /**
     * Returns false only for KEYCODE_BACK and true for every other key code. The event argument is
     * not inspected.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检测用户帐号登录状态
     */
    private void checkLoginPrompt() {
        // Both branches set loginPrompted, so the check runs once per instance. A logged-out user
        // sees the login screen on the first visible page start, and later visits never prompt,
        // even after a logout.
        if (!loginPrompted) {
            if (!LoginStateChecker.isLoggedIn(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginPrompted = true;
            } else {
                loginPrompted = true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isPageStarted) {
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    /**
     * 用户帐户设置界面
     */
    private void openUserSetting() {
        // Starts the settings screen from the host activity. getActivity must be non-null, so this
        // works only while the fragment is attached.
        Intent intent = new Intent(getActivity(), UserSettingActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void initPresenter() {
        // Passing this gives the presenter the views through IndexPersonalView. It must run before
        // initViews, which calls presenter.init.
        presenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // Loads only when both flags are set. isPrepared is set only at the end of
        // initViews, after presenter.init().
        if (isVisibleToUser && isPrepared) {
            try {
                // Any exception from the load is caught and logged, so a failed load does not
                // propagate out of lazyLoad.
                presenter.loadData();
                isVisibleToUser = true;
            } catch (Exception er) {
                LogUtil.error("IndexFragments-error-->" + er.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Without this flag none of the refresh, statistics or login check happens. onInvisible
        // uses the same guard, so start and end calls stay paired.
        if (isPageStarted) {
            presenter.refresh();
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            StatService.onPageStart(getActivity(), "我的页面");
            // For example, getClass().getSimpleName() gives "IndexPersonalFragment", so the key is
            // that name, an underscore and the page name. A subclass would report its own simple
            // name.
            AnalyticsHelper.onPageStart(getClass().getSimpleName() + "_" + "我的页面");

            // Runs after refresh and the page-start calls, so statistics are recorded even when
            // the login screen opens on top.
            checkLoginPrompt();
            PageStatUtil.trackPage(getContext(),"我的");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPageStarted) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
            // Only the end calls are guarded. An exception from either is logged at debug level
            // and swallowed, while the start calls in onVisible are not wrapped.
            try{
                StatService.onPageEnd(getActivity(), "我的页面");
                AnalyticsHelper.onPageEnd();
            }catch (Exception er){
                LogUtil.debug("IndexPersonalFragment-->"+er.toString());
            }

        }
    }

    //*****接口********************************************************************
    @Override
    public Activity getHostActivity() {
        // getActivity returns null while the fragment is not attached, and the presenter receives
        // that null unchanged.
        return getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view is the source the binder searches. All @Bind fields stay null until
        // the bind call below returns.
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * These getters hand the presenter the bound widgets directly. After onDestroyView they return
     * null, so the presenter must not use them past that point.
     */
    @Override
    public TextView getSaveMoneyValueView() {
        return tv_personal_save_money_value;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getVersionNameOldView() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOldView() {
        return tvPersonalVersionNameNotificationOld;
    }

    /**
     * The order matters: click listeners, presenter.init(), scroll listener, then isPrepared. Only
     * after that may lazyLoad pass its gate. The title bar and the version-name rows get no
     * click listener.
     */
    @Override
    protected void initViews() {
        // The save-money row and the user logo, name and login text also get no listener here, so
        // onClick never receives their ids.
        linear_personal_to_setting.setOnClickListener(this);
        linearToMyOrder.setOnClickListener(this);
        linearToMyCar.setOnClickListener(this);
        linear_personal_favorite.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linear_personal_help.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);

        presenter.init();

        setupScrollListener();
        // This flag must be set before the next call, or lazyLoad skips the first load.
        isPrepared=true;
        // With isPrepared now true, the load runs here only if isVisibleToUser is already set.
        // Otherwise it waits for a later lazyLoad call.
        lazyLoad();
    }

    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container, and assigns the base class's rootView field
        // instead of returning a view.
        rootView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }

    @Override
    public TextView getUserNameView() {
        return tv_personal_user_name;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and nulls every bound field through the binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSaveMoneyBaseLayout() {
        return linear_personal_save_money_base;
    }

    @Override
    public LinearLayout getPersonalShareLayout() {
        return linearPersonalShare;
    }


    @Override
    public TextView getVersionNameRemindOldView() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameLayoutPro() {
        return linearVersionNamePro;
    }

    @Override
    public void onClick(View view) {
        // Each registered view id maps to one call, and an id with no case does nothing. Personal
        // pages use the codes 20005 to 20010 and trade pages 30001 and 30002; the presenter
        // decides what each code opens.
        switch (view.getId()) {
            case R.id.linear_personal_to_setting://设置
                // Settings is the only entry that the fragment opens itself instead of through the
                // presenter.
                openUserSetting();
                break;
            case R.id.linear_personal_favorite:
                presenter.toPersonalPage(20005);
                break;
            case R.id.linear_personal_foot://足迹管理
                presenter.toPersonalPage(20006);
                break;
            case R.id.linear_personal_suggestion:
                presenter.toPersonalPage(20007);
                break;
            case R.id.linear_personal_service:
                presenter.toPersonalPage(20008);
                break;
            case R.id.linear_personal_help://帮助
                presenter.toPersonalPage(20010);
                break;
            case R.id.linear_personal_share://推荐APP
                presenter.shareApp();
                break;
            case R.id.linear_personal_update_old://更新
                presenter.updateOldVersion();
                break;
            case R.id.linear_personal_update_pro://更新
                presenter.updateProVersion();
                break;
            case R.id.linear_personal_about_us://关于我们
                presenter.toPersonalPage(20009);
                break;
            case R.id.linear_to_my_order://我的订单
                presenter.toTradePage(30002);
                break;
            case R.id.linear_to_my_car://购物车
                presenter.toTradePage(30001);
                break;
        }
    }

    @Override
    public TextView getVersionNameRemindProView() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getVersionNameProView() {
        return tvPersonalVersionNamePro;
    }


    @Override
    public TextView getVersionNameNotificationProView() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getAppUpdateDownloadStatusView() {
        return tv_personal_app_update_download_status;
    }
}
