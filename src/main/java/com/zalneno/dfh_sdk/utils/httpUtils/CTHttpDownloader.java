package com.zalneno.dfh_sdk.utils.httpUtils;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpRequestBase;

public class CTHttpDownloader extends CTHttpBase {
	static private final String logTag = StringDecryptor.decrypt("");
	
	final private int bufferSize = 4096;
	private static CTHttpDownloader instance;
	private ArrayList<HttpDownloadRunnable> runnables = new ArrayList<HttpDownloadRunnable>();

	 protected CTHttpDownloader() {
		 super();
	 }

	 synchronized public static CTHttpDownloader getInstance() {
		 if (instance == null) {
			 instance = new CTHttpDownloader();
		 }
		 return instance;
	 }
	 
	 private void removeRunnable(HttpDownloadRunnable runnable) {
		 synchronized (runnables) {
			if (runnables.contains(runnable)) {
				runnables.remove(runnable);
			}
		}
	 }

	 private void addRunnable(HttpDownloadRunnable runnable) {
		 synchronized (runnables) {
			if (!runnables.contains(runnable)) {
				runnables.add(runnable);
			}
		}
	 }
	 
	 public void abortAllRequests() {
		synchronized (runnables) {
			 for (int i = runnables.size() - 1; i >= 0; i--) {
				HttpDownloadRunnable runnable = runnables.get(i);
				if (runnable != null) {
					runnable.abortRequest();
				}
			}
			 runnables.clear();
		}
	 }
	 
	 public Future<?> excuteGetToDownLoad(String url, DownloadResponseCallback callback) {
		 HttpRequestBase request = createGetRequest(url);
		 return excuteHttpMethodToDownLoad(request, callback);
	 }

	 public Future<?> excutePostToDownLoad(String url, String jsonString, DownloadResponseCallback callback) {
		 HttpRequestBase request = createPostRequest(url, jsonString);
		 return excuteHttpMethodToDownLoad(request, callback);
	 }

	 public Future<?> excuteHttpMethodToDownLoad(HttpRequestBase request, DownloadResponseCallback callback) {
		 if (callback == null) {
				LogUtil.logD(logTag, StringDecryptor.decrypt(""));
				return null;
			}
		 HttpDownloadRunnable runnable = new HttpDownloadRunnable(request, callback);
		 Future<?> future = threadsPool.executeDownloadTask(runnable);
		 trackFuture(future);
		 return future;
	}

	@Override
	public void shutdown() {
		super.shutdown();
		instance = null;
	}

	class HttpDownloadRunnable implements Runnable {
		 private HttpRequestBase request;
		 private DownloadResponseCallback callback;
		 private int retryCount = 0;
		 private boolean aborted = false;

		 public HttpDownloadRunnable(HttpRequestBase request, DownloadResponseCallback callback) {
			 this.request = request;
			 this.callback = callback;
		 }
		 
		 public void abortRequest() {
			 LogUtil.logD(logTag, StringDecryptor.decrypt(""));
			 aborted = true;
			 request.abort();
		 }

		 @Override
		 public void run() {
			 int httpResponseCode = -1;
			 int resultCode;
			 HttpResponse response;
			 InputStream is;
			 Header[] headers;
			 long totalRead = 0;
			 long contentLength = 0;
			 // stays false when an unexpected error escapes, so completion is reported before it propagates
			 boolean handled = false;
			 addRunnable(this);
			 try {
				response = httpClient.execute(request);
				httpResponseCode = response.getStatusLine().getStatusCode();
				if (httpResponseCode == HttpStatus.SC_OK) {
					headers = response.getAllHeaders();
					this.callback.onResponse(headers);
					HttpEntity entity = response.getEntity();
					contentLength = entity.getContentLength();
					is = entity.getContent();
					byte[] buffer= new byte[bufferSize];
					int read;
					while ((read = is.read(buffer)) > 0) {
						this.callback.onDownloadProgressUpdated(buffer, read, contentLength);
						totalRead += read;
					}
					if (contentLength < 0 || totalRead == contentLength) {
						resultCode = httpResponseCode;
					} else {
						resultCode = 700;
					}
				} else if (httpResponseCode == HttpStatus.SC_FORBIDDEN) {
					resultCode = 2276;
				} else {
					resultCode = 700;
				}
				if (httpResponseCode != HttpStatus.SC_OK && response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
				handled = true;
			} catch (ClientProtocolException e) {
				 LogUtil.logE(logTag, StringDecryptor.decrypt("") + e.toString(), e);
				 resultCode = 701;
				 handled = true;
			} catch (IOException e) {
				 LogUtil.logE(logTag, StringDecryptor.decrypt("") + e.toString(), e);
				 resultCode = 600;
				 handled = true;
			} catch (IllegalStateException e) {
				LogUtil.logE(logTag, StringDecryptor.decrypt("") + e.toString(), e);
				resultCode = 700;
				handled = true;
			} finally {
				httpClient.getConnectionManager().closeIdleConnections(180, TimeUnit.SECONDS);
				LogUtil.logD(logTag, StringDecryptor.decrypt("") + totalRead + StringDecryptor.decrypt("") + contentLength + StringDecryptor.decrypt(""));
				if (!handled) {
					removeRunnable(this);
					this.callback.onDownloadCompleted(httpResponseCode);
				}
			}
			if (resultCode == 600) {
				// 处理网络请求失败
			    if (retryCount < 3 && (!aborted)) {
					LogUtil.logD(logTag, StringDecryptor.decrypt(""));
			    	retryCount++;
					this.callback.onRetry();
					this.run();
			    } else {
			    	removeRunnable(this);
			    	this.callback.onDownloadCompleted(resultCode);
			    }
			} else {
				removeRunnable(this);
				this.callback.onDownloadCompleted(resultCode);
			}
		 }
	 }

	public interface DownloadResponseCallback {
		abstract public void onDownloadProgressUpdated(byte[] buffer, int lengthRead, long totalLength);
		abstract public void onDownloadCompleted(int statusCode);
		abstract public void onResponse(Header[] headers);
		abstract public void onRetry();
	}
}
