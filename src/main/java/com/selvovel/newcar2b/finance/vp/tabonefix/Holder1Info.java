/*
 * Shows the basic-information section of the visa form inside a RecyclerView and moves its values
 * between the server data, the input fields and the upload parameters. The constructor finds the
 * views, shows or hides the reject reason, and shows the plate-number row only when the hosting
 * activity's presenter says a plate is needed. onBindView fills the fields from the data bean once
 * per bean. checkSummitAllowed_infos and getInfosParams read the fields back when the form is
 * submitted. The hosting Context must be a Visainfo1FixActivity, because several methods cast it
 * to reach the presenter, and that presenter's mode must be set before this holder is built.
 */
package com.selvovel.newcar2b.finance.vp.tabonefix;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.finance.model.bean.VisaBean1;
import com.selvovel.newcar2b.finance.widget.AllCapTransformationMethod;

class Holder1Info extends RecyclerView.ViewHolder {

    private Context mContext;

    private LinearLayout ll_reject_detail;
    private TextView tv_reject_detail;// 驳回详情
    private EditText et_info101;// 车辆VIN码
    private LinearLayout ll_info101_car_license;// 车牌号父控件,主要为了方便控制显示隐藏
    private EditText et_info_car_license;// 车牌号
    /**
     * Divider that is shown and hidden together with the plate-number row.
     */
    private View div_info_car_license;
    private EditText et_info102;// 套系合同编码
    private EditText et_info103;// 车辆颜色
    private EditText et_info104;// 常住地址
    private EditText et_info105;// 工作单位
    private EditText et_info106;// 工作地址
    private EditText et_info107;// 紧急联系人1
    private EditText et_info108;// 联系方式1
    private EditText et_info109;// 与您的关系1
    private EditText et_info110;// 紧急联系人2
    private EditText et_info111;// 联系方式2
    private EditText et_info112;// 与您的关系2
    private LinearLayout ll_info101;


    /**
     * editable, is_show_reason and operator_advice are applied once here; later changes go through
     * setEditAble and showOperatoraAdvice.
     */
    Holder1Info(Context nContext, View itemView, boolean editable, boolean is_show_reason, String operator_advice) {
        super(itemView);
        this.mContext = nContext;
        ll_reject_detail = (LinearLayout) itemView.findViewById(R.id.ll_reject_detail);
        tv_reject_detail = (TextView) itemView.findViewById(R.id.tv_reject_detail);
        showOperatoraAdvice(is_show_reason, operator_advice);
        ll_reject_detail = (LinearLayout) itemView.findViewById(R.id.ll_reject_detail);// 整根驳回详情
        ll_info101 = (LinearLayout) itemView.findViewById(R.id.ll_info101);
        ll_info101_car_license = (LinearLayout) itemView.findViewById(R.id.ll_info101_car_license);
        div_info_car_license = itemView.findViewById(R.id.div_info_car_license);
        et_info_car_license = (EditText) itemView.findViewById(R.id.et_info_car_license);
        tv_reject_detail = (TextView) itemView.findViewById(R.id.tv_reject_detail);
        et_info101 = (EditText) itemView.findViewById(R.id.et_info101);
        et_info102 = (EditText) itemView.findViewById(R.id.et_info102);
        et_info103 = (EditText) itemView.findViewById(R.id.et_info103);
        et_info104 = (EditText) itemView.findViewById(R.id.et_info104);
        et_info105 = (EditText) itemView.findViewById(R.id.et_info105);
        et_info106 = (EditText) itemView.findViewById(R.id.et_info106);
        et_info107 = (EditText) itemView.findViewById(R.id.et_info107);
        et_info108 = (EditText) itemView.findViewById(R.id.et_info108);
        et_info109 = (EditText) itemView.findViewById(R.id.et_info109);
        et_info110 = (EditText) itemView.findViewById(R.id.et_info110);
        et_info111 = (EditText) itemView.findViewById(R.id.et_info111);
        et_info112 = (EditText) itemView.findViewById(R.id.et_info112);
        // Runs after all findViewById calls, because it uses the VIN and plate views.
        initFirstUI(editable);

    }


