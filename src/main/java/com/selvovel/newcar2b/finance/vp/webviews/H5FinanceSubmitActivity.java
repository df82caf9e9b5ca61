/*
 * Shows a credit-submission web page in a WebView inside a pull-to-refresh container, and lets the
 * page ask the app for photos. onCreate builds and configures the view, then loads an address made
 * from a URL_jinrong constant plus user parameters. The page calls back through the control bridge
 * to enable refresh, choose how back behaves, close the screen, or request a photo with a position
 * tag. A photo from CameraDialg3 or the gallery goes to handleOnPicSelected. That method uploads
 * it through PicWebviewtools and passes a JSON result, carrying the stored position tag, to the
 * page's transmitPictureUrls function.
 */
package com.selvovel.newcar2b.finance.vp.webviews;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.function.cameradialog.CameraDialg3;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.finance.config.FinanceUserConfig;
import com.selvovel.newcar2b.finance.model.bean.FinanceSubmitPictureBean;
import com.selvovel.newcar2b.finance.model.remote.URL_jinrong;
import com.selvovel.newcar2b.finance.utils.PicWebviewtools;
import com.selvovel.newcar2b.finance.widget.CustomSwipeRefreshLayout;
import com.selvovel.newcar2b.finance.widget.ListDialogFragment;

import java.util.LinkedHashMap;

/**
 * Implements the refresh layout's scroll callback so that a pull refreshes only at the page top,
 * and CameraDialg3's listener so that it receives saved photo paths.
 */
public class H5FinanceSubmitActivity extends BaseActivity implements CustomSwipeRefreshLayout.CanChildScrollUpCallback,View.OnClickListener ,CameraDialg3.FileSavedEventListener{
    private ImageView iv_left;
    private TextView tv_titlename;
    private FrameLayout fl_content1;
    private WebView mWebView;
    private CustomSwipeRefreshLayout swipe_container;
    private ProgressBar loadpb;
    /**
     * These codes go into the JSON sent to the page: 1 when the upload returned a picture URL, -1
     * when it did not.
     */
    private static final int CODE_SUCCESS = 1;
    private static final int CODE_ERROR = -1;
    /**
     * 0x7e is 126 and 0x7f is 127. The gallery code is sent by showSelectDialog, and both codes
     * are matched in onActivityResult.
     */
    public final int REQUEST_CODE_CAMERA = 0x7e;
    public final int REQUEST_CODE_GALLERY = 0x7f;
    private final String TAG = "FinanceSubmitWebView";
    /**
     * mJsPosition holds the position string from the page's latest awakeCamera call and is echoed
     * back with the upload result. A second request made before an upload finishes overwrites it,
     * so both results carry the newer tag.
     */
    private String filePath, mJsPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from getResId and must hold the ids that initView looks up.
        setContentView(getResId());

        initView();
        String url = URL_jinrong.API_JINGRONG_H5_BUY +SNUtils.getSNData(getParames1());
        Log.e("web",url);
        mWebView.loadUrl(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers affects every WebView in the process, so onResume must resume them.
        mWebView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.resumeTimers();
    }

