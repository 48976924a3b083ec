// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// the Cordova page's WebViewClient. Links the page cannot show itself (tel:, sms:, mailto:,
// other apps' schemes) go to the phone through intentActivity.
package com.eldero.android.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public abstract class BaseWebViewClient extends SystemWebViewClient {

    public BaseWebViewClient(SystemWebViewEngine engine) {
        super(engine);
    }

    protected abstract void intentActivity(Intent intent);

    protected abstract void finishActivity();

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme != null && !"http".equals(scheme) && !"https".equals(scheme)
                && !"file".equals(scheme) && !"javascript".equals(scheme)) {
            try {
                intentActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
