/*
 * Uploads one local image file and reports, through a PicCallback, the path that was sent and the
 * picture URL from the server reply. uploadImage adds a leading slash to the path and returns
 * without any callback when the path is empty or the file is missing or empty. Files up to 350 KB
 * go straight to uploadPic. Larger ones go to cropAndSaveImage, which shrinks and recompresses the
 * image on an AsyncTask into a timestamped JPEG in the cache directory, then uploads that copy.
 * The proDialog field is created lazily and reused by later compressions on the same instance,
 * while getInstance gives a fresh instance each call.
 */
package com.selvovel.newcar2b.finance.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.function.dialog.LoadingDialog;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.finance.config.FinanceConfig;
import com.selvovel.newcar2b.finance.model.ModelHelper;
import com.selvovel.newcar2b.finance.model.bean.JsonBean;
import com.selvovel.newcar2b.finance.model.remote.JsonCallback;

import java.io.File;

public class PicWebviewtools {
    private PicWebviewtools() {

    }

    /**
     * Returns a new object on every call, so a caller that wants one loading dialog across several
     * uploads must keep and reuse the instance it got.
     */
    public static PicWebviewtools getInstance() {
        return new PicWebviewtools();
    }

    /**
     * Created in the first onPreExecute and kept for later compressions on this instance; it is
     * only shown while compression runs, not during the network upload.
     */
    private LoadingDialog proDialog;


    /**
     * onComplete gets the path actually uploaded, which is the compressed cache copy when
     * compression ran, together with the server's pic value; onError gets a short message.
     */
    public interface PicCallback {
        void onComplete(String localPath, String netPath);

        void onError(String error);

    }

    public void uploadImage(final Context context, String picPath, final PicCallback callback) {
        MyLog.e("tag12061", "uploadImage 开始上传 上传路径" + picPath);
        //引用的是本地的图片
        if (TextUtils.isEmpty(picPath))
            return;

        // Example: "storage/emulated/0/a.jpg" becomes "/storage/emulated/0/a.jpg", and a path
        // already starting with "/" is kept as is.
        picPath = fixRedmi(picPath);
        final String finalPath = picPath;
        File file = new File(picPath);
        if (file == null || !file.exists() || file.length() == 0) {
            return;
        }

        MyLog.e("tag12181", "上传前，原图大小：" + file.length() + "\n原图路径 ：" + finalPath);
        // 350kb限制
        if (file.length() > 350 * 1024) {
            Prompt.showToast("您选择图片的尺寸规格超出限制,正在压缩上传，请稍后");
            MyLog.e("tag12181", "超出大小 进行压缩：" + file.length() + "\n原图路径 ：" + finalPath);
            cropAndSaveImage(context, picPath, callback);
        } else {
            MyLog.e("tag12181", "符合条件 进行压缩：" + file.length() + "\n原图路径 ：" + finalPath);
            uploadPic(context, picPath, callback);
        }


    }


    private String fixRedmi(String path) {
        if (path == null || TextUtils.isEmpty(path)) {
            return path;
        }
        if (!path.startsWith("/")) {
            return "/" + path;
        }
        return path;
    }

    /**
     * The context must be a BaseActivity, because onPreExecute casts it to reach the support
     * fragment manager for the dialog; any other Context throws a ClassCastException there.
     */
    private void cropAndSaveImage(final Context context, final String oldPicPath, final PicCallback picCallback) {
        AsyncTask<String, String, String> asyncTask = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (proDialog == null) {
                    proDialog = new LoadingDialog();
                    proDialog.setMaskable(false);
                    proDialog.setCancelable(false);
                    proDialog.setWithdMode(1);
                }
                proDialog.showSafe(((BaseActivity) context).getSupportFragmentManager(), "proDialog");
            }

            @Override
            protected String doInBackground(String... params) {
                //Image is over limit
                MyLog.e("tag12061", "cropAndSaveImage async开始2");
                Bitmap smallBitmap = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    int width = 1600;
                    // Integer math gives a 1600 by 1066 bound (3200 / 3 truncates), which is
                    // passed with the original path to ImageUtils.getSmallBitmap.
                    int height = 1600 * 2 / 3;
                    smallBitmap = ImageUtils.getSmallBitmap(oldPicPath, width, height);
                    // 压缩
                    byte[] bitmapByte = ImageUtils.getSmallBitmap(smallBitmap,
                                                                  350);
                    // The cache directory is created here when missing, so the write below has a
                    // parent folder.
                    File cacheDir = new File(FinanceConfig.CACHE_DIR_PATH);
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // The name comes from the current time in milliseconds, so each compression
                    // writes a separate file instead of overwriting the original.
                    String newPicPath = FinanceConfig.CACHE_DIR_PATH
                            + File.separator + System.currentTimeMillis()
                            + ".jpg";
                    // EXIF data is read from the original file and handed, with the compressed
                    // bytes, to FileUtils.writeImageToStroage.
                    ExifInterface exif = new ExifInterface(oldPicPath);
                    FileUtils.writeImageToStroage(bitmapByte, newPicPath, exif);
                    MyLog.e("tag12181", "压缩后新图路径 ：" + newPicPath);
                    return newPicPath;
                } catch (Exception e) {
                    MyLog.e("tag12061", "cropAndSaveImage async开始10" + e.getMessage());
                    e.printStackTrace();
                } finally {
                    MyLog.e("tag12061", "cropAndSaveImage async开始11");
                    // Runs on success and failure alike, after the compressed bytes already exist,
                    // so the decoded bitmap is released either way.
                    ImageUtils.recyleBitmap(smallBitmap);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String newPicPath) {
                // The dialog is dismissed before branching, so it closes whether compression
                // succeeded or not.
                if (proDialog != null) {
                    proDialog.dismissSafe();
                }
                MyLog.e("tag12061", "cropAndSaveImage async开始12" + newPicPath);
                if (newPicPath != null) {
                    uploadPic(context, newPicPath, picCallback);
                } else {
                    picCallback.onError("添加失败");
                }
            }
        };
        // No parameters are passed; doInBackground reads the captured oldPicPath instead of
        // params.
        asyncTask.execute();
    }

    /**
     * 上传图片
     */
    private void uploadPic(final Context context, final String finalPath, final PicCallback picCallback) {
        final File file = new File(finalPath);
        MyLog.e("tag12181", "uploadPic 原图大小：" + file.length() + "\n原图路径 ：" + finalPath);
        ModelHelper.getInstance().api()
                .net_uploadpic_async(context, finalPath, new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(JsonBean<Object> result, String resultStr) {
                        MyLog.e("tag12061", "uploadImage 上传成功 本地路径" + finalPath);
                        // The caller hears back only through onSuccess here; a reply that is null
                        // or has an empty pic value goes to onError instead of onComplete.
                        if (result != null && !TextUtils.isEmpty(result.getPic())) {
                            MyLog.e("tag12061", "uploadImage 上传成功 网络路径" + result.getPic());
                            picCallback.onComplete(finalPath, result.getPic());
                        } else {
                            picCallback.onError("上传失败");
                        }
                    }
                });

    }


}
