/*
 * Lists the finance operations callers use. Each takes a tag, the request data and a JsonCallback
 * typed by the reply's data. Each returns nothing, because the result comes back asynchronously
 * through the callback. ApiFinanceImpl passes the tag unchanged to SenderFinance.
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

import java.util.List;
import java.util.Map;

/**
 * The finance calls, each answered through its JsonCallback.
 */
public interface IApiFinance {

    /**
     * Takes a local file path instead of a map. The shown implementation returns without any
     * callback when the file does not exist.
     */
    void net_uploadpic_async(Object tag, String path, JsonCallback<Object> jsonCallback);

    /**
     * The list reply's data is a list of InterviewBean.
     */
    void net_jr_list(Object tag, Map<String, Object> para, JsonCallback<List<InterviewBean>> jsonCallback);

    /**
     * Down and up calls come in pairs. The down callback is typed by the step's bean, and the up
     * callback by Object, so the up reply's data has no type.
     */
    void net_jr_visainfo1_down(Object tag, Map<String, Object> para, JsonCallback<VisaBean1> jsonCallback);

    void net_jr_visainfo1_up(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback);

    void net_jr_visainfo2_down(Object tag, Map<String, Object> para, JsonCallback<VisaBean2> jsonCallback);

    void net_jr_visainfo2_up(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback);

    void net_jr_visainfo3_down(Object tag, Map<String, Object> para, JsonCallback<VisaBean3> jsonCallback);

    void net_jr_visainfo3_up(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback);

    void net_jr_visainfo4_down(Object tag, Map<String, Object> para, JsonCallback<VisaBean4> jsonCallback);

    void net_jr_visainfo4_up(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback);

    /**
     * The rent steps pair the same way, with Visa2RentBean and Visa4RentBean as the down types.
     */
    void net_jr_visainfo_rent_5_down(Object tag, Map<String, Object> para, JsonCallback<Visa2RentBean> jsonCallback);

    void net_jr_visainfo_rent_5_up(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback);

    void net_jr_visainfo_rent_6_down(Object tag, Map<String, Object> para, JsonCallback<Visa4RentBean> jsonCallback);

    void net_jr_visainfo_rent_6_up(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback);

    /**
     * The face calls take a map like the others. Only the list and query replies carry typed data.
     */
    void net_jr_face_list(Object tag, Map<String, Object> para, JsonCallback<FaceListBean> jsonCallback);

    void net_jr_face_upload(Object tag, Map<String, Object> para, JsonCallback<Object> jsonCallback);

    void net_jr_face_query(Object tag, Map<String, Object> para, JsonCallback<FaceQueryStatusBean> jsonCallback);
}
