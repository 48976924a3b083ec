package com.zalneno.dfh_sdk.receiver.utils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the receivers that the manifest declares a second time, at run time, for the actions that a
 * manifest receiver no longer gets (Android O and later: every action that the white list does not name).
 * The manifest is read on a worker thread; the receivers are registered and the callback is called on the
 * main thread.
 */
public class ReceiverDynamicRegister {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public interface Callback {
        void onSuccess(List<BroadcastReceiver> receivers);

        void onError(Throwable error);
    }

    /**
     * @param delegate registers each receiver in place of Context.registerReceiver; may be null.
     */
    public static void registerAsync(final Context context, final Callback callback, final IRegisterDelegate delegate) {
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Map<String, List<String>> declared = readManifestReceivers(appContext);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                List<BroadcastReceiver> receivers = register(appContext, declared, delegate);
                                if (callback != null) {
                                    callback.onSuccess(receivers);
                                }
                            } catch (Throwable e) {
                                if (callback != null) {
                                    callback.onError(e);
                                }
                            }
                        }
                    });
                } catch (final Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private static List<BroadcastReceiver> register(Context context, Map<String, List<String>> declared,
                                                    IRegisterDelegate delegate) throws Exception {
        IWhiteList whiteList = IWhiteList.CREATE.create();
        PackageManager pm = context.getPackageManager();
        List<BroadcastReceiver> registered = new ArrayList<BroadcastReceiver>();
        for (Map.Entry<String, List<String>> entry : declared.entrySet()) {
            ActivityInfo info;
            try {
                info = pm.getReceiverInfo(new ComponentName(context.getPackageName(), entry.getKey()), 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            if (!whiteList.needRegister(info)) {
                continue;
            }
            IntentFilter filter = new IntentFilter();
            for (String action : entry.getValue()) {
                if (!whiteList.isWhiteAction(action)) {
                    filter.addAction(action);
                }
            }
            if (filter.countActions() == 0) {
                continue;
            }
            BroadcastReceiver receiver;
            try {
                receiver = (BroadcastReceiver) Class.forName(entry.getKey()).newInstance();
            } catch (Exception e) {
                continue;
            }
            boolean done;
            if (delegate != null) {
                done = delegate.register(context, receiver, filter, info);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(receiver, filter,
                            info.exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(receiver, filter);
                }
                done = true;
            }
            if (done) {
                registered.add(receiver);
            }
        }
        return registered;
    }

    /** The receivers of the app's manifest (full class names) and the actions of their intent filters. */
    private static Map<String, List<String>> readManifestReceivers(Context context) throws Exception {
        Map<String, List<String>> receivers = new LinkedHashMap<String, List<String>>();
        XmlResourceParser parser = context.getAssets().openXmlResourceParser("AndroidManifest.xml");
        try {
            String current = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("receiver".equals(tag)) {
                        current = fullName(context, parser.getAttributeValue(ANDROID_NS, "name"));
                        if (current != null && !receivers.containsKey(current)) {
                            receivers.put(current, new ArrayList<String>());
                        }
                    } else if ("action".equals(tag) && current != null) {
                        String action = parser.getAttributeValue(ANDROID_NS, "name");
                        if (action != null) {
                            receivers.get(current).add(action);
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && "receiver".equals(parser.getName())) {
                    current = null;
                }
                event = parser.next();
            }
        } finally {
            parser.close();
        }
        return receivers;
    }

    private static String fullName(Context context, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        return name.startsWith(".") ? context.getPackageName() + name : name;
    }
}
