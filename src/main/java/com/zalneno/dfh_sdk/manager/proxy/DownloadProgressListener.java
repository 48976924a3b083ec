package com.zalneno.dfh_sdk.manager.proxy;

/**
 * 下载进度回调
 */

public interface DownloadProgressListener {

    void onProgress(float present);

    void onDownloadCompleted(String path, int type);

}
