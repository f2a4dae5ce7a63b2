/*
 * Declares each server call as a Retrofit method returning an RxJava Observable, which sends
 * nothing until it is subscribed. @POST(".") sends every request to the base URL itself, so the
 * route lives only in the r field the caller puts in the map. Each doc comment names the other
 * fields that route expects. Because the field map is marked encoded, Retrofit sends names and
 * values as given, so callers must URL-encode each value, as ParamUtil.encode does. Most answers
 * come wrapped in BaseResponse; requestCategoryPro and requestCouponTimes parse straight into
 * their own types.
 */
package com.aldevia.shoppingguide.network;

import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.model.GoodsPage;
import com.aldevia.shoppingguide.model.NormGoodsBean;
import com.aldevia.shoppingguide.model.RushBuyRoundBean;
import com.aldevia.shoppingguide.model.UserBean;
import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.aldevia.shoppingguide.model.db.Today_Classify;
import com.aldevia.shoppingguide.page.favorite.bean.FavoriteGoodsItem;
import com.aldevia.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.aldevia.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.aldevia.shoppingguide.page.index.home.bean.HomePickGoods;
import com.aldevia.shoppingguide.page.index.home.bean.ResponseGetCouponTimes;
import com.aldevia.shoppingguide.page.index.nine.bean.NineHomeBean;
import com.aldevia.shoppingguide.page.index.personal.bean.AppVersionBean;
import com.aldevia.shoppingguide.page.index.personal.bean.UserInfoBean;
import com.aldevia.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.aldevia.shoppingguide.page.index.ddq.bean.DdqRoundBean;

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

    /**
     * No route is documented for this call, but its body still needs r like the others. The answer
     * is parsed whole into ResponseCategoryPro rather than BaseResponse, so callers read the
     * result through that type's own fields.
     */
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

    /** nine/home */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<NineHomeBean>> requestNineHome(@FieldMap(encoded = true) Map<String, String> body);

    /** nine/goods: category, page */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<GoodsPage>> requestNineGoods(@FieldMap(encoded = true) Map<String, String> body);
    /** collect/list: the signed-in user's favourites */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<List<FavoriteGoodsItem>>> requestCollectList(@FieldMap(encoded = true) Map<String, String> body);

    /** collect/delete: ids (comma separated); answers the favourites left */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<List<FavoriteGoodsItem>>> requestCollectDelete(@FieldMap(encoded = true) Map<String, String> body);

    /** goods/recommend: the best-selling goods */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<List<FavoriteGoodsItem>>> requestRecommendGoods(@FieldMap(encoded = true) Map<String, String> body);

    /** user/info: the signed-in user */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<UserInfoBean>> requestUserInfo(@FieldMap(encoded = true) Map<String, String> body);

    /** app/version: version_code (installed); answers a newer release or no data */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<AppVersionBean>> requestAppVersion(@FieldMap(encoded = true) Map<String, String> body);

    /** page/url: code; answers the page's URL */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<String>> requestPageUrl(@FieldMap(encoded = true) Map<String, String> body);
    /** ddq/rounds: the day's rush rounds */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<List<DdqRoundBean>>> requestDdqRounds(@FieldMap(encoded = true) Map<String, String> body);

    /** ddq/list: round */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<DdqNewDataBean>> requestDdqList(@FieldMap(encoded = true) Map<String, String> body);

    /** editor/page: the address of the editor's page */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<String>> requestEditorPage(@FieldMap(encoded = true) Map<String, String> body);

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

    /** goods/list: cid, sort, page, page_size */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<GoodsPage>> requestGoodsList(@FieldMap(encoded = true) Map<String, String> body);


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
