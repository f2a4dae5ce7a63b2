/*
 * Runs the personal page. init records the host activity and the installed version code, loadData
 * asks app/version whether a newer release exists, and refresh shows either the login text or the
 * user from user/info. The activity field is set only in init, and the other methods and the
 * shared error toast rely on it, so init must run first. newVersion links loadData to the update
 * methods, which do nothing until an answer has named a newer release. Rows that are not handled
 * locally ask page/url for an address by code, then open it in WebPageActivity or hand it to the
 * platform with ACTION_VIEW.
 */
package com.aldevia.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ApiService;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.aldevia.shoppingguide.page.index.personal.IndexPersonalView;
import com.aldevia.shoppingguide.page.index.personal.bean.AppVersionBean;
import com.aldevia.shoppingguide.page.index.personal.bean.UserInfoBean;
import com.aldevia.shoppingguide.page.personal.login.UserLoginActivity;
import com.aldevia.shoppingguide.page.web.WebPageActivity;
import com.aldevia.shoppingguide.util.common.LoginStateChecker;
import com.aldevia.shoppingguide.util.format.PriceFormatUtil;
import com.aldevia.shoppingguide.util.log.LogUtil;
import com.aldevia.shoppingguide.util.picload.ImageLoader;
import com.dataoke.shoppingguide.app266.R;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The personal page: the signed-in user (user/info), the installed and the newer version
 * (app/version), and the rows' pages (page/url: shown in WebPageActivity, or handed to the
 * platform's pages with ACTION_VIEW).
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    private IndexPersonalView view;
    private Activity activity;
    /**
     * Installed version code, sent to app/version; it stays 0 if the package lookup fails.
     */
    private int versionCode;
    /** The newer release, or null. */
    private AppVersionBean newVersion;
    /**
     * Shared failure handler for every request here: a short toast and nothing else.
     */
    private final Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Toast.makeText(activity.getApplicationContext(), "网络不给力", Toast.LENGTH_SHORT).show();
        }
    };

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void init() {
        activity = view.getHostActivity();
        // Clicking the login/register text opens the login screen.
        view.getLoginRegisterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionCode = info.versionCode;
            view.getVersionNameOldView().setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only logged, so versionCode stays 0 and the old version name is
            // left as it was.
            LogUtil.error(e.toString());
        }
    }

    /** Asks the server for a newer version. */
    @Override
    public void loadData() {
        service().requestAppVersion(body("app/version", "version_code", versionCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<AppVersionBean>>() {
                    @Override
                    public void call(BaseResponse<AppVersionBean> response) {
                        // Null data means there is no newer release: the note says so and the pro
                        // update layout hides; otherwise the release's name and note are shown.
                        newVersion = response.getData();
                        view.getVersionNameNotificationOldView().setText(newVersion == null ? "已是最新版本" : "有新版本");
                        view.getUpdateProLayout().setVisibility(newVersion == null ? View.GONE : View.VISIBLE);
                        if (newVersion != null) {
                            view.getVersionNameProView().setText(newVersion.getVersion_name());
                            view.getVersionNameNotificationProView().setText(newVersion.getNote());
                        }
                    }
                }, onError);
    }

    /** Shows the signed-in user from the server, or the login/register text. */
    @Override
    public void refresh() {
        // The logged-in state is decided locally, before any request: the login text shows, or the
        // name and saving layouts do.
        boolean loggedIn = LoginStateChecker.isLoggedIn(activity);
        view.getLoginRegisterView().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        view.getUserNameView().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        view.getSaveMoneyBaseLayout().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            // No request is made while logged out; the logo falls back to the placeholder.
            view.getUserLogoView().setImageResource(R.drawable.ic_placeholder);
            return;
        }
        // The user/info body carries only the route, because body leaves out a null key.
        service().requestUserInfo(body("user/info", null, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<UserInfoBean>>() {
                    @Override
                    public void call(BaseResponse<UserInfoBean> response) {
                        UserInfoBean user = response.getData();
                        // A null user leaves the views as they were.
                        if (user != null) {
                            view.getUserNameView().setText(user.getName());
                            view.getSaveMoneyValueView().setText("¥" + PriceFormatUtil.formatPrice(user.getSave_money()));
                            ImageLoader.load(activity.getApplicationContext(), user.getLogo(), view.getUserLogoView());
                        }
                    }
                }, onError);
    }

    /** 20005 favourites: the 我的收藏 tab of IndexActivity; 20006 footprint; the others: the server's page. */
    @Override
    public void toPersonalPage(int type) {
        // 20005 switches IndexActivity's pager to item 5 without a request, 20006 opens
        // BrowseGoodsActivity, and any other code goes to openPage to show the server's page
        // inside the app.
        if (type == 20005) {
            ((ViewPager) activity.findViewById(R.id.index_viewpager)).setCurrentItem(5);
        } else if (type == 20006) {
            activity.startActivity(new Intent(activity, BrowseGoodsActivity.class));
        } else {
            openPage(type, false);
        }
    }

    /** 30001 cart, 30002 orders: pages of the shopping platform. */
    @Override
    public void toTradePage(int type) {
        // Trade pages are handed to ACTION_VIEW, so another app on the device handles them.
        openPage(type, true);
    }

    @Override
    public void shareApp() {
        // Shares the app name and a slogan as plain text through the system chooser.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + "：先领券，再购物");
        activity.startActivity(Intent.createChooser(send, "分享到"));
    }

    @Override
    public void updateOldVersion() {
        // Both update rows lead to the same download.
        updateProVersion();
    }

    /** Hands the newer version's download URL on (ACTION_VIEW). */
    @Override
    public void updateProVersion() {
        // Until an answer has named a newer release, the tap does nothing.
        if (newVersion != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newVersion.getUrl())));
            // Shows a status line once the URL has been handed on; the download itself is not
            // followed here.
            view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
            view.getAppUpdateDownloadStatusView().setText("已交给浏览器下载");
        }
    }

    private void openPage(int code, final boolean trade) {
        // The page code travels under the key code, and the answer's data is the URL.
        service().requestPageUrl(body("page/url", "code", code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<String>>() {
                    @Override
                    public void call(BaseResponse<String> response) {
                        String url = response.getData();
                        // trade chooses the target: ACTION_VIEW on the URL, or WebPageActivity
                        // with the URL in the url extra.
                        activity.startActivity(trade ? new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                : new Intent(activity, WebPageActivity.class).putExtra("url", url));
                    }
                }, onError);
    }

    /**
     * Asks ApiClient for the service of the one base URL used here, on each call.
     */
    private ApiService service() {
        return ApiClient.getService("http://api.shop.example/");
    }

    /**
     * Puts the encoded route under r and, when key is non-null, the int value under key without
     * encoding it, unlike r. ParamUtil.buildBody then finishes the body with the activity, so init
     * must have run.
     */
    private Map<String, String> body(String route, String key, int value) {
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode(route));
        if (key != null) {
            postBody.put(key, value);
        }
        return ParamUtil.buildBody(postBody, activity);
    }
}
