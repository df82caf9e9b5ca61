/*
 * Requests several runtime permissions in one step through the Dexter library and reports the
 * combined result to caller callbacks. The two shorter overloads forward to the full one and pass
 * null for the values they lack. The full method joins two listeners: one calls the granted or
 * denied callback from the permission report, and the other shows a Snackbar with a settings
 * button when any permission is denied. onSameThread delivers Dexter's listener callbacks on the
 * thread that calls check.
 */
package com.selvovel.newcar2b.commom.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.ViewGroup;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener;
import com.selvovel.newcar2b.R;

import java.util.List;

@Deprecated
public class PermissionsHelper {
    /**
     * @param activity
     * @param rootView
     * @param onAllPermissionsGrantedCallBack 全部获得授权回调
     * @param permission
     */
    public static void requestMultiplePermissions(Activity activity, ViewGroup rootView,
                                                  @NonNull final OnAllPermissionsGrantedCallBack onAllPermissionsGrantedCallBack, String
                                                          ...permission) {
        // Null texts fall back to string resources in the full overload. No denial callback is
        // passed, so a refusal only produces the Snackbar.
        requestMultiplePermissions(activity, rootView, null, null, onAllPermissionsGrantedCallBack, null, permission);
    }


    /**
     * @param activity
     * @param rootView
     * @param rationaleMessage                文字提示
     * @param settingsButtonText              AlertDialog Text
     * @param onAllPermissionsGrantedCallBack
     * @param permission
     */
    public static void requestMultiplePermissions(Activity activity, ViewGroup rootView, String rationaleMessage,
                                                  String settingsButtonText,
                                                  @NonNull final OnAllPermissionsGrantedCallBack onAllPermissionsGrantedCallBack, String
                                                          ...permission) {
        // Same as the full overload, but with no denial callback.
        requestMultiplePermissions(activity, rootView, rationaleMessage, settingsButtonText,
                onAllPermissionsGrantedCallBack, null, permission);
    }


    /**
     * @param activity
     * @param rootView
     * @param rationaleMessage                          文字提示
     * @param settingsButtonText                        AlertDialog Text
     * @param onAllPermissionsGrantedCallBack           全部权限获取时回调
     * @param onAnyPermissionsDeniedOrDontAskCallback   任一权限未获取回调函数
     * @param permission
     */
    public static void requestMultiplePermissions(Activity activity, ViewGroup rootView,
                                                  @Nullable String rationaleMessage,
                                                  @Nullable String settingsButtonText,
                                                  @NonNull final OnAllPermissionsGrantedCallBack onAllPermissionsGrantedCallBack,
                                                  @Nullable final OnPermissionsDeniedCallBack onAnyPermissionsDeniedOrDontAskCallback,
                                                  String ... permission) {
        MyLog.e("PermissionsHelper","requestMultiplePermissions1:");

        // The grant callback runs only when every requested permission is granted. Any denial,
        // including a permanent one, goes to the optional denial callback instead.
        MultiplePermissionsListener allPermissionsListener = new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(@NonNull MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()){
                    onAllPermissionsGrantedCallBack.onAllPermissionsGranted();
                }else {
                    if (onAnyPermissionsDeniedOrDontAskCallback != null)
                        onAnyPermissionsDeniedOrDontAskCallback.onPermissionsDenied();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, @NonNull PermissionToken token) {
                // Continues the request at once without showing an explanation of its own, so the
                // system prompt proceeds.
                token.continuePermissionRequest();
            }
        };

        // Missing texts fall back to string resources, so the Snackbar always has a message and a
        // settings button label.
        if (rationaleMessage == null)
            rationaleMessage = ResUtils.getString(R.string.need_authority);
        if (settingsButtonText == null)
            settingsButtonText = ResUtils.getString(R.string.go_to_setup);

        // Dexter's ready-made listener shows a Snackbar on rootView when any permission is denied,
        // and its button opens the app's system settings page. The attached callback only logs
        // when the Snackbar appears and when it is dismissed.
        SnackbarOnAnyDeniedMultiplePermissionsListener deniedMultiplePermissionsListener = SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with(rootView, rationaleMessage)
                .withOpenSettingsButton(settingsButtonText)
                .withCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar snackbar) {
                        MyLog.e("PermissionsHelper","onShown:");
                    }

                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        MyLog.e("PermissionsHelper","onDismissed:");
                    }
                })
                .build();

        // CompositeMultiplePermissionsListener passes each event to both listeners, so one request
        // drives both the caller callbacks and the Snackbar.
        Dexter.withActivity(activity)
                .withPermissions(permission)
                .withListener(new CompositeMultiplePermissionsListener(allPermissionsListener, deniedMultiplePermissionsListener))
                .onSameThread()
                .check();
    }


    /**
     * Required: the full overload calls it without a null check, so callers must pass a non-null
     * instance.
     */
    public interface OnAllPermissionsGrantedCallBack {
        void onAllPermissionsGranted();
    }

    public interface OnPermissionsDeniedCallBack {
        void onPermissionsDenied();
    }
}
