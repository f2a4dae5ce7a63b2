/*
 * Drives the favourites page through CollectView and CollectListAdapter. init must run first: it
 * takes the host activity, sets up a two-column grid and makes this object the click listener for
 * the login, manage, check, delete and reload views. Loading and deleting both end in show, which
 * posts the request. On an empty answer, show posts goods/recommend and calls itself again in
 * recommend mode. showCollect and showError then settle the loading, refresh and manage views, and
 * setEditing keeps the editing flag here equal to the adapter's.
 */
package com.aldevia.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.CheckBox;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ApiService;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.favorite.CollectView;
import com.aldevia.shoppingguide.page.favorite.adapter.CollectListAdapter;
import com.aldevia.shoppingguide.page.favorite.bean.FavoriteGoodsItem;
import com.aldevia.shoppingguide.page.personal.login.UserLoginActivity;
import com.aldevia.shoppingguide.util.common.LoginStateChecker;
import com.dataoke.shoppingguide.app266.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The favourites of the signed-in user (collect/list), or the recommended goods when there are none;
 * managing checks favourites (all, or the invalid ones) and deletes them (collect/delete).
 */
public class CollectPresenterImpl implements CollectPresenter, View.OnClickListener {
    private CollectView view;
    private Activity activity;
    private CollectListAdapter adapter;
    /**
     * Changed only through setEditing, which also updates the adapter and the bottom bar.
     */
    private boolean editing;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        activity = view.getHostActivity();
        adapter = new CollectListAdapter(activity);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // In recommend mode the empty row and the title span both columns.
                return adapter.getSpanSize(position);
            }
        });
        view.getGoodsListView().setLayoutManager(layoutManager);
        view.getGoodsListView().setAdapter(adapter);
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(this);
        view.getCollectManageLayout().setOnClickListener(this);
        view.getAllCheckboxLayout().setOnClickListener(this);
        view.getInvalidCheckboxLayout().setOnClickListener(this);
        view.getCollectDeleteLayout().setOnClickListener(this);
        view.getErrorReloadButton().setOnClickListener(this);
    }

    @Override
    public void loadData(int type) {
        boolean loggedIn = LoginStateChecker.isLoggedIn(activity);
        view.getNotLoginLayout().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // When signed out, an empty favourites list hides the manage view and ends editing, and no
        // request is made.
        if (!loggedIn) {
            showCollect(new ArrayList<FavoriteGoodsItem>(), null);
            return;
        }
        // Only type 70002 shows the loading layout; other types load without it, and showCollect
        // or showError hide it in either case.
        if (type == 70002) {
            view.getLoadingMessageText().setText("加载中...");
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // false marks this answer as favourites, so an empty one leads on to recommendations.
        show(service().requestCollectList(body("collect/list", null)), false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_login:
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
                break;
            case R.id.linear_collect_manage:
                setEditing(!editing);
                break;
            case R.id.linear_all_cbx:
                // The all box checks every favourite; the invalid box checks only the invalid
                // ones.
                check(view.getCollectAllCheckBox(), false);
                break;
            case R.id.linear_invalid_cbx:
                check(view.getInvalidCheckBox(), true);
                break;
            case R.id.linear_collect_delete:
                // Example: checked A and B send ids "A,B," with a trailing comma, encoded by body.
                // The set gives the items in no fixed order.
                StringBuilder ids = new StringBuilder();
                for (FavoriteGoodsItem item : adapter.getChecked()) {
                    ids.append(item.getId()).append(',');
                }
                // The answer lists the favourites left and goes through show like a load, so
                // deleting the last one switches the page to recommendations.
                show(service().requestCollectDelete(body("collect/delete", ids.toString())), false);
                break;
            default:
                // Any clicked view without a case of its own reloads with the loading layout
                // shown.
                loadData(70002);
        }
    }

    private void check(CheckBox checkBox, boolean invalidOnly) {
        // Toggles first and reads after: an unchecked box becomes checked, and the adapter then
        // checks its items.
        checkBox.toggle();
        adapter.check(checkBox.isChecked(), invalidOnly);
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        int visibility = editing ? View.VISIBLE : View.GONE;
        view.getAllBaseLayout().setVisibility(visibility);
        view.getInvalidBaseLayout().setVisibility(visibility);
        view.getCollectDeleteLayout().setVisibility(visibility);
        view.getCollectManageText().setText(editing ? "完成" : "管理");
        adapter.setEditing(editing);
    }

    private ApiService service() {
        // Builds a new Retrofit service for every request.
        return ApiClient.getService("http://api.shop.example/");
    }

    private Map<String, String> body(String route, String ids) {
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode(route));
        // ids is sent only for collect/delete; buildBody then adds the token.
        if (ids != null) {
            postBody.put("ids", ParamUtil.encode(ids));
        }
        return ParamUtil.buildBody(postBody, activity);
    }

    /** Shows the favourites that the request answers, or asks for recommendations when there are none. */
    private void show(Observable<BaseResponse<List<FavoriteGoodsItem>>> request, final boolean recommend) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<FavoriteGoodsItem>>>() {
                    @Override
                    public void call(BaseResponse<List<FavoriteGoodsItem>> response) {
                        // A late answer, after onDestroyView has unbound the views, does nothing.
                        if (view.getLoadingLayout() == null) {
                            return;
                        }
                        // A failed status shows the reload layout and leaves the list as it was.
                        if (response.getStatus() != 0) {
                            showError();
                        } else if (recommend) {
                            // recommend is true only on the chained call, so an empty
                            // recommendation answer is shown as it is rather than asked for again.
                            showCollect(new ArrayList<FavoriteGoodsItem>(), response.getData());
                        } else if (response.getData().isEmpty()) {
                            show(service().requestRecommendGoods(body("goods/recommend", null)), true);
                        } else {
                            showCollect(response.getData(), null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view.getLoadingLayout() == null) {
                            return;
                        }
                        showError();
                    }
                });
    }

    /**
     * setData clears the adapter's checks, so both header boxes are unchecked below to match.
     */
    private void showCollect(List<FavoriteGoodsItem> collect, List<FavoriteGoodsItem> recommend) {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        adapter.setData(collect, recommend);
        int invalid = 0;
        for (FavoriteGoodsItem item : collect) {
            invalid += item.isInvalid() ? 1 : 0;
        }
        // Example: three favourites, one of them invalid, show 3 and 1.
        view.getCollectAllNumText().setText(String.valueOf(collect.size()));
        view.getCollectInvalidNumText().setText(String.valueOf(invalid));
        view.getCollectAllCheckBox().setChecked(false);
        view.getInvalidCheckBox().setChecked(false);
        view.getCollectManageLayout().setVisibility(collect.isEmpty() ? View.GONE : View.VISIBLE);
        // With nothing to manage, editing ends, so the check bars and the delete bar are not left
        // showing.
        if (collect.isEmpty()) {
            setEditing(false);
        }
    }

    private void showError() {
        // The adapter keeps its rows; only the loading and refresh state change, and the reload
        // layout appears.
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
    }
}
