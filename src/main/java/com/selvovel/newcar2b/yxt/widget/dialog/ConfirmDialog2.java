/*
 * Shows a two-button confirmation dialog. The setters store the message, button texts, button
 * visibility and click listener in fields, and initView applies them when realOnCreateView
 * inflates the layout. Since initView is the only code that reads those fields, each setter must
 * run before the view is created; a later call changes the field but not the views already on
 * screen. Taps go to a single EventListener: the left button calls onLeftClick and the right
 * button calls onRightClick.
 */
package com.selvovel.newcar2b.yxt.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;

public class ConfirmDialog2 extends BaseDialogFragment {

    private TextView tv_button_right;
    private TextView tv_button_left;

    /** 对话框上的描述文字 */
    private String content_text;
    private TextView tv_msg;

    /** 正向按钮的文字 */
    private String mButton_left_text;

    /** 负向按钮的文字 */
    private String mButton_right_text;

    /** 事件发生接口的监听 */
    private EventListener mEventListener;

    private boolean btnLeftVisiblity = true;

    private boolean btnRightVisiblity = true;

    @Override
    @Nullable
    public View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_confirm_2, container, true);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        tv_button_right = (TextView) inflate.findViewById(R.id.tv_button_right);
        tv_button_left = (TextView) inflate.findViewById(R.id.tv_button_left);
        tv_msg = (TextView) inflate.findViewById(R.id.tv_msg);

        // A null text leaves whatever text the layout gives the button, and String.valueOf on a
        // non-null String returns that same text.
        if (mButton_right_text != null) tv_button_right.setText(String.valueOf(mButton_right_text));
        if (mButton_left_text != null) tv_button_left.setText(String.valueOf(mButton_left_text));

        // Click handlers are attached only when a listener was set before the view was built; with
        // no listener, tapping either button does nothing here.
        if (mEventListener != null) {
            tv_button_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventListener.onLeftClick();
                }
            });

            tv_button_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventListener.onRightClick();
                }
            });
        }

        // GONE rather than INVISIBLE, so a hidden button also gives up its space in the layout.
        tv_button_left.setVisibility(btnLeftVisiblity ? View.VISIBLE : View.GONE);
        tv_button_right.setVisibility(btnRightVisiblity ? View.VISIBLE : View.GONE);

        // A null message is turned into an empty string before setText, so the message view ends
        // up empty.
        tv_msg.setText(content_text == null ? "" : String.valueOf(content_text));

    }

    public interface EventListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Returns this so the call can be chained with setPositiveText and setNegativeText; the
     * visibility and content setters return void, so a chain must end with them.
     */
    public ConfirmDialog2 setEventListener(EventListener argEventListener) {
        this.mEventListener = argEventListener;
        return this;
    }

    /**
     * 设置右按钮的文字
     *
     * @param negative
     */
    public ConfirmDialog2 setNegativeText(String negative) {
        this.mButton_right_text = negative;
        return this;
    }

    /**
     * 设置左按钮的文字
     *
     * @param positive
     */
    public ConfirmDialog2 setPositiveText(String positive) {
        this.mButton_left_text = positive;
        return this;
    }

    public void setBtnLeftVisiblity(boolean btnLeftVisiblity) {
        this.btnLeftVisiblity = btnLeftVisiblity;
    }

    public void setBtnRightVisiblity(boolean btnRightVisiblity) {
        this.btnRightVisiblity = btnRightVisiblity;
    }

    public void setContentText(String content) {
        content_text = content == null ? "" : content;
    }

}
