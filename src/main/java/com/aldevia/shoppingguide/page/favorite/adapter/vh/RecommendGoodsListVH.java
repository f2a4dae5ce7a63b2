/*
 * Shows one recommended product tile. The constructor binds the views and derives a square image
 * size from the screen width. bindData then fills the image, video marker, title padding, price
 * labels, sales count and coupon value from a FavoriteGoodsItem. Because holders are reused, each
 * choice in bindData sets both of its outcomes on every call.
 */
package com.aldevia.shoppingguide.page.favorite.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.page.favorite.bean.FavoriteGoodsItem;
import com.aldevia.shoppingguide.util.common.DensityUtil;
import com.aldevia.shoppingguide.util.format.PriceFormatUtil;
import com.aldevia.shoppingguide.util.picload.ImageLoader;

/**
 * 推荐商品 item
 */
public class RecommendGoodsListVH extends RecyclerView.ViewHolder {

    /**
     * 商品图片
     */
    @Bind(R.id.item_normal_recycler_image_goods_pic)
    ImageView item_recycler_goods_pic;

    @Bind(R.id.item_normal_recycler_linear_video_tag)
    LinearLayout item_normal_recycler_linear_video_tag;//含有微视频标记
    /**
     * 名称区域背景
     */
    @Bind(R.id.item_normal_recycler_name_tag)
    LinearLayout item_normal_recycler_name_tag;
    /**
     * 商品名称
     */
    @Bind(R.id.item_normal_recycler_tv_goods_name)
    TextView item_recycler_goods_name;

    /**
     * 原价
     */
    @Bind(R.id.tv_recycler_goods_price_original_remind)
    TextView tv_recycler_goods_price_original_remind;
    @Bind(R.id.tv_recycler_goods_price_original)
    TextView tv_recycler_goods_price_original;

    /**
     * 销量
     */
    @Bind(R.id.item_normal_recycler_tv_sale_num)
    TextView item_normal_recycler_tv_sale_num;

    /**
     * 标签：券后价
     */
    @Bind(R.id.item_normal_recycler_tv_goods_price_tag)
    TextView item_normal_recycler_tv_goods_price_tag;

    /**
     * 券后价格样式
     */
    @Bind(R.id.tv_recycler_money_flag)
    TextView tv_recycler_money_flag;

    @Bind(R.id.item_normal_recycler_tv_goods_price)
    TextView tv_recycler_goods_price;

    /**
     * 优惠券标记 linear_recycler_goods_coupon_base
     */
    @Bind(R.id.linear_recycler_goods_coupon_base)
    LinearLayout linear_recycler_goods_coupon_base;
    /**
     * 优惠券金额
     */
    @Bind(R.id.tv_recycler_goods_coupon_value)
    TextView tv_recycler_goods_coupon_value;
    /**
     * 优惠券文字
     */
    @Bind(R.id.tv_recycler_coupon)
    TextView tv_recycler_coupon;

    /**
     * Both values are computed once in the constructor and reused by every bindData call on this
     * holder.
     */
    int screenWidth; // 屏幕宽度
    int imageSize; // 图片框的大小

    private View rootView;
    private Activity activity;
    private Context appContext;


    public RecommendGoodsListVH(View root, Activity activity) {
        super(root);
        ButterKnife.bind(this, root);
        rootView = root;
        this.activity = activity;
        this.appContext = this.activity.getApplicationContext();

        screenWidth = DensityUtil.getScreenWidth();

        // Integer division halves the width left after the dp2px(0) margin. On a 1080 px screen
        // with no margin this gives 540 px, and odd widths round down.
        imageSize = (screenWidth - DensityUtil.dp2px(0)) / 2;
    }

    public void bindData(FavoriteGoodsItem item) {
        // The cast requires the image's parent to be a RelativeLayout; otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) item_recycler_goods_pic.getLayoutParams();  //取控件当前的布局参数
        layoutParams.height = imageSize;// 控件的高强制设成imageSize
        layoutParams.width = imageSize;// 控件的宽强制设成imageSize
        // Setting the params back is what makes the new width and height take effect at layout.
        item_recycler_goods_pic.setLayoutParams(layoutParams);  //使设置好的布局参数应用到控件

        ImageLoader.load(appContext, item.getImageUrl(), item_recycler_goods_pic);

        // Only a flag of exactly 1 shows the video marker. Both branches set visibility because a
        // recycled holder may still show the previous item's state.
        if (item.getVideoFlag() == 1) {
            item_normal_recycler_linear_video_tag.setVisibility(View.VISIBLE);
        } else {
            item_normal_recycler_linear_video_tag.setVisibility(View.GONE);
        }

        // 名称
        String goodsName = item.getTitle();
        item_recycler_goods_name.setText(goodsName);
        item_recycler_goods_name.setText(goodsName);

        // 添加【】时，这里需要处理一下padding
        int normalPaddingLeft = DensityUtil.dp2px(10);
        int normalPaddingRight = DensityUtil.dp2px(6);
        int normalPaddingTop = DensityUtil.dp2px(8);
        int normalPaddingBottom = DensityUtil.dp2px(8);

        double flagWidth = PriceFormatUtil.textWidth(screenWidth, 12);

        // The title must be non-null here. A title starting with the 【 bracket gets a left padding
        // reduced by flagWidth: a flagWidth of 4 turns 10 dp into 6 dp. Other titles keep the
        // normal 10 dp.
        if (goodsName.startsWith("【")) {
            int setPaddingLeft = DensityUtil.dp2px(10 - flagWidth);
            item_normal_recycler_name_tag.setPadding(setPaddingLeft, normalPaddingTop, normalPaddingRight, normalPaddingBottom);
        } else {
            item_normal_recycler_name_tag.setPadding(normalPaddingLeft, normalPaddingTop, normalPaddingRight, normalPaddingBottom);
        }

        // 原价
        if (item.getPlatformType() == 1) {
            tv_recycler_goods_price_original_remind.setText("天猫价");
        } else {
            tv_recycler_goods_price_original_remind.setText("淘宝价");
        }

        tv_recycler_goods_price_original.setText(PriceFormatUtil.formatPrice(item.getOriginalPrice()));

        // 销量、
        String salesCount = PriceFormatUtil.formatPrice(PriceFormatUtil.toWanUnit(item.getSalesCount()));
        item_normal_recycler_tv_sale_num.setText(salesCount);

        // 设置券后价
        item_normal_recycler_tv_goods_price_tag.setText("券后价");

        // 券后价
        tv_recycler_goods_price.setText(PriceFormatUtil.formatPrice(item.getCouponPrice()));

        tv_recycler_goods_coupon_value.setText(PriceFormatUtil.formatPrice(item.getCouponValue()));
    }

    /**
     * Returns the root given to the constructor, which is also this holder's itemView.
     */
    public View getRootView() {
        return rootView;
    }
}
