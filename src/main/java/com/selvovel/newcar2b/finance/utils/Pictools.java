/*
 * Uploads a picture chosen from the gallery and, once the server returns its URL, adds a PicBean
 * holding the local path and that URL to an AddImgAdatper2 and refreshes the list.
 * gePictureUrlByCursorAndUpload turns the returned Uri into a file path and passes it to
 * uploadImage. uploadImage sends files up to 350 KB straight to uploadPic and larger ones through
 * cropAndSaveImage, which compresses on an AsyncTask into a cache JPEG before uploading that copy.
 * uploadPic hands a successful reply to addPicBean. A failed compression shows a toast, while a
 * reply without a picture URL leaves the adapter unchanged.
 */
package com.selvovel.newcar2b.finance.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.function.dialog.LoadingDialog;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.finance.config.FinanceConfig;
import com.selvovel.newcar2b.finance.model.ModelHelper;
import com.selvovel.newcar2b.finance.model.bean.JsonBean;
import com.selvovel.newcar2b.finance.model.bean.PicBean;
import com.selvovel.newcar2b.finance.model.remote.JsonCallback;

import java.io.File;

public class Pictools {
    private Pictools() {

    }

    /**
     * Every call builds a new instance, so the lazily created proDialog is only reused by calls on
     * the same object.
     */
    public static Pictools getInstance() {
        return new Pictools();
    }

    private LoadingDialog proDialog;

    public void gePictureUrlByCursorAndUpload(final Context context, final Intent data, AddImgAdatper2 adapter) {
        MyLog.e("tag12061", "开始从相册获取照片 ");
        Uri selectedImage = data.getData();

        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(
                selectedImage, filePathColumn, null, null, null);
        try {
            // The result of moveToFirst is not checked; with no rows the getString below throws,
            // which sends control to the fallback in the catch block.
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            MyLog.e("tag12181", "相册选择的图路径 ：" + picturePath);
            uploadImage(context, picturePath, adapter);
        } catch (Exception e) {
            String string = selectedImage.toString();
            if (string.startsWith("file:///")) {
                uploadImage(context, selectedImage.getPath(), adapter);
            }
        } finally {
            // The cursor is closed on both the normal and the fallback path; the null check covers
            // a query that returned no cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * An empty path or a missing or zero-length file returns without a toast or adapter change;
     * adapterTemp is only used once the upload succeeds.
     */
    public void uploadImage(final Context context, String picPath, final AddImgAdatper2 adapterTemp) {
        MyLog.e("tag12061", "uploadImage 开始上传 上传路径" + picPath);
        //引用的是本地的图片
        if (TextUtils.isEmpty(picPath))
            return;

        picPath = fixRedmi(picPath);
        final String finalPath = picPath;
        File file = new File(picPath);
        if (file == null || !file.exists() || file.length() == 0) {
            return;
        }

        MyLog.e("tag12181", "上传前，原图大小：" + file.length() + "\n原图路径 ：" + finalPath);
        // 350kb限制
        if (file.length() > 350 * 1024) {
            Prompt.showToast("您选择图片的尺寸规格不符合要求,正在压缩上传，请稍后");
            cropAndSaveImage(context, picPath, adapterTemp);
        } else {
            uploadPic(context, picPath, adapterTemp);
        }


    }

    /**
     * Called only after a successful upload, so the bean always carries both the local file path
     * that was sent and the server URL.
     */
    private void addPicBean(String local_path, String path, AddImgAdatper2 adapterTemp) {
        final PicBean item = new PicBean();
        item.setMode(1);// 正常的添加数据
        item.setLocal_path(local_path);
        item.setPath(path);
        MyLog.e("tag12061", "addPicBean 本次添加bean：：" + item.toString());
        // With no adapter or no backing list, the uploaded image is not shown anywhere and nothing
        // else reports it.
        if (adapterTemp == null || adapterTemp.getData() == null) {
            return;
        }
        adapterTemp.addData(item);
        // A full notifyDataSetChanged redraws the list so the new item appears right away.
        adapterTemp.notifyDataSetChanged();
        MyLog.e("tag12061", "addPicBean 刷新集合后 list的size：" + adapterTemp.getData().size());


    }

    /**
     * Example: "sdcard/a.jpg" becomes "/sdcard/a.jpg"; null, empty and already absolute paths come
     * back unchanged.
     */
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
     * context must be a BaseActivity, because onPreExecute casts it to get the fragment manager
     * for the loading dialog.
     */
    private void cropAndSaveImage(final Context context, final String oldPicPath, final AddImgAdatper2 adapterTemp) {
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
                    // 1600 * 2 / 3 truncates to 1066, so the image is requested within a 1600 by
                    // 1066 bound before compression.
                    int height = 1600 * 2 / 3;
                    smallBitmap = ImageUtils.getSmallBitmap(oldPicPath, width, height);
                    // 压缩
                    byte[] bitmapByte = ImageUtils.getSmallBitmap(smallBitmap,
                                                                  350);
                    File cacheDir = new File(FinanceConfig.CACHE_DIR_PATH);
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // A name based on the current millisecond time gives each compressed copy its
                    // own file in the cache directory.
                    String newPicPath = FinanceConfig.CACHE_DIR_PATH
                            + File.separator + System.currentTimeMillis()
                            + ".jpg";
                    // EXIF data of the original is passed with the new bytes to
                    // FileUtils.writeImageToStroage.
                    ExifInterface exif = new ExifInterface(oldPicPath);
                    FileUtils.writeImageToStroage(bitmapByte, newPicPath, exif);
                    MyLog.e("tag12181", "压缩后新图路径 ：" + newPicPath);
                    return newPicPath;
                } catch (Exception e) {
                    MyLog.e("tag12061", "cropAndSaveImage async开始10" + e.getMessage());
                    e.printStackTrace();
                } finally {
                    MyLog.e("tag12061", "cropAndSaveImage async开始11");
                    // Releases the decoded bitmap on every path, after the bytes have been
                    // produced.
                    ImageUtils.recyleBitmap(smallBitmap);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String newPicPath) {
                if (proDialog != null) {
                    proDialog.dismissSafe();
                }
                MyLog.e("tag12061", "cropAndSaveImage async开始12" + newPicPath);
                // On success the compressed copy, not the original, is uploaded, so its path
                // becomes the bean's local path.
                if (newPicPath != null) {
                    uploadPic(context, newPicPath, adapterTemp);
                } else {
                    Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        asyncTask.execute();
    }

    /**
     * 上传图片
     */
    private void uploadPic(final Context context, final String finalPath, final AddImgAdatper2 adapterTemp) {
        final File file = new File(finalPath);
        MyLog.e("tag12181", "uploadPic 原图大小：" + file.length() + "\n原图路径 ：" + finalPath);
        ModelHelper.getInstance().api()
                .net_uploadpic_async(context, finalPath, new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(JsonBean<Object> result, String resultStr) {
                        MyLog.e("tag12061", "uploadImage 上传成功 本地路径" + finalPath);
                        // Only a non-empty pic value adds an item; a null reply or empty pic
                        // leaves the adapter untouched with no message.
                        if (result != null && !TextUtils.isEmpty(result.getPic())) {
                            MyLog.e("tag12061", "uploadImage 上传成功 网络路径" + result.getPic());
                            addPicBean(finalPath, result.getPic(), adapterTemp);
                        }

                    }
                });

    }


}
