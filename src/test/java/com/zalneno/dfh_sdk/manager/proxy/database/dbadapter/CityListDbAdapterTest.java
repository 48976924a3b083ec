package com.zalneno.dfh_sdk.manager.proxy.database.dbadapter;

import android.content.Context;

import com.zalneno.dfh_sdk.manager.proxy.UserProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * UserProxy.initCityParam stores the build's city in the city database (the start chain does so
 * when CityConfig names a fixed city).
 * Hidden-string stop: AccountsDBHelper's database name is StringDecryptor.decrypt("") = "", and
 * opening a database named "" fails in Context.getDatabasePath, so the write never happens.
 */
@RunWith(RobolectricTestRunner.class)
public class CityListDbAdapterTest {

    @Test(expected = StringIndexOutOfBoundsException.class)
    public void initCityParamStopsAtTheHiddenDatabaseName() {
        Context context = RuntimeEnvironment.getApplication();
        UserProxy.getInstance(context).initCityParam();
    }
}
