/*
 * Shows a confirmation dialog with an optional title, a message and up to two buttons, and reports
 * taps by posting an EventType through EventBusUtils rather than calling a listener.
 * setEventListenerEnable draws a fresh tag and turns posting on per button. Each tap then posts
 * that tag, EVENTMODE_LEFT or EVENTMODE_RIGHT, and the dialog itself, so a receiver can match the
 * event to the dialog that returned the tag. All settings live in fields that
 * saveFieldStateForReCreate writes to a Bundle and restoreFieldStateFromSaved reads back under the
 * same keys, and initView applies them when realOnCreateView inflates the layout.
 */
package com.selvovel.newcar2b.yxt.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.arch.EventBusUtils;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;
import com.selvovel.newcar2b.commom.utils.MyLog;

public class ConfirmDialogwithTitle extends BaseDialogFragment {

    /**
     * The two values only need to differ so that a receiver can tell a left tap from a right one
     * through EventType.eventMode.
     */
    public static final int EVENTMODE_LEFT = 0x03;
    public static final int EVENTMODE_RIGHT = 0x05;

    /**
     * Immutable payload posted on each enabled tap; paramsBody carries the dialog instance that
     * posted it.
     */
    public static class EventType {
        public final long tagCode;
        public final int eventMode;
        public final Object paramsBody;

        public EventType(long tagCode, int eventMode, Object paramsBody) {
            this.tagCode = tagCode;
            this.eventMode = eventMode;
            this.paramsBody = paramsBody;
        }
    }

    /**
     * Stays 0 until setEventListenerEnable assigns a tag, and restore also falls back to 0 when
     * the key is absent.
     */
    private long mEventTag;
    private TextView tv_button_right;
    private TextView tv_button_left;

    /**
     * 主体内容
     */
    private String content_text;
    private TextView tv_msg;

    /**
     * 标题
     */
    private String mTitle_text;
    private TextView tv_title;

    /**
     * 正向按钮的文字
     */
    private String mButton_left_text;

    /**
     * 负向按钮的文字
     */
    private String mButton_right_text;


    private boolean btnLeftVisiblity = true;

    private boolean btnRightVisiblity = true;

    /**
     * Both flags start false, so taps post nothing unless setEventListenerEnable turns them on.
     */
    private boolean mLeftClickEnable = false;
    private boolean mRightClickEnable = false;

    private View v_div_center;

    @Override
    protected void saveFieldStateForReCreate(Bundle bundle) {
        super.saveFieldStateForReCreate(bundle);

        // Each key must match the one read in restoreFieldStateFromSaved; changing a key on only
        // one side loses that value after re-creation.
        bundle.putBoolean("btnLeftVisiblity", this.btnLeftVisiblity);
        bundle.putBoolean("btnRightVisiblity", this.btnRightVisiblity);

        bundle.putLong("mEventTag", this.mEventTag);

        bundle.putBoolean("mLeftClickEnable", this.mLeftClickEnable);
        bundle.putBoolean("mRightClickEnable", this.mRightClickEnable);

        bundle.putString("mTitle_text", this.mTitle_text);
        bundle.putString("mButton_right_text", this.mButton_right_text);
        bundle.putString("mButton_left_text", this.mButton_left_text);

        bundle.putString("content_text", this.content_text);
    }

    @Override
    protected void restoreFieldStateFromSaved(Bundle bundle) {
        super.restoreFieldStateFromSaved(bundle);
        // getBoolean without a default returns false for a missing key, which would hide that
        // button, unlike the fields' initial value of true.
        this.btnLeftVisiblity = bundle.getBoolean("btnLeftVisiblity");
        this.btnRightVisiblity = bundle.getBoolean("btnRightVisiblity");

        this.mEventTag = bundle.getLong("mEventTag", 0l);

        this.mLeftClickEnable = bundle.getBoolean("mLeftClickEnable");
        this.mRightClickEnable = bundle.getBoolean("mRightClickEnable");

        this.mTitle_text = bundle.getString("mTitle_text");
        this.mButton_right_text = bundle.getString("mButton_right_text");
        this.mButton_left_text = bundle.getString("mButton_left_text");

        this.content_text = bundle.getString("content_text");
    }

