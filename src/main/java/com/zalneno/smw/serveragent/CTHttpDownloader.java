/*
 * Runs HTTP GET or POST downloads on an inherited thread pool and streams each response body to a
 * caller-supplied callback in 4096-byte chunks. The public entry method wraps the request and
 * callback in an HttpDownloadRunnable, submits it, tracks the returned Future and hands it back.
 * While running, each runnable registers itself in a shared list, so abortAllRequests can abort
 * every download in flight. A run reports headers, then each chunk, then a completion code,
 * retrying up to three times after an IOException unless aborted. shutdown clears the singleton so
 * the next getInstance builds a fresh downloader.
 */
package com.zalneno.smw.serveragent;

import com.zalneno.dfh_sdk.utils.httpUtils.CTHttpBase;
import com.zalneno.smw.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

public class CTHttpDownloader extends CTHttpBase {
    private final static String TAG = "CTHttpDownloader";
    private static CTHttpDownloader sPaHttpDownloader;
    /**
     * Downloads currently in progress, guarded by synchronizing on the list itself, as add, remove
     * and abortAllRequests all do.
     */
    private ArrayList<HttpDownloadRunnable> runningDownloadList = new ArrayList<HttpDownloadRunnable>();
    /**
     * Read chunk size. One buffer is reused per attempt, so onDownloadProgressUpdated must use the
     * bytes before returning, because the next read overwrites them.
     */
    private final int mBufferLength = 4096;

    /**
     * Called on the pool thread: headers on a 200 response, each chunk with the content length (-1
     * when unknown), onRetry before each repeat, and a final result code.
     */
    public interface DownloadResponseCallback {
        public void onResponse(Header[] headers);

        public void onDownloadProgressUpdated(byte[] buf, int length, long fileLength);

        public void onDownloadCompleted(int result);

        public void onRetry();
    }

    /**
     * Protect the constructor
     */
    protected CTHttpDownloader() {

    }

    /**
     * Creates the shared instance lazily; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized CTHttpDownloader getInstance() {
        if (sPaHttpDownloader == null) {
            sPaHttpDownloader = new CTHttpDownloader();
        }
        return sPaHttpDownloader;
    }

    private void removeDownloadRequest(HttpDownloadRunnable request) {
        synchronized (runningDownloadList) {
            if (runningDownloadList.contains(request)) {
                runningDownloadList.remove(request);
            }
        }
    }

    private void addDownloadRequest(HttpDownloadRunnable request) {
        synchronized (runningDownloadList) {
            if (!runningDownloadList.contains(request)) {
                runningDownloadList.add(request);
            }
        }
    }

    /**
     * Aborts each registered request and empties the list. Aborting sets the runnable's stop flag,
     * so an IOException caused by the abort is reported through onDownloadCompleted rather than
     * retried.
     */
    public void abortAllRequests() {
        synchronized (runningDownloadList) {
            for (int i = runningDownloadList.size() - 1; i >= 0; i--) {
                HttpDownloadRunnable r = runningDownloadList.get(i);
                if (r != null) {
                    r.abortRequest();
                }
            }
            runningDownloadList.clear();
        }
    }

    public Future<?> excuteGetToDownLoad(String url, DownloadResponseCallback cb) {
        HttpGet request = createGetRequest(url);
        return excuteHttpMethodToDownLoad(request, cb);
    }

    public Future<?> excutePostToDownLoad(String url, String strEntity, DownloadResponseCallback cb) {
        HttpPost request = createPostRequest(url, strEntity);
        return excuteHttpMethodToDownLoad(request, cb);
    }

    /**
     * Returns null without submitting anything when cb is null, so callers must check the Future.
     * Otherwise the task's Future is tracked through the inherited trackFuture before being
     * returned.
     */
    public Future<?> excuteHttpMethodToDownLoad(HttpRequestBase request, DownloadResponseCallback cb) {
        if (cb == null) {
            LogUtil.logD(TAG, "Download response call back can not be null!");
            return null;
        }
        HttpDownloadRunnable downloadRunnable = new HttpDownloadRunnable(request, cb);
        Future<?> future = threadsPool.executeDownloadTask(downloadRunnable);
        trackFuture(future);
        return future;
    }

