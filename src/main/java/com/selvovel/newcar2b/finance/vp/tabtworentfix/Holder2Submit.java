/*
 * Binds the final row, which holds a put type spinner, a regional opinion text box and the submit
 * button. The button forwards to the hosting activity's presenter. The form values are filled from
 * the model once. The remaining methods check that the opinion box has text and copy both values
 * into a request parameter map.
 */
package com.selvovel.newcar2b.finance.vp.tabtworentfix;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.utils.ResUtils;
import com.selvovel.newcar2b.finance.model.bean.Visa2RentBean;
import com.selvovel.newcar2b.finance.utils.SpnnerColorAdapter_Simple;

class Holder2Submit extends RecyclerView.ViewHolder {

    private AppCompatSpinner sp_info501;
    private EditText et_area_opinion;
    private Button btn_summit;
    private Context mContext;


    Holder2Submit(Context mContext, View itemView, boolean mEditAble) {
        super(itemView);
        this.mContext = mContext;
        sp_info501 = (AppCompatSpinner) itemView.findViewById(R.id.sp_info201);
        et_area_opinion = (EditText) itemView.findViewById(R.id.et_area_opinion);
        btn_summit = (Button) itemView.findViewById(R.id.btn_summit);
        // The click casts the context to Visainfo2RentFixActivity, so this holder must be created
        // with that activity as its context.
        btn_summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext != null) {
                    ((Visainfo2RentFixActivity) mContext).getPresenter().summit();
                }
            }
        });

        // The spinner adapter must exist before onBindView calls setSelection on it.
        initSpnner();
        setEditAble(mEditAble);
    }

    public void setEditAble(boolean mIsEditMode) {
        sp_info501.setEnabled(mIsEditMode);
        et_area_opinion.setEnabled(mIsEditMode);

        btn_summit.setEnabled(mIsEditMode);
    }

    void onBindView(RecyclerView.ViewHolder holder, int position, Visa2RentBean mUIModel) {
        if (mUIModel == null || mUIModel.getInfos() == null) return;
        // isSubmitBinded lives on the model, so the fields are filled only once per model.
        // Rebinding after scrolling keeps what the user typed or picked instead of resetting it to
        // the server values.
        if (!mUIModel.isSubmitBinded) {
            mUIModel.isSubmitBinded = true;
            Visa2RentBean.InfosBean infos = mUIModel.getInfos();
            if (infos == null) return;
            if (infos.getArea_des() != null) {
                et_area_opinion.setText(infos.getArea_des());
            }

            if (infos.getPut_type() != null) {
                int spnnerPosition = getSpnnerPosition(infos.getPut_type(), R.array.pawn_mode);
                sp_info501.setSelection(spnnerPosition, true);
            }


        }
    }

    /**
     * Only the opinion text is required; an empty box shows a toast and returns false to block
     * submission.
     */
    boolean checkSummitAllowed_submit() {
        String mArea_des_str = et_area_opinion.getText().toString();
        if (TextUtils.isEmpty(mArea_des_str)) {
            Toast.makeText(mContext, "区域意见 不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public ArrayMap<String, Object> getInfosParams(ArrayMap<String, Object> mParams) {
        if (mParams == null) mParams = new ArrayMap<String, Object>();
        mParams.put("area_des", et_area_opinion.getText().toString());
        // Both values are sent as display strings: put_type is the selected entry of pawn_mode,
        // the same text that getSpnnerPosition matches against on load.
        mParams.put("put_type", sp_info501.getSelectedItem().toString());
        return mParams;
    }

    private void initSpnner() {
        String[] strings = ResUtils.getResources().getStringArray(R.array.pawn_mode);
        SpnnerColorAdapter_Simple simple = new SpnnerColorAdapter_Simple(mContext, R.layout.finance_layout_spnner_list_item, R.id.spnner_text, strings);
        sp_info501.setAdapter(simple);
    }

    //返回 当前value 在spnner 数组中的位置
    private int getSpnnerPosition(String mInputStr, int mResID) {
        // Falls back to index 0 for an empty input, an empty array or no exact match. For example,
        // with entries {A, B, C}, input C gives 2 and input D gives 0, which shows the first
        // entry.
        if (mInputStr == null || TextUtils.isEmpty(mInputStr)) return 0;
        String[] strings = ResUtils.getResources().getStringArray(mResID);
        if (strings == null || strings.length == 0) return 0;
        int length = strings.length;
        for (int i = 0; i < length; i++) {
            if (mInputStr.equals(strings[i])) return i;
        }
        return 0;
    }
}
