package com.zalneno.dfh_sdk.manager.proxy.database.db.dbtable;

import android.net.Uri;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;

public interface GlobalDatabaseURI {
    public static final String IDENTFIER_RAW_QURY = StringDecryptor.decrypt("");
    public static final String AUTHORITY = CityConfig.getAccountsProviders50();
    public static final Uri AUTHORITY_URI = Uri.parse(StringDecryptor.decrypt("") + AUTHORITY);
    public static final Uri RAW_QUERY_URI = Uri.withAppendedPath(AUTHORITY_URI, IDENTFIER_RAW_QURY);
}
