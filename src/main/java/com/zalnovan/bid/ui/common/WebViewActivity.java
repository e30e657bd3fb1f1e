package com.zalnovan.bid.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.base.BaseActivity;

/**
 * Shows one web page under the shared action bar. Extras: "url" (the page) and "title" (the
 * action-bar label; without it the page's own title is shown).
 */
public class WebViewActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    private TextView titleTv;
    private WebView webView;
    private String mTitle;

    /**
     * With a null title, the page's own title shows once the page reports it.
     */
    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    /**
     * Opens url in this screen, under the action bar ("WithBar"); title is the action-bar label,
     * null for the page's own title. The flags and the last four values have no use in this screen
     * and are ignored (the one caller passes true, false and nulls).
     */
    public static void GoToWebViewWithBarActivity(Context context, String url, boolean showBar, String title,
                                                  boolean unusedFlag, String unused1, String unused2,
                                                  String unused3, String unused4) {
        Intent intent = newIntent(context, title, url);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        mTitle = intent.getStringExtra(EXTRA_TITLE);
        titleTv = findViewById(R.id.include_actionbar_label);
        // A null title leaves the label empty until onReceivedTitle fills it.
        titleTv.setText(mTitle);

        webView = findViewById(R.id.web_view);
        // Scripts on the shown page run; pages built on JavaScript need this.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView, not in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title given in the extras always wins over the page's title, because mTitle is
                // set only once.
                if (TextUtils.isEmpty(mTitle)) {
                    titleTv.setText(title);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of its layout before destroy. The field is cleared, so a second
        // call does nothing.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
