/*
 * Shows the search keyword from the starting intent and fills a two-column grid with the server's
 * matches for it. initViews makes one request on an IO thread and handles the answer on the main
 * thread. The note view serves as the no-results message and, on failure, as the network error
 * text.
 */
package com.aldevia.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.model.NormGoodsBean;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.ui.activity.base.BaseActivity;
import com.aldevia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app266.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The goods whose titles contain the keyword (goods/search), or a note when there are none.
 */
public class SearchResultActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Read from the extra intent_search_keyword; the same value is shown in the header and
        // sent to the server.
        String keyword = intent.getStringExtra("intent_search_keyword");
        ((TextView) findViewById(R.id.tv_search_result_keyword)).setText(keyword);
        findViewById(R.id.tv_search_result_back).setOnClickListener(this);
        final TextView tvNote = (TextView) findViewById(R.id.tv_search_result_note);
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_search_result);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        final GoodsListAdapter adapter = new GoodsListAdapter(this, 10010);
        list.setAdapter(adapter);
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode("goods/search"));
        postBody.put("keyword", ParamUtil.encode(keyword));
        ApiClient.getService("http://api.shop.example/")
                .requestGoodsSearch(ParamUtil.buildBody(postBody, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<NormGoodsBean>>>() {
                    @Override
                    public void call(BaseResponse<List<NormGoodsBean>> response) {
                        // The whole list is replaced. The note appears only when the answer is an
                        // empty list and is hidden otherwise.
                        adapter.setData(response.getData());
                        tvNote.setVisibility(response.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure overwrites the note's text, and since only one request is made,
                        // the no-results wording is not used again on this screen.
                        tvNote.setText("网络不给力");
                        tvNote.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back view gets this listener, so every click closes the screen.
        finish();
    }
}
