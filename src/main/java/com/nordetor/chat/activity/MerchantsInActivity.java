/*
 * Hosts one WebView, configured in init and then loaded with the extra. onKeyDown and onDestroy
 * both rely on wv_content having been found in init. The title bar starts with the layout's text
 * and follows each loaded page's non-empty title.
 */
package com.nordetor.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseActivity;

/**
 * 首页 banner 链接
 * <p>
 * Opens the extra "url" in a WebView; the title bar shows the page's own title. Links open inside
 * the page, and back steps back through the page history before closing the screen.
 */
public class MerchantsInActivity extends BaseActivity implements View.OnClickListener {

    private WebView wv_content;
    private TextView tv_title;

    @Override
    protected int getLayout() {
        return R.layout.activity_merchants_in;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        $(R.id.iv_back).setOnClickListener(this);
        tv_title = $(R.id.tv_title);
        wv_content = $(R.id.wv_content);

        WebSettings settings = wv_content.getSettings();
        // JavaScript and DOM storage let script-driven pages run, and the wide viewport with
        // overview mode fits the page width to the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading here and returning true keeps navigation inside this WebView, so each
                // followed link becomes a history entry that the back key can return to.
                view.loadUrl(url);
                return true;
            }
        });
        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty title leaves the previous text in place.
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                }
            }
        });

        String url = getIntent().getStringExtra("url");
        // With no url extra the WebView stays blank and the screen only offers back.
        if (!TextUtils.isEmpty(url)) {
            wv_content.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with history left is consumed; otherwise the default handling closes
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv_content.canGoBack()) {
            wv_content.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (wv_content != null) {
            ((ViewGroup) wv_content.getParent()).removeView(wv_content);
            wv_content.destroy();
            wv_content = null;
        }
        super.onDestroy();
    }
}
