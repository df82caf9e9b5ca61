/*
 * Preview screen for the picture in CameraKitResultHolder, built in code: the decoded JPEG fills a
 * black FrameLayout with a two-button bar at the bottom. Retake finishes without a result.
 * Use-picture writes a file and finishes with its path. buttonBar is shared with PicPreviewDialog
 * so both previews have the same controls.
 */
package com.selvovel.newcar2b.commom.function.camerakit;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvovel.newcar2b.commom.base.BaseActivity;

/**
 * Shows the shot held in CameraKitResultHolder. "使用照片" saves it and returns its path as
 * "key_img_path" with RESULT_OK; "重拍" or back returns RESULT_CANCELED.
 */
public class CameraKitPreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        byte[] jpeg = CameraKitResultHolder.getJpegArray();
        // With no picture held the image stays empty, but both buttons still work.
        if (jpeg != null) {
            iv.setImageBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        }
        root.addView(iv);
        root.addView(buttonBar(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usePicture();
            }
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    private void usePicture() {
        byte[] jpeg = CameraKitResultHolder.getJpegArray();
        // The holder is read again at tap time. A null array and a failed write both yield a null
        // path.
        String path = jpeg == null ? null : CameraKitResultHolder.saveJpeg(this, jpeg);
        // On failure the screen stays open so the user can tap again.
        if (path == null) {
            Toast.makeText(this, "照片保存失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("key_img_path", path));
        finish();
    }

    /**
     * The "重拍" / "使用照片" bar shared by the preview screens.
     */
    static LinearLayout buttonBar(Context context, View.OnClickListener retake, View.OnClickListener use) {
        // Each button has zero width and weight 1, so each takes half the bar, with retake on the
        // left.
        LinearLayout bar = new LinearLayout(context);
        Button btnRetake = new Button(context);
        btnRetake.setText("重拍");
        btnRetake.setOnClickListener(retake);
        Button btnUse = new Button(context);
        btnUse.setText("使用照片");
        btnUse.setOnClickListener(use);
        bar.addView(btnRetake, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnUse, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return bar;
    }
}
