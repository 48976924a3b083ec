// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// a download link in a web page is handed to the phone's browser.
package com.eldero.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public class WebDownLoadListener implements DownloadListener {
    private final Context context;

    public WebDownLoadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