    @Override
    @Nullable
    public View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_confirm_with_title, container, true);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        tv_msg = (TextView) inflate.findViewById(R.id.tv_msg);

        tv_button_right = (TextView) inflate.findViewById(R.id.tv_button_right);
        v_div_center = inflate.findViewById(R.id.v_div_center);
        tv_button_left = (TextView) inflate.findViewById(R.id.tv_button_left);

        // The title shows only when a non-null title was set; setTitleText(null) hides the title
        // view entirely.
        if (mTitle_text == null) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(String.valueOf(mTitle_text));
        }

        if (mButton_right_text != null) tv_button_right.setText(String.valueOf(mButton_right_text));
        if (mButton_left_text != null) tv_button_left.setText(String.valueOf(mButton_left_text));

        // Listeners are always attached, and the enable flag and tag are read at tap time, so a
        // later setEventListenerEnable call still takes effect on a dialog already on screen.
        tv_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.e("save", "left_onclick:" + mLeftClickEnable);
                MyLog.e("save", "发出事件event：" + ",\nmEventTag ==:" + mEventTag);
                // The event carries the tag current at tap time; if setEventListenerEnable ran
                // twice, only the tag returned by the second call matches.
                if (mLeftClickEnable)
                    EventBusUtils.post(new EventType(mEventTag, EVENTMODE_LEFT, ConfirmDialogwithTitle.this));
            }
        });

        tv_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.e("save", "right_onclick:" + mRightClickEnable);
                MyLog.e("save", "发出事件event：" + ",\nmEventTag ==:" + mEventTag);
                if (mRightClickEnable)
                    EventBusUtils.post(new EventType(mEventTag, EVENTMODE_RIGHT, ConfirmDialogwithTitle.this));
            }
        });

        tv_button_left.setVisibility(btnLeftVisiblity ? View.VISIBLE : View.GONE);
        tv_button_right.setVisibility(btnRightVisiblity ? View.VISIBLE : View.GONE);

        // INVISIBLE keeps the divider's space between two visible buttons, and with one button or
        // none it is removed with GONE. For example, left true and right false gives GONE.
        v_div_center.setVisibility(btnLeftVisiblity && btnRightVisiblity ? View.INVISIBLE : View.GONE);

        // A restored Bundle can yield a null message even though setContentText never stores null,
        // so null is mapped to an empty string here again.
        tv_msg.setText(content_text == null ? "" : String.valueOf(content_text));
    }

    /**
     * 设置按钮点击时是否发出事件，返回事件标识
     *
     * @param mPositiveButtonEnable
     * @param mNegativeButtonEnable
     */
    public long setEventListenerEnable(boolean mPositiveButtonEnable, boolean mNegativeButtonEnable) {
        // A new tag is drawn on every call, so the caller must keep the value from the latest call
        // to recognise this dialog's events.
        mEventTag = EventBusUtils.getEventUUID();

        this.mLeftClickEnable = mPositiveButtonEnable;
        this.mRightClickEnable = mNegativeButtonEnable;

        return mEventTag;
    }

    public ConfirmDialogwithTitle setTitleText(String title) {
        this.mTitle_text = title;
        return this;
    }

    /**
     * 设置负向按钮的文字
     *
     * @param text
     */
    public ConfirmDialogwithTitle setBtnRightText(String text) {
        this.mButton_right_text = text;
        return this;
    }

    /**
     * 设置正向按钮的文字
     *
     * @param text
     */
    public ConfirmDialogwithTitle setBtnLeftText(String text) {
        this.mButton_left_text = text;
        return this;
    }

    public ConfirmDialogwithTitle setBtnLeftVisiblity(boolean btnLeftVisiblity) {
        this.btnLeftVisiblity = btnLeftVisiblity;
        return this;
    }

    public ConfirmDialogwithTitle setBtnRightVisiblity(boolean btnRightVisiblity) {
        this.btnRightVisiblity = btnRightVisiblity;
        return this;
    }

    /**
     * Returns this for chaining, like every setter here except setEventListenerEnable, which
     * returns the tag instead.
     */
    public ConfirmDialogwithTitle setContentText(String content) {
        content_text = content == null ? "" : content;
        return this;
    }

}
