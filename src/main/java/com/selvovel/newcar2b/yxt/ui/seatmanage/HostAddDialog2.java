/*
 * Shows a dialog with a title, two text inputs and a spinner of position entries, and passes its
 * button clicks to a caller-supplied listener. Callers set the title, button texts, starting input
 * texts, spinner list and listener through setters that only store fields. initView, run from
 * realOnCreateView, copies those fields into the views, so the setters must run before the
 * dialog's view is created. After that, the getters read the current input text and the selected
 * entry's id, and resetData clears the inputs for another entry.
 */
package com.selvovel.newcar2b.yxt.ui.seatmanage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.bean.HostListBean;
import com.selvovel.newcar2b.yxt.widget.spnner.MySpnnerAdapter;

import java.util.List;

public class HostAddDialog2 extends BaseDialogFragment {

    /**
     * Read only in initView: if no listener is set by then, the two buttons and the close icon get
     * no click handlers.
     */
    private EventListener mEventListener;
    private String mTitle;
    private String str_tv1;
    private String str_tv2;
    private String mButton_negative_text;
    private String mButton_positive_text;
    /**
     * Defaults to false, so the right button is GONE unless setBtnRightVisible(true) runs before
     * the view is created.
     */
    private boolean mBtnRightVisible;
    private TextView tv_title;
    private TextView tv_right;
    private TextView tv_left;
    private ImageView iv_cancel;
    private EditText et_1;
    private EditText et_2;
    private AppCompatSpinner sp_3;
    /**
     * Holds the very list passed to setSpnnerList1, not a copy. It feeds the spinner adapter and
     * bounds the index check in getEditText3.
     */
    private List<HostListBean.PositionListBean> options1Items;
    private int mDefaultPosition;

    @Nullable
    @Override
    public View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_host_add, container, true);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_right = (TextView) view.findViewById(R.id.tv_rigth);
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        int visibi = mBtnRightVisible ? View.VISIBLE : View.GONE;
        tv_right.setVisibility(visibi);
        iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);

        if (mTitle != null)
            tv_title.setText(String.valueOf(mTitle));
        if (mButton_negative_text != null)
            tv_left.setText(String.valueOf(mButton_negative_text));
        if (mButton_positive_text != null)
            tv_right.setText(String.valueOf(mButton_positive_text));
        if (mEventListener != null) {
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventListener.onRightBtnClick();
                }
            });
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventListener.onLeftBtnClick();
                }
            });
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventListener.onCancelBtnClick();
                }
            });
        }
        et_1 = (EditText) view.findViewById(R.id.et_1);
        et_2 = (EditText) view.findViewById(R.id.et_2);
        if (str_tv1 != null) {
            et_1.setText(str_tv1);
        }
        if (str_tv2 != null) {
            et_2.setText(str_tv2);
        }
        sp_3 = (AppCompatSpinner) view.findViewById(R.id.sp_3);
        // Without a list the spinner gets no adapter, so it has no selection and getEditText3
        // falls back to -1.
        if (options1Items != null) {
            MySpnnerAdapter<HostListBean.PositionListBean> mySpnnerAdapter = new MySpnnerAdapter<HostListBean.PositionListBean>(getActivity(), R.layout.layout_spnner_selected_item, R.layout.layout_spnner_drop_item, options1Items);
            sp_3.setAdapter(mySpnnerAdapter);
            // mDefaultPosition is an index into options1Items: setSpnnerList1(2, list) preselects
            // the third entry.
            sp_3.setSelection(mDefaultPosition);
        }
    }

    public void setSpnnerList1(int defaultPostion, List<HostListBean.PositionListBean> list) {
        this.mDefaultPosition = defaultPostion;
        options1Items = list;
    }

    public HostAddDialog2 setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
        return this;
    }

    /**
     * 按钮点击的回调接口
     */
    public interface EventListener {
        void onRightBtnClick();

        void onLeftBtnClick();

        void onCancelBtnClick();
    }

    //标题文本
    public HostAddDialog2 setTitle(String text) {
        this.mTitle = text;
        return this;
    }

    public HostAddDialog2 setNegativeText(String text) {
        this.mButton_negative_text = text;
        return this;
    }

    public HostAddDialog2 setPositiveText(String text) {
        this.mButton_positive_text = text;
        return this;
    }

    public void setTextView1(String text) {
        str_tv1 = text;
    }

    public void setTextView2(String text) {
        str_tv2 = text;
    }

    /**
     * Reads the live input, so this and getEditText2 are only usable once initView has set et_1
     * and et_2.
     */
    public String getEditText1() {
        return et_1.getText().toString();
    }

    public String getEditText2() {
        return et_2.getText().toString();
    }

    /**
     * Returns the id of the selected entry, not its index: with entries of ids 5 and 9 and the
     * second one selected, it returns 9. When there is no list, or the position lies outside it
     * (such as -1 when nothing is selected), it shows a toast and returns -1.
     */
    public int getEditText3() {
        int s = -1;
        int selectedItemPosition = sp_3.getSelectedItemPosition();
        if (options1Items != null && selectedItemPosition >= 0 && selectedItemPosition < options1Items.size()) {
            HostListBean.PositionListBean beanAt = options1Items.get(selectedItemPosition);
            s = beanAt.getId();
        } else
            Prompt.showToast("请重新获取职务列表");
        return s;
    }

    /**
     * Empties both inputs and moves the spinner back to the first entry, so the same dialog can
     * take another record. The spinner is left alone when the list is missing or empty.
     */
    public void resetData() {
        et_1.setText("");
        et_2.setText("");
        if (options1Items != null && options1Items.size() > 0) {
            sp_3.setSelection(0);
        }
    }

    public void setBtnRightVisible(boolean visible) {
        mBtnRightVisible = visible;
    }
}
