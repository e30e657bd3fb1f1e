package com.zalnovan.bid.ui.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnovan.bid.R;

/**
 * A WebView filling the fragment. setUrl may come before the view exists (the url is then kept and
 * loaded when the view is made) and may repeat with the same url, which is not reloaded.
 */
public class WebViewFragment extends Fragment {
    private WebView webView;
    private String mUrl;
    private String loadedUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // A freshly made view has shown nothing yet. Clearing this lets initView load the kept url
        // again after the view is recreated.
        loadedUrl = null;
        initView();
    }

    public void setUrl(String url) {
        mUrl = url;
        initView();
    }

    /**
     * Loads the kept url into the WebView if the view exists and has not shown that url yet.
     */
    public void initView() {
        // An empty url, or the one already shown, is ignored. For example, calling setUrl twice
        // with the same url loads it once.
        if (webView == null || TextUtils.isEmpty(mUrl) || mUrl.equals(loadedUrl)) {
            return;
        }
        // Recorded before loading, so a repeated call does not start a second load.
        loadedUrl = mUrl;
        webView.loadUrl(mUrl);
    }

    @Override
    public void onDestroyView() {
        releaseWebView();
        super.onDestroyView();
    }

    /**
     * BidDetailActivity also calls this by hand after the fragment is already destroyed, so it
     * must be safe to run twice.
     */
    @Override
    public void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    private void releaseWebView() {
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            // The parent may already be null once the view is detached, so it is checked.
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            // Cleared so that the second call, from onDestroy after onDestroyView, does nothing.
            webView = null;
        }
    }
}
