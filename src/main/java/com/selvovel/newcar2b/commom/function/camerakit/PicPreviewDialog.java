/*
 * Dialog form of the picture preview, shown over a camera screen. It decodes the held JPEG onto a
 * black background and reuses CameraKitPreviewActivity's button bar. Each outcome goes back to the
 * host according to its type, CameraKitActivity or CameraKit2Activity. Use-picture calls
 * returnResult with a written path, while retake and cancel call backFromPreview; any other host
 * is not told.
 */
package com.selvovel.newcar2b.commom.function.camerakit;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvovel.newcar2b.commom.base.BaseDialogFragment;

/**
 * Shows the shot held in CameraKitResultHolder. "使用照片" saves it and returns its path through
 * the capture screen; "重拍" or back returns to the camera.
 */
public class PicPreviewDialog extends BaseDialogFragment {

    @Override
    public View realOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        ImageView iv = new ImageView(inflater.getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        byte[] jpeg = CameraKitResultHolder.getJpegArray();
        if (jpeg != null) {
            iv.setImageBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        }
        root.addView(iv);
        root.addView(CameraKitPreviewActivity.buttonBar(inflater.getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss first, then tell the host to return to the camera.
                dismissSafe();
                backToCamera();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usePicture();
            }
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private void usePicture() {
        Activity activity = getActivity();
        byte[] jpeg = CameraKitResultHolder.getJpegArray();
        // path is null when no picture is held or the write fails, and the host receives that null
        // through returnResult.
        String path = jpeg == null ? null : CameraKitResultHolder.saveJpeg(activity, jpeg);
        dismissSafe();
        if (activity instanceof CameraKitActivity) {
            ((CameraKitActivity) activity).returnResult(path);
        } else if (activity instanceof CameraKit2Activity) {
            ((CameraKit2Activity) activity).returnResult(path);
        }
    }

    private void backToCamera() {
        Activity activity = getActivity();
        if (activity instanceof CameraKitActivity) {
            ((CameraKitActivity) activity).backFromPreview();
        } else if (activity instanceof CameraKit2Activity) {
            ((CameraKit2Activity) activity).backFromPreview();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        backToCamera();
    }
}
