/*
 * Holds the closing opinion field and the submit button; pressing the button calls summit() on the
 * presenter of the hosting Visainfo4RentFixActivity. The opinion is filled from the server only on
 * the first bind of a bean. It can be validated with checkSummitAllowed_submit and is exported
 * under area_des by getInfosParams.
 */
package com.selvovel.newcar2b.finance.vp.tabfourrentfix;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.finance.model.bean.Visa4RentBean;

class Holder4Submit extends RecyclerView.ViewHolder {

    private Context mContext;

    private EditText et_area_opinion;
    private Button btn_summit;

    Holder4Submit(Context context, View holderSubmit, boolean isEidtable) {
        super(holderSubmit);
        mContext = context;
        et_area_opinion = (EditText) holderSubmit.findViewById(R.id.et_area_opinion);
        btn_summit = (Button) holderSubmit.findViewById(R.id.btn_summit);
        btn_summit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The context is cast to Visainfo4RentFixActivity, so this holder must be built
                // with that activity as its context, or the click throws a ClassCastException.
                if (null != mContext) {
                    ((Visainfo4RentFixActivity) mContext).getPresenter().summit();
                }
            }
        });

        // A disabled button delivers no clicks, so a row that is not editable cannot submit.
        setEditAble(isEidtable);
    }

    public void setEditAble(boolean isEidtable) {
        et_area_opinion.setEnabled(isEidtable);
        btn_summit.setEnabled(isEidtable);
    }

    void onBindView(RecyclerView.ViewHolder holder, int position, Visa4RentBean infosBean) {
        if (null == infosBean || null == infosBean.getInfos()) {
            return;
        }
        // Uses its own isSubmitBinded flag, separate from Holder4Info's isInfoBinded, so each row
        // is filled once from the server no matter which row is bound first.
        if (!infosBean.isSubmitBinded) {
            infosBean.isSubmitBinded = true;
            Visa4RentBean.InfosBean infos = infosBean.getInfos();
            if (null == infos) {
                return;
            }
            if (infos.getArea_des() != null) {
                et_area_opinion.setText(infos.getArea_des());
            }
        }

    }

    /**
     * Unlike Holder4Info, shows its message with a plain Toast on mContext rather than through
     * Prompt.
     */
    boolean checkSummitAllowed_submit() {
        if (TextUtils.isEmpty(et_area_opinion.getText().toString())) {
            Toast.makeText(mContext, "区域意见 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Because it takes and returns the map, the result of Holder4Info.getInfosParams can be passed
     * in to gather the fields of both rows in one map.
     */
    public ArrayMap<String, Object> getInfosParams(ArrayMap<String, Object> arrayMap) {

        if (arrayMap == null) {
            arrayMap = new ArrayMap<>();
        }
        arrayMap.put("area_des", et_area_opinion.getText().toString());

        return arrayMap;
    }
}
