/*
 * Declares the Retrofit service whose methods each map one HTTP call to an RxJava Observable;
 * RxRetrofitSender builds the implementation from it and passes the returned Observables to its
 * excute methods. All but two methods are form-encoded POSTs. Their single Map becomes the form
 * fields, their paths resolve against the sender's current base URL, and the FastJson converter
 * parses the reply into a JsonBean envelope around the typed payload. The two exceptions carry
 * their own absolute URL: a GET with query parameters that returns a raw Object, and a multipart
 * upload. Nothing is sent until the returned Observable is subscribed.
 */
package com.selvovel.newcar2b.yxt.model.remote.rxretrofit;

import android.support.annotation.NonNull;

import com.selvovel.newcar2b.yxt.model.bean.CarModelListBean;
import com.selvovel.newcar2b.yxt.model.bean.CarSeriesListBean;
import com.selvovel.newcar2b.yxt.model.bean.ClueDetailBean;
import com.selvovel.newcar2b.yxt.model.bean.ClueHandleBean;
import com.selvovel.newcar2b.yxt.model.bean.ClueHandleLogBean;
import com.selvovel.newcar2b.yxt.model.bean.ClueListDataBean;
import com.selvovel.newcar2b.yxt.model.bean.ClueTapeBean;
import com.selvovel.newcar2b.yxt.model.bean.DataCenterBean;
import com.selvovel.newcar2b.yxt.model.bean.DealerRangeListBean;
import com.selvovel.newcar2b.yxt.model.bean.Home0OverViewBean;
import com.selvovel.newcar2b.yxt.model.bean.Home1DealerManageBean;
import com.selvovel.newcar2b.yxt.model.bean.HostListBean;
import com.selvovel.newcar2b.yxt.model.bean.HostSetBean;
import com.selvovel.newcar2b.yxt.model.bean.IdentificationResultBean;
import com.selvovel.newcar2b.yxt.model.bean.IdentificationStatusBean;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.bean.LoginBean;
import com.selvovel.newcar2b.yxt.model.bean.MyBean;
import com.selvovel.newcar2b.yxt.model.bean.PickCarListBean;
import com.selvovel.newcar2b.yxt.model.bean.QRBean;
import com.selvovel.newcar2b.yxt.model.bean.StaffDetailBean;
import com.selvovel.newcar2b.yxt.model.bean.StaffListDataBean;
import com.selvovel.newcar2b.yxt.model.bean.UserSetBean;
import com.selvovel.newcar2b.yxt.ui.leadscostdetail.LeadsCostDetaillBean;
import com.selvovel.newcar2b.yxt.ui.leadstotal.LeadsTotalBean;
import com.selvovel.newcar2b.yxt.ui.newsmanagenormal.NewsNormalBean;
import com.selvovel.newcar2b.yxt.ui.newssale.NewsSaleBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Retrofit v2 RxJava2.x 请求接口
 */
public interface ApiServiceRx {

    /**
     * Every form method takes its whole request as one map, and each entry becomes a form field
     * named by its key. Callers therefore choose the field names, and an empty map sends an empty
     * body. The type inside JsonBean only tells FastJson how to parse the payload.
     */
    @FormUrlEncoded
    @NonNull
    @POST("login/login")
    Observable<JsonBean<LoginBean>> net_login(@FieldMap Map<String, Object> baseMap);

