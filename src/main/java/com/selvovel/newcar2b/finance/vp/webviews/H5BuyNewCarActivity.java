/*
 * Shows a web page in a WebView that is built in code and placed in a frame of the layout. The
 * page address is built from the user, dealer and city values in FinanceUserConfig. onCreate runs
 * view setup, WebView configuration and the load in that order, because the last two need the
 * WebView that view setup creates. Back presses from the toolbar arrow or the hardware key go
 * through one handler. That handler's choice depends on a flag the page sets and clears through
 * the JavaScript bridge named control. Page titles and load progress update the toolbar, and
 * onDestroy tears the WebView down.
 */
package com.selvovel.newcar2b.finance.vp.webviews;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.finance.config.FinanceUserConfig;

import java.util.LinkedHashMap;

public class H5BuyNewCarActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initView rather than inflated, and set to null by destroyWebView, so it must not
     * be used after onDestroy.
     */
    private WebView mWebView;
    private ImageView iv_left;
    private TextView tv_titlename;
    private FrameLayout fl_content;
    private ProgressBar loadpb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain iv_left, tv_titlename, fl_content and loadpb, which initView
        // looks up by id.
        setContentView(R.layout.activity_web_view_sample);
        initView();
        initWebView();
        loadWeb();
    }

    private void loadWeb(){
        mWebView.loadUrl(getUrl());

    }

    /**
     * Appends to a fixed base address the string that SNUtils.getSNData makes from getParames1.
     * Because the map is a LinkedHashMap, the parameters keep the order they were put in.
     */
    public String getUrl(){
        return "http://m.carfinance.example/new-car/buy/list"+SNUtils.getSNData(getParames1());
    }


    private void initView(){
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        iv_left.setOnClickListener(this);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        loadpb = (ProgressBar) findViewById(R.id.loadpb);
        // Added with MATCH_PARENT in both directions so the page fills fl_content.
        mWebView = new WebView(getApplicationContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fl_content.addView(mWebView, lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                onBackClick();
                break;

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only when onBackClick
        // chooses to finish. Other keys get default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackClick();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Set true by the page through control.setBackFlag. It is reset by recoveryBackFlag, or by
     * onBackClick after being used once.
     */
    private boolean backFlag = false;

    /**
     * With the flag set, history and cache are cleared, the flag is reset and the page's
     * goTargetPage function runs instead of navigating. Otherwise the WebView goes back one entry,
     * or the activity finishes when no entry is left. After the first branch, later back presses
     * only step through pages loaded since then.
     */
    private void onBackClick(){
        if (backFlag) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            backFlag = false;
            mWebView.loadUrl("javascript:goTargetPage()");
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers(); //小心这个！！！暂停整个 WebView 所有布局、解析、JS。
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        // pauseTimers affects every WebView in the process, so this resume must follow each pause
        // made in onPause.
        mWebView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the superclass finishes destroying the activity.
        destroyWebView();
        super.onDestroy();
    }
    /**
     * 初始化webView
     */
    private void initWebView() {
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
        webSettings.setAllowFileAccess(true);
        //开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        // Works together with setSupportZoom above to allow pinch zoom.
        webSettings.setBuiltInZoomControls(true);

        // Returning false from shouldOverrideUrlLoading keeps every link inside this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                setTitleBar(view);
                super.onPageFinished(view, url);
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
                // A value of 100 hides the bar. Any lower value shows it again, so a new
                // navigation at 35 percent reopens the bar at 35.
                loadpb.setProgress(newProgress);
                if (newProgress == 100) {
                    loadpb.setVisibility(View.GONE);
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

    /**
     * Uses the page title, falling back to the app name when the title is null or empty, as with a
     * page that has no title element.
     */
    public void setTitleBar(WebView view) {
        String title = view.getTitle();
        if (title == null || TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        tv_titlename.setText(String.valueOf(title));
    }

    /**
     * Detaches the view, then clears it, blanks and stops the load, drops both clients so no
     * callback reaches the activity, and frees, pauses and destroys it. The null check makes a
     * second call only empty the frame.
     */
    public void destroyWebView() {

        fl_content.removeAllViews();
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.freeMemory();
            mWebView.onPause();
            mWebView.destroy();
            mWebView = null;
        }
    }

    public class JsInteration {
        @JavascriptInterface
        public void toFinish() {
            MyLog.e("js", "toFinish");
            finish();
        }

        @JavascriptInterface
        public void setBackFlag() {
            MyLog.e("js", "setBackFlag");
            backFlag = true;
        }
        @JavascriptInterface
        public void recoveryBackFlag() {
            MyLog.e("js", "recoveryBackFlag");
            backFlag = false;
        }

    }
    /**
     * Reads the values from the FinanceUserConfig singleton in a fixed order and ends with the
     * literal os_type ANDROID.
     */
    private LinkedHashMap<String,Object> getParames1(){

        LinkedHashMap<String,Object> data = new LinkedHashMap<>();
        data.put("sale_id", FinanceUserConfig.getInstance().getUserId());
        data.put("sale_name",FinanceUserConfig.getInstance().getUserName());
        data.put("dealer_id",FinanceUserConfig.getInstance().getDealerId());
        data.put("city_id", FinanceUserConfig.getInstance().getCityId());
        data.put("submit_entry",FinanceUserConfig.getInstance().getSubmitEntry());
        data.put("os_type","ANDROID");
        return data;
    }

}
