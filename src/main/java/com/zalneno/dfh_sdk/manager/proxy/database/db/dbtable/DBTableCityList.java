package com.zalneno.dfh_sdk.manager.proxy.database.db.dbtable;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zalneno.dfh_sdk.StringDecryptor;

public interface DBTableCityList extends BaseColumns, GlobalDatabaseURI {
    /**
     * table name
     */
    public static final String TABLE_NAME = StringDecryptor.decrypt("");
    public static final String CITY_CODE = StringDecryptor.decrypt("");
    public static final String APP_KEY = StringDecryptor.decrypt("");
    public static final String APP_ID = StringDecryptor.decrypt("");
    public static final String CITY_NAME = StringDecryptor.decrypt("");
    public static final String CITY_NAME_KEY = StringDecryptor.decrypt("");
    /**
     * city level
     */
    public static final String LEVEL = StringDecryptor.decrypt("");
    public static final String SERVICE_TEL = StringDecryptor.decrypt("");
    /**
     * 城市开通状态
     */
    public static final String OPEN_STATE = StringDecryptor.decrypt("");
    /**
     * content uri
     */
    public static final Uri URI_TABLE_CITYS = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
}
