/*
 * Dialog telling the user they must log in again. Callers set the title, content and button texts
 * with chained setters before it is shown. The texts and flags are saved and restored when the
 * fragment is recreated, and initView applies any text that is set. The right button dismisses and
 * calls finishAll; the left button opens LoginActivity from the holder activity and then calls
 * finishAll.
 */
package com.selvovel.newcar2b.yxt.model.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovel.newcar2b.MyApplication;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;
import com.selvovel.newcar2b.yxt.ui.login.LoginActivity;

public class ReloginDialog  extends BaseDialogFragment {
    // 是否取消对话框 默认true
    private boolean mCancelable = true;
    // 点击周围取消 默认true
    private boolean mTouchOutCancelable = true;
    // mask 阻止用户除了对话框之外的操作 默认true
    private boolean mMask = true;

    /**
     * A null text leaves the layout's own text in place, because initView skips it.
     */
    private String mTextView_title_text;
    private String mTextView_content_text;
    private String mButton_negative_text;
    private String mButton_positive_text;

    public ReloginDialog() {
    }

    /**
     * Stores every field under its own name so restoreFieldStateFromSaved can read it back after
     * the system recreates the fragment; the keys in the two methods must stay identical.
     */
    @Override
    protected void saveFieldStateForReCreate(Bundle outState) {
        super.saveFieldStateForReCreate(outState);
        outState.putBoolean("mCancelable", this.mCancelable);
        outState.putBoolean("mTouchOutCancelable", this.mTouchOutCancelable);
        outState.putBoolean("mMask", this.mMask);

        outState.putString("mTextView_title_text", mTextView_title_text);
        outState.putString("mTextView_content_text", mTextView_content_text);
        outState.putString("mButton_negative_text", mButton_negative_text);
        outState.putString("mButton_positive_text", mButton_positive_text);

    }

    /**
     * Each key read here is written by saveFieldStateForReCreate. A missing key would give false
     * for the flags and null for the texts.
     */
    @Override
    protected void restoreFieldStateFromSaved(Bundle savedInstanceState) {
        super.restoreFieldStateFromSaved(savedInstanceState);
        this.mCancelable = savedInstanceState.getBoolean("mCancelable");
        this.mTouchOutCancelable = savedInstanceState.getBoolean("mTouchOutCancelable");
        this.mMask = savedInstanceState.getBoolean("mMask");

        this.mTextView_title_text = savedInstanceState.getString("mTextView_title_text");
        this.mTextView_content_text = savedInstanceState.getString("mTextView_content_text");
        this.mButton_negative_text = savedInstanceState.getString("mButton_negative_text");
        this.mButton_positive_text = savedInstanceState.getString("mButton_positive_text");

    }

    @Override
    public View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot true; when container is non-null the returned view is the
        // container, which still holds the ids used below.
        View view = inflater.inflate(R.layout.dialog_relogin, container, true);
        initView(view);
        return view;
    }

    /**
     * The texts are read only here, when the view is built, so setters called after that have no
     * visible effect. The negative text goes on tv_button_right and the positive text on
     * tv_button_left.
     */
    private void initView(View view) {
        if (mTextView_title_text != null) {
            TextView textView1 = (TextView) view.findViewById(R.id.tv_title);
            textView1.setText(String.valueOf(mTextView_title_text));
        }

        if (mTextView_content_text != null) {
            TextView textView2 = (TextView) view.findViewById(R.id.tv_content);
            textView2.setText(String.valueOf(mTextView_content_text));
        }

        if (mButton_negative_text != null) {
            TextView textView2 = (TextView) view.findViewById(R.id.tv_button_right);
            textView2.setText(String.valueOf(mButton_negative_text));
        }

        if (mButton_positive_text != null) {
            TextView textView2 = (TextView) view.findViewById(R.id.tv_button_left);
            textView2.setText(String.valueOf(mButton_positive_text));
        }

        // Right button: closes the dialog, then calls finishAll without opening any other screen.
        view.findViewById(R.id.tv_button_right).setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        dismissSafe();
                        MyApplication.finishAll();
                    }
                });
        view.findViewById(R.id.tv_button_left).setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The holder activity is needed as the Context to start LoginActivity. If
                        // it is null the click does nothing and the dialog stays open.
                        // startActivity runs before finishAll, while that activity is still
                        // available.
                        Activity activity = MyApplication.getHolderActivity();
                        if(activity == null){
                            return;
                        }
                        dismissSafe();
                        Intent intent2=new Intent(activity,LoginActivity.class);
                        activity.startActivity(intent2);
                        MyApplication.finishAll();
                    }
                });
    }

    /**
     * 标题栏
     *
     * @param args 标题字符串
     */
    public ReloginDialog setTitleText(String args) {
        // Each setter returns this so calls can be chained; they must run before the view is
        // created.
        this.mTextView_title_text = args;
        return this;
    }


    public ReloginDialog setContentText(String args) {
        this.mTextView_content_text = args;
        return this;
    }

    public ReloginDialog setNegativeText(String args) {
        this.mButton_negative_text = args;
        return this;
    }

    public ReloginDialog setPositiveText(String args) {
        this.mButton_positive_text = args;
        return this;
    }

    public interface EventListener {
        void onNegativeClick();

        void onPositiveClick();
    }

}
