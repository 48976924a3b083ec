package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the GeTui push SDK's PushManager (no registry serves the SDK). There is no push service on
 * this machine: it keeps what the app hands it (the context and service class it is initialized with, the
 * tags, the bound alias) so that a test can hand a message to the app's receiver as the push service would.
 */
public class PushManager {
    private static final PushManager instance = new PushManager();

    private Context context;
    private Class<? extends Service> serviceClass;
    private final List<Tag> tags = new ArrayList<Tag>();
    private String alias;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        this.context = context;
    }

    public void initialize(Context context, Class<? extends Service> serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
    }

    /** The context the app initialized the push service with (null before initialize). */
    public Context getContext() {
        return context;
    }

    /** The service class the app handed to initialize (null if none). */
    public Class<? extends Service> getServiceClass() {
        return serviceClass;
    }

    /** Broadcast action under which the push service hands a message to the app's receiver. */
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";
    /** Extras of that broadcast: the command code (10001 = message data) and the message bytes. */
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_PAYLOAD = "payload";
    public static final int GET_MSG_DATA = 10001;

    /**
     * Hands a pass-through message to the app's receiver (declared for ACTION_MESSAGE), as the push
     * service does when one arrives; needs initialize first.
     */
    public void deliverMessage(byte[] payload) {
        android.content.Intent intent = new android.content.Intent(ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt(EXTRA_ACTION, GET_MSG_DATA);
        bundle.putByteArray(EXTRA_PAYLOAD, payload);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    /** Returns 0 (accepted), as the SDK does for a valid request. */
    public int setTag(Context context, Tag[] tags, String sn) {
        this.tags.clear();
        if (tags != null) {
            this.tags.addAll(Arrays.asList(tags));
        }
        return 0;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeff) {
        if (alias != null && alias.equals(this.alias)) {
            this.alias = null;
        }
        return true;
    }
}
