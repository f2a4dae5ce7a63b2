/*
 * Loads and lists the goods of the round given at creation, using BaseFragment's lazy-load and
 * visibility hooks. The first lazyLoad fetches ddq/list; pull-to-refresh and the reload button
 * fetch again, and each reply replaces the whole list. While visible it builds a FloatBtnHelper
 * over the recycler and the float button views that IndexDdqNewFragment exposes statically, and on
 * hiding it detaches and resets that helper. Pull-to-refresh is switched on or off on each touch
 * from IndexDdqNewFragment.appBarOffset.
 */
package com.aldevia.shoppingguide.page.index.ddq;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.aldevia.shoppingguide.page.index.ddq.bean.DdqNewListBean;
import com.aldevia.shoppingguide.ui.fragment.base.BaseFragment;
import com.aldevia.shoppingguide.util.picload.ImageLoader;
import com.aldevia.shoppingguide.util.recycler.FloatBtnHelper;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app266.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The goods of one rush round (ddq/list), a page of the 咚咚抢 tab's pager. While shown it drives
 * the tab's float button; it pulls to refresh only while the tab's app bar is fully expanded.
 */
public class DdqGoodsListFragment extends BaseFragment implements OnRefreshListener {
    /**
     * The adapter reads this list directly; it is changed only in the success callback on the main
     * thread, right before notifyDataSetChanged.
     */
    private final List<DdqNewListBean> goods = new ArrayList<>();
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private LinearLayout linearLoading;
    private LinearLayout linearErrorReload;
    private FloatBtnHelper floatBtnHelper;

    /**
     * The round text is stored as given and later sent, encoded, as the request's round field.
     */
    public static DdqGoodsListFragment newInstance(String round) {
        Bundle b = new Bundle();
        b.putString("round", round);
        DdqGoodsListFragment fragment = new DdqGoodsListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);
    }

    @Override
    protected void initViews() {
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        linearLoading = (LinearLayout) rootView.findViewById(R.id.linear_loading);
        linearErrorReload = (LinearLayout) rootView.findViewById(R.id.linear_error_reload);
        swipeToLoadLayout.setOnRefreshListener(this);
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Checked on every touch the recycler sees, so the refresh gesture is allowed only
                // while the shared app bar offset is exactly 0; any other offset disables it.
                swipeToLoadLayout.setRefreshEnabled(IndexDdqNewFragment.appBarOffset == 0);
                // Returning false never claims the touch, so scrolling and item clicks go on as
                // usual.
                return false;
            }
        });
        rootView.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(mActivity)
                        .inflate(R.layout.item_ddq_goods, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                DdqNewListBean bean = goods.get(position);
                View item = holder.itemView;
                ImageLoader.load(mActivity.getApplicationContext(), bean.getImage(),
                        (ImageView) item.findViewById(R.id.img_ddq_goods_pic));
                ((TextView) item.findViewById(R.id.tv_ddq_goods_title)).setText(bean.getTitle());
                ((TextView) item.findViewById(R.id.tv_ddq_goods_price)).setText("¥" + bean.getPrice());
                ((TextView) item.findViewById(R.id.tv_ddq_goods_coupon)).setText("券" + bean.getCoupon_value() + "元");
                ((TextView) item.findViewById(R.id.tv_ddq_goods_sell))
                        .setText("已抢" + bean.getSell_num() + "件  剩余" + bean.getQuan_num() + "张券");
            }

            @Override
            public int getItemCount() {
                return goods.size();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Later visits reuse the loaded list and only refresh or reload fetch it again; a round
        // whose list came back empty is fetched again on the next lazyLoad.
        if (goods.isEmpty()) {
            loadData();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The float button views belong to the parent tab and are shared by all round pages, so
        // each page builds its own helper over them when it becomes visible.
        LinearLayout numLayout = IndexDdqNewFragment.getFloatBtnNumLayout();
        floatBtnHelper = new FloatBtnHelper(recyclerView, IndexDdqNewFragment.getFloatBtnLayout(), numLayout,
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_current),
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_total), IndexDdqNewFragment.getToTopLayout());
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Relies on onVisible having run first, since floatBtnHelper is only assigned there.
        recyclerView.removeOnScrollListener(floatBtnHelper);
        floatBtnHelper.reset();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    private void loadData() {
        linearErrorReload.setVisibility(View.GONE);
        // During a pull refresh the swipe layout's own indicator is showing, so the full loading
        // view stays hidden; on a first load or a reload it is shown.
        linearLoading.setVisibility(swipeToLoadLayout.isRefreshing() ? View.GONE : View.VISIBLE);
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode("ddq/list"));
        postBody.put("round", ParamUtil.encode(getArguments().getString("round")));
        ApiClient.getService("http://api.shop.example/")
                .requestDdqList(ParamUtil.buildBody(postBody, mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<DdqNewDataBean>>() {
                    @Override
                    public void call(BaseResponse<DdqNewDataBean> response) {
                        // Clearing before adding makes each reply replace, not extend, the shown
                        // goods.
                        goods.clear();
                        goods.addAll(response.getData().getList());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        showResult(View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the previous goods stay in the list and the error view with
                        // its reload button appears.
                        showResult(View.VISIBLE);
                    }
                });
    }

    private void showResult(int errorVisibility) {
        // Both outcomes end here, stopping the refresh indicator and hiding the loading view.
        swipeToLoadLayout.setRefreshing(false);
        linearLoading.setVisibility(View.GONE);
        linearErrorReload.setVisibility(errorVisibility);
    }
}
