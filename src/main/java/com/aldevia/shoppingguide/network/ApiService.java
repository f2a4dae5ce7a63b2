package com.aldevia.shoppingguide.network;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.model.NormGoodsBean;
import com.aldevia.shoppingguide.model.UserBean;
import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.aldevia.shoppingguide.model.db.Today_Classify;
import com.aldevia.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.aldevia.shoppingguide.page.index.home.bean.HomePickGoods;
import com.aldevia.shoppingguide.page.index.home.bean.ResponseGetCouponTimes;
import com.aldevia.shoppingguide.page.index.category.bean.ResponseCategoryPro;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Every request is a form POST to the base URL; the field r names the route.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST(".")
    Observable<ResponseCategoryPro> requestCategoryPro(@FieldMap(encoded = true) Map<String, String> body);

    /** goods/detail: id */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<NormGoodsBean>> requestGoodsDetail(@FieldMap(encoded = true) Map<String, String> body);

    /** user/login: name */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<UserBean>> requestLogin(@FieldMap(encoded = true) Map<String, String> body);

    /** home/classify */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<List<Today_Classify>>> requestHomeClassify(@FieldMap(encoded = true) Map<String, String> body);

    /** search/hot */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<List<Goods_Search_Hot_New>>> requestHotSearch(@FieldMap(encoded = true) Map<String, String> body);

    /** home/float-ad: the ad image, or none */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<String>> requestFloatAd(@FieldMap(encoded = true) Map<String, String> body);

    /** home/modules */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<List<HomePageModulesListBean>>> requestHomeModules(@FieldMap(encoded = true) Map<String, String> body);

    /** home/coupon-times: the saving total */
    @FormUrlEncoded
    @POST(".")
    Observable<ResponseGetCouponTimes> requestCouponTimes(@FieldMap(encoded = true) Map<String, String> body);

    /** home/pick-goods */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<HomePickGoods>> requestPickGoods(@FieldMap(encoded = true) Map<String, String> body);

    /** message/count: the unread messages */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<Integer>> requestMessageCount(@FieldMap(encoded = true) Map<String, String> body);
}
