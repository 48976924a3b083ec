package com.zalneno.dfh_sdk.manager.proxy.database.db.dbtable;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zalneno.dfh_sdk.StringDecryptor;

public interface DBTableNotices extends BaseColumns, GlobalDatabaseURI {

    public static final String TABLE_NAME = StringDecryptor.decrypt("");

    public static final String ID = StringDecryptor.decrypt("");
    public static final String APPRECIATE = StringDecryptor.decrypt("");
    public static final String UNAPPRECIATE = StringDecryptor.decrypt("");
    public static final String UNTIME = StringDecryptor.decrypt("");
    public static final String TIME = StringDecryptor.decrypt("");
    public static final String APPRECIATE_FLAG = StringDecryptor.decrypt("");
    public static final String UNAPPRECIATE_FLAG = StringDecryptor.decrypt("");
    public static final String UNTIME_FLAG = StringDecryptor.decrypt("");
    public static final String TIME_FLAG = StringDecryptor.decrypt("");

    public static final String TITLE = StringDecryptor.decrypt("");
    public static final String CONTENT = StringDecryptor.decrypt("");
    public static final String USERID = StringDecryptor.decrypt("");
    public static final String READ = StringDecryptor.decrypt("");
    public static final String COLLECTION = StringDecryptor.decrypt("");

    public static final String MSG_TYPE = StringDecryptor.decrypt("");
    public static final String ALERT_TYPE = StringDecryptor.decrypt("");
    public static final String ALERT_LEVEL = StringDecryptor.decrypt("");

    public static final String SUB_TOPIC_ID = StringDecryptor.decrypt("");
    public static final String ORGANIZATION_ID = StringDecryptor.decrypt("");
    public static final String PUBLISH_TIME = StringDecryptor.decrypt("");


    /**
     * table uri
     */
    public static final Uri URI_TABLE_NOTICES = Uri.withAppendedPath(GlobalDatabaseURI.AUTHORITY_URI,
            TABLE_NAME);
}
