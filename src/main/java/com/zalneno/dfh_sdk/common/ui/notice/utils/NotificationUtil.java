package com.zalneno.dfh_sdk.common.ui.notice.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.ui.notice.model.NotificationModel;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送消息显示类
 */
public class NotificationUtil {
    public static final String MSG_DATA = StringDecryptor.decrypt("");
    public static final int NEW_SYSTEM_NOTIFICATION = 0;// 系统消息
    public static final int NEW_SERVICE_NOTIFICATION = 1;// 服务消息
    public static final int NEW_QUESTION_NOTIFICATION = 2;// 提问消息
    public static final int NEW_NEWS_NOTIFICATION = 3;// 动态消息
    public static final int NEW_INFORMATION_NOTIFICATION = 4;
    static final String TAG = NotificationUtil.class.getSimpleName();
    public static Set<Integer> notificationIDset = new HashSet<Integer>();
    private static NotificationUtil instance;
    private int notificationSeq = 0;
    private int nextNotifyId = 100;
    private long lastNotifyTime;

    private NotificationUtil() {
    }

    public static NotificationUtil getInstance() {
        if (instance == null) {
            instance = new NotificationUtil();
        }
        return instance;
    }

    public void showSystemMessage(Context context, String title, String content, Class activityClass) {
        // 创建跳转界面Intent
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 显示系统通知
        if (nextNotifyId > 200) {
            nextNotifyId = 100;
        }
        postNotification(context, pendingIntent, title, content, nextNotifyId++);
    }

    private void postNotification(Context context, PendingIntent pendingIntent, String title, String content, int notifyId) {
        boolean playNotificationSound = false;
        long now = SystemClock.elapsedRealtime();
        if (now - lastNotifyTime > 6000) {
            lastNotifyTime = now;
            playNotificationSound = true;
        }
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(StringDecryptor.decrypt(""));
        Notification notiDraw = new NotificationCompat.Builder(context).setSmallIcon(ResUtil.getResofR(context).getDrawable(CityConfig.getAppIcon())).setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).build();

        // 点击后自动消失
        notiDraw.flags = notiDraw.flags | Notification.FLAG_AUTO_CANCEL;

        // 6秒内重复的通知不再提醒
        if (!playNotificationSound) {
            notiDraw.flags = notiDraw.flags | Notification.FLAG_ONLY_ALERT_ONCE;
        }

        // 设置默认通知声音
        notiDraw.defaults = Notification.DEFAULT_SOUND;
        mNotificationManager.notify(notifyId, notiDraw);
    }

    public void showSystemNotification(Context context, String title, String content, NotificationModel notificationModel) {
        notificationSeq++;
        notificationIDset.add(notificationSeq);
        PendingIntent pendingIntent = null;
        try {
            pendingIntent = buildPendingIntent(context, notificationModel, notificationSeq, Class.forName(StringDecryptor.decrypt("")));

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        postNotification(context, pendingIntent, title, content, notificationSeq);
    }

    public static Set<Integer> getNotificationIDset() {
        return notificationIDset;
    }

    public String getDescriptor(Context context, String str, NotificationModel r) {
        switch (r.getType()) {
            case SYSTEM:
                str = r.getMsgContent();
                break;
            case SERVICE:
                str = r.getMsgContent();
                break;
            case QUESTION:
                str = r.getMsgContent();
                break;
            case NEWS:
                str = r.getMsgContent();
                break;
            case INFORMATION:
                str = r.getMsgContent();
                break;
            case REWARDTASK:
                str = r.getMsgContent();
                break;
            case GETTASK:
                str = r.getMsgContent();
                break;
            case WARNING:
                str = r.getMsgContent();
                break;
            case BEIJING:
                str = r.getMsgContent();
                break;
            case FEEDBACK:
                str = r.getMsgContent();
                break;
            default:
                str = "";
        }
        return str;
    }

    public void cancelAllNotification(Context context) {
        ((NotificationManager) context.getSystemService(StringDecryptor.decrypt(""))).cancelAll();
    }

    private PendingIntent buildPendingIntent(Context context, NotificationModel notificationModel, int notifyId, Class curClass) {
        Intent i = new Intent(context, curClass);
        if (notificationModel != null) {
            i.putExtra(MSG_DATA, notificationModel);
        }
        if (notificationModel != null) {
            LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + notificationModel.getMsgContent() + StringDecryptor.decrypt("") + notificationModel.getType());
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, notifyId, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
