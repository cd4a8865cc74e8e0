/*
 * Stacks a JavaScript-enabled WebView over a ControlBar whose backward, forward, refresh and exits
 * buttons drive the page or call back to the owner. Page start, page finish, and http(s) or
 * app-store navigation are forwarded to a WebViewCallback. Any other scheme goes to both
 * gotoDeepLink methods and is kept out of the page. setWebViewCallback must be called before any
 * page loads or the exits button is tapped, because every forward uses the callback without a null
 * check.
 */
package com.sytarel.core.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.sytarel.core.common.entry.AdEx;
import com.sytarel.core.common.utils.SDKUtil;

/**
 * The ad's landing page: a WebView with a ControlBar under it.
 */
public class AdWebView extends LinearLayout {
    public interface WebViewCallback {
        void onExits(boolean noSkip, String msg, long delay);

        void gotoDeepLink(WebView view, String url);

        void gotoDeepLink();

        void onPageStarted(WebView view, String url, Bitmap favicon);

        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onPageFinished(WebView view, String url);
    }

    private final WebView webView;
    private WebViewCallback callback;

    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(Context context, AdEx ad) {
        super(context);
        setOrientation(VERTICAL);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                callback.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                callback.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A url that is not http(s) nor an app-store link is a deep link: it goes to its
                // app, not the page.
                if (!url.startsWith("http://") && !url.startsWith("https://")
                        && !SDKUtil.AppStoreUtils.isAppStoreUrl(url)) {
                    callback.gotoDeepLink(view, url);
                    callback.gotoDeepLink();
                    // Returning true stops the WebView from loading the url itself.
                    return true;
                }
                // For http(s) and app-store urls the callback decides; true keeps the WebView from
                // loading the url.
                return callback.shouldOverrideUrlLoading(view, url);
            }
        });
        // Height 0 with weight 1 lets the WebView take all the height the ControlBar, at its
        // wrapped height, leaves over.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        ControlBar controlBar = new ControlBar(context);
        controlBar.getButton("backward").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // goBack and goForward do nothing when there is no history in that direction.
                webView.goBack();
            }
        });
        controlBar.getButton("forward").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.goForward();
            }
        });
        controlBar.getButton("refresh").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        controlBar.getButton("exits").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exits with noSkip false, no message and no delay; the callback decides what
                // closing does.
                callback.onExits(false, null, 0);
            }
        });
        addView(controlBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void loadAdUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadHtmlContent(String html) {
        // With a null base url, relative links and resources in the html have nothing to resolve
        // against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /** A tap on the page calls the listener's onClick; the page still gets the tap. */
    @SuppressLint("ClickableViewAccessibility")
    public void setAdClickListener(final OnClickListener listener) {
        // Each call builds a new detector and replaces the touch listener, so only the listener
        // from the last call is notified.
        final GestureDetector detector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // The listener gets the WebView as the clicked view, not this layout.
                        listener.onClick(webView);
                        // Returning false marks the tap as not consumed; the detector's result is
                        // ignored in any case.
                        return false;
                    }
                });
        webView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning false leaves every event to the WebView, so scrolling and links keep
                // working while the detector only watches.
                return false;
            }
        });
    }

    public void setWebViewCallback(WebViewCallback callback) {
        this.callback = callback;
    }
}
