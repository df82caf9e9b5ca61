/*
 * Shows a camera preview, a hint naming the person from the "itembean" extra, and a capture
 * button. A captured JPEG is decoded, scaled to 640x480, converted pixel by pixel into NV21 bytes,
 * and returned in the "image" extra with RESULT_OK before the activity finishes. The camera is
 * started in onResume and stopped in onPause, so it runs only while the screen is in front.
 */
package com.selvovel.newcar2b.finance.vp.livehelp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flurgle.camerakit.CameraListener;
import com.flurgle.camerakit.CameraView;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.finance.vp.live.CarLivenessBean;

/**
 * Stand-in: face capture; returns the shot as a 640x480 NV21 frame in "image".
 */
public class LoadingHelperActivity extends BaseActivity {

    /**
     * Both sizes are even, so the one chroma pair per 2x2 block fills the buffer exactly.
     */
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;
    private CameraView camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        camera = new CameraView(this, null);
        root.addView(camera, new FrameLayout.LayoutParams(-1, -1));

        TextView tvHint = new TextView(this);
        // A missing extra leaves the name out of the hint instead of failing.
        CarLivenessBean item = (CarLivenessBean) getIntent().getSerializableExtra("itembean");
        tvHint.setText("请" + (item != null ? item.getFullname() : "") + "正对屏幕，点击拍照");
        tvHint.setTextColor(Color.WHITE);
        tvHint.setGravity(Gravity.CENTER);
        root.addView(tvHint, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));

        Button btnCapture = new Button(this);
        btnCapture.setText("拍照");
        btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.captureImage();
            }
        });
        root.addView(btnCapture, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        camera.toggleFacing(); // 前置相机
        camera.setCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(final byte[] picture) {
                // The picture callback hands the bytes to the UI thread, so the toast, setResult
                // and finish all run there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPicture(picture);
                    }
                });
            }
        });
    }

    private void onPicture(byte[] jpeg) {
        // A null array and bytes that BitmapFactory cannot decode both end in the toast, and the
        // activity stays open for another try.
        Bitmap src = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (src == null) {
            Prompt.showToast("拍照失败，请重试");
            return;
        }
        // Scaling does not keep the shot's aspect ratio, so the output is always exactly 640x480.
        Bitmap frame = Bitmap.createScaledBitmap(src, WIDTH, HEIGHT, true);
        int[] argb = new int[WIDTH * HEIGHT];
        frame.getPixels(argb, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
        // The buffer is a Y plane of 640*480 = 307200 bytes, then one V,U pair per 2x2 block,
        // 320*240*2 = 153600 bytes, for 460800 in all.
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        int uv = WIDTH * HEIGHT;
        for (int j = 0; j < HEIGHT; j++) {
            for (int i = 0; i < WIDTH; i++) {
                int c = argb[j * WIDTH + i];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                // This is integer luma. Black gives (128>>8)+16 = 16, and white gives
                // ((220*255+128)>>8)+16 = 235.
                nv21[j * WIDTH + i] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // Chroma is taken from the top-left pixel of each 2x2 block, V first and then U,
                // in NV21 order. Each coefficient row sums to 0, so a grey pixel gives 128 for
                // both.
                if ((j & 1) == 0 && (i & 1) == 0) {
                    nv21[uv++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[uv++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        // The frame goes back inside the Intent itself, not through a file.
        setResult(RESULT_OK, new Intent().putExtra("image", nv21));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera.start();
    }

    @Override
    protected void onPause() {
        camera.stop();
        super.onPause();
    }
}
