/*
 * Shows one goods read from the server and records it as viewed. initViews takes the
 * IntentGoodsDetailBean from the intent and posts goods/detail with its id on an IO thread. The
 * answer is handled on the main thread, which fills the title, price and info texts and the image.
 * Only an answer with data is added to FootprintStore; an empty answer or a failed request writes
 * a message into the info text instead. The back view is the only view given this activity as its
 * click listener.
 */
package com.aldevia.shoppingguide.page.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevia.shoppingguide.data.local.FootprintStore;
import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.model.IntentGoodsDetailBean;
import com.aldevia.shoppingguide.model.NormGoodsBean;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.ui.activity.base.BaseActivity;
import com.aldevia.shoppingguide.util.format.PriceFormatUtil;
import com.aldevia.shoppingguide.util.picload.ImageLoader;
import com.dataoke.shoppingguide.app266.R;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One goods by id from goods/detail; a goods shown here joins the footprint.
 */
public class GoodsDetailActivity extends BaseActivity {
    TextView tvTitle;
    TextView tvPrice;
    TextView tvInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tv_goods_detail_title);
        tvPrice = (TextView) findViewById(R.id.tv_goods_detail_price);
        tvInfo = (TextView) findViewById(R.id.tv_goods_detail_info);
        findViewById(R.id.tv_goods_detail_back).setOnClickListener(this);
        // Callers must put the bean under this key; its id is the only value this page reads from
        // it.
        IntentGoodsDetailBean detail = (IntentGoodsDetailBean) intent.getSerializableExtra("intent_goods_detail");
        Map<String, Object> postBody = new HashMap<>();
        // Both values are URL-encoded because ApiService sends the field map as already encoded.
        postBody.put("r", ParamUtil.encode("goods/detail"));
        postBody.put("id", ParamUtil.encode(detail.getId()));
        ApiClient.getService("http://api.shop.example/")
                .requestGoodsDetail(ParamUtil.buildBody(postBody, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<NormGoodsBean>>() {
                    @Override
                    public void call(BaseResponse<NormGoodsBean> response) {
                        NormGoodsBean goods = response.getData();
                        // Only data is checked, not status: any answer without data shows the
                        // not-found text and leaves the title, price and image empty.
                        if (goods == null) {
                            tvInfo.setText("商品不存在");
                            return;
                        }
                        tvTitle.setText(goods.getTitle());
                        tvPrice.setText("券后价 ¥" + PriceFormatUtil.formatPrice(goods.getPrice()));
                        tvInfo.setText("原价 ¥" + PriceFormatUtil.formatPrice(goods.getOriginal_price())
                                + "  券 " + PriceFormatUtil.formatPrice(goods.getCoupon_value())
                                + "元  已售 " + goods.getSales());
                        ImageLoader.load(getApplicationContext(), goods.getPic(),
                                (ImageView) findViewById(R.id.img_goods_detail_pic));
                        // This runs after the views are filled. Opening the same goods again moves
                        // it to the front of the footprint rather than adding a second entry.
                        FootprintStore.add(getApplicationContext(), goods);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        tvInfo.setText("网络不给力");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered, so any click here closes the page.
        finish();
    }
}
