/*
 * Declares the finance endpoints for Retrofit. Each returns an Observable of the JsonBean
 * envelope, typed by the expected data. The six down methods share the return_into_pieces_info
 * path and the six up methods share into_pieces. Requests on a shared path differ only in the bean
 * Retrofit decodes into, so the map's contents must tell the server which step is meant.
 */
package com.selvovel.newcar2b.finance.model.remote;

import com.selvovel.newcar2b.finance.model.bean.FaceListBean;
import com.selvovel.newcar2b.finance.model.bean.FaceQueryStatusBean;
import com.selvovel.newcar2b.finance.model.bean.InterviewBean;
import com.selvovel.newcar2b.finance.model.bean.JsonBean;
import com.selvovel.newcar2b.finance.model.bean.Visa2RentBean;
import com.selvovel.newcar2b.finance.model.bean.Visa4RentBean;
import com.selvovel.newcar2b.finance.model.bean.VisaBean1;
import com.selvovel.newcar2b.finance.model.bean.VisaBean2;
import com.selvovel.newcar2b.finance.model.bean.VisaBean3;
import com.selvovel.newcar2b.finance.model.bean.VisaBean4;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Finance Retrofit service; paths are relative to SenderFinance's base, the step goes as process.
 */
public interface ApiServiceRxFinance {

    /**
     * In form-encoded calls, Retrofit turns each map entry into a field using the value's string
     * form. A null key or value makes Retrofit reject the call when the request is built.
     */
    @FormUrlEncoded
    @POST("interviewsign/new_car_baby_index")
    Observable<JsonBean<List<InterviewBean>>> net_jr_list(@FieldMap Map<String, Object> para);

    /**
     * Each down method posts to this same path and reads the reply into its own bean, for example
     * VisaBean1 for step one and Visa2RentBean for rent step five.
     */
    @FormUrlEncoded
    @POST("interviewsign/return_into_pieces_info")
    Observable<JsonBean<VisaBean1>> net_jr_visainfo1_down(@FieldMap Map<String, Object> para);

    /**
     * Each up method posts to into_pieces and leaves the reply's data untyped as Object.
     */
    @FormUrlEncoded
    @POST("interviewsign/into_pieces")
    Observable<JsonBean<Object>> net_jr_visainfo1_up(@FieldMap Map<String, Object> para);

    @FormUrlEncoded
    @POST("interviewsign/return_into_pieces_info")
    Observable<JsonBean<VisaBean2>> net_jr_visainfo2_down(@FieldMap Map<String, Object> para);

    @FormUrlEncoded
    @POST("interviewsign/into_pieces")
    Observable<JsonBean<Object>> net_jr_visainfo2_up(@FieldMap Map<String, Object> para);

    @FormUrlEncoded
    @POST("interviewsign/return_into_pieces_info")
    Observable<JsonBean<VisaBean3>> net_jr_visainfo3_down(@FieldMap Map<String, Object> para);

    @FormUrlEncoded
    @POST("interviewsign/into_pieces")
    Observable<JsonBean<Object>> net_jr_visainfo3_up(@FieldMap Map<String, Object> para);

    @FormUrlEncoded
    @POST("interviewsign/return_into_pieces_info")
    Observable<JsonBean<VisaBean4>> net_jr_visainfo4_down(@FieldMap Map<String, Object> para);

    @FormUrlEncoded
    @POST("interviewsign/into_pieces")
    Observable<JsonBean<Object>> net_jr_visainfo4_up(@FieldMap Map<String, Object> para);

    @FormUrlEncoded
    @POST("interviewsign/return_into_pieces_info")
    Observable<JsonBean<Visa2RentBean>> net_jr_visainfo_rent_5_down(@FieldMap Map<String, Object> para);

    @FormUrlEncoded
    @POST("interviewsign/into_pieces")
    Observable<JsonBean<Object>> net_jr_visainfo_rent_5_up(@FieldMap Map<String, Object> para);

    @FormUrlEncoded
    @POST("interviewsign/return_into_pieces_info")
    Observable<JsonBean<Visa4RentBean>> net_jr_visainfo_rent_6_down(@FieldMap Map<String, Object> para);

    @FormUrlEncoded
    @POST("interviewsign/into_pieces")
    Observable<JsonBean<Object>> net_jr_visainfo_rent_6_up(@FieldMap Map<String, Object> para);

    /**
     * The face endpoints have their own paths but share the base address with the calls above.
     */
    @FormUrlEncoded
    @POST("face/list")
    Observable<JsonBean<FaceListBean>> net_jr_face_list(@FieldMap Map<String, Object> para);

    @FormUrlEncoded
    @POST("face/upload")
    Observable<JsonBean<Object>> net_jr_face_upload(@FieldMap Map<String, Object> para);

    @FormUrlEncoded
    @POST("face/query")
    Observable<JsonBean<FaceQueryStatusBean>> net_jr_face_query(@FieldMap Map<String, Object> para);

    /**
     * A multipart call with an absolute address, which Retrofit uses as given instead of resolving
     * it against the base. The parts list arrives ready-built from ApiFinanceImpl.
     */
    @Multipart
    @POST("https://upload.dealer.example/upload.php")
    Observable<JsonBean<Object>> uploadpic_async(@Part List<MultipartBody.Part> partList);
}
