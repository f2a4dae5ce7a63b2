/*
 * Binds a home-page title row that shows a module title and a savings total inside a recycler
 * list. The constructor attaches the layout's views to the annotated fields. bind then stores the
 * module data and the total string and runs two steps in order. First the row's visibility, height
 * and margins are set from the module info; then the total is written and animated. Both steps
 * read fields that bind sets first, so they must run after it.
 */
package com.aldevia.shoppingguide.page.index.home.adapter.vh.pick;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.page.index.home.bean.HomePageModulesInfoBean;
import com.aldevia.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.aldevia.shoppingguide.util.common.DensityUtil;
import com.aldevia.shoppingguide.util.log.LogUtil;
import com.aldevia.shoppingguide.util.format.PriceFormatUtil;

/**
 * 描   述：瀑布流标题模块VH
 */

public final class HomeModuleRecommendTitleNewVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;
    private Activity activity;
    /**是否显示**/
    @Bind(R.id.linear_home_modules_recommend_title_base)
    LinearLayout linear_home_modules_recommend_title_base;
    /**本期大牌真省**/
    @Bind(R.id.tv_home_modules_recommend_title)
    TextView tv_home_modules_recommend_title;
    /**节省总额静态字*/
    @Bind(R.id.tv_modules_home_recommend_title_total_hold)
    TextView tv_modules_home_recommend_title_total_hold;
    /**节省总额*/
    @Bind(R.id.tv_modules_home_recommend_title_total)
    TextView tv_modules_home_recommend_title_total;

    private HomePageModulesListBean listBean;
    private HomePageModulesInfoBean infoBean;
    /**
     * This is the value that updateTotalMoney shows; bind replaces this initial value before the
     * first display.
     */
    private String totalStr = "2048";

    public HomeModuleRecommendTitleNewVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = activity.getApplicationContext();
        this.activity = activity;
    }

    /**
     * 数字动画
     */
    private void updateTotalMoney() {
        LogUtil.debug("HomeModuleRecommendTitleNewVH--setTotalMoney-NumAnim-totalStr-->" + totalStr);
        // The raw string is shown first so that, if parsing fails below, the total view still shows
        // it unformatted.
        tv_modules_home_recommend_title_total.setText(totalStr);
        // A string that is not a number, such as "abc", or a null makes parseFloat throw. The
        // empty catch then leaves the raw text that was set above. For "12.5" the view gets the
        // formatted price and then a count animation up to 12.5.
        try {
            float totalAnimFloat = Float.parseFloat(totalStr);
            tv_modules_home_recommend_title_total.setText(PriceFormatUtil.formatPrice(totalAnimFloat));
            // Counts the total view up to the parsed value over 350 ms.
            com.aldevia.shoppingguide.util.NumberAnimUtil.animateNumber(tv_modules_home_recommend_title_total, totalAnimFloat, 350L);
        } catch (Throwable t) {

        }
    }

    /**绑定是否显示**/
    private void bindTitleLayout() {
        // With no module info nothing changes, so a reused holder keeps its earlier visibility and
        // text.
        if (infoBean != null) {
            // Only a value of exactly 1 shows the row; 0 or any other value hides it.
            if (infoBean.getTitle_visible() == 1) {//显示
                linear_home_modules_recommend_title_base.setVisibility(View.VISIBLE);
                String title = infoBean.getTitle();
                // An empty or null title leaves whatever text the view already holds from an
                // earlier bind.
                if (!TextUtils.isEmpty(title)) {
                    tv_home_modules_recommend_title.setText(title);
                }
                /**基本样式设置*/
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_home_modules_recommend_title_base.getLayoutParams();
                // The cast above only works if the row's parent is a LinearLayout. The row gets a
                // fixed 50 dp height and full width.
                int parentHeight = DensityUtil.dp2px(50.0);
                params.height = parentHeight;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                //模块间距
                int top = DensityUtil.dp2px(infoBean.getMargin_top());
                int bottom = DensityUtil.dp2px(infoBean.getMargin_bottom());
                params.setMargins(0, top, 0, bottom);
                linear_home_modules_recommend_title_base.setLayoutParams(params);
            } else {//不显示
                linear_home_modules_recommend_title_base.setVisibility(View.GONE);
            }
        }
    }

    /**刷新节省总额**/
    private void refreshTotal() {
        updateTotalMoney();
    }

    public void bind(HomePageModulesListBean itemBean, String totalStr) {
        this.listBean = itemBean;
        // itemBean must not be null. Its module info is read before the title step so that step
        // sees the current item.
        this.infoBean = this.listBean.getModule_info();
        this.totalStr = totalStr;
        bindTitleLayout();
        refreshTotal();
    }

    @Override
    public void onClick(View v) {

    }
}
