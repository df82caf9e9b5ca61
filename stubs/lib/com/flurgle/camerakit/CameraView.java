// Stand-in for CameraKit's CameraView: no device; a capture hands over a JPEG of a plain picture at the view's size.
package com.flurgle.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

public class CameraView extends FrameLayout {
    private CameraListener listener = new CameraListener() {
    };
    private int facing, flash;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setCameraListener(CameraListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Calls onCameraOpened at once without opening any device, whereas CameraKit reports this
        // only after the camera has opened.
        listener.onCameraOpened();
    }

    public void stop() {
        listener.onCameraClosed();
    }

    public int toggleFacing() {
        facing = facing == 0 ? 1 : 0;
        return facing;
    }

    public int toggleFlash() {
        flash = (flash + 1) % 3;
        return flash;
    }

    public void captureImage() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        listener.onPictureTaken(out.toByteArray());
    }
}
