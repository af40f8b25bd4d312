/*
 * Lets JavaScript in a WebView hand a SAML response string to native code. The page calls
 * showSAMLResponse, and any non-empty value is passed on to the listener supplied at construction.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

public class SSOScriptInterface {

    private samlResponseListner mSamlResponseListner;
    private Context mContext;

    public SSOScriptInterface(Context mContext, samlResponseListner mSamlResponseListner) {
        this.mContext = mContext;
        this.mSamlResponseListner = mSamlResponseListner;
    }

    /**
     * This method is used to get the SAML response through script
     * @param samlResponse String
     */
    @JavascriptInterface
    public void showSAMLResponse(String samlResponse) {

        // Null and empty strings are dropped. WebView invokes this method on a background thread,
        // so the listener also runs off the main thread.
        if (!TextUtils.isEmpty(samlResponse)) {
            mSamlResponseListner.onSAMLResponse(samlResponse);
        }
    }

    /**
     * samlResponseListner Interface
     */
    public interface samlResponseListner {
        public void onSAMLResponse(String samlResponse);
    }
}
