/*
 * Posts status-bar notifications that open MainActivity, through one lazily created shared
 * instance whose counters and last-alert time persist between calls. System messages reuse ids 100
 * to 200 in rotation. showSystemNotification gives each notification a new id and a PendingIntent
 * that carries the NotificationModel under MSG_DATA. Both paths go through notifyInStatusBar,
 * which marks a notification as fully alerting only when more than six seconds have passed since
 * the last one that was.
 */
package com.zalneno.smw.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.model.NotificationModel;
import com.zalneno.smw.ui.activity.MainActivity;

public class NotificationUtil {
	static final String TAG = NotificationUtil.class.getSimpleName();

	public static final String MSG_DATA = "msg_data";

	public static final int NEW_SYSTEM_NOTIFICATION = 0;
	public static final int NEW_SERVICE_NOTIFICATION = 1;
	public static final int NEW_QUESTION_NOTIFICATION = 2;
	public static final int NEW_NEWS_NOTIFICATION = 3;
	public static final int NEW_INFORMATION_NOTIFICATION = 4;

	private static final int TIME_DELAY = 6000;
	/**
	 * The elapsedRealtime of the last alerting notification. It starts at 0, so the first
	 * notification alerts once the device has been up for more than 6 s.
	 */
	private long lastNotificationTime;

	private static NotificationUtil sInstance;

	private int notificationID = 0;
	private int mSystemMessageId = 100;

	private NotificationUtil() {
	};

	public static NotificationUtil getInstance() {
		if (sInstance == null)
			sInstance = new NotificationUtil();
		return sInstance;
	}

	public void showSystemMessage(Context context, String title, String body) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT means every system message shares one
		// PendingIntent, which is updated in place each time.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Ids run from 100 to 200 and then wrap. After 200 is used the counter is 201, which
		// resets to 100 on the next call, so a new message replaces the one posted 101 calls
		// earlier.
		if (mSystemMessageId > 200)
			mSystemMessageId = 100;
		notifyInStatusBar(context, contentIntent, title, body,
				mSystemMessageId++);
	}

	private void notifyInStatusBar(Context context,
			PendingIntent contentIntent, String title, String body, int id) {
		boolean alert = false;
		long currTime = SystemClock.elapsedRealtime();
		// Only alerting notifications refresh the timestamp. With an alert at 10 s, one at 13 s
		// gets only-alert-once, and one at 17 s alerts again because 7 s > 6 s.
		if (currTime - this.lastNotificationTime > TIME_DELAY) {
			alert = true;
			this.lastNotificationTime = currTime;
		}

		NotificationManager mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
		.setSmallIcon(ResUtil.getResofR(context).getDrawable(AppConfig.localAppIcon))
		.setContentTitle(title).setContentText(body).setContentIntent(contentIntent);

		Notification notify = mBuilder.build();
		// Auto-cancel removes the notification when the user taps it.
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		if (!alert) {
			// DEFAULT_SOUND is still set below, but this flag stops the sound from replaying when
			// a notification with the same id is already showing.
			notify.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		}
		notify.defaults = Notification.DEFAULT_SOUND;
		mNM.notify(id, notify);
	}

	public void showSystemNotification(Context context, String title,
			String description, NotificationModel msg) {
		// Incremented before use, so ids start at 1 and are not reused within the instance. The
		// same value is the PendingIntent request code, which keeps each notification's extras
		// separate.
		notificationID++;
		PendingIntent contentIntent = getPendingIntent(context,msg,notificationID);
		notifyInStatusBar(context, contentIntent, title, description,notificationID);
	}

	// 获得通知内容
	public String getDescriptor(Context context, String from,
			NotificationModel jsonMessage) {
		String message = "";
		// Every listed type yields the model's content, and any other type leaves "". Switching on
		// a null type throws NullPointerException.
		switch (jsonMessage.getType()) {
		case SYSTEM:
			message = jsonMessage.getMsgContent();
			break;
		case SERVICE:
			message = jsonMessage.getMsgContent();
			break;
		case QUESTION:
			message = jsonMessage.getMsgContent();
			break;
		case NEWS:
			message = jsonMessage.getMsgContent();
			break;
		case INFORMATION:
			message = jsonMessage.getMsgContent();
			break;
		case REWARDTASK:
			message = jsonMessage.getMsgContent();
			break;	
		case GETTASK:
			message = jsonMessage.getMsgContent();
			break;	
		}
		return message;
	}

	public void cancelAllNotification(Context context) {
		NotificationManager mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNM.cancelAll();
	}

	private PendingIntent getPendingIntent(Context context, NotificationModel msg,int id) {
		Intent intent = new Intent(context, MainActivity.class);
		if(msg != null){
			intent.putExtra(MSG_DATA, msg);
			// Logs through Log.d directly, so LogUtil's switch does not silence it.
			Log.d("bxxx", "message content="+ msg.getMsgContent() + ",type=" + msg.getType());
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, id,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return contentIntent;
	}
}
