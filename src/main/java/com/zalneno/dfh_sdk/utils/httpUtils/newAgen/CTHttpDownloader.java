package com.zalneno.dfh_sdk.utils.httpUtils.newAgen;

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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * 网络访问工具类（模块化）
 * 文件下载工具
 * @note 所有提交的任务将会自动进入单队列，并执行完成后会自动从列表中移除
 */
public class CTHttpDownloader extends CTHttpBase {
	/** 日志打印标签 */
	private static final String logTag = StringDecryptor.decrypt("");
	/** 唯一实例变量 */
	private static CTHttpDownloader instance;
	
	/**
	 * 获取唯一实例变量
	 * @return 唯一实例变量
	 */
	public static synchronized CTHttpDownloader getInstance() {
		if(instance == null) {
			instance = new CTHttpDownloader();
		}
		return instance;
	}

	/** 缓冲区大小，单位：byte */
	private final int bufferSize = 4096; /* 4K */
	/** 将当前请求从列表中移除 */
	private void removeRunnable(HttpDownloadRunnable run) {
		synchronized (runnables) {
			if(runnables.contains(run)) {
				runnables.remove(run);
			}
		}
	}
	
	/** 将当前请求加入列表中 */
	private void addRunnable(HttpDownloadRunnable run) {
		synchronized (runnables) {
			if(!runnables.contains(run)) {
				runnables.add(run);
			}
		}
	}
	
	/** 停止所有请求 */
	public void abortAllRequests() {
		synchronized (runnables) {
			int length = runnables.size();
			for(int i = length - 1; i >= 0; i--) {
				HttpDownloadRunnable run = runnables.get(i);
				if(run != null) {
					run.abortRequest();
				}
			}
			runnables.clear();
		}
	}
	
	/** 下载内容回调洞口定义 */
	public static interface DownloadResponseCallback {
		/** 当HttpResponse成功返回后的回调 */
		public void onResponse(Header[]headers);
		/** 当下载进度更新回调，异常发生时会使用onDownloadCompleted进行通知 */
		public void onDownloadProgressUpdated(byte[] buffer,int len,long size);
		/** 当下载完成回调 */
		public void onDownloadCompleted(int code);
		/** 当下载任务出现异常，重试时回调 */
		public void onRetry();
	}
	
	/** 一个下载请求的Runnable模型定义 */
	class HttpDownloadRunnable implements Runnable {
		/** 被请求出错后的重试次数 */
		private int retryCount = 0;
		/** 该请求是否被中止 */
		private boolean aborted = false;
		/** HTTP请求 */
		private HttpRequestBase request;
		/** 请求应答的回调 */
		private DownloadResponseCallback callback;
		/**
		 * 创建一个HTTP请求
		 * @param httpRequest HTTP请求
		 * @param callback 请求应答回调
		 */
		public HttpDownloadRunnable(HttpRequestBase httpRequest,DownloadResponseCallback callback) {
			this.request = httpRequest;
			this.callback = callback;
		}
		/** 请求终止处理 */
		public void abortRequest() {
			LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			aborted = true;
			request.abort();
		}
		
		/** run实现 */
		@Override
		public void run() {
			// 添加进任务队列
			addRunnable(this);
			
			long receivedSize = 0;
			long totalSize = 0;
			int status = -1;
			// 只有IO异常才会考虑重试
			boolean ioFailed = false;
			HttpResponse response = null;
			try {
				response = httpClient.execute(request);
				status = response.getStatusLine().getStatusCode();
				if (status == 200) {
					Header[] headers = response.getAllHeaders();
					callback.onResponse(headers);
					HttpEntity entity = response.getEntity();
					totalSize = entity.getContentLength();
					InputStream in = entity.getContent();
					byte[] tmp = new byte[bufferSize];
					int l;
					// 累计接收到的流大小receivedSize
					while ((l = in.read(tmp)) > 0) {
						callback.onDownloadProgressUpdated(tmp, l, totalSize);
						receivedSize += l;
					}
					if (totalSize >= 0 && receivedSize != totalSize) {// 流不完整
						status = 700;
					}
				} else {
					// 403 Forbidden 错误
					if (status == 403) {
						status = 2276;
					} else {
						status = 700;
					}
				}
			}
			// 连接协议异常
			catch (ClientProtocolException e) {
				LogUtil.logE(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.toString(), e);
				status = 701;
			}
			// IO异常
			catch (IOException e) {
				LogUtil.logE(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.toString(), e);
				status = 600;
				ioFailed = true;
			}
			// 连接状态异常
			catch (IllegalStateException e) {
				LogUtil.logE(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.toString(), e);
				status = 700;
			}
			finally {
			    // 释放连接
				if (response != null && response.getEntity() != null) {
					try {
						response.getEntity().consumeContent();
					} catch (IOException e) {
						LogUtil.logE(logTag, e.toString(), e);
					}
				}
				httpClient.getConnectionManager().closeIdleConnections(180, TimeUnit.SECONDS);
				LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + receivedSize + StringDecryptor.decrypt("") + totalSize + StringDecryptor.decrypt(""));
                // 重试:在IO异常后，重试次数小于3,并且请求没有被中止的情况下
                if(ioFailed && retryCount < 3 && !aborted) {
                    LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    retryCount++;
                    callback.onRetry();
                    // 重新执行请求
                    run();
                } else {
                    removeRunnable(this);
                    callback.onDownloadCompleted(status);
                }
            }
		}
	}
	
	/**
	 * 创建一个下载的HTTP请求
	 * @param url http请求url
	 * @param callback 请求应答回调
	 * @return 任务标识Future对象
	 */
	public Future<?> excuteGetToDownLoad(String url,DownloadResponseCallback callback) {
		return excuteHttpMethodToDownLoad(buildGetRequest(url),callback);
	}
	
	/**
	 * 创建一个Post产生的HTTP下载请求
	 * @param url 请求url
	 * @param params 请求参数
	 * @param callback 请求应答回调
	 * @return 任务标识Future对象
	 */
	public Future<?> excutePostToDownLoad(String url,String params,DownloadResponseCallback callback) {
		return excuteHttpMethodToDownLoad(buildPostRequest(url,params),callback);
	}
	
	/**
	 * 通过请求实例创建一个HTTP下载请求
	 * @param request http请求实例
	 * @param callback 请求应答回调
	 * @return 任务标识Future对象
	 */
	public Future<?> excuteHttpMethodToDownLoad(HttpRequestBase request, DownloadResponseCallback callback) {
		if(callback == null) {
			LogUtil.logD(logTag, StringDecryptor.decrypt(""));
			return null;
		}
		HttpDownloadRunnable r = new HttpDownloadRunnable(request, callback);
		Future<?> f = threadsPool.executeDownloadTask(r);
		trackFuture(f);
		return f;
	}
	
	/** 构造函数 */
	protected CTHttpDownloader(){
		runnables = new ArrayList<HttpDownloadRunnable>();
	}
	/** 当前进行着的任务列表 */
	private ArrayList<HttpDownloadRunnable> runnables;

	/** 销毁对象 */
	@Override
	public void shutdown() {
		super.shutdown();
		instance = null;
	}
}
