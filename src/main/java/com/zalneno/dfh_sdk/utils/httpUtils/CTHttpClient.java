package com.zalneno.dfh_sdk.utils.httpUtils;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;

public class CTHttpClient extends CTHttpBase {

	private static CTHttpClient instance;
	
	private static final String logTag3 = StringDecryptor.decrypt("");

	/**
	 * 请求回调接口
	 * 
	 */
	public interface ResponseCallback {
		void onResponse(int statusCode, String durl);
	}

	/**
	 * 该类用于执行HttpRequest请求，包含重试次数和重试间隔时间
	 * 
	 */
	class HttpRequestRunnable implements Runnable {

		private int retryCount = 0;

		private int attemptCount = 0;
		
		private int retryDelayMs = 0;

		private boolean aborted = false;

		private HttpRequestBase request;
		
		private ResponseCallback callback;
		
		public HttpRequestRunnable(HttpRequestBase request, ResponseCallback callback) {
			this.request = request;
			this.callback = callback;
		}

		public void abortRequest() {
			LogUtil.logD(logTag3, StringDecryptor.decrypt(""));

			aborted = true;
			request.abort();
			synchronized (this) {
				this.notify();
			}

		}

		@Override
		public void run() {
			addRequest(this);
			retryDelayMs = 0;
			int statusCode = -1;
			String durl = null;
			try {
				LogUtil.logD(logTag3, StringDecryptor.decrypt(""));
				HttpResponse response = httpClient.execute(request);
				statusCode = response.getStatusLine().getStatusCode();
				durl = EntityUtils.toString(response.getEntity(), StringDecryptor.decrypt(""));
			}
			catch (ClientProtocolException e) {
				LogUtil.logD(logTag3, StringDecryptor.decrypt("") + e.toString());
			} 
			catch (ParseException e) {
				LogUtil.logD(logTag3, StringDecryptor.decrypt("") + e.toString());
			} catch (IOException e) {
				statusCode = 600;
				durl = null;
				LogUtil.logD(logTag3, StringDecryptor.decrypt("") + e.toString());
			} catch (Throwable e) {
				LogUtil.logD(logTag3, StringDecryptor.decrypt("") + statusCode);
				LogUtil.logD(logTag3, StringDecryptor.decrypt("") + durl);
				boolean needRetry = false;
				if (statusCode == 503) {
					needRetry = true;
					retryDelayMs = (++retryCount) * 5000;
				}
				// 关闭未使用连接
				httpClient.getConnectionManager()
				.closeIdleConnections(180L, TimeUnit.SECONDS);
				if (retryCount < 4 && attemptCount < 4) {
					needRetry = needRetry && true;
				} else
					needRetry = false;
				if (needRetry && !aborted) {
					LogUtil.logD(logTag3, StringDecryptor.decrypt(""));
					if (retryDelayMs > 0) {
						LogUtil.logD(logTag3, StringDecryptor.decrypt("") + retryDelayMs / 1000
								+ StringDecryptor.decrypt(""));
						try {
							synchronized (this) {
								wait(retryDelayMs);
							}
						} catch (InterruptedException ex) {
							LogUtil.logD(logTag3, ex.toString());
						}
					}
					if (!aborted) {
						run();
					} else {
						removeRequest(this);
						callback.onResponse(statusCode, durl);
					}
					
				}
				else{
					removeRequest(this);
					callback.onResponse(statusCode, durl);
				}
				
				throw e;
			}
			
			LogUtil.logD(logTag3, StringDecryptor.decrypt("") + statusCode);
			LogUtil.logD(logTag3, StringDecryptor.decrypt("") + durl);
			boolean needRetry = false;
			if (statusCode == 503) {
				needRetry = true;
				retryDelayMs = (++retryCount) * 5000;
			}
			// 关闭未使用连接
			httpClient.getConnectionManager()
			.closeIdleConnections(180L, TimeUnit.SECONDS);
			if (retryCount < 4 && attemptCount < 4) {
				needRetry = needRetry && true;
			} else
				needRetry = false;
			if (needRetry && !aborted) {
				LogUtil.logD(logTag3, StringDecryptor.decrypt(""));
				if (retryDelayMs > 0) {
					LogUtil.logD(logTag3, StringDecryptor.decrypt("") + retryDelayMs / 1000
							+ StringDecryptor.decrypt(""));
					try {
						synchronized (this) {
							wait(retryDelayMs);
						}
					} catch (InterruptedException ex) {
						LogUtil.logD(logTag3, ex.toString());
					}
				}
				if (!aborted) {
					run();
				} else {
					removeRequest(this);
					callback.onResponse(statusCode, durl);
				}
				
			}
			else{
				removeRequest(this);
				callback.onResponse(statusCode, durl);
			}
			
		}

	}

	private ArrayList<HttpRequestRunnable> pendingRequests = new ArrayList<HttpRequestRunnable>();

	private CTHttpClient() {

	}

	public synchronized static CTHttpClient getInstance() {
		if (instance == null) {
			instance = new CTHttpClient();
		}
		return instance;
	}

	public Future<?> executeDeleteRequest(String url, String postBody,
			ResponseCallback callback) {
		HttpDeleteWithEntity request = createDeleteRequest(url, postBody);
		return executeRequest(request, callback);
	}

	public Future<?> executePostRequest(String url, String postBody,
			ResponseCallback callback) {
		LogUtil.logD(logTag3, StringDecryptor.decrypt("") + url);
		HttpPost request = createPostRequest(url, postBody);
		return executeRequest(request, callback);
	}

	public Future<?> executeGetRequest(String url, ResponseCallback callback) {
		LogUtil.logD(logTag3, StringDecryptor.decrypt("") + url);
		HttpGet request = createGetRequest(url);
		return executeRequest(request, callback);
	}

	public Future<?> executeSimplePostRequest(String url, ResponseCallback callback){
		LogUtil.logD(logTag3, StringDecryptor.decrypt("") + url);
		HttpPost request = createSimplePostRequest(url);
		return executeRequest(request, callback);
	}
	
	private Future<?> executeRequest(HttpRequestBase request, ResponseCallback callback) {
		if (request == null || callback == null) {
			LogUtil.logD(logTag3, StringDecryptor.decrypt(""));
			return null;
		}
		HttpRequestRunnable requestRunable = new HttpRequestRunnable(request, callback);
		Future<?> t = threadsPool.executeNetWorkTask(requestRunable);
		trackFuture(t);
		return t;
	}

	private void removeRequest(HttpRequestRunnable run) {
		synchronized (pendingRequests) {
			if (pendingRequests.contains(run)) {
				pendingRequests.remove(run);
			}
		}
	}

	private void addRequest(HttpRequestRunnable run) {
		synchronized (pendingRequests) {
			if (!pendingRequests.contains(run)) {
				pendingRequests.add(run);
			}
		}
	}

	public void abortAllRequests() {
		synchronized (pendingRequests) {
			for (int i = pendingRequests.size() - 1; i >= 0; i--) {
				HttpRequestRunnable run = pendingRequests.get(i);
				if (run != null) {
					run.abortRequest();
				}
			}
			pendingRequests.clear();
		}
	}
	
    /**
     * 关闭连接池,关闭之后连接池将不能再创建连接
     */
    @Override
    public void shutdown(){
    	super.shutdown();
    	instance = null;
    }
}