    @Override
    public void shutdown() {
        // Clearing the static reference after the base shutdown makes getInstance create a new
        // downloader instead of returning this one.
        super.shutdown();
        sPaHttpDownloader = null;
    }

    class HttpDownloadRunnable implements Runnable {
        /**
         * Counts retries across recursive run calls; with the limit of 3 in run, at most four
         * attempts are made.
         */
        private int mRetyTimes = 0;

        private HttpRequestBase mRequest;
        private DownloadResponseCallback mCb;
        /**
         * Set by abortRequest and checked in run's finally block to stop further retries.
         */
        private boolean mForceStop = false;

        /**
         * initialize params
         *
         * @param request
         * @param cb
         */
        public HttpDownloadRunnable(HttpRequestBase request, DownloadResponseCallback cb) {
            mRequest = request;
            mCb = cb;
        }

        public void abortRequest() {
            LogUtil.logD(TAG, "abort download request");
            mForceStop = true;
            mRequest.abort();
        }

        @Override
        public void run() {
            long downloadLength = 0;
            long fileLength = 0;
            int result = -1;
            boolean isNeedRetry = false;
            // Registration is idempotent, so re-entering run on a retry does not add this runnable
            // twice.
            addDownloadRequest(this);
            try {
                HttpResponse response = httpClient.execute(mRequest);
                int responseCode = response.getStatusLine().getStatusCode();
                // If successful
                if (responseCode == 200) {
                    Header[] headers = response.getAllHeaders();
                    mCb.onResponse(headers);
                    HttpEntity entity = response.getEntity();
                    // Content length is -1 when unknown; such a download is complete when the
                    // stream ends.
                    fileLength = entity.getContentLength();
                    InputStream is = entity.getContent();
                    byte[] buf = new byte[mBufferLength];
                    int length = 0;
                    // Loop to get data
                    while ((length = is.read(buf)) > 0) {
                        mCb.onDownloadProgressUpdated(buf, length, fileLength);
                        downloadLength += length;
                    }
                    // Example: a content length of 10000 with 8192 bytes received yields 700,
                    // while 10000 bytes received yields 200.
                    if (fileLength < 0 || downloadLength == fileLength) {
                        result = responseCode;
                    } else {
                        // Incomplete download
                        result = 700;
                    }
                } else {
                    HttpEntity errorEntity = response.getEntity();
                    if (errorEntity != null) {
                        // Draining the error body releases the connection before the status is
                        // mapped: 403 gives 2276, and any other non-200 status gives 700.
                        errorEntity.consumeContent();
                    }
                    if (responseCode == 403) {
                        result = 2276;
                    } else {
                        result = 700;
                    }
                }
            }  catch (ClientProtocolException e) {
                LogUtil.logE(TAG, "ClientProtocolException---"+e.toString());
                result = 701;
            } catch (IOException e) {
                LogUtil.logE(TAG, "IOException---"+e.toString());
                // Only an IOException marks the attempt for retry; protocol and state errors
                // complete at once with 701 or 700.
                result = 600;
                isNeedRetry = true;

            } catch (IllegalStateException e) {
                LogUtil.logE(TAG, "IllegalStateException---"+e.toString());
                result = 700;
            } finally {
                // Runs after every attempt, failed ones included, and closes pooled connections
                // idle for more than 180 seconds.
                httpClient.getConnectionManager().closeIdleConnections(180L, TimeUnit.SECONDS);
                LogUtil.logD(TAG, "download complete: downloaded length: [" + downloadLength
                        + "], file length: [" + fileLength + "];");
                // Trace: if every attempt throws an IOException, onRetry is called with mRetyTimes
                // at 0, 1 and 2, and the fourth failure completes with 600. The retry is a
                // recursive call, so downloadLength starts again at zero and the request is
                // executed anew.
                if (isNeedRetry && mRetyTimes < 3 && !mForceStop) {
                    LogUtil.logD(TAG, "Retry ... ");
                    mRetyTimes++;
                    mCb.onRetry();
                    run();// Retry
                } else {
                    // Removal happens only on the final attempt, just before the single completion
                    // callback.
                    removeDownloadRequest(this);
                    mCb.onDownloadCompleted(result);
                }
            }
        }
    }
}
