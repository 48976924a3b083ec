/*
 * Holds the content authority and base URI under which the accounts provider's paths live.
 */
package com.zalneno.smw.db;

import android.net.Uri;

interface DbBasicInfo {
    
	interface Accounts {
        public final static String AUTHORITY = "com.z012.weihai.sc.database.accounts";
        public final static Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    }
	

}
