/*
 * Downloads an APK for each request delivered by onStartCommand, shows its progress in a custom
 * notification, and hands the finished file to ApkUtil for installation. onStartCommand builds the
 * notification and a NotifyData record, stores the record in the static notifyDataMap under the
 * current notificationId, and starts a worker thread. That thread writes into the shared record
 * and posts messages whose obj is the id. MyHandler looks the record up to redraw progress (what
 * 3), install (what 2) or report failure (what 4). activeDownloadCount tracks unfinished downloads
 * so the service stops itself when the last one ends, and under the single-file strategy static
 * flags refuse a second TYPE_QQ or TYPE_WEIXIN download while one is running.
 */
package com.zalneno.dfh_sdk.common.ui.main.utils.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.download.FileDownloader;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.utils.ApkUtil;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.FileUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateService extends Service {
    /**
     * Values of the DOWNLOAD_TYPE extra; TYPE_UNKOWN is the default when the extra is absent, and
     * only TYPE_QQ and TYPE_WEIXIN are guarded against a concurrent second download.
     */
    public static final int TYPE_UPDATE = 0;
    public static final int TYPE_QQ = 1;
    public static final int TYPE_WEIXIN = 2;
    public static final int TYPE_UNKOWN = -1;
    /**
     * Value of the DOWNLOAD_FROM extra that selects the first activity class in onStartCommand;
     * any other value, including the default -1, selects the second.
     */
    public static final int ACTION_FROM_LOGINNING = 1;

    public static final String TAG = UpdateService.class.getSimpleName();

    private NotificationManager notificationManager;

    private MyHandler handler;
    /**
     * Checked on every pass of the download loop; when true the loop stops and the partial file is
     * deleted instead of being installed.
     */
    private boolean downloadCancelled = false;

    /**
     * Static so the busy state is shared across service instances; set in onStartCommand and
     * cleared by the worker on success or by handler case 4 on failure.
     */
    private static transient boolean loginDownloading;
    private static transient boolean weixinDownloading;

    /**
     * Keys of the intent extras read by onStartCommand; the first three are prefixed with the
     * class name.
     */
    public static final String DOWNLOAD_URL = UpdateService.class.getName() + StringDecryptor.decrypt("");
    public static final String DOWNLOAD_FILE_NAME = UpdateService.class.getName() + StringDecryptor.decrypt("");
    public static final String DOWNLOAD_APP_NAME = UpdateService.class.getName() + StringDecryptor.decrypt("");
    public static final String DOWNLOAD_TYPE      = StringDecryptor.decrypt("");
    public static final String DOWNLOAD_ICON      = StringDecryptor.decrypt("");
    /**
     * Saved file name used when the caller passes no DOWNLOAD_FILE_NAME or an empty one.
     */
    private static final String defaultFileName = StringDecryptor.decrypt("");

    public static final String DOWNLOAD_FROM = StringDecryptor.decrypt("");  //来自登录或者自动升级(登录用的特殊的提示语)

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    private UpdateUtil updateUtil;

    /**
     * Per-download state shared by the worker thread, which writes statusText, apkFile and
     * progress, and MyHandler, which reads them to redraw, install or cancel.
     */
    class NotifyData {
        Notification  notification;
        RemoteViews   remoteViews;
        String        statusText;
        File          apkFile;
        int           progress;
        int           updateType;//更新类型（自动更新、微信分享、qq分享）
    }

    /**
     * Notification id to its download's record; entries are added in onStartCommand and removed
     * when the handler processes completion (2) or failure (4).
     */
    private static final SparseArray<NotifyData> notifyDataMap = new SparseArray<NotifyData>();
    /**
     * Incremented after each accepted request, so two concurrent downloads get separate
     * notifications, for example ids 0 and 1.
     */
    private static int notificationId = 0;



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An icon of 0 means no custom image is set on the notification layout.
        int icon = intent.getIntExtra(DOWNLOAD_ICON, 0);
        int updateType = intent.getIntExtra(DOWNLOAD_TYPE, UpdateService.TYPE_UNKOWN);
        LogUtil.log(TAG, StringDecryptor.decrypt("") + updateType);
        updateUtil = new UpdateUtil();

        //如果采用了增量升级策略，需要等服务器的文件下载完后再判断是否已经正在下载
        if (UpdateUtil.UPDATE_STRAGE == UpdateUtil.UPDATE_SINGLE_FILE){
            // A duplicate TYPE_QQ or TYPE_WEIXIN request only shows a toast and returns before any
            // notification, record or counter change, so activeDownloadCount stays matched to real
            // downloads.
            switch(updateType){
                case UpdateService.TYPE_UPDATE:
                    LogUtil.log(TAG, StringDecryptor.decrypt(""));
                    break;
                case UpdateService.TYPE_QQ:
                {
                    if (loginDownloading){
                        DialogUtil.toast(this, StringDecryptor.decrypt(""));
                        return START_NOT_STICKY;
                    }else
                        loginDownloading = true;
                }
                    break;
                case UpdateService.TYPE_WEIXIN:
                {
                    if (weixinDownloading){
                        DialogUtil.toast(this, StringDecryptor.decrypt(""));
                        return START_NOT_STICKY;
                    }
                    else
                        weixinDownloading =true;
                }
                    break;
            }
        }
    	//创建一个NotificationManager的引用
    	notificationManager = (NotificationManager)this.getSystemService(StringDecryptor.decrypt(""));
    	//定义Notification的各种属性
    	Notification notification = new Notification();
    	// FLAG_NO_CLEAR keeps the user from dismissing the progress notification; the handler
    	// removes it with cancel in cases 2 and 4.
    	notification.flags = Notification.FLAG_NO_CLEAR;
    	notification.icon = android.R.drawable.stat_sys_download;
    	String title = intent.getStringExtra(DOWNLOAD_APP_NAME);
        if (TextUtils.isEmpty(title))
		{
			// Fallback title when DOWNLOAD_APP_NAME is missing or empty.
			title = CityConfig.getProtocoalHeadName();
		}
		notification.tickerText = title + StringDecryptor.decrypt("");
    	notification.when = System.currentTimeMillis();
    	notification.defaults = Notification.DEFAULT_LIGHTS;  
    	// The layout and its view ids are looked up by name through ResUtil at run time.
    	RemoteViews contentView = new RemoteViews(getPackageName(), ResUtil.getResofR(this).getLayout(StringDecryptor.decrypt("")));
        contentView.setTextViewText(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")), title);
        notification.contentView = contentView;
        if (icon != 0)
        {
        	contentView.setImageViewResource(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")), icon);
        }
        
        
        // 根据下载来源选择不同的页面
		int actionId = intent.getIntExtra(DOWNLOAD_FROM, -1);

		Class<?> classs = null;
		try
		{
			// The class chosen here depends on whether the download came from the login flow.
			if (actionId == ACTION_FROM_LOGINNING){
				classs = Class.forName(StringDecryptor.decrypt(""));
			}else{
				classs = Class.forName(StringDecryptor.decrypt(""));
			}
		}
		catch (Exception e)
		{
            LogUtil.logE(TAG, e.toString(), e);
		}
		Intent intent1 = new Intent(UpdateService.this, classs);
		PendingIntent.getActivity(UpdateService.this,0,intent1,0);
    	//把我们的notification通告给NotificationManager
    	notificationManager.notify(notificationId, notification);
        
    	// Built once per service instance on the looper of the thread running onStartCommand, the
    	// main thread, so every message from the worker thread is handled there.
    	if (handler == null){
    	    handler = new MyHandler(Looper.myLooper(), this);
        }

        NotifyData notifyData = new NotifyData();
        notifyData.notification = notification;
        notifyData.remoteViews = contentView;
        notifyData.updateType = updateType;
        // Stored before the worker starts so the first messages it posts already find this record.
        notifyDataMap.put(notificationId, notifyData);

        // Posting what 3 with progress still 0 draws the empty progress bar before any bytes
        // arrive.
        Message msg1 = handler.obtainMessage(3, notificationId);
        handler.sendMessage(msg1);
        startDownload(intent.getStringExtra(UpdateService.DOWNLOAD_URL),
                intent.getStringExtra(UpdateService.DOWNLOAD_FILE_NAME),
                notificationId, notifyData);

        //递增通知id
        notificationId ++;
        //递增需要的下载文件数
        activeDownloadCount ++;

        // START_NOT_STICKY keeps the system from restarting the service with a null intent after
        // it is killed, which onStartCommand could not read.
        return START_NOT_STICKY;
    }

    /**
     * Runs on a new thread: GETs url, streams the body into a file in the saved-file directory,
     * posts what 3 on each whole-percent gain and then what 2 on success or what 4 on any
     * exception, always with id as the message obj.
     */
    private void startDownload(final String url, final String fileName, final int id, final NotifyData data) {
        LogUtil.logD(TAG, StringDecryptor.decrypt("") + url);
        new Thread(){
            @Override
            public void run() {
                File file = null;
                // Set before the request so a failure toast in handler case 4 shows this text.
                data.statusText = StringDecryptor.decrypt("");
                try {
                    HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
                    // Any status other than 200 becomes an IOException and so ends in failure
                    // message 4.
                    if (response.getStatusLine().getStatusCode() != 200) {
                        throw new IOException("Download failed: " + response.getStatusLine());
                    }
                    HttpEntity httpEntity = response.getEntity();
                    long length = httpEntity.getContentLength();
                    InputStream is = httpEntity.getContent();
                    BufferedInputStream bis = null;
                    FileOutputStream fos = null;
                    BufferedOutputStream bos = null;
                    
                    if (is != null) {
                        LogUtil.logD(TAG, StringDecryptor.decrypt(""));
                        File dir = new File(FileUtil.getSavedFileDir(getApplicationContext()));
                        // A failed mkdirs is only logged and the download continues.
                        if (!dir.exists() && !dir.isDirectory()){
                            if (!dir.mkdirs()){
                                LogUtil.logE(TAG, StringDecryptor.decrypt(""));
                            }
                        }

                        // The caller's name takes precedence; null or empty falls back to
                        // defaultFileName.
                        String // 传入的文件名优先
                        tempFileName = TextUtils.isEmpty(fileName) ? UpdateService.defaultFileName : fileName;// 统一的默认升级apk名字

                        file = new File(FileUtil.getSavedFileDir(getApplicationContext()), tempFileName);
                        // Canonical paths catch names like ../x that resolve outside the
                        // directory; the thrown IOException ends in failure message 4.
                        if (!isInsideDir(dir, file)) {
                            throw new IOException("File name not within download directory: " + tempFileName);
                        }

                        //增量升级策略，生成的文件需要加后缀
                        if (UpdateUtil.UPDATE_STRAGE == UpdateUtil.UPDATE_MULTI_FILE){
                            // The multi-file strategy keeps earlier files and writes to a name
                            // derived by createSimilarFile; the single-file strategy deletes any
                            // old package at the same path first.
                            file = FileDownloader.createSimilarFile(file);
                        }else{
                            //删除文件(清除旧升级包)
                            deleteRecursive(file);
                            file.createNewFile();
                        }
                        LogUtil.logD(TAG, StringDecryptor.decrypt("") + file);
                        // Recorded so handler case 2 installs exactly the file written here.
                        data.apkFile = file;
                        bis = new BufferedInputStream(is);
                        fos = new FileOutputStream(file);
                        bos = new BufferedOutputStream(fos);

                        // 写入文件
                        long sum = 0;
                        int percent = 0;                               //百分比
                        int tempPercent = 0;                           //百分比的临时变量

                        byte[] b = new byte[1024];
                        int len;

                        // Stops at end of stream or as soon as downloadCancelled is seen, leaving
                        // a partial file in the second case.
                        while ((len = bis.read(b)) != -1 && !downloadCancelled) {
                            bos.write(b, 0, len);

                            // 实时计算进度
                            sum += len;
                            // For example 51,200 of 1,024,000 bytes gives 0.05 × 100 = 5 percent.
                            percent = (int) ((double) sum / (double) length * 100);
                            // Only a gain of at least one percent posts a redraw, so 1,000 reads
                            // of 1,024 bytes produce about 100 messages rather than 1,000.
                            if ((percent - tempPercent) >= 1) {
                                tempPercent = percent;

                                data.progress = percent;
                                Message msg = handler.obtainMessage(3, id);
                                handler.sendMessage(msg);
                            }
                        }

                        bos.flush();
                        bos.close();
                        fos.flush();
                        fos.close();

                        is.close();
                        bis.close();
                    }

                    // Success hands the file to handler case 2; a cancelled download removes the
                    // partial file and posts nothing.
                    if (!downloadCancelled) {
                        Message msg = handler.obtainMessage(2, id);
                        handler.sendMessage(msg);
                    }else {
                        file.delete();
                    }

                    // Clears the same flags onStartCommand set, and only under the same strategy;
                    // on failure the catches return and handler case 4 clears them instead.
                    if (UpdateUtil.UPDATE_STRAGE == UpdateUtil.UPDATE_SINGLE_FILE){
                        switch(data.updateType){
                            case UpdateService.TYPE_UPDATE:
                                //清除是否更新中标识
                                updateUtil.setUpdateState(UpdateService.this, false);
                                break;
                            case UpdateService.TYPE_QQ:
                                loginDownloading = false;
                                break;
                            case UpdateService.TYPE_WEIXIN:
                                weixinDownloading = false;
                                break;
                        }
                    }

                } catch (ClientProtocolException e) {
                    LogUtil.logE(TAG, e.toString());
                    // Each catch posts failure message 4 so the handler cancels the notification,
                    // shows statusText and decrements activeDownloadCount.
                    Message msg = handler.obtainMessage(4, id);
                    handler.sendMessage(msg);
                    return;
                } catch (IOException e) {
                    LogUtil.logE(TAG, e.toString());
                    Message msg = handler.obtainMessage(4, id);
                    handler.sendMessage(msg);
                    return;
                } catch (Exception e) {
                    LogUtil.logE(TAG, e.toString());
                    Message msg = handler.obtainMessage(4, id);
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Incremented for each accepted request and decremented in handler cases 2 and 4; reaching 0
     * stops the service.
     */
    private static int activeDownloadCount = 0;

    /**
     * Appending the separator keeps a sibling such as /a/dl2/x from passing as inside /a/dl,
     * because it does not start with /a/dl/.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }


    /**
     * Dispatches on msg.what using the NotifyData stored under the id carried in msg.obj.
     */
    class MyHandler extends Handler {
        private Context context;

        public MyHandler(Looper looper, Context context) {
            super(looper);
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null){
                int id = (int)msg.obj;
                NotifyData data = notifyDataMap.get(id);
                switch (msg.what) {
                    case 0:
                        DialogUtil.toast(context, msg.obj.toString());
                        break;
                    case 2:
                        File file = data.apkFile;
                        // The notification is removed before installation starts, then the record
                        // and counter are released.
                        notificationManager.cancel(id);

                        ApkUtil.installApk(context, file);

                        notifyDataMap.remove(id);
                        activeDownloadCount --;
                        // Stops the service only when no other download is still running.
                        if (activeDownloadCount == 0){
                            stopSelf();
                        }
                        break;
                    case 3:
                        int progress = data.progress;
                        RemoteViews contentView = data.remoteViews;
                        Notification notification = data.notification;
                        // The status text embeds the current percentage and the bar uses a fixed
                        // maximum of 100, matching how the worker computes progress.
                        contentView
                                .setTextViewText(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")), StringDecryptor.decrypt("") + progress + StringDecryptor.decrypt(""));

                        contentView.setProgressBar(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")),
                                100, progress, false);
                        notification.contentView = contentView;

                        // Notifying again with the same id replaces the existing notification
                        // instead of adding a new one.
                        notificationManager.notify(id, notification);
                        break;
                    case 4: {
                        //清除是否更新中标识
                        if (UpdateUtil.UPDATE_STRAGE == UpdateUtil.UPDATE_SINGLE_FILE) {
                            switch(data.updateType){
                                case UpdateService.TYPE_UPDATE:
                                    //清除是否更新中标识
                                    updateUtil.setUpdateState(UpdateService.this, false);
                                    break;
                                case UpdateService.TYPE_QQ:
                                    loginDownloading = false;
                                    break;
                                case UpdateService.TYPE_WEIXIN:
                                    weixinDownloading = false;
                                    break;
                            }
                        }
                        String statusText = data.statusText;

                        notificationManager.cancel(id);
                        notifyDataMap.remove(id);

                        // Shows the text the worker stored in statusText at the start of the
                        // download.
                        DialogUtil.toast(UpdateService.this, statusText);
                        activeDownloadCount --;
                        if (activeDownloadCount == 0){
                            stopSelf();
                        }
                    }

                        break;
                }
            }

        }

    }
    /**
     * 递归删除文件/文件夹
     */
    private static void deleteRecursive(File file) {
        // Files are deleted directly; directories are emptied depth-first and then deleted
        // themselves.
        if (file.isFile()) {
            deleteFileSafely(file);
            return;
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // listFiles returns null on an I/O error, and an empty directory has nothing to
            // recurse into, so both are deleted directly.
            if (childFiles == null || childFiles.length == 0) {
                deleteFileSafely(file);
                return;
            }

            for (int i = 0; i < childFiles.length; i++) {
                deleteRecursive(childFiles[i]);
            }
            deleteFileSafely(file);
        }
    }

    public static boolean deleteFileSafely(File file) {
        if (file != null) {
            // Renames to the absolute path with the current milliseconds appended, then deletes
            // the renamed file; if the rename fails the new path does not exist, delete returns
            // false and the original stays. Null input returns false.
            File tmp = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(tmp);
            return tmp.delete();
        }
        return false;
    }

}
