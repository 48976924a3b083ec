package com.zalneno.dfh_sdk.utils.httpUtils.utils;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.LogUtil;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 网络访问工具类（模块化）
 */
public class ThreadsPool {
	/** 日志打印标签 */
	private static final String logTag = StringDecryptor.decrypt("");
	/** 唯一实例 */
	private static ThreadsPool instance;
	/** 单例对象获取 */
	public static synchronized ThreadsPool getInstanse() {
		if(instance == null)
			instance = new ThreadsPool();
		return instance;
	}
	
	/** 线程池中线程回收时间，单位：秒 */
	private static final TimeUnit timeUnit = TimeUnit.SECONDS;
	
	/** 下载通道的等待队列 */
  	private BlockingQueue<Runnable> downloadQueue;
	/** 下载通道的线程管理 */
	private ThreadPoolExecutor downloadExecutor;
	/** 本地通道的等待队列 */
	private BlockingQueue<Runnable> localQueue;
	/** 本地通道的线程管理 */
	private ThreadPoolExecutor localExecutor;
	/** 网络通道的等待队列 */
	private BlockingQueue<Runnable> networkQueue;
	/** 网络通道的线程管理 */
	private ThreadPoolExecutor networkExecutor;

	/** 构造函数 */
	private ThreadsPool(){
		LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		//创建网络下载通道，线程池为4个，线程等待队列无限长，回收时间为180s
		downloadQueue = new LinkedBlockingQueue<Runnable> ();
		downloadExecutor = new ThreadPoolExecutor(4,4,180,timeUnit,downloadQueue); // default to 4 threads
		//创建本地通道，线程池为4个，线程等待队列无限长，回收时间为180s
		localQueue = new LinkedBlockingQueue<Runnable> ();
		localExecutor = new ThreadPoolExecutor(4,4,180,timeUnit,localQueue); // default to 4 threads
		//创建网络通道，线程池为3个，线程等待队列无限长，回收时间为180s
		networkQueue = new LinkedBlockingQueue<Runnable> ();
		networkExecutor = new ThreadPoolExecutor(3,3,180,timeUnit,networkQueue);
	}

	/** 提交一个任务到下载通道 */
	public Future<?> executeDownloadTask(Runnable command) {
		return executeTask(downloadExecutor, command);
	}
	
	/** 提交一个任务到本地通道 */
	public Future<?> executeLocalTask(Runnable command) {
		return executeTask(localExecutor, command);
	}

	/** 提交一个任务到网络通道 */
	public Future<?> executeNetWorkTask(Runnable command) {
		return executeTask(networkExecutor, command);
	}

	/**
	 * 提交一个任务到指定的线程池中
	 * @param executor 线程池
	 * @param command 任务
	 * @return 操作Future
	 */
	public Future<?> executeTask(ThreadPoolExecutor executor,Runnable command) {
		return (executor == null || executor.isShutdown()) ? null : executor.submit(command);
	}

	/** 取消所有的futures */
	public void cancel(List<Future<?>> futures) {
		if(futures == null)
			return;
		
		int count = 0;
		for(Future<?> f : futures) {
			if(f.cancel(true)) {
				count++;
			}
		}
		LogUtil.logD(logTag, StringDecryptor.decrypt("") + count + StringDecryptor.decrypt(""));
	}
	
	/**
	 *  只执行完队列中已经提交执行的线程，新的线程已经不添加到队列中，结束线程池
	 *  Initiates an orderly shutdown in which previously submitted tasks are executed, 
	 *  but no new tasks will be accepted. Invocation has no additional effect if already
	 *  shut down.
	 */
	public void shutdownAll() {
		shutdownExecutor(downloadExecutor);
		shutdownExecutor(localExecutor);
		shutdownExecutor(networkExecutor);
		cancelAllNotScheduledTasks();
	}
	
	/** 立即结束线程池 */ 
	public void shutdownAllNow() {
		shutdownExecutorNow(downloadExecutor);
		shutdownExecutorNow(localExecutor);
		shutdownExecutorNow(networkExecutor);
		cancelAllNotScheduledTasks();
	}
	
	/** 只执行完队列中已经提交执行的线程，新的线程已经不添加到队列中，结束线程池  */
	private void shutdownExecutor(ThreadPoolExecutor executor) {
		if(executor != null) {
			executor.shutdown();
		}
	}
	

	/** 试图立即结束线程池  */
	private void shutdownExecutorNow(ThreadPoolExecutor executor) {
		if(executor != null) {
			executor.shutdownNow();
		}
	}
	
	/** 取消所有还未执行的任务 */
	public void cancelAllNotScheduledTasks() {
		cancelNotScheduledLocalTasks();
		cancelNotScheduledNetworkTasks();
		cancelNotScheduledDownloadTasks();
	}

	/** 取消所有未调度的网络任务 */
	public void cancelNotScheduledNetworkTasks() {
		networkQueue.clear();
	}
	/** 取消所有未调度的本地任务 */
	public void cancelNotScheduledLocalTasks() {
		localQueue.clear();
	}
	/** 取消所有未调度的下载任务 */
	public void cancelNotScheduledDownloadTasks() {
		downloadQueue.clear();
	}
}
