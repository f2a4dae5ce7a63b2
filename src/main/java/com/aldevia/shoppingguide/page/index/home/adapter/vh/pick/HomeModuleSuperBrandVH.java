/*
 * Binds a home-page super-brand module: a background image or color, a rounded store logo, a
 * styled title and subtitle, and a horizontal list of goods. bind takes the module info and data
 * list from the item and calls bindSuperBrandInfo. That method sets the row's size and margins,
 * the background and the logo. Then, using only the first data entry, it passes the title and
 * subtitle to the two style methods and the goods list to setGoodsData. The goods adapter, layout
 * manager and spacing decoration are held in fields that persist across binds of a recycled
 * holder.
 */
package com.aldevia.shoppingguide.page.index.home.adapter.vh.pick;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.model.IntentGoodsDetailBean;
import com.aldevia.shoppingguide.page.index.home.adapter.RecHomePickSuperBrandGoodsAdapter;
import com.aldevia.shoppingguide.page.index.home.bean.HomePageModulesDataBean;
import com.aldevia.shoppingguide.page.index.home.bean.HomePageModulesInfoBean;
import com.aldevia.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.aldevia.shoppingguide.util.common.DensityUtil;
import com.aldevia.shoppingguide.util.log.LogUtil;
import com.aldevia.shoppingguide.util.intent.GoodsDetailNavigator;
import com.aldevia.shoppingguide.util.picload.ImageLoader;
import com.aldevia.shoppingguide.util.picload.glide.GlideRoundStyle;
import com.aldevia.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.List;

/**
 * Views are reached through the annotated fields, which are filled when the constructor binds the
 * item view.
 */
public final class HomeModuleSuperBrandVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;
    private Activity activity;

    @Bind(R.id.linear_home_modules_super_brand_base)
    LinearLayout linear_home_modules_super_brand_base;
    @Bind(R.id.linear_super_brand_bac)
    LinearLayout linear_super_brand_bac;
    @Bind(R.id.img_super_brand_bac)
    ImageView img_super_brand_bac;
    @Bind(R.id.img_super_brand_store_icon)
    ImageView img_super_brand_store_icon;
    @Bind(R.id.tv_super_brand_title)
    TextView tv_super_brand_title;//标题
    @Bind(R.id.tv_super_brand_subtitle)
    TextView tv_super_brand_subtitle;//副标题
    @Bind(R.id.linear_super_brand_goods_rec_base)
    LinearLayout linear_super_brand_goods_rec_base;
    @Bind(R.id.recycler_super_bran_goods)
    RecyclerView recycler_super_bran_goods;
    /**
     * A new horizontal manager replaces this one on every bind that has goods.
     */
    private LinearLayoutManager layoutManager;

    /**
     * The adapter is created on the first bind that has goods. Later binds only feed it new lists.
     */
    private RecHomePickSuperBrandGoodsAdapter goodsAdapter;//goods适配器
    private HomePageModulesListBean listBean;
    private HomePageModulesInfoBean infoBean;
    private List<HomePageModulesDataBean> dataBeans;
    /**
     * One instance is kept so that setGoodsData can remove exactly the decoration it added before
     * adding it again.
     */
    private SpaceItemDecoration spaceDecoration;

    public HomeModuleSuperBrandVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = activity.getApplicationContext();
        this.activity = activity;

        // The decoration is built once here, before any bind, with the application context.
        spaceDecoration = new SpaceItemDecoration(context, 10021, 5);
    }
    /************标题样式设置-------S****************/
    /**主标题和副标题设置统一**/
    private void applyTitleStyle(HomePageModulesDataBean dataBeanForMain, TextView tvTitle) {
        // When the data has no title nothing changes, so a recycled view keeps its earlier text
        // and colors.
        HomePageModulesDataBean.TitleBean titleBean = dataBeanForMain.getTitle();//获取标题
        if (titleBean != null) {
            final String text = titleBean.getText();//文字
            // The text is set at once. The gradient needs the laid-out width, so its shader is
            // applied later in the layout callback.
            tvTitle.setText(text);
            tvTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so the shader is built once
                    // per bind.
                    tvTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int width = tvTitle.getWidth();
                    LogUtil.debug("HomeModuleCabinet4VH---tvTitle-width-->" + width);
                    String colorStart = titleBean.getColor_start();//文字渐变色起始色值
                    if (!TextUtils.isEmpty(colorStart)) {
                        //文字渐变色
                        try {
                            // An unparsable color makes parseColor throw IllegalArgumentException.
                            // It is caught and logged, and the text color stays unchanged.
                            int startColor = Color.parseColor(colorStart);
                            String colorEnd = titleBean.getColor_end();//文字渐变色结束色值
                            if (!TextUtils.isEmpty(colorEnd)) {
                                int endColor = Color.parseColor(colorEnd);
                                // The gradient runs horizontally across the view's width. For a
                                // width of 300 px the start color sits at x=0 and the end color at
                                // x=300, and REPEAT tiles it beyond that.
                                LinearGradient linearGradient = new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.REPEAT);
                                tvTitle.getPaint().setShader(linearGradient);
                                // Setting the text again invalidates the view, so it redraws with
                                // the new shader.
                                tvTitle.setText(text);
                            } else {
                                tvTitle.setTextColor(startColor);
                            }
                        } catch (Throwable t) {
                            LogUtil.error("HomeModuleCabinet4VH---Exception--->" + t.getMessage());
                        }
                    }
                }
            });

            // The background is applied right away, because a drawable stretches to the view's
            // size and does not need the measured width.
            String bgStart = titleBean.getBg_start();//背景渐变色起始色值
            if (!TextUtils.isEmpty(bgStart)) {
                //设置背景渐变色
                try {
                    int startBgColor = Color.parseColor(bgStart);
                    String bgEnd = titleBean.getBg_end();
                    if (!TextUtils.isEmpty(bgEnd)) {
                        int endBgColor = Color.parseColor(bgEnd);
                        //创建默认的线性渐变
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startBgColor, endBgColor});
                        // A start and an end color give a left-to-right gradient background; a
                        // start color alone gives a solid one.
                        tvTitle.setBackgroundDrawable(gradientDrawable);
                    } else {
                        tvTitle.setBackgroundColor(startBgColor);
                    }
                } catch (Throwable t) {
                    LogUtil.error("HomeModuleCabinet4VH---Exception--->" + t.getMessage());
                }
            }
        }
    }
    /**设置里边数据**/
    private void setGoodsData(List<HomePageModulesDataBean.NormGoodsBean> goodsBeans) {
        // A null or empty list returns without touching the recycler, so a reused holder keeps the
        // goods of its previous item.
        if (goodsBeans != null && goodsBeans.size() > 0) {

            layoutManager = new LinearLayoutManager(activity);

            //设置布局管理器
            layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            recycler_super_bran_goods.setLayoutManager(layoutManager);
            //先移除再添加间距，避免重复叠加
            recycler_super_bran_goods.removeItemDecoration(spaceDecoration);
            recycler_super_bran_goods.addItemDecoration(spaceDecoration);
            // Reusing the adapter keeps the click listener from the first bind; the new list goes
            // in through updateData.
            if (goodsAdapter != null) {
                LogUtil.debug("HomeModuleSuperBrandVH---setHotNewData---->mHotGoodsAdapter!=null");
                goodsAdapter.updateData(goodsBeans);
            } else {
                LogUtil.debug("HomeModuleSuperBrandVH---setHotNewData---->mHotGoodsAdapter==null");
                goodsAdapter = new RecHomePickSuperBrandGoodsAdapter(activity, goodsBeans);
                goodsAdapter.setOnItemClickListener(new RecHomePickSuperBrandGoodsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The item is looked up by position in the adapter's current list, which
                        // updateData may have replaced since this listener was created.
                        HomePageModulesDataBean.NormGoodsBean normGoodsBean = goodsAdapter.getItem(position);
                        // Navigation happens only when getOverdue() is non-zero; a zero value
                        // ignores the click.
                        if (normGoodsBean.getOverdue() != 0) {
                            IntentGoodsDetailBean intentDetailBean = new IntentGoodsDetailBean();
                            intentDetailBean.setId(normGoodsBean.getId());
                            // The detail screen receives the goods id and a fixed source type of
                            // 20011.
                            intentDetailBean.setFromType(20011);
                            GoodsDetailNavigator.toGoodsDetail(activity, intentDetailBean);
                        }
                    }
                });

                recycler_super_bran_goods.setAdapter(goodsAdapter);
            }
        }
    }
    /**副标题和倒计时设置**/
    private void applySubtitleStyle(HomePageModulesDataBean dataBeanForMain, TextView tvSubTitle) {
        HomePageModulesDataBean.SubtitleBean subtitleBean = dataBeanForMain.getSubtitle();//获取副标题
        // A value of 1 hides the subtitle whatever its data holds; any other value goes on to read
        // the subtitle data.
        if (dataBeanForMain.getShow_count_down() == 1) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            if (subtitleBean != null) {//不是null
                final String text = subtitleBean.getText();//文字
                // Empty or null text hides the view.
                if (TextUtils.isEmpty(text)) {
                    tvSubTitle.setVisibility(View.GONE);
                } else {
                    tvSubTitle.setText(text);
                    // The view is made visible again because a recycled holder may have hidden it
                    // on an earlier bind.
                    tvSubTitle.setVisibility(View.VISIBLE);

                    // As with the title, the text shader waits for layout so the gradient can span
                    // the measured width.
                    tvSubTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            tvSubTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int width = tvSubTitle.getWidth();
                            LogUtil.debug("HomeModuleCabinet4VH---tvSubTitle-width-->" + width);
                            String colorStart = subtitleBean.getColor_start();//文字渐变色起始色值
                            if (!TextUtils.isEmpty(colorStart)) {
                                //文字渐变色
                                try {
                                    // Parse failures are caught and logged inside the callback, so
                                    // a bad color leaves the earlier text color in place.
                                    int startColor = Color.parseColor(colorStart);
                                    String colorEnd = subtitleBean.getColor_end();//文字渐变色结束色值
                                    if (!TextUtils.isEmpty(colorEnd)) {
                                        int endColor = Color.parseColor(colorEnd);
                                        LinearGradient linearGradient = new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.REPEAT);
                                        tvSubTitle.getPaint().setShader(linearGradient);
                                        tvSubTitle.setText(text);
                                    } else {
                                        tvSubTitle.setTextColor(startColor);
                                    }
                                } catch (Throwable t) {
                                    LogUtil.error("HomeModuleCabinet4VH---Exception--->" + t.getMessage());
                                }
                            }
                        }
                    });

                    // The subtitle's background follows the same rules as the title's. A start and
                    // end color give a gradient, a start color alone gives a solid fill, and a bad
                    // value is logged and skipped.
                    String bgStart = subtitleBean.getBg_start();//背景渐变色起始色值
                    if (!TextUtils.isEmpty(bgStart)) {
                        //设置背景渐变色
                        try {
                            int startBgColor = Color.parseColor(bgStart);
                            String bgEnd = subtitleBean.getBg_end();
                            if (!TextUtils.isEmpty(bgEnd)) {
                                int endBgColor = Color.parseColor(bgEnd);
                                //创建默认的线性渐变
                                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startBgColor, endBgColor});
                                tvSubTitle.setBackgroundDrawable(gradientDrawable);
                            } else {
                                tvSubTitle.setBackgroundColor(startBgColor);
                            }
                        } catch (Throwable t) {
                            LogUtil.error("HomeModuleCabinet4VH---Exception--->" + t.getMessage());
                        }
                    } else {
                        // Clears a background left by an earlier bind.
                        tvSubTitle.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            } else {//没有数据
                tvSubTitle.setVisibility(View.GONE);
            }
        }
    }
    /************标题样式设置-------E****************/

    /**超级品牌模块信息***/
    private void bindSuperBrandInfo() {
        // Without module info nothing is bound: not the layout, the background or the data
        // entries.
        if (infoBean != null) {//数据不为空
            // The cast only works if the row's parent is a FrameLayout. The height is
            // wrap-content, so the row sizes to its children.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linear_home_modules_super_brand_base.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;//控制内部始终会有高度
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            //模块间距
            int marginTop = DensityUtil.dp2px(infoBean.getMargin_top());
            int marginBottom = DensityUtil.dp2px(infoBean.getMargin_bottom());
            params.setMargins(0, marginTop, 0, marginBottom);
            LogUtil.debug("HomeModuleSuperBrandVH-setSuperBrandInfo--top-->" + marginTop);
            LogUtil.debug("HomeModuleSuperBrandVH-setSuperBrandInfo--bottom-->" + marginBottom);
            linear_home_modules_super_brand_base.setLayoutParams(params);
            //背景设置
            String bgPic = infoBean.getBg_image();
            String bgColor = infoBean.getBg_color();
            // A background image takes precedence over a color. With no image, a parsable color is
            // used, and an empty or unparsable one falls back to white. For example, "#FF0000"
            // gives red, while "red-ish" throws, is caught, and gives white.
            if (TextUtils.isEmpty(bgPic)) {//背景图片为空
                if (TextUtils.isEmpty(bgColor)) {//背景颜色也不存在
                    linear_super_brand_bac.setBackgroundColor(context.getResources().getColor(R.color.color_white));
                } else {
                    try {
                        linear_super_brand_bac.setBackgroundColor(Color.parseColor(bgColor));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        linear_super_brand_bac.setBackgroundColor(context.getResources().getColor(R.color.color_white));
                    }
                }
            } else {//使用背景图片
                // The image loads asynchronously. When it is ready, its current frame is set as
                // the layout's background drawable.
                Glide.with(context).load(bgPic).into(new ViewTarget<View, GlideDrawable>(linear_super_brand_bac) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        view.setBackgroundDrawable(resource.getCurrent());
                    }
                });
            }

            //info的logo
            String iconUrl = infoBean.getLogo();
            // The logo is drawn with 4 dp corners, rounded on all sides.
            ImageLoader.loadRoundCornerImage(context, DensityUtil.dp2px(4.0), 0, GlideRoundStyle.RoundCornerSide.ALL, iconUrl, img_super_brand_store_icon);

            // Only the first data entry is used for the title, subtitle and goods; any further
            // entries are ignored.
            if (dataBeans != null && dataBeans.size() > 0) {
                HomePageModulesDataBean dataBeanForMain = dataBeans.get(0);
                if (dataBeanForMain != null) {
                    //**************标签信息*********************
                    //主标题
                    applyTitleStyle(dataBeanForMain, tv_super_brand_title);
                    //副标题
                    applySubtitleStyle(dataBeanForMain, tv_super_brand_subtitle);

                    //Goods
                    setGoodsData(dataBeanForMain.getGoods_list());
                }
            }
        }
    }

    public void bind(HomePageModulesListBean itemBean) {
        this.listBean = itemBean;
        // itemBean must not be null. Info and data are both read before bindSuperBrandInfo, which
        // depends on both fields.
        this.infoBean = this.listBean.getModule_info();
        this.dataBeans = this.listBean.getModule_data();
        bindSuperBrandInfo();
    }

    @Override
    public void onClick(View v) {

    }
}
