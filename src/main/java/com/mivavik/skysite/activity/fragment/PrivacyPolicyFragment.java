/*
 * Shows either the privacy policy or the EULA in a full-screen, non-cancelable dialog with a
 * WebView; the KEY argument set by getInstance chooses which. onCreateView sets the title and URL,
 * and startWebView loads the page and installs a WebViewClient. That client retries the load when
 * a page finishes without ever committing visible content while the network is usable. It also
 * replaces failed main-frame, HTTP, host-lookup and SSL loads with an inline message page. WebView
 * state is saved on rotation and restored in onCreateView, and in that case the URL is not loaded
 * again.
 */
package com.mivavik.skysite.activity.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mivavik.skysite.activity.R;

import network.NetworkMonitor;
import android.util.Log;

public class PrivacyPolicyFragment extends DialogFragment implements View.OnClickListener {

    private static final String TAG = PrivacyPolicyFragment.class.getSimpleName();
    final String PRIVACY_POLICY_URL = "https://docs.google.com/gview?embedded=true&url=https://vendor.example/wp-content/uploads/2016/07/Combined_Privacy_Policy-4.pdf";
    final String EULA_URL = "https://docs.google.com/gview?embedded=true&url=https://vendor.example/wp-content/uploads/2016/07/Combined_EULA.pdf";
    final String removePdfTopIcon = "javascript:(function() {document.querySelector('[role=\"toolbar\"]').remove();})()";
    /**
     * These two values are matched by the switch in onCreateView. Any other type leaves the title
     * unset and the WebView empty.
     */
    public static final String PRIVACY_POLICY = "Privacy Policy";
    public static final String EULA = "EULA";
    public static final String KEY = "PP_Type";
    private WebView webview;
    private ProgressBar progress;

    public static PrivacyPolicyFragment getInstance(String type) {
        Bundle args = new Bundle();
        args.putString(KEY, type);
        PrivacyPolicyFragment myFragm = new PrivacyPolicyFragment();
        myFragm.setArguments(args);
        // Applies a full-screen style before the dialog is created.
        myFragm.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
        return myFragm;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done:
                dismiss();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Cancelling is disabled, so the Done view is the only way this dialog is dismissed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        View v = inflater.inflate(R.layout.privacy_policy, container, false);
        TextView done = (TextView) v.findViewById(R.id.done);
        TextView title = (TextView) v.findViewById(R.id.title);
        done.setOnClickListener(this);
        webview = (WebView) v.findViewById(R.id.webview);
        progress = (ProgressBar) v.findViewById(R.id.progress);
        Bundle args = getArguments();
        String url;
        // Arguments are read without a null check, so the fragment must be created through
        // getInstance.
        String pp_type = args.getString(KEY);
        webview.restoreState(savedInstanceState);
        if (pp_type != null) {
            switch (pp_type) {
                case PRIVACY_POLICY:
                    title.setText(R.string.privacy_policy);
                    url = PRIVACY_POLICY_URL;
                    startWebView(url, savedInstanceState);
                    break;
                case EULA:
                    title.setText(R.string.eula);
                    url = EULA_URL;
                    startWebView(url, savedInstanceState);
                    break;
            }
        }
        return v;
    }

    private void startWebView(String url, Bundle savedInstanceState) {
        progress.setVisibility(View.VISIBLE);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // On recreation the restored WebView state is kept instead of loading the URL again.
        if(savedInstanceState == null) {
            webview.loadUrl(url);
        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // isPageLoaded is set only when content becomes visible. A finish without it,
                // while the network is usable, calls startWebView again with the finished page's
                // URL and the same saved state.
                if (!isPageLoaded && NetworkMonitor.isNetworkUsable()) {
                    Log.d(TAG, "Retrying to load pdf");
                    startWebView(url, savedInstanceState);
                } else {
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation is loaded in this same WebView, and returning true tells the
                // WebView the load was handled here.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                Log.d(TAG, "onPageCommitVisible->" + url);
                // This marks success for the retry check in onPageFinished. It is never reset, so
                // once any page commits, later finishes just hide the progress bar.
                isPageLoaded = true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed main-frame loads are replaced with an inline message page. That page's own finish
                // can still trigger a retry until something commits.
                if (request.isForMainFrame()) {
                    view.loadData("<html><body style='background: white;'><p style='color: #0085c3; text-align:center;'>Unable to load information.<br> Please check if your network connection is working properly or try again later.</p></body></html>", "text/html", null);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (request.isForMainFrame()) {
                    view.loadData("<html><body style='background: white;'><p style='color: #0085c3; text-align:center;'>Unable to load information.<br> Please check if your network connection is working properly or try again later.</p></body></html>", "text/html", null);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Legacy error callback. Only host-lookup failures get the message page; other
                // codes keep the default handling.
                if (errorCode == ERROR_HOST_LOOKUP) {
                    view.loadData("<html><body style='background: white;'><p style='color: #0085c3; text-align:center;'>Unable to load information.<br> Please check if your network connection is working properly or try again later.</p></body></html>", "text/html", null);
                } else {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient handling cancels the SSL load, after which the message
                // page is shown in its place.
                super.onReceivedSslError(view, handler, error);
                view.loadData("<html><body style='background: white;'><p style='color: #0085c3; text-align:center;'><h3>Unable to load information.</h3><br> Please check if your network connection is working properly or try again later.</p></body></html>", "text/html", null);
            }
        });
    }

    /**
     * Shared by all retries of this fragment instance. It is not written to the saved state, so a
     * recreated dialog starts with it false.
     */
    private boolean isPageLoaded = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with restoreState in onCreateView, so a recreated dialog keeps the loaded page
        // without fetching the URL again.
        webview.saveState(outState);
    }
}