    /**
     * Calls typed JsonBean<Object> declare no payload class, so the payload is left as whatever
     * generic structure FastJson builds from the JSON.
     */
    @FormUrlEncoded
    @NonNull
    @POST("login/logout")
    Observable<JsonBean<Object>> net_logout(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("home/my")
    Observable<JsonBean<MyBean>> apipull_my(@FieldMap Map<String, Object> baseMap);


    /**
     * Paths carry no leading slash, so Retrofit appends them to the path of the base URL instead
     * of resolving them from the host root. A base URL change made through RxRetrofitSender
     * therefore moves all these calls together.
     */
    @FormUrlEncoded
    @NonNull
    @POST("clue/lists")
    Observable<JsonBean<ClueListDataBean>> apipull_cule_list(@FieldMap Map<String, Object> baseMap);


    @FormUrlEncoded
    @NonNull
    @POST("dealer/info")
    Observable<JsonBean<Home1DealerManageBean>> net_home_dealer(@FieldMap Map<String, Object> baseMap);


    @FormUrlEncoded
    @NonNull
    @POST("dealer/range")
    Observable<JsonBean<DealerRangeListBean>> net_dealer_range(@FieldMap Map<String, Object> baseMap);


    @FormUrlEncoded
    @NonNull
    @POST("home/index")
    Observable<JsonBean<Home0OverViewBean>> net_home_overView(@FieldMap Map<String, Object> baseMap);

    /**
     * The full URL in the annotation overrides the base URL, so changeBaseUrl does not redirect
     * this call. It is a GET, the map becomes query parameters, and the reply is not wrapped in
     * JsonBean. That matches RxRetrofitSender.excuteJustPush, the one sender method that takes a
     * plain Observable<Object>.
     */
    @GET("https://api.dealer.example/ab.html")
    @NonNull
    Observable<Object> api_tag_lanunch(@QueryMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("statist/center")
    Observable<JsonBean<DataCenterBean>> apipull_datacenter(@FieldMap Map<String, Object> baseMap);


    @FormUrlEncoded
    @NonNull
    @POST("clue/opclue")
    Observable<JsonBean<ClueHandleBean>> apipull_clue_handle(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("clue/saveopclue")
    Observable<JsonBean<Object>> apipush_clue_saveopclue(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("clue/oplog")
    Observable<JsonBean<ClueHandleLogBean>> apipull_clue_handle_log(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("clue/info")
    Observable<JsonBean<ClueDetailBean>> apipull_cule_detail(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("clue/getTape")
    Observable<JsonBean<ClueTapeBean>> apipull_get_tape(@FieldMap Map<String, Object> baseMap);


    @FormUrlEncoded
    @NonNull
    @POST("clue/tag")
    Observable<JsonBean<Object>> apipush_cule_detail(@FieldMap Map<String, Object> baseMap);


    @FormUrlEncoded
    @NonNull
    @POST("set/push")
    Observable<JsonBean<Object>> apipush_setpush(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("set/modifyPassword")
    Observable<JsonBean<Object>> apipush_password_change(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("dealeruser/userlist")
    Observable<JsonBean<HostListBean>> netget_host_manage(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("dealeruser/userset")
    Observable<JsonBean<UserSetBean>> apipush_host_manage(@FieldMap Map<String, Object> baseMap);

    /**
     * Posted to a different path from userset above, though both take the same kind of field map.
     */
    @FormUrlEncoded
    @NonNull
    @POST("dealeruser/usreadd")
    Observable<JsonBean<Object>> apipush_host_manage_modify(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("dealeraccount/getlist")
    Observable<JsonBean<StaffListDataBean>> apipull_user_list(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("dealeraccount/set")
    Observable<JsonBean<Object>> apipush_user_list_set(@FieldMap Map<String, Object> baseMap);

    /**
     * This method and the next post to the same path and differ only in the declared payload type.
     * The method a caller picks decides whether the reply data is parsed into StaffDetailBean or
     * left generic.
     */
    @FormUrlEncoded
    @NonNull
    @POST("dealeraccount/add")
    Observable<JsonBean<StaffDetailBean>> apipull_user_detail(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("dealeraccount/add")
    Observable<JsonBean<Object>> apipush_user_detail(@FieldMap Map<String, Object> baseMap);

    /**
     * These two payload types live in UI packages rather than model.bean, yet FastJson parses them
     * inside JsonBean the same way as the rest.
     */
    @FormUrlEncoded
    @NonNull
    @POST("leadsconsume/details")
    Observable<JsonBean<LeadsTotalBean>> apipull_leadscost_total(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("leadsconsume/log")
    Observable<JsonBean<LeadsCostDetaillBean>> apipull_leadscost_log(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("simplenews/newslist")
    Observable<JsonBean<NewsNormalBean>> apipull_news_manage_normal(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("salenews/newslist")
    Observable<JsonBean<NewsSaleBean>> apipull_news_manage_sale(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("dealeruser/tellist")
    Observable<JsonBean<HostSetBean>> net_host_order(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("dealeruser/telset")
    Observable<JsonBean<Object>> net_host_order_set(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("car/seriesList")
    Observable<JsonBean<CarSeriesListBean>> apipull_car_series_list(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("car/list")
    Observable<JsonBean<CarModelListBean>> apipull_car_model_list(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("car/getSeriesModeList")
    Observable<JsonBean<PickCarListBean>> apipull_car_getSeriesModeList(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("car/addModePrice")
    Observable<JsonBean<Object>> apipush_car_addModePrice(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("car/mutliprice")
    Observable<JsonBean<Object>> apipush_car_mutliprice(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("car/setSale")
    Observable<JsonBean<Object>> apipush_car_setSale(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("car/mutliUpdatePrice")
    Observable<JsonBean<Object>> apipush_car_mutliUpdateprice(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("car/mutliFlush")
    Observable<JsonBean<Object>> apipush_car_mutliFlush(@FieldMap Map<String, Object> baseMap);

    /**
     * The two QR calls share QRBean as their payload type, so their replies are parsed
     * identically.
     */
    @FormUrlEncoded
    @NonNull
    @POST("finance/credit")
    Observable<JsonBean<QRBean>> apipull_qrcode(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("finance/flushQrcode")
    Observable<JsonBean<QRBean>> apipull_flush_qrcode(@FieldMap Map<String, Object> baseMap);

    /**
     * The send and check calls that follow come in SMS and voice pairs with matching paths. Each
     * returns only the envelope, so RxRetrofitSender reads success or failure from its code.
     */
    @FormUrlEncoded
    @NonNull
    @POST("modeprice/sendsms")
    Observable<JsonBean<Object>> apipush_send_smscode(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("modeprice/sendvoice")
    Observable<JsonBean<Object>> apipush_send_voicecode(@FieldMap Map<String, Object> baseMap);


    @FormUrlEncoded
    @NonNull
    @POST("modeprice/checksms")
    Observable<JsonBean<Object>> apipush_check_smscode(@FieldMap Map<String, Object> baseMap);


    @FormUrlEncoded
    @NonNull
    @POST("modeprice/checkvoice")
    Observable<JsonBean<Object>> apipush_check_voicecode(@FieldMap Map<String, Object> baseMap);

    /**
     * Commit returns only the envelope, while the result and status calls below parse into their
     * own beans.
     */
    @FormUrlEncoded
    @NonNull
    @POST("dealeraccount/certificate")
    Observable<JsonBean<Object>> apipush_identification_commit(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("dealeraccount/getCertificateResult")
    Observable<JsonBean<IdentificationResultBean>> apipull_identification_result(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("dealeraccount/getCertificateStatus")
    Observable<JsonBean<IdentificationStatusBean>> apipull_identification_status(@FieldMap Map<String, Object> baseMap);

    @FormUrlEncoded
    @NonNull
    @POST("login/captcha")
    Observable<JsonBean<Object>> apipush_get_smscode(@FieldMap Map<String, Object> baseMap);

    @Multipart
    @POST("https://upload.dealer.example/upload.php")
    Observable<JsonBean<Object>> uploadpic_async(@Part List<MultipartBody.Part> partList);
}
