/*
 * Full-screen camera dialog whose view is a CameraView with cancel and capture buttons laid over
 * its bottom edge. On capture, the listener writes the JPEG through CameraKitResultHolder and
 * dismisses the dialog. It then passes the path to the host activity when the host implements
 * FileSavedEventListener. The preview starts in onResume and stops in onPause, so it runs only
 * while the dialog is resumed.
 */
package com.selvovel.newcar2b.commom.function.cameradialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.flurgle.camerakit.CameraListener;
import com.flurgle.camerakit.CameraView;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;
import com.selvovel.newcar2b.commom.function.camerakit.CameraKitResultHolder;

/**
 * Full-screen camera dialog. A shot is saved to a file and its path goes to the host activity
 * through FileSavedEventListener.onFileSaved (null if saving failed).
 */
public class CameraDialg2 extends BaseDialogFragment {

    public interface FileSavedEventListener {
        void onFileSaved(String path);
    }

    private CameraView camera;

    public static CameraDialg2 newInstance() {
        CameraDialg2 dialog = new CameraDialg2();
        // Mode 2 makes BaseDialogFragment stretch the window to match the screen in both
        // dimensions.
        dialog.setWithdMode(2);
        return dialog;
    }

    @Override
    public View realOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        camera = new CameraView(inflater.getContext());
        camera.setCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                // The host is read once, before dismissing, so the save and the callback below use
                // the same activity reference.
                Activity activity = getActivity();
                String path = CameraKitResultHolder.saveJpeg(activity, jpeg);
                dismissSafe();
                // A host that does not implement the interface gets no path, and the written file
                // stays in the cache dir.
                if (activity instanceof FileSavedEventListener) {
                    ((FileSavedEventListener) activity).onFileSaved(path);
                }
            }
        });
        root.addView(camera);
        LinearLayout bar = new LinearLayout(inflater.getContext());
        Button cancel = new Button(inflater.getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafe();
            }
        });
        Button capture = new Button(inflater.getContext());
        capture.setText("拍照");
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only requests a shot; the picture arrives later in onPictureTaken.
                camera.captureImage();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(capture, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Gravity.BOTTOM pins the button bar over the lower edge of the full-size preview.
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        camera.start();
    }

    @Override
    public void onPause() {
        // Pairs with start in onResume; camera is assigned in realOnCreateView, which runs before
        // either.
        camera.stop();
        super.onPause();
    }
}