    private void initFirstUI(boolean editable) {
        // The VIN is shown in capitals; a TransformationMethod changes only what is displayed, so
        // getText still returns the characters as typed.
        et_info101.setTransformationMethod(new AllCapTransformationMethod());
        // The presenter answers from state set by its edit-mode setup, so that setup must run
        // before this holder is created, or the plate row stays hidden.
        boolean isNeedCarLicense = ((Visainfo1FixActivity) mContext).getPresenter().isNeedCarLicense();
        ll_info101_car_license.setVisibility(isNeedCarLicense ? View.VISIBLE : View.GONE);
        div_info_car_license.setVisibility(isNeedCarLicense ? View.VISIBLE : View.GONE);
        setEditAble(editable);
    }


    public void showOperatoraAdvice(boolean is_show_reason, String operator_advice) {
        // A null operator_advice simply shows an empty reason text.
        if (is_show_reason == true) {
            ll_reject_detail.setVisibility(View.VISIBLE);
            tv_reject_detail.setText(operator_advice);
        } else {
            ll_reject_detail.setVisibility(View.GONE);
        }
    }

    public void setEditAble(boolean editable) {
        // Turns the twelve numbered info fields on or off together.
        et_info101.setEnabled(editable);
        et_info102.setEnabled(editable);
        et_info103.setEnabled(editable);
        et_info104.setEnabled(editable);
        et_info105.setEnabled(editable);
        et_info106.setEnabled(editable);
        et_info107.setEnabled(editable);
        et_info108.setEnabled(editable);
        et_info109.setEnabled(editable);
        et_info110.setEnabled(editable);
        et_info111.setEnabled(editable);
        et_info112.setEnabled(editable);
    }

    void onBindView(RecyclerView.ViewHolder holder, int position, VisaBean1 nData) {
        MyLog.e("recyle", "Holder4Info onBindView");
        if (nData == null || nData.getInfos() == null) return;
        // The isInfoBinded flag lives on the data bean, so the fields are filled only the first
        // time the bean is bound. Rebinding after a scroll does not overwrite what the user has
        // typed. A new bean fills them again.
        if (!nData.isInfoBinded) {
            nData.isInfoBinded = true;
            VisaBean1.InfosBean infos = nData.getInfos();
            updateItemInfos(infos);
        }
    }

    private void updateItemInfos(VisaBean1.InfosBean nData) {
        // A null value leaves the field's current text in place instead of clearing it.
        if (nData == null) return;
        if (nData.getVinNum() != null) {
            et_info101.setText(nData.getVinNum());
        }
        if (nData.getCar_license() != null) {
            et_info_car_license.setText(nData.getCar_license());
        }
        if (nData.getContractNum() != null) {
            et_info102.setText(nData.getContractNum());
        }

        if (nData.getColor_name() != null) {
            et_info103.setText(nData.getColor_name());
        }
        if (nData.getCommonAddr() != null) {
            et_info104.setText(nData.getCommonAddr());
        }
        if (nData.getCompanyName() != null) {
            et_info105.setText(nData.getCompanyName());
        }
        if (nData.getCompanyAddr() != null) {
            et_info106.setText(nData.getCompanyAddr());
        }
        if (nData.getUrgentContactsName1() != null) {
            et_info107.setText(nData.getUrgentContactsName1());
        }
        if (nData.getPhoneNum1() != null) {
            et_info108.setText(nData.getPhoneNum1());
        }
        if (nData.getRelation1() != null) {
            et_info109.setText(nData.getRelation1());
        }
        if (nData.getUrgentContactsName2() != null) {
            et_info110.setText(nData.getUrgentContactsName2());
        }
        if (nData.getPhoneNum2() != null) {
            et_info111.setText(nData.getPhoneNum2());
        }
        if (nData.getRelation2() != null) {
            et_info112.setText(nData.getRelation2());
        }
    }

