/*
 * Checks a picked image's file size against a kilobyte limit and, when the file is too large,
 * compresses it into a new JPEG in the cache directory before handing a path back through
 * onCompleteCallback. uploadImage is the entry point: it adds a leading slash if needed and checks
 * the file. A small enough file is passed straight to the callback. A larger one goes to
 * cropAndSaveImage, whose AsyncTask shows a loading dialog, scales and compresses the image off
 * the main thread, then dismisses the dialog and reports success or error on the main thread. The
 * Context passed in must be a BaseActivity, because the dialog is shown through its fragment
 * manager.
 */
package com.selvovel.newcar2b.yxt.ui.identification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.function.dialog.LoadingDialog;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.config.BaseConfig;
import com.selvovel.newcar2b.yxt.utils.FileUtils;
import com.selvovel.newcar2b.yxt.utils.ImageUtils;

import java.io.File;

/**
 * 上传图片前的大小判断，超出限制时进行压缩
 */

public class IdPictools {

    private LoadingDialog proDialog;
    /**
     * Limit in kilobytes. Compression aims at this size, and files up to 1.2 times it pass through
     * unchanged.
     */
    private int mMaxSize = 350;

    private IdPictools(int size) {
        mMaxSize = size;
    }

    public static IdPictools newInstance() {
        IdPictools instance = new IdPictools(350);
        return instance;
    }

    /**
     * @param maxSize 单位是kb,注意是压缩到该大小范围以内，非最终大小 <50Kb的都按照50Kb处理
     */
    public static IdPictools newInstance(int maxSize) {
        // Clamps small limits: newInstance(30) gives a 50 KB limit, while newInstance(500) keeps
        // 500.
        maxSize = maxSize < 50 ? 50 : maxSize;
        IdPictools instance = new IdPictools(maxSize);
        return instance;
    }

    /**
     * 1.判断大小
     * 2.在需要压缩时进行压缩的过程
     * 3.准备好最终要上报的图片路径
     */
    public void uploadImage(Context context, String oldPicPath, @NonNull onCompleteCallback callback) {
        MyLog.e("tag12061", "uploadImage 开始上传 上传路径" + oldPicPath);
        // An empty path, or a missing or zero-length file, returns without calling either callback
        // method, so the caller gets no answer in these cases.
        if (TextUtils.isEmpty(oldPicPath)) return;

        // Example: "storage/a.jpg" becomes "/storage/a.jpg", while "/storage/a.jpg" is kept as it
        // is.
        oldPicPath = fixRedmi(oldPicPath);

        File file = new File(oldPicPath);
        if (file == null || !file.exists() || file.length() == 0) return;

        MyLog.e("tag12181", "上传前，原图大小：" + file.length() + "\n原图路径 ：" + oldPicPath);

        // The product is promoted to double by the 1.2 factor. With the default 350 KB, the
        // threshold is 350*1024*1.2 = 430080 bytes, so a 500000-byte file is compressed and a
        // 400000-byte file is not.
        if (file.length() > (mMaxSize * 1024 * 1.2)) {//不符合大小要求
            Prompt.showToast("您选择图片的尺寸规格不符合要求,正在压缩上传，请稍后");
            cropAndSaveImage(context, oldPicPath, callback);
        } else {//符合大小要求,直接回到传递的路径即可
            // Runs synchronously on the caller's thread, before uploadImage returns.
            callback.onCompressComlete(oldPicPath);
        }
    }

    /**
     * 路径缺少开头的"/"时补上
     */
    private String fixRedmi(String path) {
        String path_fix = "/";
        if (path != null && !TextUtils.isEmpty(path)) {
            if (path.startsWith(path_fix)) {
                return path;
            } else {
                return path_fix.concat(path);
            }
        }else {
            return path;
        }
    }

    /**
     * 压缩并保存bitmap
     */
    private void cropAndSaveImage(Context context,String oldPicPath,@NonNull onCompleteCallback callback) {
        AsyncTask<Void, String, String> asyncTask = new AsyncTask<Void, String, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is created once per IdPictools instance and reused on later
                // compressions.
                if (proDialog == null) {
                    proDialog = new LoadingDialog();
                    proDialog.setMaskable(false);
                    proDialog.setCancelable(false);
                    proDialog.setWithdMode(1);
                }
                // Throws ClassCastException if the context is not a BaseActivity.
                proDialog.showSafe(((BaseActivity) context).getSupportFragmentManager(), "proDialog");
            }

            @Override
            protected String doInBackground(Void... params) {
                MyLog.e("tag12061", "cropAndSaveImage async开始2");
                Bitmap newBitmap=null;
                try {
                    String path = null;
                    int mWidth = 1600;
                    int mHeight = 1066;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // First decodes the image within 1600x1066 bounds. The next call then
                    // compresses that bitmap toward mMaxSize kilobytes.
                    newBitmap = ImageUtils.getSmallBitmap(oldPicPath, mWidth, mHeight);//首先Bitmap的宽和高在合理范围之内
                    byte[] newBytes = ImageUtils.getSmallBitmap(newBitmap, mMaxSize);
                    File dir = new File(BaseConfig.CACHE_DIR_PATH);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The file name is the current time in milliseconds, so each compression
                    // writes a new file rather than overwriting the source.
                    path = BaseConfig.CACHE_DIR_PATH + File.separator + System.currentTimeMillis() + ".jpg";
                    // The original file's EXIF data is handed to the writer along with the
                    // compressed bytes.
                    FileUtils.writeImageToStroage(newBytes, path, new ExifInterface(oldPicPath));
                    MyLog.e("tag12181", "压缩后新图路径 ：" + path);
                    return path;
                } catch (Exception e) {
                    MyLog.e("tag12061", "cropAndSaveImage async开始10"+e.getMessage());
                    e.printStackTrace();
                }finally{
                    MyLog.e("tag12061", "cropAndSaveImage async开始11");
                    // Runs on success and on failure. By this point the compressed bytes are
                    // already written, so the bitmap is no longer needed.
                    ImageUtils.recyleBitmap(newBitmap);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String newPicPath) {
                if (proDialog != null) proDialog.dismissSafe();
                MyLog.e("tag12061", "cropAndSaveImage async开始12"+newPicPath);
                // A null path means doInBackground failed. The user sees a toast and the callback
                // gets onCompressError instead of a path.
                if (newPicPath != null) {
                    callback.onCompressComlete(newPicPath);
                } else {
                    Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
                    callback.onCompressError();
                }
            }
        };
        asyncTask.execute();
    }

    /**
     * Receives either a usable image path or an error after a compression attempt. A small file
     * gets its own path back unchanged.
     */
    public interface onCompleteCallback{
        void onCompressComlete(String path);
        void onCompressError();
    }
}
