/*
 * Each loader sends a request built by body() through service(), reads the answer on the main
 * thread and writes to the home view. initTabs fills the pager and tab strip and keeps the
 * classify list in a static field, which the pager adapter and initTodayGridAdapter read later.
 * loadSearchKeyword keeps the hot words statically and picks the recommended one, which toSearch
 * hands to the search screen. loadFloatAd shows or hides the draggable ad, and refreshFloatBtn
 * resets the float views that IndexHomeFragment holds statically. initTodayGridAdapter lists names
 * only once initTabs has succeeded; before that the list is empty.
 */
package com.aldevia.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.aldevia.shoppingguide.model.db.Today_Classify;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ApiService;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.index.home.HomeCategoryFragment;
import com.aldevia.shoppingguide.page.index.home.HomePickFragment;
import com.aldevia.shoppingguide.page.index.home.IndexHomeFragment;
import com.aldevia.shoppingguide.page.index.home.IndexHomeView;
import com.aldevia.shoppingguide.page.search.GoodsSearchProActivity;
import com.aldevia.shoppingguide.util.picload.ImageLoader;
import com.dataoke.shoppingguide.app266.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The home tab: classify pages (精选 first, then the server's classifies), the recommended search
 * word, the float ad and the shared float button.
 */
public class IndexHomePresenter {
    /**
     * Static, so these outlive this presenter and are shared with any code that reads them; each
     * answer replaces the list instead of merging into it.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private IndexHomeView view;
    /**
     * Starts as an empty bean, so toSearch has something to send before the hot words arrive.
     */
    private Goods_Search_Hot_New recommend = new Goods_Search_Hot_New();

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    /**
     * Every request has the same shape: the encoded route under r, wrapped by ParamUtil.buildBody
     * with the host activity.
     */
    private Map<String, String> body(String route) {
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode(route));
        return ParamUtil.buildBody(postBody, view.getHostActivity());
    }

    private static ApiService service() {
        return ApiClient.getService("http://api.shop.example/");
    }

    public void initTabs() {
        // Hidden on each try, so a retry starts with the error layout gone.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        service().requestHomeClassify(body("home/classify"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<Today_Classify>>>() {
                    @Override
                    public void call(BaseResponse<List<Today_Classify>> response) {
                        // A late answer, after onDestroyView has unbound the views, does nothing.
                        if (view.getErrorReloadLayout() == null) {
                            return;
                        }
                        // A new list is built each time and 精选 with cid 0 always sits at index 0,
                        // ahead of the server's classifies.
                        List<Today_Classify> list = new ArrayList<>();
                        list.add(new Today_Classify(0, "精选"));
                        list.addAll(response.getData());
                        todayClassifyList = list;
                        // The adapter reads the static list on each call, not a copy, so a later
                        // initTabs answer changes what it serves.
                        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getFragment().getChildFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                Today_Classify classify = todayClassifyList.get(position);
                                // Index 0 gets the pick page, which takes only the name; the other
                                // pages also get their cid.
                                if (position == 0) {
                                    return HomePickFragment.newInstance(classify.getName());
                                }
                                return HomeCategoryFragment.newInstance(classify.getName(), classify.getCid());
                            }

                            @Override
                            public int getCount() {
                                return todayClassifyList.size();
                            }

                            @Override
                            public CharSequence getPageTitle(int position) {
                                return todayClassifyList.get(position).getName();
                            }
                        });
                        // Bound after the adapter is set, so the tab strip can read the page
                        // titles.
                        view.getTabLayout().setViewPager(view.getViewPager());
                        // Runs only after the pages exist.
                        IndexHomeFragment.jumpToPushedPage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view.getErrorReloadLayout() == null) {
                            return;
                        }
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // The reload button is looked up inside the error layout on each failure;
                        // its click runs initTabs from the start.
                        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initTabs();
                            }
                        });
                    }
                });
    }

    /**
     * Hides the float button and its number and shows only the back-to-top layout, on the views
     * IndexHomeFragment holds statically.
     */
    public void refreshFloatBtn() {
        IndexHomeFragment.getRelativeFloatBtn().setVisibility(View.GONE);
        IndexHomeFragment.getLinearFloatBtnNum().setVisibility(View.GONE);
        IndexHomeFragment.getLinearFloatToTop().setVisibility(View.VISIBLE);
    }

    public void loadSearchKeyword() {
        service().requestHotSearch(body("search/hot"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(BaseResponse<List<Goods_Search_Hot_New>> response) {
                        hotSearchList = response.getData();
                        // The first word and every word with assign 1 overwrite the pick in turn,
                        // so the last match wins: for assign 0,1,0,1 the fourth word is kept. An
                        // empty list leaves the pick and the title as they were.
                        for (Goods_Search_Hot_New hot : hotSearchList) {
                            // Compared by reference, so only the list's own first object counts as
                            // first.
                            if (hot == hotSearchList.get(0) || hot.getAssign() == 1) {
                                recommend = hot;
                                view.getTitleSearchDesc().setText(hot.getName());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // Failures are ignored, so the title keeps its current text.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    public void loadFloatAd() {
        // The close listener is set before the request, so closing works whatever the answer is.
        view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getDragFloatView().setVisibility(View.GONE);
                view.getFloatCloseLayout().setVisibility(View.GONE);
            }
        });
        service().requestFloatAd(body("home/float-ad"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<String>>() {
                    @Override
                    public void call(BaseResponse<String> response) {
                        String image = response.getData();
                        // A null or empty image hides both the ad and its close button; otherwise
                        // both show and the image loads into the drag view.
                        int visibility = TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE;
                        view.getDragFloatView().setVisibility(visibility);
                        view.getFloatCloseLayout().setVisibility(visibility);
                        if (visibility == View.VISIBLE) {
                            ImageLoader.load(view.getHostActivity().getApplicationContext(), image, view.getDragFloatView());
                        }
                    }
                }, new Action1<Throwable>() {
                    // A failed request leaves the ad's visibility unchanged.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    public void initTodayGridAdapter() {
        List<String> names = new ArrayList<>();
        // Names come from the static classify list in tab order, 精选 included.
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        view.getGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, names));
    }

    public void toSearch() {
        Intent intent = new Intent(view.getHostActivity(), GoodsSearchProActivity.class);
        // The recommended word goes in as an extra; putExtra accepts it only because
        // Goods_Search_Hot_New is Serializable or Parcelable.
        intent.putExtra("intent_search_data_from", recommend);
        view.getHostActivity().startActivity(intent);
    }
}
