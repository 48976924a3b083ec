package com.zalneno.dfh_sdk.manager.proxy.database.db.dbtable;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zalneno.dfh_sdk.StringDecryptor;

public interface DBTableMessages extends BaseColumns, GlobalDatabaseURI {
    public static final String TABLE_NAME = StringDecryptor.decrypt("");
    public static final String PEER = StringDecryptor.decrypt("");
    public static final String ID = StringDecryptor.decrypt("");
    public static final String TITLE = StringDecryptor.decrypt("");
    public static final String MSG = StringDecryptor.decrypt("");
    public static final String CREATETIME = StringDecryptor.decrypt("");
    public static final String MSGTYPE = StringDecryptor.decrypt("");
    public static final String MSGSENDER = StringDecryptor.decrypt("");
    public static final String SENDERID = StringDecryptor.decrypt("");
    public static final String URL = StringDecryptor.decrypt("");
    public static final String ICON = StringDecryptor.decrypt("");
    public static final String OBLIGATE = StringDecryptor.decrypt("");
    public static final String USERID = StringDecryptor.decrypt("");
    public static final String IS_READ = StringDecryptor.decrypt("");
    public static final String IS_REPLYED = StringDecryptor.decrypt("");
    public static final String DATA1 = StringDecryptor.decrypt("");
    public static final String DATA2 = StringDecryptor.decrypt("");
    public static final String DATA3 = StringDecryptor.decrypt("");
    public static final String DATA4 = StringDecryptor.decrypt("");
    public static final String POPUP = StringDecryptor.decrypt("");

    public static final Uri URI_TABLE_MESSAGES = Uri.withAppendedPath(GlobalDatabaseURI.AUTHORITY_URI, TABLE_NAME);
}
