package com.zalneno.dfh_sdk.manager.proxy.database.db.dbtable;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zalneno.dfh_sdk.StringDecryptor;

public interface DBTableConfig extends BaseColumns, GlobalDatabaseURI {
    /**
     * table name
     */
    public static final String TABLE_NAME = StringDecryptor.decrypt("");

    /**
     * columns
     */
    public static final String CODE = StringDecryptor.decrypt("");
    public static final String NAME = StringDecryptor.decrypt("");
    public static final String VALUE = StringDecryptor.decrypt("");

    /**
     * content uri
     */
    public static final Uri URI_TABLE_CONFIG = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

}
