package com.zalneno.dfh_sdk.manager.proxy.database.db.dbtable;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zalneno.dfh_sdk.StringDecryptor;

public interface DBTableUserInfo extends BaseColumns, GlobalDatabaseURI {
    public static final String TABLE_NAME = StringDecryptor.decrypt("");
    public static final String COLUMNS_USERID = StringDecryptor.decrypt("");
    public static final String COLUMNS_LOGIN = StringDecryptor.decrypt("");
    public static final String COLUMNS_USERNAME = StringDecryptor.decrypt("");
    public static final String COLUMNS_PASSWORD = StringDecryptor.decrypt("");
    public static final String COLUMNS_USERSOURCE = StringDecryptor.decrypt("");
    public static final String COLUMNS_NICKNAME = StringDecryptor.decrypt("");
    public static final String COLUMNS_LEVEL = StringDecryptor.decrypt("");
    public static final String COLUMNS_HEADPHOTOURL = StringDecryptor.decrypt("");
    public static final String COLUMNS_SITEID = StringDecryptor.decrypt("");
    public static final String COLUMNS_ROLE = StringDecryptor.decrypt("");
    public static final String COLUMNS_MOBILENUM = StringDecryptor.decrypt("");
    public static final String COLUMNS_IDCARDCODE = StringDecryptor.decrypt("");
    public static final String COLUMNS_SEX = StringDecryptor.decrypt("");
    public static final String COLUMNS_BIRTHDAY = StringDecryptor.decrypt("");
    public static final String COLUMNS_EMAIL = StringDecryptor.decrypt("");
    public static final String COLUMNS_MOBILEISBOUND = StringDecryptor.decrypt("");
    public static final String COLUMNS_EMAILISBOUND = StringDecryptor.decrypt("");
    public static final String COLUMNS_ISFIRSTLOGIN = StringDecryptor.decrypt("");
    public static final String COLUMNS_ISACTIVE = StringDecryptor.decrypt("");
    public static final String COLUMNS_NAME = StringDecryptor.decrypt("");
    public static final String COLUMNS_CARDNUM = StringDecryptor.decrypt("");
    public static final String COLUMNS_CARDTYPE = StringDecryptor.decrypt("");
    public static final String COLUMNS_POST = StringDecryptor.decrypt("");

    public static final String DATA1 = StringDecryptor.decrypt("");
    public static final String DATA2 = StringDecryptor.decrypt("");
    public static final String DATA3 = StringDecryptor.decrypt("");
    public static final String DATA4 = StringDecryptor.decrypt("");

    /**
     * content uri
     */
    public static final Uri URI_TABLE_ACCOUNTS = Uri.withAppendedPath(DBTableUserInfo.AUTHORITY_URI, TABLE_NAME);
}
