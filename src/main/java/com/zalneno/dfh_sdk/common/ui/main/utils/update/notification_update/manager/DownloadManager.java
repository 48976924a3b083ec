package com.zalneno.dfh_sdk.common.ui.main.utils.update.notification_update.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.zalneno.dfh_sdk.common.ui.main.utils.update.download.DownloadProgressListener;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.download.FileDownloader;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.utils.ApkUtil;

import java.io.File;

/**
 * Downloads the new package in the background, shows the progress in a notification and hands the
 * finished file to the installer.
 */
public class DownloadManager {
	private static final String CHANNEL_ID = "app_update";
	private static final int NOTIFY_ID = 0x7e57;
	private static DownloadManager instance;

	private Context context;
	private String apkName;
	private String apkUrl;
	private String downloadPath;
	private int smallIcon;
	private FileDownloader downloader;
	private Thread worker;

	private DownloadManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/** The manager made by getInstance(Context), or null before. */
	public static DownloadManager getInstance() {
		return instance;
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	public DownloadManager setApkName(String apkName) {
		this.apkName = apkName;
		return this;
	}

	public DownloadManager setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
		return this;
	}

	public DownloadManager setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
		return this;
	}

	public DownloadManager setSmallIcon(int smallIcon) {
		this.smallIcon = smallIcon;
		return this;
	}

	public void download() {
		final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, apkName, NotificationManager.IMPORTANCE_LOW));
		}
		final Handler main = new Handler(Looper.getMainLooper());
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					downloader = new FileDownloader(context, apkUrl, new File(downloadPath), 1);
					final int total = downloader.getFileSize();
					notifyProgress(nm, 0, total);
					downloader.download(new DownloadProgressListener() {
						@Override
						public void onDownloadSize(int size) {
							notifyProgress(nm, size, total);
						}
					});
					final File file = downloader.getSaveFile();
					main.post(new Runnable() {
						@Override
						public void run() {
							nm.cancel(NOTIFY_ID);
							ApkUtil.installApk(context, file);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					nm.cancel(NOTIFY_ID);
				}
			}
		});
		worker.start();
	}

	private void notifyProgress(NotificationManager nm, int done, int total) {
		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
		builder.setSmallIcon(smallIcon != 0 ? smallIcon : android.R.drawable.stat_sys_download)
				.setContentTitle(apkName)
				.setProgress(total, done, false)
				.setOngoing(true);
		nm.notify(NOTIFY_ID, builder.build());
	}

	/** Stops a running download and forgets this manager. */
	public void release() {
		if (downloader != null) {
			downloader.clearThreads();
		}
		instance = null;
	}
}
