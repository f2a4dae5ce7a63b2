package com.aldevia.shoppingguide.network;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.model.GoodsPage;
import com.aldevia.shoppingguide.model.NormGoodsBean;
import com.aldevia.shoppingguide.model.UserBean;
import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;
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

    /** goods/list: cid, sort, page, page_size */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<GoodsPage>> requestGoodsList(@FieldMap(encoded = true) Map<String, String> body);

    /** search/hot */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<List<Goods_Search_Hot_New>>> requestSearchHot(@FieldMap(encoded = true) Map<String, String> body);

    /** search/category */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<List<Goods_Search_Hot_New>>> requestSearchCategory(@FieldMap(encoded = true) Map<String, String> body);

    /** search/suggest: keyword */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<List<String>>> requestSearchSuggest(@FieldMap(encoded = true) Map<String, String> body);

    /** goods/search: keyword */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<List<NormGoodsBean>>> requestGoodsSearch(@FieldMap(encoded = true) Map<String, String> body);

    /** search/platform-url: keyword */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<String>> requestPlatformSearchUrl(@FieldMap(encoded = true) Map<String, String> body);
}
