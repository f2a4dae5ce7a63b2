/*
 * Connects the four title-row views of HomeModuleRecommendTitleNewVH to their layout ids and
 * releases them again. bind finds each id in the source view and casts it into the matching field
 * of the target. If a view is missing, the lookup fails with an error that names the field. unbind
 * sets the same four fields to null, so the holder must not touch them afterwards.
 */
package com.aldevia.shoppingguide.page.index.home.adapter.vh.pick;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app266.R;

public class HomeModuleRecommendTitleNewVH$$ViewBinder<T extends HomeModuleRecommendTitleNewVH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines finds a view by id and then casts it to the field's declared type.
        // The quoted string is used only in the error message.
        view = finder.findRequiredView(source, R.id.linear_home_modules_recommend_title_base, "field 'linear_home_modules_recommend_title_base'");
        target.linear_home_modules_recommend_title_base = finder.castView(view, R.id.linear_home_modules_recommend_title_base, "field 'linear_home_modules_recommend_title_base'");
        view = finder.findRequiredView(source, R.id.tv_home_modules_recommend_title, "field 'tv_home_modules_recommend_title'");
        target.tv_home_modules_recommend_title = finder.castView(view, R.id.tv_home_modules_recommend_title, "field 'tv_home_modules_recommend_title'");
        view = finder.findRequiredView(source, R.id.tv_modules_home_recommend_title_total_hold, "field 'tv_modules_home_recommend_title_total_hold'");
        target.tv_modules_home_recommend_title_total_hold = finder.castView(view, R.id.tv_modules_home_recommend_title_total_hold, "field 'tv_modules_home_recommend_title_total_hold'");
        view = finder.findRequiredView(source, R.id.tv_modules_home_recommend_title_total, "field 'tv_modules_home_recommend_title_total'");
        target.tv_modules_home_recommend_title_total = finder.castView(view, R.id.tv_modules_home_recommend_title_total, "field 'tv_modules_home_recommend_title_total'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null drops the holder's references to the item views.
        target.linear_home_modules_recommend_title_base = null;
        target.tv_home_modules_recommend_title = null;
        target.tv_modules_home_recommend_title_total_hold = null;
        target.tv_modules_home_recommend_title_total = null;
    }
}
