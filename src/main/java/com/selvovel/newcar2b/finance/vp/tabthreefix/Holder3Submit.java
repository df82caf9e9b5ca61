/*
 * Holds the last row of the step three form: the regional opinion field and the submit button. The
 * button hands off to the presenter of the hosting activity, and onBindView fills the opinion from
 * info300 once per VisaBean3. checkSummitAllowed_submit and getInfosParams validate the opinion
 * and write it under info300.
 */
package com.selvovel.newcar2b.finance.vp.tabthreefix;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.finance.model.bean.VisaBean3;

class Holder3Submit extends RecyclerView.ViewHolder {
    private Context mContext;

    //意见
    private EditText et_area_opinion;
    private Button btn_summit;

    Holder3Submit(Context mContext, View view, boolean editable) {
        super(view);

        this.mContext = mContext;
        et_area_opinion = (EditText) view.findViewById(R.id.et_area_opinion);
        btn_summit = (Button) view.findViewById(R.id.btn_summit);
        btn_summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the holder's context to be a Visainfo3FixActivity; submission
                // and its checks then run in that activity's presenter.
                if (Holder3Submit.this.mContext != null){
                    ((Visainfo3FixActivity)Holder3Submit.this.mContext).getPresenter().summit();
                }
            }
        });

        setEditAble(editable);

    }


    /**
     * 设置编辑模式
     *
     * @param bool true-编辑    false-查看
     */
    public void setEditAble(boolean bool) {

        // In view-only mode both the opinion and the button are disabled, so nothing can be
        // submitted.
        et_area_opinion.setEnabled(bool);
        btn_summit.setEnabled(bool);

    }



    /**
     * ONBIND 方法
     * @param data 数据
     * @param pos  postion
     */
    void onBindView(RecyclerView.ViewHolder vp, int pos, VisaBean3 data) {
        if (data == null || data.getInfos()==null) return;
        // isSubmitBinded is kept on the data, separate from the flag of the info row, so this row
        // fills its opinion once per download without blocking the other row.
        if (data.isSubmitBinded)return;

        data.isSubmitBinded = true;
        VisaBean3.InfosBean infosBean = data.getInfos();
        if (infosBean == null)return;

        if (infosBean.getInfo300() != null) {
            et_area_opinion.setText(infosBean.getInfo300());
        }
    }



    boolean checkSummitAllowed_submit(){

        // Only empty text fails; text of only spaces passes.
        if (TextUtils.isEmpty(et_area_opinion.getText().toString())) {
            Toast.makeText(mContext, "区域意见 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }



    /**
     * Adds to the given map, or to a new one when it is null, so the opinion can be merged with
     * the keys of the other rows.
     */
    public ArrayMap<String, Object> getInfosParams(ArrayMap<String, Object> mapForCar_submit) {

        if (mapForCar_submit==null){
            mapForCar_submit = new ArrayMap<>();
        }

        mapForCar_submit.put("info300", et_area_opinion.getText().toString());

        return mapForCar_submit;
    }
}
