/*
 * Dialog base that wraps whatever realOnCreateView returns in a FrameLayout and applies window
 * settings each time the dialog starts. Fluent setters record outside-tap cancel, dimming and
 * width before showing. These four fields survive recreation through the save and restore hooks,
 * so a subclass that overrides the hooks must call super to keep them. onStart reads them to style
 * and size the window, and onCancel forwards any cancel to the optional listener.
 */
package com.selvovel.newcar2b.commom.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Dialog base: subclasses build their content in realOnCreateView, usually inflating into the
 * given container. Width mode 0 = a ratio of the screen width, 1 = wrap content, 2 = full screen.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private boolean mTouchOutCancelable = true;
    private boolean mMask = true;
    private int mWidthMode = 0;
    private float mWidthRatio = 0.8F;
    private onBackPressedCancelListener mBackPressedCancelListener;

    public interface onBackPressedCancelListener {
        void onBackPressedCancel();
    }

    public abstract View realOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar while keeping the current theme. It runs in onCreate because the
        // style must be set before the dialog is created.
        setStyle(STYLE_NO_TITLE, getTheme());
        if (savedInstanceState != null) {
            restoreFieldStateFromSaved(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveFieldStateForReCreate(outState);
    }

    protected void saveFieldStateForReCreate(Bundle outState) {
        outState.putBoolean("base_touchOutCancelable", mTouchOutCancelable);
        outState.putBoolean("base_mask", mMask);
        outState.putInt("base_widthMode", mWidthMode);
        outState.putFloat("base_widthRatio", mWidthRatio);
    }

    protected void restoreFieldStateFromSaved(Bundle savedInstanceState) {
        mTouchOutCancelable = savedInstanceState.getBoolean("base_touchOutCancelable", true);
        mMask = savedInstanceState.getBoolean("base_mask", true);
        // No default is given here, so a missing key restores mode 0, the ratio mode, which
        // matches the field's initial value.
        mWidthMode = savedInstanceState.getInt("base_widthMode");
        mWidthRatio = savedInstanceState.getFloat("base_widthRatio", 0.8F);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        View view = realOnCreateView(inflater, root, savedInstanceState);
        // The view is added only if the subclass did not attach it itself. For example,
        // LoadingDialog adds to the container and returns it, so view equals root and nothing is
        // added twice.
        if (view != null && view != root && view.getParent() == null) {
            root.addView(view);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // Outside-tap cancel needs both the general cancelable flag and the touch-out flag, so
        // setCancelable(false, true) still keeps the dialog open on outside taps.
        dialog.setCanceledOnTouchOutside(isCancelable() && mTouchOutCancelable);
        Window window = dialog.getWindow();
        // A transparent window background lets the content's own background and corners show
        // through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!mMask) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Mode 0 scales the screen width, for example 1080 px × 0.8 = 864 px wide with wrapped
        // height. Mode 2 fills both dimensions, and mode 1 or any other value wraps content.
        if (mWidthMode == 0) {
            width = (int) (getResources().getDisplayMetrics().widthPixels * mWidthRatio);
        } else if (mWidthMode == 2) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        window.setLayout(width, height);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs on every cancel, whether from back or an outside tap, but not when the dialog is
        // dismissed in code.
        if (mBackPressedCancelListener != null) {
            mBackPressedCancelListener.onBackPressedCancel();
        }
    }

    /**
     * Keeps the touch-out flag for onStart and hands the general flag to DialogFragment.
     */
    public BaseDialogFragment setCancelable(boolean cancelable, boolean touchOutCancelable) {
        mTouchOutCancelable = touchOutCancelable;
        setCancelable(cancelable);
        return this;
    }

    public BaseDialogFragment setWithdMode(int mode) {
        mWidthMode = mode;
        return this;
    }

    public BaseDialogFragment setWithdMode(int mode, float ratio) {
        mWidthMode = mode;
        mWidthRatio = ratio;
        return this;
    }

    public BaseDialogFragment setMaskable(boolean maskable) {
        mMask = maskable;
        return this;
    }

    public void setOnBackPressedCancelListener(onBackPressedCancelListener listener) {
        mBackPressedCancelListener = listener;
    }

    /** Shows the dialog even after the host saved its state. */
    public void showSafe(FragmentManager fm, String tag) {
        // Skips a second add when this instance is already attached. commitAllowingStateLoss lets
        // the show go ahead after the host's onSaveInstanceState, where a normal commit throws.
        if (isAdded()) {
            return;
        }
        fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public void dismissSafe() {
        // With no fragment manager the dialog is not attached, so there is nothing to dismiss.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
