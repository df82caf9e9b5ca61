/*
 * Implements each finance call by taking the matching Observable from the Retrofit service and
 * handing it, with the caller's tag and callback, to SenderFinance.excuteAync. One lazily built
 * instance holds a sender and a service reference, both taken when it is created. If SenderFinance
 * builds a new service, changeService must be called, or calls keep going through the old one. The
 * picture upload is the only method that builds its own request body; every other method passes
 * the parameter map straight through as form fields.
 */
package com.selvovel.newcar2b.finance.model.remote;

import com.selvovel.newcar2b.finance.model.bean.FaceListBean;
import com.selvovel.newcar2b.finance.model.bean.FaceQueryStatusBean;
import com.selvovel.newcar2b.finance.model.bean.InterviewBean;
import com.selvovel.newcar2b.finance.model.bean.Visa2RentBean;
import com.selvovel.newcar2b.finance.model.bean.Visa4RentBean;
import com.selvovel.newcar2b.finance.model.bean.VisaBean1;
import com.selvovel.newcar2b.finance.model.bean.VisaBean2;
import com.selvovel.newcar2b.finance.model.bean.VisaBean3;
import com.selvovel.newcar2b.finance.model.bean.VisaBean4;
import com.selvovel.newcar2b.yxt.model.utils.SnUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * IApiFinance over SenderFinance, as ApiRetrofitRxImpl goes over RxRetrofitSender.
 */
public class ApiFinanceImpl implements IApiFinance {

    /**
     * Both references are read once, when the singleton is built.
     */
    private SenderFinance sender = SenderFinance.getInstance();
    private ApiServiceRxFinance service = SenderFinance.getInstance().getService();

    private ApiFinanceImpl() {
    }

    public static ApiFinanceImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialised only on the first getInstance call. JVM class initialisation
     * makes that creation happen once, even across threads.
     */
    private static class SingletonHolder {
        private final static ApiFinanceImpl INSTANCE = new ApiFinanceImpl();
    }

    /**
     * Re-reads only the service; the sender field is never refreshed.
     */
    public void changeService() {
        service = SenderFinance.getInstance().getService();
    }

    @Override
    public void net_uploadpic_async(Object tag, String path, JsonCallback<Object> jsonCallback) {
        File file = new File(path);
        // A missing file ends the call here without calling jsonCallback, so the caller hears
        // nothing.
        if (!file.exists()) return;
        // The whole file becomes the body of the pic part, which is sent with the file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The md5 part is computed from the same file that is sent. parts() unwraps the built
        // multipart body into the list the service method takes.
        List<MultipartBody.Part> partList = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("app", "YOUR_APP_ID")
                .addFormDataPart("key", "YOUR_UPLOAD_KEY")
                .addFormDataPart("md5", SnUtils.md5(file))
                .addFormDataPart("pic", file.getName(), requestFile)
                .build().parts();
        // The service method's absolute upload address replaces the base address for this call
        // only.
        sender.excuteAync(tag, service.uploadpic_async(partList), jsonCallback);
    }

    @Override
    public void net_jr_list(Object tag, Map<String, Object> para, JsonCallback<List<InterviewBean>> jsonCallback) {
        // Every method below follows this shape. The map becomes form fields, and the reply
        // arrives through jsonCallback, typed by the bean it expects.
        sender.excuteAync(tag, service.net_jr_list(para), jsonCallback);
    }

    @Override
    public void net_jr_visainfo1_down(Object tag, Map<String, Object> para, JsonCallback<VisaBean1> jsonCallback) {
        // The four numbered steps and the two rent steps each have a down call, which reads the
        // step into its own bean, and an up call, whose reply is untyped. All down calls share one
        // path and all up calls share another.
        sender.excuteAync(tag, service.net_jr_visainfo1_down(para), jsonCallback);
    }

    @Override
    public void net_jr_visainfo1_up(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback) {
        sender.excuteAync(tag, service.net_jr_visainfo1_up(para), jsonCallback);
    }

    @Override
    public void net_jr_visainfo2_down(Object tag, Map<String, Object> para, JsonCallback<VisaBean2> jsonCallback) {
        sender.excuteAync(tag, service.net_jr_visainfo2_down(para), jsonCallback);
    }

    @Override
    public void net_jr_visainfo2_up(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback) {
        sender.excuteAync(tag, service.net_jr_visainfo2_up(para), jsonCallback);
    }

    @Override
    public void net_jr_visainfo3_down(Object tag, Map<String, Object> para, JsonCallback<VisaBean3> jsonCallback) {
        sender.excuteAync(tag, service.net_jr_visainfo3_down(para), jsonCallback);
    }

    @Override
    public void net_jr_visainfo3_up(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback) {
        sender.excuteAync(tag, service.net_jr_visainfo3_up(para), jsonCallback);
    }

    @Override
    public void net_jr_visainfo4_down(Object tag, Map<String, Object> para, JsonCallback<VisaBean4> jsonCallback) {
        sender.excuteAync(tag, service.net_jr_visainfo4_down(para), jsonCallback);
    }

    @Override
    public void net_jr_visainfo4_up(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback) {
        sender.excuteAync(tag, service.net_jr_visainfo4_up(para), jsonCallback);
    }

    @Override
    public void net_jr_visainfo_rent_5_down(Object tag, Map<String, Object> para, JsonCallback<Visa2RentBean> jsonCallback) {
        sender.excuteAync(tag, service.net_jr_visainfo_rent_5_down(para), jsonCallback);
    }

    @Override
    public void net_jr_visainfo_rent_5_up(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback) {
        sender.excuteAync(tag, service.net_jr_visainfo_rent_5_up(para), jsonCallback);
    }

    @Override
    public void net_jr_visainfo_rent_6_down(Object tag, Map<String, Object> para, JsonCallback<Visa4RentBean> jsonCallback) {
        sender.excuteAync(tag, service.net_jr_visainfo_rent_6_down(para), jsonCallback);
    }

    @Override
    public void net_jr_visainfo_rent_6_up(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback) {
        sender.excuteAync(tag, service.net_jr_visainfo_rent_6_up(para), jsonCallback);
    }

    @Override
    public void net_jr_face_list(Object tag, Map<String, Object> para, JsonCallback<FaceListBean> jsonCallback) {
        // The three face calls go to face/list, face/upload and face/query.
        sender.excuteAync(tag, service.net_jr_face_list(para), jsonCallback);
    }

    @Override
    public void net_jr_face_upload(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback) {
        sender.excuteAync(tag, service.net_jr_face_upload(para), jsonCallback);
    }

    @Override
    public void net_jr_face_query(Object tag, Map<String, Object> para, JsonCallback<FaceQueryStatusBean> jsonCallback) {
        sender.excuteAync(tag, service.net_jr_face_query(para), jsonCallback);
    }
}
