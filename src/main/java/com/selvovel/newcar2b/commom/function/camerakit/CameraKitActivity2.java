/*
 * Runs a full-screen camera page that captures a photo, hands it to CameraKitPreviewActivity and
 * forwards that page's result path to its own caller. toPageCameraKit launches only after a live
 * probe of camera 0 succeeds. The capture buttons stay invisible until onResume, which then starts
 * the camera after 500 ms on a worker thread; onPause interrupts that start and stops the camera
 * under the same instance lock. Captured bytes go into CameraKitResultHolder, and onDestroy clears
 * them.
 */
package com.selvovel.newcar2b.commom.function.camerakit;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.flurgle.camerakit.CameraListener;
import com.flurgle.camerakit.CameraView;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.utils.DesignTools;

/**
 * Marked deprecated, but still usable as a full camera-to-preview flow.
 */
@Deprecated
public class CameraKitActivity2 extends BaseActivity {

    public static final String KEY_IMG_PATH="KEY_IMGPATH";
    private CameraView       camera;
    private ImageView        toggleCamera;
    private ImageView        toggleFlash;
    private ImageView        capturePhoto;

    /**
     * Probes camera 0 with a real open and release before launching. On failure, the probe's toast
     * is the only feedback and nothing is started.
     */
    public static void toPageCameraKit(Activity activity, final int code){

        MyLog.e("cameraActivity","checkNeedPermission  toPageCameraKit");

        if(isCameraUseable(0)){
            Intent intent=new Intent(activity, CameraKitActivity2.class);
            activity.startActivityForResult(intent, code);
        }
    }

    /**
     * Opens the camera, writes its parameters back and releases it in finally. Any exception makes
     * it return false and show the permission toast. The method locks the class object, not the
     * instance.
     */
    public  synchronized static boolean isCameraUseable(int cameraID)
    {
        boolean canUse = true;
        Camera mCamera = null;
        try
        {
            mCamera = Camera.open(cameraID);
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);

        } catch (Exception e)
        {
            canUse = false;
            Prompt.showToast("请开启相机权限后重试");
        } finally
        {
            if(mCamera != null) {
                mCamera.release();
            }
        }
        return canUse;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        DesignTools.makeFullScreen(this);

        super.onCreate(savedInstanceState);


        setContentView(R.layout.camerakit_activity_camera);

        toggleFlash = findViewById(R.id.toggleFlash);
        toggleCamera = findViewById(R.id.toggleCamera);
        capturePhoto = findViewById(R.id.capturePhoto);
        // INVISIBLE keeps the buttons' layout space while hiding them until onResume calls
        // showBtn(true).
        showBtn(false);
        camera = findViewById(R.id.camera);

        toggleFlash.setImageLevel(0);

        // Only the capture callback is overridden; there is no open or close handling.
        camera.setCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] picture) {

                CameraKitResultHolder.dispose();
                // Replaces any earlier capture, so the holder keeps only the newest JPEG.
                CameraKitResultHolder.setJpegArray(picture);

                Intent intent=new Intent(CameraKitActivity2.this, CameraKitPreviewActivity.class);
                // Request code 126 is the one onActivityResult checks, so a RESULT_OK from the
                // preview page is forwarded to this page's caller.
                startActivityForResult(intent,126);
            }
        });

    }


    private void showBtn(boolean isShow){

        toggleFlash.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
        toggleCamera.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
        capturePhoto.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        showBtn(true);
        openCameraView();
    }


    /**
     * Holds the most recent delayed-start thread so closeCameraView can interrupt it.
     */
    Thread delayThread0;
    Thread delayThread1;

    @Override
    protected void onPause() {

            closeCameraView();


        super.onPause();


    }

    // Starts the camera on a background thread after a short delay
    private void openCameraView() {

        // Each resume creates and starts a fresh thread. An interrupt during the 500 ms sleep
        // raises InterruptedException, which is caught and printed, and the camera is not started.
        delayThread0=new Thread(new Runnable() {
            @Override
            public void run() {

                try{
                    Thread.sleep(500);

                    // Locks the activity instance, the same monitor closeCameraView holds, so
                    // start and stop never interleave.
                    synchronized (CameraKitActivity2.this) {
                        // Covers an interrupt sent after the sleep ended but before the lock was
                        // taken.
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        camera.start();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });
        delayThread0.start();


    }

    private void closeCameraView(){
        // Interrupts and stops while holding the instance lock. A start already running finishes
        // first, and a start still waiting sees the interrupt flag and returns.
        synchronized (this) {

        if(delayThread0!=null&&delayThread0.isAlive()){
            delayThread0.interrupt();
        }
        if(delayThread1!=null&&delayThread1.isAlive()){
            delayThread1.interrupt();
        }



        camera.stop();
        }
    }

    public void capturePhoto(View view){

        // No mask or button change here, so the user can press capture again while a picture is
        // being taken.
        camera.captureImage();
    }

    public void toggleCamera(View view) {
        // 0 is announced as the rear camera and 1 as the front; other values show nothing.
        switch (camera.toggleFacing()) {
            case 0:
                Toast.makeText(this, "当前为后置相机", Toast.LENGTH_SHORT).show();
                break;

            case 1:
                Toast.makeText(this, "当前为前置相机!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void toggleFlash(View view) {
        // The flash mode sets the icon level and the toast: 0 means off, 1 on and 2 auto.
        switch (camera.toggleFlash()) {
            case 2:
                toggleFlash.setImageLevel(2);
                Toast.makeText(this, "闪光灯模式： 自动!", Toast.LENGTH_SHORT).show();
                break;

            case 0:
                toggleFlash.setImageLevel(0);
                Toast.makeText(this, "闪光灯模式： 关闭!", Toast.LENGTH_SHORT).show();
                break;

            case 1:
                toggleFlash.setImageLevel(1);
                Toast.makeText(this, "闪光灯模式： 打开!", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {



        MyLog.e("CameraKitActivity","onActivityResult requestCode:"+requestCode+",resultCode:"+resultCode+",data:"+data);

        // Handles only the preview page's OK result. A null Intent shows a toast and keeps the
        // page open. Otherwise the path under "key_img_path", or null if absent, is returned under
        // KEY_IMG_PATH and the page finishes.
        if(requestCode==126&&resultCode==RESULT_OK){

            if(data==null){
                Toast.makeText(this, "当前返回数据，请重试", Toast.LENGTH_SHORT).show();
                return;
            }

            String imgpath=data.getStringExtra("key_img_path");
            MyLog.e("camera","onActivityResult imgpath:"+imgpath);
            Intent intent=new Intent();
            intent.putExtra(KEY_IMG_PATH,imgpath);
            setResult(RESULT_OK,intent);
            this.finish();



        }
    }

    @Override
    protected void onDestroy() {
        // Clears the stored JPEG bytes when this page is destroyed.
        CameraKitResultHolder.dispose();
        super.onDestroy();
    }

}
