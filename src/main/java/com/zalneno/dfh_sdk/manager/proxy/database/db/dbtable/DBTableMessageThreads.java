package com.zalneno.dfh_sdk.manager.proxy.database.db.dbtable;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zalneno.dfh_sdk.StringDecryptor;

public interface DBTableMessageThreads extends BaseColumns, GlobalDatabaseURI {

    public static final String TABLE_NAME = StringDecryptor.decrypt("");

    /**
     * columns
     */
    public static final String PEER = StringDecryptor.decrypt("");

    public static final String UNREAD_COUNT = StringDecryptor.decrypt("");

    public static final String LM_MESSAGE_TYPE = StringDecryptor.decrypt("");

    public static final String USERID = StringDecryptor.decrypt("");

    public static final String LM_CREATE_TIME = StringDecryptor.decrypt("");

    public static final String THREAD_NAME = StringDecryptor.decrypt("");

    public static final String LM_TEXT_CONTENT = StringDecryptor.decrypt("");

    public static final String SERVICE_URL = StringDecryptor.decrypt("");

    public static final String LM_ICON_PATH = StringDecryptor.decrypt("");

    public static final String IS_TOP = StringDecryptor.decrypt("");

    public static final String DATA1 = StringDecryptor.decrypt("");
    public static final String DATA2 = StringDecryptor.decrypt("");
    public static final String DATA3 = StringDecryptor.decrypt("");
    public static final String DATA4 = StringDecryptor.decrypt("");

    /**
     * table uri
     */
    public static final Uri URI_TABLE_MESSAGE_THREADS = Uri.withAppendedPath(GlobalDatabaseURI.AUTHORITY_URI,
            TABLE_NAME);

}
