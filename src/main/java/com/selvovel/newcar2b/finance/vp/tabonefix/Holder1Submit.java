/*
 * Shows the last section of the visa form, holding the area-opinion input and the submit button. A
 * tap on the button hands the whole form to the hosting activity's presenter. Like the info
 * holder, it fills its field from the data bean only once, checks that the field is not empty, and
 * adds it to the upload parameters under "info100". The Context must be a Visainfo1FixActivity.
 */
package com.selvovel.newcar2b.finance.vp.tabonefix;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.finance.model.bean.VisaBean1;

class Holder1Submit extends RecyclerView.ViewHolder {
    private Context mContext;

    private EditText et_area_opinion;// 区域意见
    private Button btn_summit;  //提交

    Holder1Submit(Context nContext, View itemView, boolean editable) {
        super(itemView);
        this.mContext = nContext;
        et_area_opinion = (EditText) itemView.findViewById(R.id.et_area_opinion);
        btn_summit = (Button) itemView.findViewById(R.id.btn_summit);
        // The button does not validate anything itself; the presenter's summit runs the checks.
        btn_summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext != null) {
                    ((Visainfo1FixActivity) mContext).getPresenter().summit();
                }
            }
        });
        setEditAble(editable);

    }

    public void setEditAble(boolean editable) {
        et_area_opinion.setEnabled(editable);
        // The button is disabled together with the field, so a read-only form cannot be submitted.
        btn_summit.setEnabled(editable);
    }

    void onBindView(RecyclerView.ViewHolder holder, int position, VisaBean1 nData) {
        if (nData == null || nData.getInfos() == null) return;
        // The isSubmitBinded flag on the bean keeps rebinding from overwriting an opinion the user
        // has edited.
        if (!nData.isSubmitBinded) {
            nData.isSubmitBinded = true;
            VisaBean1.InfosBean infos = nData.getInfos();
            if (infos == null) return;
            if (infos.getInfo100() != null) {
                et_area_opinion.setText(infos.getInfo100());
            }
        }

    }

    /**
     * Only emptiness is checked; any non-empty text, even a single space, passes.
     */
    boolean checkSummitAllowed_submit() {
        if (TextUtils.isEmpty(et_area_opinion.getText().toString())) {
            Toast.makeText(mContext, "区域意见 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public ArrayMap<String, Object> getInfosParams(ArrayMap<String, Object> nParams) {
        if (nParams == null) {
            nParams = new ArrayMap<>();
        }
        nParams.put("info100", et_area_opinion.getText().toString());
        return nParams;
    }
}