    /**
     * 初始化View
     */
    private void initView(){
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        fl_content1 = (FrameLayout)findViewById(R.id.fl_content1);
        swipe_container = (CustomSwipeRefreshLayout) findViewById(R.id.swipe_container);
        loadpb = (ProgressBar) findViewById(R.id.loadpb);
        iv_left.setOnClickListener(this);
        tv_titlename.setText("新车提交信审");
        //动态的添加一个webview
        mWebView = new WebView(this);
        //将webview添加到布局当中去
        fl_content1.addView(mWebView);
        // Reloads the WebView's current address, not the start address, so a refresh stays on
        // whatever page the user reached. It does this only when the page is scrolled to its top.
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(!swipe_container.canChildScrollUp()){
                    swipe_container.setRefreshing(true);
                    mWebView.loadUrl(mWebView.getUrl());//刷新当前页
                }
            }
        });
        // The layout asks this activity, through canSwipeRefreshChildScrollUp, whether the page
        // can still scroll up.
        swipe_container.setCanChildScrollUpCallback(this);
        final WebSettings webSettings = mWebView.getSettings();
        // 可以与js交互
        mWebView.addJavascriptInterface(new JsInteration(), "control");
        // 告诉WebView启用JavaScript执行。默认的是false。
        webSettings.setJavaScriptEnabled(true);
        //可把字符集设置成utf-8。为了防乱码的产生
        webSettings.setDefaultTextEncodingName("utf-8");
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持缩放，默认为true。是下面那个的前提。
        webSettings.setSupportZoom(true);
        //设置此属性，可任意比例缩放。大视图模式
        webSettings.setUseWideViewPort(true);
        //和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setLoadWithOverviewMode(true);
        //开启文件访问权限
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启数据库功能
        webSettings.setDatabaseEnabled(true);
        webSettings.setBuiltInZoomControls(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //禁止下拉刷新
                swipe_container.setEnabled(false);
                super.onPageStarted(view, url, favicon);
                Log.e(TAG,"FinanceSubmitWebViewonPageStarted");
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // A null title becomes empty so that setTitleBar falls back to the default title.
                String title = view.getTitle();
                if (title == null){
                    title = "";
                }
                setTitleBar(title);
                swipe_container.setRefreshing(false);
                super.onPageFinished(view, url);
                Log.e(TAG,"FinanceSubmitWebViewonPageFinished");
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                return false;
            }
        });
        //设置Chrome的client
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                loadpb.setProgress(newProgress);
                if (newProgress == 100) {
                    loadpb.setVisibility(View.GONE);
                    // Stops the refresh spinner together with the progress bar once loading
                    // completes.
                    swipe_container.setRefreshing(false);
                } else {
                    if (loadpb.getVisibility() != View.VISIBLE) {
                        loadpb.setVisibility(View.VISIBLE);
                    }
                    loadpb.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                onBackClick();
                break;
        }
    }
    /**
     * Holds the back mode the page last sent. The literal-first equals in onBackClick tolerates
     * null. Any value other than 0, 1 or 2 matches no branch, so back then does nothing.
     */
    private String backFlag = "1";

    private void onBackClick() {
        //通用回退逻辑：1、直接回退 0、交给页面的goTargetPage处理 2、直接关闭页面
        if ("1".equals(backFlag)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else if ("0".equals(backFlag)) {
            mWebView.loadUrl("javascript:goTargetPage()");
        } else if ("2".equals(backFlag)) {
            finish();
        }

    }

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // True when the page is scrolled down, so a scrollY of 240 blocks refresh. A scrollY of 0
        // or a null WebView gives false.
        return mWebView != null ? mWebView.getScrollY() > 0 : false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key leaves closing the screen to onBackClick's modes.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackClick();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    public void setTitleBar(String title) {
        if (TextUtils.isEmpty(title)) {
            tv_titlename.setText("新车提交信审");
        } else {
            tv_titlename.setText(title);
        }
    }
    /**
     * The query values come in fixed order. business_type is the string 3, and redirect_url
     * carries the city id, so city 101 gives a path ending city_id=101.
     */
    private LinkedHashMap<String, Object> getParames1() {
        LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("stuff_id", FinanceUserConfig.getInstance().getUserId());
        data.put("city_id", FinanceUserConfig.getInstance().getCityId());
        data.put("business_type", "3");
        data.put("submit_entry", FinanceUserConfig.getInstance().getSubmitEntry());
        data.put("os_type", "ANDROID");
        data.put("redirect_url", "/new-car/approval/list?from=YXT_QR&city_id=" + FinanceUserConfig.getInstance().getCityId());
        return data;
    }
    private LinkedHashMap<String, Object> getParames2() {
        LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("city_id", 101);
        data.put("device", "000000000000000");
        data.put("os_type", "ANDROID");
        data.put("submit_entry", "XCB");
        data.put("channel", "wandoujia");
        data.put("from_platform", "XCB");
        data.put("from_referer", 3);
        data.put("business_type", 3);
        data.put("sale_id", 8148);
        data.put("morf", "xcb");
        data.put("commit_longitude", "100.000000");
        data.put("commit_latitude", "30.000000");
        data.put("redirect_url", "/new-car/approval/list?from=XCB&city_id=" + 101);
        return data;
    }

    @Override
    protected void onDestroy() {
        destroyWebView();
        super.onDestroy();
    }

    /**
     * Detaches the view, clears history and cache, loads a blank page, frees memory, destroys it
     * and nulls the field. The null check makes a repeated call only empty the frame.
     */
    public void destroyWebView() {

        fl_content1.removeAllViews();
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.loadUrl("about:blank");
            mWebView.freeMemory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    //与js交互时用到的方法，在js里直接调用的
    public class JsInteration {        //设置是否可以刷新
        /**
         * Bridge methods are called off the UI thread, so the view change is posted with
         * runOnUiThread.
         */
        @JavascriptInterface
        public void setCanRefresh() {
            Log.e("tag12081","被JavaScript调用了");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipe_container.setEnabled(true);
                }
            });
        }        //调起相册相机
        @JavascriptInterface
        public void awakeCamera(String position) {
            // The tag is kept so that the later upload result can report which slot on the page
            // the photo belongs to.
            mJsPosition = position;
            showSelectDialog();
            Log.e(TAG,"FinanceSubmitWebView被js调用了,jsPosition= "+mJsPosition);
        }        //设置返回按钮的处理
        @JavascriptInterface
        public void setBackFlag(String flag) {
            // Stores the string exactly as the page sends it. onBackClick reads it on the next
            // back press.
            backFlag = flag;
        }        //用来监听返回按钮跳转到原生
        @JavascriptInterface
        public void setDirectToNative() {
            finish();
        }

    }

    /**
     * Item 0 opens CameraDialg3, whose saved path comes back through onFileSaved. Item 1 starts
     * the system image picker with REQUEST_CODE_GALLERY, whose result arrives in onActivityResult.
     */
    public void showSelectDialog() {
        final ListDialogFragment dialog = new ListDialogFragment();
        dialog.setCancelable(true, false);
        dialog.setWithdMode(1);

        dialog.setItems(new String[] { getString(R.string.camera_taking), getString(R.string.camera_selection)},
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                        dialog.dismissSafe();
                        if (position == 0) {

                            CameraDialg3 cameraDialog = CameraDialg3.newInstance();
                            if (cameraDialog != null) {
                                cameraDialog.showSafe(getSupportFragmentManager(), "dialog_camera");
                            }
                        } else if (position == 1) {
                            Intent openAlbumIntent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            dialog.dismissSafe();
                            startActivityForResult(openAlbumIntent, REQUEST_CODE_GALLERY);
                        }
                    }
                }).showSafe(getSupportFragmentManager(), "selectPic");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker closed without a choice returns no intent, so nothing is uploaded. The camera
        // branch expects the path in the KEY_IMGPATH extra.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            //调取系统相机拍照后处理
            filePath = data.getStringExtra("KEY_IMGPATH");
            handleOnPicSelected(filePath);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GALLERY) {
            //调取系统相册后处理
            filePath = getRealPathFromURI(data);
            handleOnPicSelected(filePath);
        }
    }

    @Override
    public void onFileSaved(String imgPath) {
        // An empty path is not uploaded. A toast asks the user to try again.
        if (!TextUtils.isEmpty(imgPath)) {
            handleOnPicSelected(imgPath);
        } else {
            Prompt.showToast("没有获取到照片路径，请重试!");
        }
    }

    /**
     * 获取照片路径
     *
     * @param intent 调用手机相册返回的intent
     * @return 照片路径
     */
    private String getRealPathFromURI(Intent intent) {
        Uri contentUri = intent.getData();
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                return cursor.getString(cursor.getColumnIndex(proj[0]));
            } catch (Exception e) {
                String urStr = contentUri.toString();
                if (urStr.startsWith("file:///")) {
                    return contentUri.getPath();
                }
                return null;
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    /**
     * On completion the bean gets code 1 and a picture path made of the fixed image host prefix
     * plus picUrl, or code -1 when picUrl is empty. The position comes from mJsPosition. The bean
     * is serialized with Gson and passed inside single quotes to transmitPictureUrls. On error
     * only a toast is shown, and the page gets no result.
     */
    private void handleOnPicSelected(String localPath) {
        Log.e(TAG, "FinanceSubmitWebView处理压缩上传: localPath = " + localPath);
        PicWebviewtools.getInstance().uploadImage(this, localPath, new PicWebviewtools.PicCallback() {
            @Override
            public void onComplete(String localPath, String picUrl) {
                FinanceSubmitPictureBean pictureUrls = new FinanceSubmitPictureBean();
                if (!TextUtils.isEmpty(picUrl)) {
                    pictureUrls.setImagePre("http://img.cdn.example");
                    pictureUrls.setPicturePath(pictureUrls.getImagePre() + picUrl);
                    pictureUrls.setCode(CODE_SUCCESS);
                } else {
                    pictureUrls.setCode(CODE_ERROR);
                }
                pictureUrls.setPosition(mJsPosition);
                Gson gson = new Gson();
                String objectStr = gson.toJson(pictureUrls);
                Log.e(TAG, "FinanceSubmitWebView相册: pictureUrls = " + objectStr);
                mWebView.loadUrl("javascript:transmitPictureUrls('" + objectStr + "')");
            }
            @Override
            public void onError(String errorMessage) {
                Prompt.showToast(errorMessage);
            }
        });
    }

    /**
     * Layout id used by onCreate. The layout must contain iv_left, tv_titlename, fl_content1,
     * swipe_container and loadpb.
     */
    protected int getResId() {
        return R.layout.finance_h5_activity_submit;
    }
}
