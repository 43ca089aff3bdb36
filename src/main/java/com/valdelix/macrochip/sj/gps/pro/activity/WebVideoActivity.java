/*
 * Plays a video page in a full-screen WebView, given a URL passed through the intent that intent()
 * builds. onCreate loads that URL and installs two clients. MyWebChromeClient hides the progress
 * bar once loading passes 80 percent. MyWebViewClient keeps navigation on the starting URL and
 * swaps the WebView for an error layout when that URL fails. The error layout and onPageFinished
 * share the isError flag: tapping the layout reloads, and a clean finish brings the WebView back.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.macrochip.sj.gps.pro.R;

public class WebVideoActivity extends BaseActivity {

    private static final String VIDEO_URL = "VIDEO_URL";

    /**
     * Callers should start this screen through this intent, because onCreate reads the URL only
     * from the VIDEO_URL extra.
     */
    public static Intent intent(Context context, String videoUrl){
        Intent intent = new Intent(context, WebVideoActivity.class);
        intent.putExtra(VIDEO_URL, videoUrl);
        return intent;
    }

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    private String url;
    /**
     * isError is set when the main URL fails and is read and then reset in onPageFinished, so it
     * only covers the most recent load attempt.
     */
    private boolean isSuccess = false,isError = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_web_video);
        ButterKnife.bind(this);

        url = getIntent().getStringExtra(VIDEO_URL);
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        // Retrying after a failure works through reload. If that load finishes without a new
        // error, onPageFinished hides this layout and shows the WebView again.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

    }

    private class MyWebChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The threshold is strict. At 80 the bar stays visible, and at 81 or above it is
            // hidden; any later drop to 80 or below shows it again.
            if (newProgress>80){
                progressBar.setVisibility(View.GONE);
            }else {
                progressBar.setVisibility(View.VISIBLE);
            }

        }
    }

    // Only the initial video URL may load; any other navigation is blocked
    private class MyWebViewClient extends WebViewClient{

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Returning null lets the WebView fetch every resource itself, without any
            // substitution.
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Only an exact string match with the stored URL gets default handling. Any other
            // target, such as a redirect to a different address, returns true, so the WebView does
            // not load it.
            if (url.equals(request.getUrl().toString())){
                return super.shouldOverrideUrlLoading(view, request);
            }else {
                return true;
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This is the older string-based callback with the same rule. The outer class is named
            // because the parameter hides the url field.
            if (WebVideoActivity.this.url.equals(url)){
                return super.shouldOverrideUrlLoading(view,url);
            }else {
                return true;
            }

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors from images, scripts and other sub-resources are ignored. Only a failure of
            // the page's own URL switches to the error layout.
            if (url.equals(request.getUrl().toString())){
                view.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                isError = true;
                isSuccess = false;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The older callback version applies the same main-URL check, using failingUrl.
            if (url.equals(failingUrl)){
                view.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                isError = true;
                isSuccess = false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.i("--onPageFinished--", url);
            // onPageFinished also fires after a failed load, so the isError check keeps the error
            // layout on screen in that case. Resetting isError afterwards means the next reload is
            // judged on its own result.
            if (!isError){
                isSuccess = true;
                if (ViewUtils.isVisible(errorLayout)){
                    errorLayout.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }
            }
            isError = false;
        }
    }
}
