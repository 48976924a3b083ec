/*
 * Opens a version-1 SQLite database through a lazily created shared instance. onCreate runs a
 * single schema statement, and onUpgrade only prints a message, so a version bump leaves the
 * existing schema unchanged.
 */
package com.zalneno.dfh_sdk.manager.proxy.database.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalneno.dfh_sdk.StringDecryptor;

public class AreaDBOpenHelper extends SQLiteOpenHelper {
	public static AreaDBOpenHelper mInstance;
	public static final String DATABASENAME = StringDecryptor.decrypt("");
	public static final String areatable = StringDecryptor.decrypt("");
	private static final String TAG = AreaDBOpenHelper.class.getSimpleName();

	private AreaDBOpenHelper(Context context) {
		super(context, DATABASENAME, null, 1);
	}
	
	public static AreaDBOpenHelper getInstance(Context con){
		// The check is not synchronized, and the first caller's context is the one kept.
		if(mInstance == null){
			mInstance = new AreaDBOpenHelper(con);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(StringDecryptor.decrypt(""));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println(StringDecryptor.decrypt(""));
		return;
	}

}
