/*
 * Implements IApi by asking the cached ApiServiceRx for an RxJava Observable per call and handing
 * it to RxRetrofitSender. The caller's tag and JsonCallback go along with it, so running the
 * request and reporting back happen in the sender. The service is read from the sender once, when
 * the single instance is built, and is read again only by changeService. A base-URL change goes to
 * the sender alone and does not touch that cached service. Most methods pass the caller's para map
 * through unchanged; the upload is the exception and builds a multipart body.
 */
package com.selvovel.newcar2b.yxt.model.remote.rxretrofit;

import com.selvovel.newcar2b.yxt.model.IApi;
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
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;
import com.selvovel.newcar2b.yxt.model.utils.SnUtils;
import com.selvovel.newcar2b.yxt.ui.leadscostdetail.LeadsCostDetaillBean;
import com.selvovel.newcar2b.yxt.ui.leadstotal.LeadsTotalBean;
import com.selvovel.newcar2b.yxt.ui.newsmanagenormal.NewsNormalBean;
import com.selvovel.newcar2b.yxt.ui.newssale.NewsSaleBean;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApiRetrofitRxImpl implements IApi {

    /**
     * Both fields are set when the holder creates the instance, so they hold what the sender
     * returns at that moment.
     */
    private RxRetrofitSender retrofitSender = RxRetrofitSender.getInstance();
    /**
     * Shared by every request method below and not re-read per call.
     */
    private ApiServiceRx service = RxRetrofitSender.getInstance().getService();


    /**
     * Refreshes the cached service from the sender. Call it after anything that makes the sender
     * hand out a different service, or requests keep using the old one.
     */
    public void changeService(){
        service = RxRetrofitSender.getInstance().getService();
    }

    @Override
    public void changeBaseUrl(String baseUrl) {
        // Only forwards the URL and leaves the cached service field as it was; changeService is
        // the separate refresh step.
        retrofitSender.changeBaseUrl(baseUrl);
    }

    @Override
    public String getBaseUrl() {
        // Reads the URL from the sender; this class keeps no copy of it.
        return retrofitSender.getBaseUrl();
    }


    /**
     * Private so the only instance is the one from getInstance.
     */
    private ApiRetrofitRxImpl() {
    }

    public static ApiRetrofitRxImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private final static ApiRetrofitRxImpl INSTANCE = new ApiRetrofitRxImpl();
    }


    @Override
    public void net_uploadpic_async( Object tag,String path,final JsonCallback<Object> jsonCallback) {
        File file = new File(path);
        // A missing file takes the normal async path, with an Observable that errors with
        // FileNotFoundException(path). jsonCallback then sees it like any request failure, and no
        // body is built.
        if(file == null || !file.exists()) {
            retrofitSender.excuteAync(tag, Observable.<JsonBean<Object>>error(new FileNotFoundException(path)), jsonCallback);
            return;
        }


        // The whole file becomes the pic part's body, typed multipart/form-data.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // Adds the form fields app, key and md5 (from SnUtils.md5 over the file), then the pic
        // file part under the file's own name. Only the built body's parts list, in that order, is
        // passed on.
        List<MultipartBody.Part> partList = builder.addFormDataPart("app", "YOUR_APP_ID")
                .addFormDataPart("key", "YOUR_UPLOAD_KEY")
                .addFormDataPart("md5", SnUtils.md5(file))
                .addFormDataPart("pic", file.getName(), requestFile)
                .build().parts();

        // The only method here that hands the service a parts list instead of a para map.
        Observable<JsonBean<Object>>  observable = service.uploadpic_async(partList);
        retrofitSender.excuteAync(tag, observable, jsonCallback);

    }


    @Override
    public void api_tag_lanunch(Map<String, Object> para) {
        // There is no tag or callback, and excuteJustPush is used instead, so the caller gets no
        // result or error back. The observable is typed Object, not JsonBean.
        Observable<Object> observable =
                service.api_tag_lanunch(para);
        retrofitSender.excuteJustPush( observable);
    }

    /**
     * The login result arrives as LoginBean on jsonCallback only. Nothing here saves credentials;
     * LocalImpl.savaPassword is a separate step.
     */
    @Override
    public void net_login(Object tag, Map<String, Object> para, final JsonCallback<LoginBean> jsonCallback){
        Observable<JsonBean<LoginBean>> observable = service.net_login(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }


    @Override
    public void net_logout(Object tag, Map<String, Object> para, final JsonCallback<Object> jsonCallback){
        // The payload type is Object, so no bean class is named for the logout reply.
        Observable<JsonBean<Object>> observable = service.net_logout(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }



    @Override
    public void net_home_overView(Object tag,Map<String,Object> para, final JsonCallback<Home0OverViewBean> jsonCallback) {

        // Every JsonBean request method follows this shape: take the service observable for para,
        // then pass it with tag and callback to excuteAync. The callback's type argument must
        // match the JsonBean payload type.
        Observable<JsonBean<Home0OverViewBean>> observable = service.net_home_overView(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);

    }

    @Override
    public void net_home_dealer(Object tag, Map<String, Object> para, final JsonCallback<Home1DealerManageBean> jsonCallback) {
        Observable<JsonBean<Home1DealerManageBean>> observable = service.net_home_dealer(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void net_dealer_range(Object tag, Map<String, Object> para, JsonCallback<DealerRangeListBean> jsonCallback) {
        Observable<JsonBean<DealerRangeListBean>> observable = service.net_dealer_range(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }


    @Override
    public void net_host_order(Object tag,Map<String,Object> para, final JsonCallback<HostSetBean> jsonCallback) {

        // Reading half of the host-order pair; net_host_order_set below sends changes and gets an
        // Object payload back.
        Observable<JsonBean<HostSetBean>> observable = service.net_host_order(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);

    }

    @Override
    public void net_host_order_set(Object tag,Map<String,Object> para, final JsonCallback<Object> jsonCallback) {

        Observable<JsonBean<Object>> observable = service.net_host_order_set(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);

    }

    @Override
    public void netget_host_manage(Object tag, Map<String,Object> para, final JsonCallback<HostListBean> jsonCallback) {


        // Pull of the host list. The two apipush_host_manage methods after it differ in payload:
        // UserSetBean for the plain push, Object for the modify call.
        Observable<JsonBean<HostListBean>> observable = service.netget_host_manage(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }


    @Override
    public void apipush_host_manage(Object tag, Map<String, Object> para, JsonCallback<UserSetBean> jsonCallback) {
        Observable<JsonBean<UserSetBean>> observable = service.apipush_host_manage(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipush_host_manage_modify(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback) {
        Observable<JsonBean<Object>> observable = service.apipush_host_manage_modify(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_cule_list(Object tag, Map<String, Object> para, JsonCallback<ClueListDataBean> jsonCallback) {
        // Clue list, detail pull and detail push form one group; only the push returns an untyped
        // Object payload.
        Observable<JsonBean<ClueListDataBean>> observable = service.apipull_cule_list(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_cule_detail(Object tag, Map<String, Object> para, JsonCallback<ClueDetailBean> jsonCallback) {
        Observable<JsonBean<ClueDetailBean>> observable = service.apipull_cule_detail(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipush_cule_detail(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback) {
        Observable<JsonBean<Object>> observable = service.apipush_cule_detail(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_datacenter(Object tag, Map<String, Object> para, JsonCallback<DataCenterBean> jsonCallback) {
        // DataCenterBean payload; no para handling happens here, so any paging or filtering keys
        // must already be in the map.
        Observable<JsonBean<DataCenterBean>> observable = service.apipull_datacenter(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_user_list(Object tag, Map<String, Object> para, JsonCallback<StaffListDataBean> jsonCallback) {
        // Staff calls: list pull, list set, detail pull and detail push. Both push calls return
        // Object payloads.
        Observable<JsonBean<StaffListDataBean>> observable = service.apipull_user_list(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }


    @Override
    public void apipush_user_list_set(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback) {
        Observable<JsonBean<Object>> observable = service.apipush_user_list_set(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_user_detail(Object tag, Map<String, Object> para, final JsonCallback<StaffDetailBean> jsonCallback) {
        Observable<JsonBean<StaffDetailBean>> observable = service.apipull_user_detail(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipush_user_detail(Object tag, Map<String, Object> para, final JsonCallback<Object> jsonCallback) {
        Observable<JsonBean<Object>> observable = service.apipush_user_detail(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_car_series_list(Object tag, Map<String, Object> para, final JsonCallback<CarSeriesListBean> jsonCallback) {
        // Car series, car model and series-mode pulls each return their own list bean. The car
        // push calls between them all return Object.
        Observable<JsonBean<CarSeriesListBean>> observable = service.apipull_car_series_list(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);

    }

    @Override
    public void apipull_car_model_list(Object tag, Map<String, Object> para, final JsonCallback<CarModelListBean> jsonCallback) {
        Observable<JsonBean<CarModelListBean>> observable = service.apipull_car_model_list(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }





    @Override
    public void apipush_car_mutliprice(Object tag, Map<String, Object> para, final JsonCallback<Object> jsonCallback) {
        // The multi-price, multi-update-price, multi-flush, set-sale and add-mode-price pushes are
        // identical apart from the service method they call.
        Observable<JsonBean<Object>> observable = service.apipush_car_mutliprice(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipush_car_mutliUpdateprice(Object tag, Map<String, Object> para, final JsonCallback<Object> jsonCallback) {
        Observable<JsonBean<Object>> observable = service.apipush_car_mutliUpdateprice(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipush_car_mutliFlush(Object tag, Map<String, Object> para, final JsonCallback<Object> jsonCallback) {
        Observable<JsonBean<Object>> observable = service.apipush_car_mutliFlush(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipush_car_setSale(Object tag, Map<String, Object> para, final JsonCallback<Object> jsonCallback) {
        Observable<JsonBean<Object>> observable = service.apipush_car_setSale(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipush_car_addModePrice(Object tag, Map<String, Object> para, final JsonCallback<Object> jsonCallback) {
        Observable<JsonBean<Object>> observable = service.apipush_car_addModePrice(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_car_getSeriesModeList(Object tag, Map<String, Object> para, final JsonCallback<PickCarListBean> jsonCallback) {
        Observable<JsonBean<PickCarListBean>> observable = service.apipull_car_getSeriesModeList(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }


    @Override
    public void apipush_setpush(Object tag, Map<String, Object> para, final JsonCallback<Object> jsonCallback) {
        // Push setting and password change return Object payloads, so success is judged from the
        // callback alone.
        Observable<JsonBean<Object>> observable = service.apipush_setpush(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipush_password_change(Object tag, Map<String, Object> para, final JsonCallback<Object> jsonCallback) {
        Observable<JsonBean<Object>> observable = service.apipush_password_change(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipush_get_smscode(Object tag, Map<String, Object> para, final JsonCallback<Object> jsonCallback) {
        // SMS and voice code calls (get, send, check) all return Object. Any order between sending
        // and checking is the caller's to keep, since nothing here tracks it.
        Observable<JsonBean<Object>> observable = service.apipush_get_smscode(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipush_send_smscode(Object tag, Map<String, Object> para, final JsonCallback<Object> jsonCallback) {
        Observable<JsonBean<Object>> observable = service.apipush_send_smscode(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_get_tape(Object tag, Map<String, Object> para, JsonCallback<ClueTapeBean> jsonCallback) {
        // The only call in the clue area that returns ClueTapeBean.
        Observable<JsonBean<ClueTapeBean>> observable = service.apipull_get_tape(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipush_check_smscode(Object tag, Map<String, Object> para, final JsonCallback<Object> jsonCallback) {
        Observable<JsonBean<Object>> observable = service.apipush_check_smscode(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipush_send_voicecode(Object tag, Map<String, Object> para, final JsonCallback<Object> jsonCallback) {
        Observable<JsonBean<Object>> observable = service.apipush_send_voicecode(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipush_check_voicecode(Object tag, Map<String, Object> para, final JsonCallback<Object> jsonCallback) {
        Observable<JsonBean<Object>> observable = service.apipush_check_voicecode(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_identification_status(Object tag, Map<String, Object> para, final JsonCallback<IdentificationStatusBean> jsonCallback) {
        // Identification status pull, commit push and result pull. The commit returns Object while
        // the two pulls return their own beans.
        Observable<JsonBean<IdentificationStatusBean>> observable = service.apipull_identification_status(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipush_identification_commit(Object tag, Map<String, Object> para, final JsonCallback<Object> jsonCallback) {
        Observable<JsonBean<Object>> observable = service.apipush_identification_commit(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_identification_result(Object tag, Map<String, Object> para, JsonCallback<IdentificationResultBean> jsonCallback) {
        Observable<JsonBean<IdentificationResultBean>> observable = service.apipull_identification_result(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }


    @Override
    public void apipull_qrcode(Object tag, Map<String, Object> para, final JsonCallback<QRBean> jsonCallback) {
        // Both QR calls return QRBean; apipull_flush_qrcode differs only in which service method
        // it calls.
        Observable<JsonBean<QRBean>> observable = service.apipull_qrcode(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_flush_qrcode(Object tag, Map<String, Object> para, final JsonCallback<QRBean> jsonCallback) {
        Observable<JsonBean<QRBean>> observable = service.apipull_flush_qrcode(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_my(Object tag, Map<String, Object> para, JsonCallback<MyBean> jsonCallback) {
        // MyBean for the profile page.
        Observable<JsonBean<MyBean>> observable = service.apipull_my(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_leadscost_total(Object tag, Map<String, Object> para, JsonCallback<LeadsTotalBean> jsonCallback) {
        // The lead-cost pair and the two news-manage pulls use bean types from UI packages rather
        // than model.bean.
        Observable<JsonBean<LeadsTotalBean>> observable = service.apipull_leadscost_total(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_leadscost_log(Object tag, Map<String, Object> para, JsonCallback<LeadsCostDetaillBean> jsonCallback) {
        Observable<JsonBean<LeadsCostDetaillBean>> observable = service.apipull_leadscost_log(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_news_manage_sale(Object tag, Map<String, Object> para, JsonCallback<NewsSaleBean> jsonCallback) {
        Observable<JsonBean<NewsSaleBean>> observable = service.apipull_news_manage_sale(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_news_manage_normal(Object tag, Map<String, Object> para, JsonCallback<NewsNormalBean> jsonCallback) {
        Observable<JsonBean<NewsNormalBean>> observable = service.apipull_news_manage_normal(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_clue_handle_log(Object tag, Map<String, Object> para, JsonCallback<ClueHandleLogBean> jsonCallback) {
        // The clue-handle log and clue-handle pulls return typed beans. apipush_clue_saveopclue
        // returns Object.
        Observable<JsonBean<ClueHandleLogBean>> observable = service.apipull_clue_handle_log(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipull_clue_handle(Object tag, Map<String, Object> para, JsonCallback<ClueHandleBean> jsonCallback) {
        Observable<JsonBean<ClueHandleBean>> observable = service.apipull_clue_handle(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }

    @Override
    public void apipush_clue_saveopclue(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback) {
        Observable<JsonBean<Object>> observable = service.apipush_clue_saveopclue(para);
        retrofitSender.excuteAync(tag, observable, jsonCallback);
    }


}
