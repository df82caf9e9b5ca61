/*
 * Runs a CameraView capture page and hands the chosen image path back to the caller that opened it
 * for a result. toPageCameraKit checks camera permission before launching. The camera is started
 * 500 ms after each resume on a worker thread and stopped on pause, and both steps synchronize on
 * the activity instance. A capture stores its JPEG bytes in CameraKitResultHolder and opens
 * PicPreviewDialog. The result leaves through returnResult or a forwarded onActivityResult, while
 * fl_mask hides the view while the camera is closed or capturing.
 */
package com.selvovel.newcar2b.commom.function.camerakit;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.flurgle.camerakit.CameraListener;
import com.flurgle.camerakit.CameraView;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.ExtraPermissionsHelper;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.utils.Timestamp;

public class CameraKitActivity extends BaseActivity implements View.OnLayoutChangeListener{

    /**
     * Key of the image path extra in the result Intent that this page returns.
     */
    public static final String KEY_IMG_PATH="KEY_IMGPATH";
    private CameraView       camera;
    private ImageView        toggleCamera;
    private ImageView        toggleFlash;
    private ImageView        capturePhoto;
    /**
     * Mask over the camera view: set visible on camera close, capture and cancel, and hidden on
     * camera open or backFromPreview.
     */
    private FrameLayout      fl_mask;

    /**
     * Starts this page for a result using code; if the permission check fails, only a toast asking
     * to enable camera permission is shown.
     */
    public static void toPageCameraKit(Activity activity, final int code){

        Timestamp.here("CameraKitActivity toPageCameraKit  1");
        if(ExtraPermissionsHelper.getInstance().checkPermission_camera()){
            Timestamp.here("CameraKitActivity toPageCameraKit  2");
            Intent intent=new Intent(activity, CameraKitActivity.class);
            activity.startActivityForResult(intent, code);
        }else{
            Prompt.showToast("请开启相机权限后重试");
        }


    }

    /**
     * Opens the given camera, round-trips its parameters and releases it in finally, returning
     * false and showing the permission toast on any exception. The static synchronized modifier
     * locks the class object, which is a different monitor from the instance lock used by
     * openCameraView and closeCameraView.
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



        super.onCreate(savedInstanceState);


        setContentView(R.layout.common_activity_camera);

        fl_mask=findViewById(R.id.fl_mask);
        toggleFlash = findViewById(R.id.toggleFlash);
        toggleCamera = findViewById(R.id.toggleCamera);
        capturePhoto = findViewById(R.id.capturePhoto);
        camera = findViewById(R.id.camera);

        // Starts the flash icon at level 0, the level toggleFlash uses for off.
        toggleFlash.setImageLevel(0);

        camera.addOnLayoutChangeListener(this);

        // Because camera.start() is called from a worker thread, these callbacks may not run on
        // the UI thread, so the mask is changed through setMaskVisibility.
        camera.setCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened() {
                super.onCameraOpened();

                Timestamp.here("CameraKitActivity onCameraOpened 1");

                MyLog.e("CameraKitActivity","onCameraOpened");

                setMaskVisibility(false);


            }

            @Override
            public void onCameraClosed() {

                Timestamp.here("CameraKitActivity onCameraClosed 1");

                MyLog.e("CameraKitActivity","onCameraClosed");

                setMaskVisibility(true);
                super.onCameraClosed();
            }

            @Override
            public void onPictureTaken(byte[] picture) {
                Timestamp.here("CameraKitActivity onPictureTaken 1");

                // Disposes any earlier capture first, leaving only the newest JPEG in the holder.
                CameraKitResultHolder.dispose();
                CameraKitResultHolder.setJpegArray(picture);

                Timestamp.here("CameraKitActivity onPictureTaken 2");

                PicPreviewDialog dialog3=new PicPreviewDialog();
                // The mask set in capturePhoto remains up while this dialog is shown, until
                // backFromPreview or the next camera open hides it.
                dialog3.setCancelable(true,false).setWithdMode(2).showSafe(getSupportFragmentManager(), "preview");
            }
        });

    }

    /**
     * Touches the view directly, so callers must be on the UI thread.
     */
    public void backFromPreview(){

        fl_mask.setVisibility(View.GONE);
    }

    /**
     * Posts the change through runOnUiThread, because views may only be changed on the UI thread.
     */
    private void setMaskVisibility(final boolean isVisi){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fl_mask.setVisibility(isVisi?View.VISIBLE:View.GONE);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();

        Timestamp.here("CameraKitActivity onResume  1");
        openCameraView();

        Timestamp.here("CameraKitActivity onResume  2");
    }


    /**
     * Latest delayed-start thread, kept so closeCameraView can interrupt it.
     */
    Thread delayThread0;
    Thread delayThread1;

    @Override
    protected void onPause() {

        closeCameraView();


        super.onPause();


    }

    public void maskTouch(View view){
        MyLog.e("CameraKitActivity","maskTouch");
    }

    public void rl_pan_mask(View view){
        MyLog.e("CameraKitActivity","rl_pan_mask");
    }

    // Starts the camera on a background thread after a short delay
    private void openCameraView() {

        // A new thread is made on every resume and replaces delayThread0. The sleep waits 500 ms.
        // An interrupt during it raises InterruptedException, which is caught and printed, so the
        // camera is not started.
        delayThread0=new Thread(new Runnable() {
            @Override
            public void run() {

                try{
                    Thread.sleep(500);

                    // Same monitor closeCameraView takes (the activity instance), so start and
                    // stop cannot overlap.
                    synchronized (CameraKitActivity.this) {
                        // Handles an interrupt that arrives after the sleep but before the lock is
                        // taken. Because the interrupt is sent under the same lock, a close either
                        // happened first and set this flag, or waits until start returns.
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

    /**
     * Interrupts the pending start and stops the camera while holding the instance lock. Any start
     * already inside the lock completes first, and a later one bails out on the interrupt flag.
     */
    private void closeCameraView(){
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

        Timestamp.here("CameraKitActivity capturePhoto ");
        // Shows the mask before requesting the capture; it stays until backFromPreview or
        // onCameraOpened hides it.
        fl_mask.setVisibility(View.VISIBLE);
        camera.captureImage();
    }

    public void cancelPage(View view){

        fl_mask.setVisibility(View.VISIBLE);
        // No setResult before finish, so the caller gets RESULT_CANCELED.
        this.finish();

    }

    public void toggleCamera(View view) {
        // toggleFacing's return value picks the toast: 0 is rear and 1 is front; any other value
        // shows no toast.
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
        // Maps the flash mode returned by toggleFlash to the icon level and a toast: 0 means off,
        // 1 on and 2 auto.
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

        // Only request 126 with RESULT_OK is handled; other results are just logged. A null Intent
        // shows a toast and the page stays open. Otherwise the "key_img_path" extra, null if
        // absent, is passed on under KEY_IMG_PATH and the page finishes.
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

    /**
     * Returns RESULT_OK with the path under KEY_IMG_PATH and closes the page.
     */
    public void returnResult(String imgpath){

        Intent intent=new Intent();
        intent.putExtra(KEY_IMG_PATH,imgpath);
        setResult(RESULT_OK,intent);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the held JPEG bytes when the page is destroyed.
        CameraKitResultHolder.dispose();
        super.onDestroy();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Removes itself on its first call, so the listener fires once and does nothing else.
        camera.removeOnLayoutChangeListener(this);


    }


}
