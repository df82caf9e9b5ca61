/*
 * Shows one news page in a WebView, started through toWebViewNewsDetailActivity, whose extras
 * carry the page URL, a news kind and optional share data. onCreate reads the extras, builds the
 * title bar, creates the WebView inside fl_content, configures it and only then loads the URL,
 * since each step needs what the step before set up. The back icon, the back key and the page's
 * toBack script step back through WebView history before leaving the activity. A title-bar share
 * button reports share start and success with the news kind, and onDestroy tears the WebView down
 * and releases the share SDK.
 */
package com.selvovel.newcar2b.yxt.ui.newsmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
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

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.shareboard.share.Utils_Share;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.utils.TagUtils;

public class WebViewNewsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys written by toWebViewNewsDetailActivity and read back by initMembers.
     */
    public static final String KEY_URL_CONTENT = "url_content";
    public static final String KEY_NEWS_KIND = "news_kind";
    public static final String KEY_CAN_SHARE = "can_share";
    public static final String KEY_URL_SHARE = "share_url";
    public static final String KEY_ICON = "share_icon";
    public static final String KEY_TITLE = "share_title";
    public static final String KEY_DESCRIPT = "share_descript";

    private TextView tv_titlename, tv_right;
    private ImageView iv_left;
    private WebView mWebView;

    private ProgressBar loadpb;
    private FrameLayout fl_content;

    private String url;
    private int newsKind;
    private boolean can_share;
    private String share_icon;
    private String share_title;
    private String share_url;
    private String share_descript;


    /**
     * Packs every argument into the intent under the KEY_ constants; an intent built another way
     * falls back to the defaults in initMembers.
     */
    public static void toWebViewNewsDetailActivity(Context context, int kind, String url, boolean can_share, String share_url, String share_icon, String share_title, String share_descript) {

        Intent intent = new Intent(context, WebViewNewsDetailActivity.class);
        intent.putExtra(KEY_URL_CONTENT, url);
        intent.putExtra(KEY_NEWS_KIND, kind);
        intent.putExtra(KEY_CAN_SHARE, can_share);
        intent.putExtra(KEY_URL_SHARE, share_url);
        intent.putExtra(KEY_ICON, share_icon);
        intent.putExtra(KEY_TITLE, share_title);
        intent.putExtra(KEY_DESCRIPT, share_descript);

        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view_sample);

        initMembers();

        initView();
        initWebView();

        loadWeb();
    }

    private void initMembers() {

        Intent intent = getIntent();

        url = intent.getStringExtra(KEY_URL_CONTENT);
        // A missing kind defaults to 2, and a missing can_share defaults to false, which keeps the
        // share button hidden in setTitleBar.
        newsKind = intent.getIntExtra(KEY_NEWS_KIND, 2);
        can_share = intent.getBooleanExtra(KEY_CAN_SHARE, false);

        share_url = intent.getStringExtra(KEY_URL_SHARE);
        share_icon = intent.getStringExtra(KEY_ICON);
        share_title = intent.getStringExtra(KEY_TITLE);
        share_descript = intent.getStringExtra(KEY_DESCRIPT);

    }

    private void loadWeb() {

        MyLog.e("mapurl", "mapurl:" + url);

        // A null or empty url shows an error toast and leaves the WebView blank instead of loading
        // anything.
        if (TextUtils.isEmpty(url)) {
            Prompt.showToast(getString(R.string.webview_url_error));
        } else {
            mWebView.loadUrl(url);
        }

    }

    private void initView() {

        //导航栏的各个控件
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_titlename.setText("查看新闻");
        tv_right.setText("分享");

        iv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);


        //WebView相关
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        loadpb = (ProgressBar) findViewById(R.id.loadpb);
        // Created with the application context rather than the activity and attached in code, so
        // destroyWebView can detach it from fl_content before destroying it.
        mWebView = new WebView(getApplicationContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fl_content.addView(mWebView, params);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_left:

                onBackPressed();
                break;

            case R.id.tv_right:

                // Shares the URL and text from the intent extras, not the page currently shown.
                shareThis(share_url, share_title, share_descript);

                break;

        }

    }

    /**
     * An empty share url stops with a toast, and an empty title or description falls back to a
     * fixed default text. newsKind becomes the "class" value of the "news_share" tag sent when
     * sharing starts and of the "news_share_success" tag sent on success; errors and cancels send
     * nothing.
     */
    public void shareThis(String url, String title, String des) {
        if (TextUtils.isEmpty(url)) {
            Prompt.showToast("当前没有可分享的链接，请稍后重试！");
            return;
        }

        mShareAction = Utils_Share.getShareAction(this,
                url,
                TextUtils.isEmpty(title) ? "优信通分享" : title,
                TextUtils.isEmpty(des) ? "优信通分享" : des,
                R.mipmap.share_icon, new Utils_Share.ShareEventListener() {
                    @Override
                    public void onStart() {
                        ArrayMap<String, Object> tag = TagUtils.getBaseTag_TypeC_AfterLogin(null, "news_share");
                        tag.put("class", newsKind);
                        DataHelper.getInstance().api().api_tag_lanunch(tag);
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onResult() {
                        ArrayMap<String, Object> tag = TagUtils.getBaseTag_TypeC_AfterLogin(null, "news_share_success");
                        tag.put("class", newsKind);
                        DataHelper.getInstance().api().api_tag_lanunch(tag);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

        Utils_Share.showDefault(mShareAction);
    }


    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
        // one, so onResume must call resumeTimers to restart them.
        mWebView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MyLog.e("h5", "onKeyDown before");
        // The back key first steps back through page history, and only when there is none does the
        // default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            MyLog.e("h5", "onKeyDown 2");
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy, while the activity's views still exist.
        destroyWebView();
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Reached from the back icon and, via toExceteBack, from page script; it leaves the
        // activity only once WebView history is empty.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 初始化WebView设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        final WebSettings webSettings = mWebView.getSettings();
        // Exposes JsInteration to page scripts as the global object control, so a page can call
        // control.toFinish() or control.toBack().
        mWebView.addJavascriptInterface(new JsInteration(), "control");

        webSettings.setJavaScriptEnabled(true);//启用js脚本
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//js可以开启新窗口
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);


        webSettings.setAllowFileAccess(true);

        //开启application cache
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//缓存
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);


        //支持缩放
        webSettings.setBuiltInZoomControls(true);

        // Returning false from shouldOverrideUrlLoading makes the WebView load each link itself,
        // and every finished page refreshes the title bar.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                //获取Web页面中的title标签的内容
                setTitleBar(view);

                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the bar is hidden, and any lower value makes it visible again, so a later
                // navigation shows progress once more.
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
     * Shows the page title, or the app name when it is null or empty. The share button appears
     * only when sharing is allowed and the title equals the fixed text "查看新闻" that initView also
     * sets; a page with any other title hides it even when can_share is true.
     */
    public void setTitleBar(WebView view) {
        String web_title = view.getTitle();
        if (web_title == null || TextUtils.isEmpty(web_title)) {
            web_title = this.getString(R.string.app_name);
        }

        tv_titlename.setText(String.valueOf(web_title));

        if (can_share && "查看新闻".equals(web_title)) {
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.GONE);
        }

    }


    public void destroyWebView() {

        // Detaches the WebView from its parent first, then stops, clears and destroys it; mWebView
        // is then null, so a second call skips this block.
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
            finish();

        }

        @JavascriptInterface
        public void toBack() {
            MyLog.e("h5", "toBack before");
            // Goes through toExceteBack, which posts onBackPressed to the UI thread, because
            // WebView methods such as canGoBack must be called there.
            toExceteBack();
        }
    }

    private void toExceteBack() {
        MyLog.e("h5", "toBack before2");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so that callbacks from the sharing app reach
        // the listener set in shareThis.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes an open share board on rotation or another configuration change; mShareAction
        // stays null until shareThis has built one.
        if (mShareAction != null) {
            mShareAction.close();
        }
    }

    private ShareAction mShareAction;
}
