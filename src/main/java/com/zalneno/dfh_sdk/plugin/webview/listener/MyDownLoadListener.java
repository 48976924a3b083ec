package com.zalneno.dfh_sdk.plugin.webview.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.LogUtil;

/**
 * @descrip download listener
 */
public class MyDownLoadListener implements DownloadListener {
    private Context context;

    public MyDownLoadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogUtil.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
        LogUtil.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + userAgent);
        LogUtil.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + contentDisposition);
        LogUtil.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mimetype);
        LogUtil.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + contentLength);

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(StringDecryptor.decrypt(""), uri);
        context.startActivity(intent);
    }


}
