/*
 * Shows a fixed web page from getUri in a WebView built in code inside fl_content, with a title
 * bar back button and a progress bar. onCreate finds the views, configures JavaScript, caching and
 * a "control" bridge whose toPageLogin opens the login screen, then loads the page. The title and
 * progress bar follow each page load. With the activity, only the WebView timers are paused and
 * resumed, and destroyWebView tears the view down in onDestroy.
 */
package com.selvovel.newcar2b.yxt.ui.webviews;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.selvovel.newcar2b.yxt.ui.login.LoginActivity;

public class WebViewSampleActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_titlename;
    private WebView mWebView;
    private FrameLayout fl_content;
    private ProgressBar loadpb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_sample);
        // initView must create mWebView before initWebView configures it, and loading comes only
        // after both.
        initView();
        initWebView();
        mWebView.loadUrl(getUri());
    }
    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);

        iv_left.setOnClickListener(this);

        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        loadpb = (ProgressBar) findViewById(R.id.loadpb);
        //初始化WebView
        mWebView = new WebView(getApplicationContext());
        // With no layout params, FrameLayout's defaults make the WebView fill fl_content.
        fl_content.addView(mWebView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers undoes the process-wide pause that onPause sets for every WebView's
        // JavaScript timers.
        mWebView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.pauseTimers();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; only with no history left does the activity handle
        // it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "NewApi"})
    private void initWebView() {

        WebSettings websettings = mWebView.getSettings();
        JsInteration jsInteration = new JsInteration();
        // Page JavaScript reaches JsInteration as window.control, and only its
        // @JavascriptInterface methods are callable.
        mWebView.addJavascriptInterface(jsInteration, "control");
        websettings.setJavaScriptEnabled(true);
        websettings.setDefaultTextEncodingName("utf-8");
        //设置js可以直接打开窗口
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否支持Zoom
        websettings.setSupportZoom(true);
        //设置是否应该支持使用其屏幕缩放控件和手势缩放
        websettings.setBuiltInZoomControls(true);
        //设置WebView是否使用其WebView支持屏幕大小的正常方式
        websettings.setUseWideViewPort(true);
          /*
                 * setLoadWithOverviewMode()
				 *
				 * true 加载整个网页时候自动搞定屏幕；false 正常显示网页
				 */
        websettings.setLoadWithOverviewMode(true);
        websettings.setAllowFileAccess(false);// 设置不允许访问文件数据

        websettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        websettings.setAllowFileAccess(false);
        websettings.setAppCacheEnabled(true);
        websettings.setDomStorageEnabled(true);
        websettings.setDatabaseEnabled(true);
        // After each load the title bar takes the page title, and returning false keeps link
        // navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                setTitleBar(view);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 默认操作返回false，表示当前的WebView对象来处理这个连接
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar shows progress 0–99 and hides at 100, reappearing when a new load
                // reports less.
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

    public void setTitleBar(WebView view) {
        String title = view.getTitle();
        // A null or empty page title falls back to the app name.
        if (title==null||TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        tv_titlename.setText(String.valueOf(title));
    }

    @Override
    protected void onDestroy() {
        destroyWebView();
        super.onDestroy();
    }

    /**
     * 不用时，应调用webview.destroy()让它释放内存，否则不释放；
     */
    public void destroyWebView() {
        // Detaches the view, clears history and cache, blanks it and destroys it; nulling the
        // field makes a second call skip this block.
        fl_content.removeAllViews();
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.loadUrl("about:blank");// clearview
            mWebView.freeMemory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * The address is a constant; no intent data is read.
     */
    private String getUri() {
        return "http://m.baidu.com";

    }

    public class JsInteration {

        @JavascriptInterface
        public void toPageLogin() {
            // The "clear" extra is set to true on the login screen's intent.
            Intent intent = new Intent(WebViewSampleActivity.this, LoginActivity.class);
            intent.putExtra("clear", true);
            startActivity(intent);
        }

        @JavascriptInterface
        public void doSomeThing() {

        }
    }
}
