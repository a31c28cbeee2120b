/*
 * Shows a web page in a WebView inside a screen started through goBaseWebView, which passes the
 * URL and title as intent extras. OnActCreate reads those extras, applies the WebView settings and
 * then loads the page. A WebViewClient shows a progress dialog while a page loads and dismisses it
 * when loading ends or an SSL error arrives. It also diverts any link containing "DDDD" to
 * YLXJunsiActivity. A WebChromeClient writes the load percentage into the progress text.
 */
package com.jalvivo.artistgallery.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.YLXJunsiActivity;

public class BaseWebView extends BaseActivity {
    private WebView mWebView;

    private String title;
    private String url;

    @Override
    public int getLayout() {
        return R.layout.ylx_web_view;
    }

    /**
     * 初始化UrL网页加载
     */
    public static void goBaseWebView(String url, String title,
                                     Activity activity) {
        // The extra keys "CONNON_URL" and "COMMON_KEY" must match the ones OnActCreate reads, or
        // the new screen gets null for the URL and title.
        Intent i = new Intent(activity, BaseWebView.class);
        i.putExtra("CONNON_URL", url);
        i.putExtra("COMMON_KEY", title);

        activity.startActivity(i);
    }

    @Override
    public void OnActCreate(Bundle paramBundle) {

        // Both values are null if this activity is started without going through goBaseWebView.
        url = getIntent().getStringExtra("CONNON_URL");
        title = getIntent().getStringExtra("COMMON_KEY");

        left_finish(R.drawable.left_finish);
        setTitle(title);
        mWebView = (WebView) findViewById(R.id.base_web_view);
        // The settings are applied before loadWebView so the first page already runs with
        // JavaScript and the wide viewport.
        initWebSetting();
        loadWebView(url);
    }

    @Override
    public void OnViewClick(View paramView) {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSetting() { // WebView 参数
        mWebView.getSettings();
        // The WebView starts at 240 percent scale, and zoom is disabled below, so the user can't
        // change it.
        mWebView.setInitialScale(240);

        WebSettings webSettings = mWebView.getSettings();
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);

        // 支持js
        webSettings.setJavaScriptEnabled(true);

        // 不支持缩放
        webSettings.setSupportZoom(false);

        // 不显示缩放工具
        webSettings.setBuiltInZoomControls(false);
    }

    private void loadWebView(String url) {
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String str = "DDDD";

                boolean ret = false;
                // Uses the last "DDDD" in the URL. For example "xDDDDaDDDDb" yields "b", which is
                // passed to YLXJunsiActivity; returning true stops the WebView from loading that
                // URL itself.
                if (url.lastIndexOf(str) == -1) {
                    // 如果不包含DDDD 不拦截 返回false
                    ret = false;
                } else {
                    // 如果包含DDDD 后面的字符放在Extra中传递给YLXJunsiActivity 返回true
                    String result = url.substring(url.lastIndexOf(str) + str.length());
                    Intent intent = new Intent(BaseWebView.this, YLXJunsiActivity.class);
                    intent.putExtra("COMMON_KEY", result);
                    BaseWebView.this.startActivity(intent);
                    ret = true;
                }

                return ret;
            }

            // 网页开始加载时的处理
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start opens the dialog, and each finish closes it again.
                showProgressDialog();
            }

            // 网页加载完毕的处理
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                disMissDialog();
            }

            // 接收Ssl时的错误
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Calls the default handler and then closes the dialog, so it isn't left on screen
                // after an SSL failure.
                disMissDialog();
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100. toString keeps only the text, so 57 shows as
                // "加载中...( 57 )" without the red color.
                setshowProgressText(Html.fromHtml(
                        "加载中...( <font color='#FF0000'>" + newProgress
                                + "</font> )").toString());

            }
        });
    }
}