    public boolean checkSummitAllowed_infos() {
        // An empty VIN is allowed past this check only when a plate is required. Even then, the
        // length check below rejects it, since 0 < 17.
        if (!((Visainfo1FixActivity) mContext).getPresenter().isNeedCarLicense() && TextUtils.isEmpty(et_info101.getText().toString())) {
            Prompt.showToast("车辆VIN码 不能为空！");
            return false;
        }
        // Only a minimum length is checked: a 16-character VIN is rejected, while 17 or more
        // passes.
        if (et_info101.getText().toString().length() < 17) {
            Prompt.showToast("车辆VIN码 应为17位字符！");
            return false;
        }
        if (((Visainfo1FixActivity) mContext).getPresenter().isNeedCarLicense() && TextUtils.isEmpty(et_info_car_license.getText().toString())) {
            Prompt.showToast("车牌号 不能为空！");
            return false;
        }
        // Fields are checked from top to bottom; the first failure shows one toast and returns
        // false, so at most one message appears per attempt.
        if (TextUtils.isEmpty(et_info102.getText().toString())) {
            Prompt.showToast("套系合同编码 不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(et_info103.getText().toString())) {
            Prompt.showToast("车辆颜色 不能为空！");
            return false;
        }
        // The empty check comes before the length check, so an empty address gets the "can't be
        // empty" message, a 4-character one gets the length message, and 5 passes.
        if (TextUtils.isEmpty(et_info104.getText().toString())) {
            Prompt.showToast("常住地址 不能为空！");
            return false;
        }
        if (et_info104.getText().toString().length() < 5) {
            Prompt.showToast("常住地址 不应少于5位字符！！");
            return false;
        }
        if (TextUtils.isEmpty(et_info105.getText().toString())) {
            Prompt.showToast("工作单位 不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(et_info106.getText().toString())) {
            Prompt.showToast("工作地址 不能为空！");
            return false;
        }
        // Same rule for the work address: at least 5 characters.
        if (et_info106.getText().toString().length() < 5) {
            Prompt.showToast("工作地址 不应少于5位字符！！");
            return false;
        }
        if (TextUtils.isEmpty(et_info107.getText().toString())) {
            Prompt.showToast("紧急联系人1 不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(et_info108.getText().toString())) {
            Prompt.showToast("联系方式1 不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(et_info109.getText().toString())) {
            Prompt.showToast("与您的关系 不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(et_info110.getText().toString())) {
            Prompt.showToast("紧急联系人2 不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(et_info111.getText().toString())) {
            Prompt.showToast("联系方式2 不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(et_info112.getText().toString())) {
            Prompt.showToast("与您的关系 不能为空！");
            return false;
        }
        return true;
    }

    public ArrayMap<String, Object> getInfosParams(ArrayMap<String, Object> nParams) {
        // Callers may pass a map to add to; passing null starts a new one.
        if (nParams == null) {
            nParams = new ArrayMap<>();
        }
        nParams.put("vinNum", et_info101.getText().toString());
        // The plate is sent only when it is required, so the same rule covers both the validation
        // above and the upload.
        if (((Visainfo1FixActivity) mContext).getPresenter().isNeedCarLicense()) {
            nParams.put("car_license", et_info_car_license.getText().toString());
        }
        nParams.put("contractNum", et_info102.getText().toString());
        nParams.put("color_name", et_info103.getText().toString());
        nParams.put("commonAddr", et_info104.getText().toString());
        nParams.put("companyName", et_info105.getText().toString());
        nParams.put("companyAddr", et_info106.getText().toString());
        nParams.put("urgentContactsName1", et_info107.getText().toString());
        nParams.put("phoneNum1", et_info108.getText().toString());
        nParams.put("relation1", et_info109.getText().toString());
        nParams.put("urgentContactsName2", et_info110.getText().toString());
        nParams.put("phoneNum2", et_info111.getText().toString());
        nParams.put("relation2", et_info112.getText().toString());
        return nParams;
    }
}
