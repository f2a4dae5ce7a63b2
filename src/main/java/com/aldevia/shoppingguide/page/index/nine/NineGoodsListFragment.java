/*
 * One page of the 9块9 pager: lists the goods of one category, loading page 1 on the first show and
 * the next page whenever the list is scrolled to its end while more goods remain. The fields page,
 * total and loading are shared between the scroll listener, lazyLoad and the request callbacks.
 * Each time the page becomes visible it builds a new float button helper on the tab's shared float
 * views and gives it the known total.
 */
package com.aldevia.shoppingguide.page.index.nine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.model.GoodsPage;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.aldevia.shoppingguide.ui.fragment.base.BaseFragment;
import com.aldevia.shoppingguide.util.recycler.FloatBtnHelper;
import com.dataoke.shoppingguide.app266.R;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The goods of one nine-nine category (nine/goods), a page more each time the list reaches its end.
 * The 9块9 tab's float button follows the page shown.
 */
public class NineGoodsListFragment extends BaseFragment {
    RecyclerView recyclerGoods;
    GoodsListAdapter adapter;
    private FloatBtnHelper floatBtnHelper;
    /**
     * Last page that loaded successfully; it is 0 until the first answer, which lets lazyLoad load
     * only once.
     */
    private int page;
    /**
     * Goods count reported by the server; the scroll listener stops asking for pages once the
     * adapter holds this many.
     */
    private int total;
    /**
     * True while a request is out, so scrolling starts only one request at a time.
     */
    private boolean loading;

    /**
     * The category id travels in the arguments and is read again by each loadGoods.
     */
    public static NineGoodsListFragment newInstance(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        NineGoodsListFragment fragment = new NineGoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_goods_list, container, false);
        recyclerGoods = (RecyclerView) rootView.findViewById(R.id.recycler_nine_goods);
    }

    @Override
    protected void initViews() {
        recyclerGoods.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new GoodsListAdapter(mActivity, 0);
        recyclerGoods.setAdapter(adapter);
        recyclerGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                // Loads only when idle, when fewer items are shown than the total and the list
                // can't scroll further down. With a total of 45 and 40 shown, reaching the bottom
                // asks for page + 1; with 45 shown, nothing happens.
                if (!loading && adapter.getItemCount() < total && !list.canScrollVertically(1)) {
                    loadGoods(page + 1);
                }
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The float views are the tab's, shared by its pages: the page shown takes them over.
        recyclerGoods.removeOnScrollListener(floatBtnHelper);
        floatBtnHelper = new FloatBtnHelper(recyclerGoods, IndexNineNewFragment.getRelativeFloatBtn(),
                IndexNineNewFragment.getLinearFloatBtnNum(),
                (TextView) IndexNineNewFragment.getLinearFloatBtnNum().findViewById(R.id.tv_float_btn_num_current),
                (TextView) IndexNineNewFragment.getLinearFloatBtnNum().findViewById(R.id.tv_float_btn_num_total),
                IndexNineNewFragment.getLinearFloatBtnToTop());
        // The new helper gets the total known so far, which is 0 if no page has answered yet.
        floatBtnHelper.setTotal(total);
        floatBtnHelper.reset();
    }

    @Override
    protected void lazyLoad() {
        // Runs only when nothing has loaded and no request is out, so showing the page again keeps
        // its list.
        if (page == 0 && !loading) {
            loadGoods(1);
        }
    }

    private void loadGoods(final int pageNum) {
        // Set before the request so that the scroll listener can't start a second one.
        loading = true;
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode("nine/goods"));
        postBody.put("category", ParamUtil.encode(getArguments().getString("category")));
        postBody.put("page", ParamUtil.encode(String.valueOf(pageNum)));
        ApiClient.getService("http://api.shop.example/")
                .requestNineGoods(ParamUtil.buildBody(postBody, mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<GoodsPage>>() {
                    @Override
                    public void call(BaseResponse<GoodsPage> response) {
                        loading = false;
                        // page moves only on success, so after a failed page the next scroll asks
                        // for the same page number again.
                        page = pageNum;
                        total = response.getData().getTotal();
                        // Keeps the current helper in step with the server's total.
                        floatBtnHelper.setTotal(total);
                        adapter.addData(response.getData().getList());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only clears the flag; the list stays, and a later scroll to the end
                        // tries again.
                        loading = false;
                    }
                });
    }
}
