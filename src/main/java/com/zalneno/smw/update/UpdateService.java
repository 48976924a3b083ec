/*
 * Downloads a file, usually an APK, named in each start intent on its own background thread, with
 * one notification and progress bar per download, and opens the package installer when the
 * download finishes. onStartCommand builds the notification, stores a NotifyData entry under the
 * current notificationId and starts downFile. The download thread writes progress into that shared
 * entry and posts messages to MyHandler: 3 refreshes progress, 2 means finished, and 4 means
 * failed. The handler updates or cancels the notification, clears the entry, and stops the service
 * when taskCount returns to zero.
 */
package com.zalneno.smw.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.FileUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.UpdateUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateService extends Service {
	public static final String TAG = UpdateService.class.getSimpleName();
	
	/**
	 * Intent extra keys read by onStartCommand: the icon is a drawable id for the notification
	 * logo, the type is one of the TYPE_ constants, and come_from set to ACTION_FROM_LOGINNING
	 * makes the notification open LoginActivity.
	 */
	public static final String DOWNLOAD_ICON = "download_icon";
	public static final String DOWNLOAD_URL = UpdateService.class.getName() + ".downloadUrl";
	public static final String DOWNLOAD_FILE_NAME = UpdateService.class.getName() + ".downloadFileName";
	public static final String DOWNLOAD_APP_NAME = UpdateService.class.getName() + ".downloadAppName";
	public static final String DOWNLOAD_TYPE = "download_type";
	
	public static final String DOWNLOAD_FROM = "come_from";
	
	public static final int TYPE_UNKOWN = -1;
	public static final int TYPE_UPDATE = 0;
	public static final int TYPE_QQ = 1;
	public static final int TYPE_WEIXIN = 2;
	public final static int ACTION_FROM_LOGINNING = 1;

	private static final String DOWNLOAD_TMP_FILE_NAME = "tmp.apk";
	/**
	 * Per-download state keyed by notification id, shared by onStartCommand, the download thread
	 * and MyHandler; static, so it outlives any one service instance.
	 */
	private final static SparseArray<NotifyData> notifyData = new SparseArray<NotifyData>();
	/**
	 * Static and incremented after each start, so each download gets its own notification and map
	 * key.
	 */
	private static int notificationId = 0;
	private boolean cancelUpdate = false;
	private NotificationManager nm;
	private MyHandler myHandler;
	/**
	 * When UPDATE_STRAGE is 0, these refuse a second TYPE_QQ or TYPE_WEIXIN download while one of
	 * the same type is running; they are cleared when that download ends or fails.
	 */
	private static transient boolean isQQDownloading;
	private static transient boolean isWXDownloading;
	/**
	 * Downloads started but not yet finished; handler cases 2 and 4 decrement it and call stopSelf
	 * at zero.
	 */
	private static int taskCount = 0;
	private UpdateUtil uputil;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int iconID = intent.getIntExtra(DOWNLOAD_ICON, 0);
		int type = intent.getIntExtra(DOWNLOAD_TYPE, TYPE_UNKOWN);
		
		Log.i(TAG, "type = "+type);
		
		uputil = new UpdateUtil();
		// A refused start returns before any notification, entry or thread is created and before
		// taskCount is incremented, so nothing is left to clean up.
		if(UpdateUtil.UPDATE_STRAGE == 0){
			switch (type) {
			case TYPE_UPDATE:
				Log.i(TAG, "开始下载更新....");
				break;
			case TYPE_QQ:
				if(isQQDownloading){
					DialogUtil.toast(UpdateService.this, "正在下载QQ, 请您稍等");
					return START_NOT_STICKY;
				}
				isQQDownloading = true;
				break;
			case TYPE_WEIXIN:
				if(isWXDownloading){
					DialogUtil.toast(UpdateService.this, "正在下载微信, 请您稍等");
					return START_NOT_STICKY;
				}
				isWXDownloading = true;
				break;
			default:
				break;
			}
		}
		
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		// 设置任务栏中下载进程图标
		notification.flags = Notification.FLAG_NO_CLEAR;
		notification.icon = android.R.drawable.stat_sys_download;

		// 设置下载过程中，点击通知栏，回到主界面
		String appName = intent.getStringExtra(DOWNLOAD_APP_NAME);
		// With no app name extra, the label comes from the app's own app_name string resource.
		if(TextUtils.isEmpty(appName)){
			appName = getString(ResUtil.getResofR(this).getString("app_name"));
		}

		notification.tickerText = appName + "下载";
		// 修改时间
		notification.when = System.currentTimeMillis();
		// 使用默认闪灯效果
		notification.defaults = Notification.DEFAULT_LIGHTS;

		RemoteViews views = new RemoteViews(getPackageName(), ResUtil.getResofR(this).getLayout("update"));
		views.setTextViewText(ResUtil.getResofR(this).getId("tvDownloadAppName"), appName);
		notification.contentView = views;
		if (iconID != 0) {
			views.setImageViewResource(ResUtil.getResofR(this).getId("ivLogo"), iconID);
		}

		Class<? extends Activity> clazz; 
		// Tapping the ongoing notification opens LoginActivity only for starts flagged as coming
		// from login, and MainActivity otherwise.
		if(intent.getIntExtra(DOWNLOAD_FROM, -1) == ACTION_FROM_LOGINNING){
			clazz = LoginActivity.class;
		}else{
			clazz = MainActivity.class;
		}
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this,clazz), 0);
		notification.setLatestEventInfo(this, "", "", contentIntent);
		nm.notify(notificationId, notification);
		
		// Bound to the looper of the calling thread, which is the main thread for onStartCommand,
		// so all notification changes and the install launch run there.
		if (myHandler == null) {
			myHandler = new MyHandler(Looper.myLooper(), this);
		}
		NotifyData ndata = new NotifyData();
		ndata.notification = notification;
		ndata.views = views;
		ndata.type = type;
		// Stored before any message is posted, because the handler looks this entry up by id and
		// the download thread writes into the same object.
		notifyData.put(notificationId, ndata);
		
		// Message 3 draws the first progress state, 0%, before any bytes arrive.
		Message message = myHandler.obtainMessage(3, notificationId);
		myHandler.sendMessage(message);

		downFile(intent.getStringExtra(DOWNLOAD_URL), intent.getStringExtra(DOWNLOAD_FILE_NAME), notificationId,
				ndata);

		// Incremented only after downFile has captured the current id, so the next start uses a
		// fresh one.
		notificationId++;
		taskCount++;
		return START_NOT_STICKY;
	}

	private void downFile(final String url, final String fileName, final int notificationId, final NotifyData ndata) {
		Log.d(TAG, "更新文件地址:" + url);
		new Thread() {
			@Override
			public void run() {
				int download_precent = 0;
		        File tempFile = null;
		        // Set first, so any failure reported through message 4 shows this text as its
		        // toast.
		        ndata.msg_str = "下载更新文件失败";
				try {
					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(url);
					HttpResponse response;
					response = client.execute(get);
					// A non-200 status becomes an IOException and takes the same failure path,
					// message 4.
					if (response.getStatusLine().getStatusCode() != 200) {
						throw new IOException("Download failed: " + response.getStatusLine());
					}
					
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					InputStream is = entity.getContent();
					if (is != null) {
						Log.d(TAG, "启动下载");
						File rootFile = new File(FileUtil.getSavedFileDir(getApplicationContext()));
						if (!rootFile.exists() && !rootFile.isDirectory()) {
							if (!rootFile.mkdirs()) {
								Log.e(TAG, "Create folder failed");
							}
						}
						String downloadFileName = fileName;
						if (TextUtils.isEmpty(downloadFileName)) {
							downloadFileName = DOWNLOAD_TMP_FILE_NAME;
						}
						tempFile = new File(FileUtil.getSavedFileDir(getApplicationContext()), downloadFileName);
						// A file name that resolves outside the save directory is rejected before
						// any file is created.
						if (!isInsideDir(rootFile, tempFile)) {
							is.close();
							throw new IOException("Invalid download file name: " + downloadFileName);
						}
						// Strategy 1 hands the name to FileDownloader.createSimilarFile. Otherwise
						// any earlier file or directory with this name is removed and an empty
						// file is created in its place.
						if(UpdateUtil.UPDATE_STRAGE == 1){
							tempFile = FileDownloader.createSimilarFile(tempFile);
						}else{
							deleteFile(tempFile);//强更方式删除之前下载的该文件
							tempFile.createNewFile();
						}
						Log.d(TAG,"更新文件保存位置:" + tempFile);
						ndata.file = tempFile;
						BufferedInputStream bis = new BufferedInputStream(is);
						FileOutputStream fos = new FileOutputStream(tempFile,false);
						BufferedOutputStream bos = new BufferedOutputStream(fos);
						long count = 0;
						byte[] buffer = new byte[1024];
						int read = 0;
						while ((read = bis.read(buffer)) != -1 ) {
							if (cancelUpdate) {
								break;
							}
							bos.write(buffer, 0, read);
							count += read;
							int precent = (int) (((double) count / length) * 100);
							// A message is posted only when progress rises by at least one whole
							// point, not on every 1024-byte read. For a 2,000,000-byte file, after
							// 25 reads count is 25,600, which gives 1.28, truncated to 1%.
							if (precent - download_precent >= 1) {
								download_precent = precent;
								ndata.progress = download_precent;
								Message message = myHandler.obtainMessage(3, notificationId);
								myHandler.sendMessage(message);

							}
						}
						bos.flush();
						bos.close();
						fos.flush();
						fos.close();
						is.close();
						bis.close();
					}

					// Message 2 leads the handler to cancel the notification and launch the
					// installer for ndata.file.
					if (!cancelUpdate) {
						// 下载完成
						Message message = myHandler.obtainMessage(2, notificationId);
						myHandler.sendMessage(message);
					} else {
						tempFile.delete();
					}
					// Releases the per-type lock once the download has ended: the update state for
					// TYPE_UPDATE, or the static flag for the other types.
					if(UpdateUtil.UPDATE_STRAGE == 0){
						switch (ndata.type) {
						case TYPE_UPDATE:
							uputil.setUpdateState(UpdateService.this, false);
							break;
						case TYPE_QQ:
							isQQDownloading = false;
							break;
						case TYPE_WEIXIN:
							isWXDownloading = false;
							break;

						default:
							break;
						}
						Log.i(TAG, "接触下载锁定, isUpdating = "+uputil.isUpdating(UpdateService.this));
					}
				} catch (ClientProtocolException e) {
					Log.e(TAG, e.toString());
					Message message = myHandler.obtainMessage(4, notificationId);
					myHandler.sendMessage(message);
				} catch (IOException e) {
					Log.e(TAG, e.toString());
					Message message = myHandler.obtainMessage(4, notificationId);
					myHandler.sendMessage(message);
				}catch(Exception e){
					Log.e(TAG, e.toString());
					Message message = myHandler.obtainMessage(4, notificationId);
					myHandler.sendMessage(message);
				}

			}
		}.start();
	}
	
	/**
	 * The separator is appended so a sibling with a shared prefix fails. With dir /data/x the base
	 * becomes /data/x/, so /data/x/a.apk passes and /data/xy/a.apk does not. Canonical paths also
	 * resolve any .. segments.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Deletes directories depth-first, children before the directory itself; a path that does not
	 * exist is left alone.
	 */
	private static void deleteFile(File file){
		if(file.isFile()){   
			deleteFileSafely(file);   
		}else if(file.isDirectory()){   
			File[] childFiles = file.listFiles();   
			if(childFiles == null || childFiles.length == 0){   
				deleteFileSafely(file);   
				return;   
			}   
			for(int i=0; i<childFiles.length; i++){   
				deleteFile(childFiles[i]);   
			}   
			deleteFileSafely(file);   
		}
	}
	
	/**
	 * Renames to the path plus the current milliseconds before deleting, so the original name is
	 * free at once. The result reports only whether the renamed file was deleted.
	 */
	public static boolean deleteFileSafely(File file) {
		boolean isSuccess = false;
		if (file != null) {
			File tmp = new File(file.getAbsolutePath() + System.currentTimeMillis());
			file.renameTo(tmp);
			isSuccess = tmp.delete();
		}
		return isSuccess;
	}

	class MyHandler extends Handler {
		private Context context;

		public MyHandler(Looper looper, Context c) {
			super(looper);
			context = c;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg != null) {
				// Every message posted in this class carries the notification id as obj, which
				// selects the NotifyData entry.
				int mNotifyID = (Integer) msg.obj;
				final NotifyData ndata = notifyData.get(mNotifyID);
				switch (msg.what) {
				case 0:
					DialogUtil.toast(context, msg.obj.toString());
					break;
				// Completion: cancel the notification, open the installer, then drop the entry and
				// count the task as done.
				case 2:
					File file = ndata.file;
					nm.cancel(mNotifyID);
					// 安装文件
					install(file, context);
					notifyData.remove(mNotifyID);
					taskCount--;
					if(taskCount==0){
						stopSelf();
					}
					break;
				// Redraws the percentage text and the 0–100 progress bar from ndata.progress, then
				// reposts the notification under the same id so it replaces the old one.
				case 3:
					int download_precent = ndata.progress;
					RemoteViews views = ndata.views;
					Notification notification = ndata.notification;
					views.setTextViewText(ResUtil.getResofR(context).getId("tvProcess"), "已下载" + download_precent + "%");
					views.setProgressBar(ResUtil.getResofR(context).getId("pbDownload"), 100, download_precent, false);
					notification.contentView = views;
					// 更新状态
					nm.notify(mNotifyID, notification);

					break;
				// Failure repeats the lock release that the download thread does on success, then
				// cancels the notification, drops the entry and shows the failure text.
				case 4:
					if(UpdateUtil.UPDATE_STRAGE == 0){
						switch (ndata.type) {
						case TYPE_UPDATE:
							uputil.setUpdateState(UpdateService.this, false);
							break;
						case TYPE_QQ:
							isQQDownloading = false;
							break;
						case TYPE_WEIXIN:
							isWXDownloading = false;
							break;

						default:
							break;
						}
					}
					String msg_str = ndata.msg_str;
					nm.cancel(mNotifyID);
					notifyData.remove(mNotifyID);
					DialogUtil.toast(UpdateService.this, msg_str);
					taskCount--;
					if(taskCount==0){
						stopSelf();
					}
					break;

				default:
					break;
				}

			}
		}

	}

	private void install(File file, Context context) {
		// 核心是下面几句代码
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK is needed because the context here is a Service, not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// The package-archive MIME type routes the VIEW intent to the system package installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);

	}
	
	/**
	 * Fields are written from both the download thread and the main thread, and the handler reads
	 * progress, views, file and msg_str.
	 */
	class NotifyData{
		Notification notification;
		File file;
		String msg_str;
		RemoteViews views;
		int type;
		int progress;
	}

}
