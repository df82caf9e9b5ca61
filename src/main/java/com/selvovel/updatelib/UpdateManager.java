/*
 * Checks an update server for a newer version of the running app, asks the user through a dialog,
 * downloads the APK, verifies its MD5 and hands it to the system installer. The constructor
 * gathers the local version code, a device ID and an MD5 of the package name, and configures the
 * shared OkHttpUtils client. Either update or doUpdateDbm posts a form, parses the JSON reply and
 * either calls the listener or calls showUpdateDialog. Confirming in the dialog calls
 * down_InstallApk, which reuses a cached file or calls downloadApk. Progress goes to a modal
 * dialog for forced updates and to a notification otherwise, before installNewApk runs.
 */
package com.selvovel.updatelib;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import com.selvovel.updatelib.http.MyFileCallback;
import com.selvovel.updatelib.utils.AlertDialogHelper;
import com.selvovel.updatelib.utils.FileUtils;
import com.selvovel.updatelib.utils.ProgressBarDialogUtils;
import com.selvovel.updatelib.utils.SystemUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public class UpdateManager {
    /**
     * Each new instance copies UpdatePath into mUpdatePath, and setDebugMode reads both fields at
     * call time, so changes to these statics reach only later instances or later setDebugMode
     * calls.
     */
    public static String UpdatePath = "https://update.example/api/package";
    public static String UpdatePathDebug = "https://update-test.example/api/package";

    private String mUpdatePath = UpdatePath;
    /**
     * Only onNoneUpdate and onHasUpdate must be implemented; the other callbacks default to doing
     * nothing, so a caller that ignores them loses no behaviour.
     */
    public abstract static class OnUpdateListener {
        //网络请求错误或无数据的处理方式，直接回调给调用方自行处理,1出现异常，0为没有数据
        //code代表  0 当前已是最新版本  1只代表异常
        public abstract void onNoneUpdate(int code);
        //有数据,携带是否强制更新的信息
        public abstract void onHasUpdate(Boolean mustUpdate);
        //有更新时，这里回调更新信息，需要自行处理 条件是update时传入isCoustomUI为true
        public void onHasUpdateCustomUI(Boolean mustUpdate, String originVersion,String md5,String writeV,String downURL) {};
        //下载失败
        public void onDownFail(Object download, String info){};
        //取消，是否强制
        public void onCancelUpdate(boolean ifCoerce){};
        //下载，是否强制
        public void onConfirmUpdate(boolean ifCoerce){};
    }

    private String TAG = "UpdateManager";

    /**
     * An Activity rather than a plain Context is kept because the dialog needs a window and forced
     * updates call finish on it.
     */
    private Activity mContext;
    private String mPkgname;
    /**
     * Download directory on external storage; the APK inside it is always named after the package,
     * so one cached file per app is reused across checks.
     */
    private String mPkgpath;
    /**
     * Local versionCode, compared against mVersionnet, the version parsed from the server reply.
     */
    private int mVersion;
    private String mDeviceID;
    private int mVersionnet;
    /**
     * The server receives this MD5 of the package name as "pkg", while the raw package name is
     * sent separately only as the caller-supplied "nb".
     */
    private String mMD5PgkName;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private Bitmap mBitmap;
    private RemoteViews mContentView;

    /**
     * Upper bound on how often one version and URL pair is offered; the default Integer.MAX_VALUE
     * means the stored counter in practice never reaches it.
     */
    private int mShowTimes = Integer.MAX_VALUE;
    /**
     * Expected checksum of the current download, written by down_InstallApk and read once at the
     * start of downloadApk.
     */
    private String mApkMd5;
    /**
     * Set only when the user confirms in the dialog, so a direct call to down_InstallApk without a
     * prior dialog reports no download failures.
     */
    private OnUpdateListener mDownListener;
    public UpdateManager(Activity context) {
        mContext = context;
        String pkn = context.getPackageName();
        mVersion = SystemUtils.getVersionCode(context);
        // Reading the device ID can throw, for example without the phone permission, so the
        // request then carries an empty appdevice value instead of failing.
        try {
            mDeviceID = SystemUtils.getImei(context);
        }catch (Exception e){
            mDeviceID = "";
        }
        mMD5PgkName = FileUtils.getMD5ByString(pkn);
        // Installs a client with 10 second connect and read timeouts into OkHttpUtils, which is
        // shared across the process, so every construction replaces it for all callers.
        initOK();
        mPkgname = pkn;
        mPkgpath = Environment.getExternalStorageDirectory().getPath() + "/xinupdate/";
    }

    private void initOK() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                //设置超时时间
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Must run before update, since doUpdate reads mUpdatePath when the request is built.
     */
    public UpdateManager setDebugMode(boolean debug) {
        mUpdatePath = debug ? UpdatePathDebug : UpdatePath;
        return this;
    }

    //是否需要自定义页面 , 如果为真,则的使用onHasUpdateCustomUI返回值
    //更新方法，标准的更新方法
    public void update(String channel, Bitmap bitmap, String appid, String cityID, String pkg_name, Boolean isCoustomUI, OnUpdateListener listener) {
        // Kept for createNotification, which puts this bitmap into the download notification's
        // image view.
        mBitmap = bitmap;
        doUpdate(channel, appid, cityID, pkg_name, isCoustomUI, listener);
    }

    public void update(String channel, Bitmap bitmap, String appid, String cityID, String pkg_name, OnUpdateListener listener) {
        mBitmap = bitmap;
        doUpdate(channel, appid, cityID, pkg_name, false, listener);
    }

    /**
     * For example, setmShowTimes(3) lets the prompt appear for stored counts 0, 1 and 2; on the
     * fourth check the count is 3, so onNoneUpdate(0) is reported instead.
     */
    public UpdateManager setmShowTimes(int showTimes) {
        this.mShowTimes = showTimes;
        return this;
    }

    //    提交表单数据到服务器，请求版本号
    private void doUpdate(String channel, String appid, String cityID, String pkg_name, Boolean isCoustomUI, final OnUpdateListener listener) {
        // Null appid or cityID are sent as "0"; channel and pkg_name go out unchanged.
        OkHttpUtils.post()
                .url(mUpdatePath)
                .addParams("appversion", mVersion + "")
                .addParams("appid", appid == null ? "0" : appid)
                .addParams("appdevice", mDeviceID)
                .addParams("appchannel", channel)
                .addParams("appcityid", cityID == null ? "0" : cityID)
                .addParams("pkg", mMD5PgkName)
                .addParams("nb", pkg_name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure is reported as code 1, the same as a malformed
                        // reply.
                        listener.onNoneUpdate(1);
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        Log.e(TAG, s);
                        try {
                            JSONObject dataString = new JSONObject(s);
                            // "data" is read as a string and parsed again; if it is missing,
                            // optString returns "", the JSONObject constructor throws and the
                            // catch reports onNoneUpdate(1).
                            JSONObject data = new JSONObject(dataString.optString("data"));
                            int code = dataString.optInt("code");
                            // For this endpoint 1 means success; doUpdateDbm expects 0 instead.
                            if (code != 1) {
                                listener.onNoneUpdate(1);
                                return;
                            }
                            String originVersion = data.optString("version");
                            String writeV = data.optString("title");
                            String content = data.optString("content");
                            String downURL = data.optString("url");
                            String md5 = data.optString("md5_code");
                            int is_force = data.optInt("is_force");

                            // A non-numeric version string makes parseInt throw, which also ends
                            // in onNoneUpdate(1).
                            mVersionnet = Integer.parseInt(originVersion);
                            boolean mustUpdate = is_force == 1;
                            if (mVersionnet > mVersion) {
                                // The counter key joins the server version and the URL, e.g.
                                // version 12 and URL "u" give the key "12u", so a new version or a
                                // new URL starts counting from zero.
                                SharedPreferences sp = mContext.getSharedPreferences("update", Context.MODE_PRIVATE);
                                int nowTime = sp.getInt(mVersionnet + downURL, 0);
                                if (nowTime >= mShowTimes) {
                                    listener.onNoneUpdate(0);
                                } else if (isCoustomUI) {
                                    listener.onHasUpdateCustomUI(mustUpdate, originVersion,md5,writeV,downURL);
                                } else {
                                    // The dialog is shown first; onHasUpdate only informs the
                                    // caller and does not decide whether the dialog appears.
                                    showUpdateDialog(listener,mustUpdate, downURL, md5, writeV, content,"暂不更新");
                                    listener.onHasUpdate(mustUpdate);
                                }
                                // The counter grows on every newer-version reply, including when
                                // the limit was already hit and when the custom UI path handled
                                // it.
                                sp.edit().putInt(mVersionnet + downURL, nowTime + 1).apply();
                            } else {
                                listener.onNoneUpdate(0);
                            }
                        } catch (Exception e) {
                            listener.onNoneUpdate(1);
                        }
                    }
                });
    }

    //    提交表单数据到服务器，请求版本号
    public void doUpdateDbm(String channel, Bitmap bitmap, String url, String url_value, String city_id, String from, final OnUpdateListener listener) {
        // Stored here as well because this path also ends in showUpdateDialog and may create the
        // download notification.
        mBitmap = bitmap;
        OkHttpUtils.post()
                .url(url)
                .addParams("os", "android")
                .addParams("osver", Build.VERSION.RELEASE)
                .addParams("appversion", mVersion + "")
                .addParams("appver", SystemUtils.getVersionName(mContext))
                .addParams("nb", url_value)
                .addParams("appdevice", mDeviceID)
                .addParams("appchannel", channel)
                .addParams("appcityid", city_id == null ? "0" : city_id)
                .addParams("appid", from == null ? "0" : from)
                .addParams("pkg", mMD5PgkName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, e.toString());
                        listener.onNoneUpdate(1);
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        Log.e(TAG, s);
                        try {
                            JSONObject dataString = new JSONObject(s);
                            JSONObject data = new JSONObject(dataString.optString("data"));
                            // newVersion acts as a mode: 0 no update, 1 optional, 2 forced; any
                            // other value produces no listener callback at all.
                            int version = data.optInt("newVersion");
                            String title = data.optString("title");
                            String content = data.optString("content");
                            String url = data.optString("link");
                            String md5 = data.optString("md5_code");
                            int code = dataString.optInt("code");
                            // Here success is code 0, and a reply without a download link is
                            // treated as an error even when the code is 0.
                            if (code != 0 || TextUtils.isEmpty(url)) {
                                listener.onNoneUpdate(1);
                                return;
                            }
                            boolean isCoerce = version == 2;
                            if (version == 1 || version == 2) {
                                showUpdateDialog(listener,isCoerce, url, md5, title, content,"下次再说");
                                listener.onHasUpdate(isCoerce);
                            } else if (version == 0) {
                                listener.onNoneUpdate(0);
                            }
                        } catch (Exception e) {
                            listener.onNoneUpdate(1);
                        }
                    }
                });
    }

    public void showUpdateDialog(final OnUpdateListener listener,final boolean isCoerce, final String url, final String md5, String title, String content, String cancel){
        final AlertDialogHelper dialogHelper = new AlertDialogHelper(mContext);
        // A forced update cannot be dismissed with the back key; its cancel button is relabelled
        // and finishes the Activity.
        dialogHelper.getDialog().setCancelable(!isCoerce);
        dialogHelper.setGravity(Gravity.LEFT, Gravity.CENTER)
                .setTitle(title)
                .setBody(new String[]{content})
                .setCancel(isCoerce ? "退出应用":cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.getDialog().dismiss();
                        listener.onCancelUpdate(isCoerce);
                        if (isCoerce) {
                            mContext.finish();
                        }
                    }
                })
                .setConfirm("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.getDialog().dismiss();
                        listener.onConfirmUpdate(isCoerce);
                        // Stored before starting so the download callbacks created in downloadApk
                        // can report failures to this listener.
                        mDownListener = listener;
                        // 检查文件是否存在，与MD5是否一致，否则删除
                        down_InstallApk(isCoerce, url, md5);
                    }
                })
                .getDialog().setCanceledOnTouchOutside(false);
    }

    // 方法二，不回调给调用方
    public void down_InstallApk(final boolean isCoerce, final String url, String md5) {
        // A cached APK is installed directly only when its MD5 matches; a null or different md5
        // deletes the file and downloads again.
        mApkMd5 = md5;
        File file = new File(mPkgpath, mPkgname + ".apk");
        if (file.exists()) {
            String MD5 = FileUtils.getMd5ByFile(file);
            if (MD5.equalsIgnoreCase(md5)) {
                installNewApk(mContext, file, isCoerce);
            } else {
                file.delete();
                downloadApk(url, isCoerce);
            }
        } else {
            downloadApk(url, isCoerce);
        }
    }

    /**
     * Last percentage pushed to the notification, reset before each non-forced download so the
     * first update is never skipped.
     */
    private int preProgress = -1;
    public void downloadApk(String mCUrl, final boolean isCoerce) {
        // Captured at start so a later down_InstallApk call that changes mApkMd5 cannot alter the
        // check for this download.
        final String expectedMd5 = mApkMd5;
        OkHttpUtils.get()
                .url(mCUrl)
                .build()
                .execute(new MyFileCallback(mPkgpath, mPkgname) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Forced updates block the screen with a progress dialog; optional ones
                        // report progress only in the notification so the app stays usable.
                        if (isCoerce) {
                            ProgressBarDialogUtils.showInitDownloadProgress(mContext, "正在下载", null);
                        } else {
                            preProgress = -1;
                            createNotification();
                        }
                    }

                    @Override
                    public void inProgress(long progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        if (isCoerce) {
                            // Integer percentage from bytes, e.g. 512 of 2048 gives 512*100/2048 =
                            // 25.
                            int p = (int) (progress * 100 / total);
                            ProgressBarDialogUtils.showDownLoadingProgress(p);
                        } else {
                            setNotificationProgress(total, progress);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The failing Call is passed as the download object so the caller can
                        // inspect the request.
                        if (mDownListener != null) mDownListener.onDownFail(call, e.toString());
                        if (isCoerce) {
                            ProgressBarDialogUtils.hideDownLoadingProgress();
                        } else {
                            refreshNotificationState(null, false);
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        File file = new File(mPkgpath, mPkgname + ".apk");
                        File origin = (File) response;
                        // Moving the result to the fixed package-named path lets down_InstallApk
                        // find and reuse it on the next check.
                        origin.renameTo(file);
                        // An empty expected MD5 skips verification; a mismatch deletes the file
                        // and reports it like a download failure.
                        if (!TextUtils.isEmpty(expectedMd5)
                                && !expectedMd5.equalsIgnoreCase(FileUtils.getMd5ByFile(file))) {
                            file.delete();
                            if (mDownListener != null) mDownListener.onDownFail(file, "MD5校验失败");
                            if (isCoerce) {
                                ProgressBarDialogUtils.hideDownLoadingProgress();
                            } else {
                                refreshNotificationState(null, false);
                            }
                            return;
                        }
                        if (isCoerce) {
                            ProgressBarDialogUtils.hideDownLoadingProgress();
                        } else {
                            refreshNotificationState(file, true);
                        }
                        // Installation starts in both modes only after the progress dialog is
                        // hidden or the notification is marked finished.
                        installNewApk(mContext, file, isCoerce);
                    }
                });
    }

    @SuppressWarnings("deprecation")
    protected void createNotification() {
        // Uses the deprecated field-based Notification API; the layout resource ID doubles as the
        // notification ID, so every later notify call replaces this one entry.
        mNotification = new Notification();
        mNotification.icon = android.R.drawable.stat_sys_download;
        mNotification.tickerText = "正在下载";

        mNotification.flags = Notification.FLAG_AUTO_CANCEL; // 点击后自动清除

        // The notification layout is this library's own RemoteViews, which setNotificationProgress
        // and refreshNotificationState update in place.
        mContentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_item);

        mContentView.setImageViewBitmap(R.id.notificationImage, mBitmap);
        mContentView.setTextViewText(R.id.notificationTitle, "正在下载");
        mContentView.setTextViewText(R.id.notificationPercent, "0%");
        mContentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        
        // 判断版本兼容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // On Jelly Bean and later the same view serves both the collapsed and the expanded
            // notification.
            mNotification.bigContentView = mContentView;
            mNotification.contentView = mContentView;
        } else {
            mNotification.contentView = mContentView; // 设置下拉刷新栏上显示的View
        }
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(R.layout.notification_item, mNotification); // 将此通知放置到通知栏显示
    }

    private void setNotificationProgress(long total, long progress) {
        // Updates only when the integer percentage changes, so thousands of chunk callbacks cause
        // at most 101 notify calls.
        int rate = (int) (progress * 100 / total);
        if (rate == preProgress) return; // 减少刷新次数
        preProgress = rate;
        mContentView.setTextViewText(R.id.notificationPercent, rate + "%"); // 设置显示的内容
        mContentView.setProgressBar(R.id.notificationProgress, 100, rate, false);// 设置进度显示
        mNotification.contentView = mContentView; // 设置显示的View
        mNotificationManager.notify(R.layout.notification_item, mNotification); // 更新通知栏
    }

    @SuppressWarnings("deprecation")
    protected void refreshNotificationState(File file, boolean success) {
        // Success and failure both fill the bar to 100%; only the title and, on success, the tap
        // action differ.
        mContentView.setTextViewText(R.id.notificationTitle, success ? "下载完成，点击安装" : "下载失败，请重试"); // 提示语
        mContentView.setTextViewText(R.id.notificationPercent, "100%");           // 进度语
        mContentView.setProgressBar(R.id.notificationProgress, 100, 100, false);  // 进度条
        mNotification.contentView = mContentView;                                 // 显示的View
        if (success) {
            Intent intent = new Intent(Intent.ACTION_VIEW); // 完成后打开安装程序
            Uri uri;
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) { // 适配android7.0
                uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Tapping the finished notification opens the package installer on the downloaded APK.
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
            mNotification.contentIntent = contentIntent;
        }
        mNotificationManager.notify(R.layout.notification_item, mNotification);
    }

    /* 更新apk */
    protected void installNewApk(Activity context, File file, boolean isCoerce) {
        // Builds the same installer intent as the notification, choosing a FileProvider URI on
        // Android 7.0 and later.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) { // 适配android7.0
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        context.startActivity(intent);
        // Killing the process after a forced update leaves nothing of the old version running
        // while the installer is open.
        if (isCoerce) { // 强制升级时关闭页面
            context.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
