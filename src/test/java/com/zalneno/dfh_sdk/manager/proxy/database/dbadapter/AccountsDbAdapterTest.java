package com.zalneno.dfh_sdk.manager.proxy.database.dbadapter;

import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign-in stores the account and the app reads the active account back.
 * Hidden-string stop: GlobalDatabaseURI.AUTHORITY_URI is Uri.parse(StringDecryptor.decrypt("") +
 * authority), a URI without the "content" scheme, so the content resolver reaches no provider:
 * the account is not stored and no active account is read.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsDbAdapterTest {

    @Test
    public void storedAccountIsNotReadBackThroughTheSchemelessUri() {
        Context context = RuntimeEnvironment.getApplication();
        AccountsDbAdapter adapter = AccountsDbAdapter.getInstance(context);
        UserModel user = new UserModel();
        user.setmUserid("1");
        adapter.insertOrUpdateProfile(context, user);
        assertNull(adapter.getActiveAccount());
    }
}
