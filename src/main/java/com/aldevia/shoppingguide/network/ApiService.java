package com.aldevia.shoppingguide.network;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.model.GoodsPage;
import com.aldevia.shoppingguide.model.NormGoodsBean;
import com.aldevia.shoppingguide.model.RushBuyRoundBean;
import com.aldevia.shoppingguide.model.UserBean;
import com.aldevia.shoppingguide.model.db.Today_Classify;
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

    /** half-fare/rounds */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<List<RushBuyRoundBean>>> requestHalfFareRounds(@FieldMap(encoded = true) Map<String, String> body);

    /** half-fare/goods: round, page */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<GoodsPage>> requestHalfFareGoods(@FieldMap(encoded = true) Map<String, String> body);

    /** rank/categories */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<List<Today_Classify>>> requestRankCategories(@FieldMap(encoded = true) Map<String, String> body);

    /** rank/goods: cid */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<List<NormGoodsBean>>> requestRankGoods(@FieldMap(encoded = true) Map<String, String> body);
}
