package com.zalneno.dfh_sdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalneno.dfh_sdk.StringDecryptor;

import java.io.BufferedReader;

public class DBUtil extends SQLiteOpenHelper {
	private static final String dbName = StringDecryptor.decrypt("");
	private Context context;

	public DBUtil(Context context) {
		super(context, dbName, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(StringDecryptor.decrypt(""));

	}

	public void readstr(BufferedReader br, SQLiteDatabase db) {
		try {
			String str;
			do {
				str = br.readLine();
				db.execSQL(str);
			} while (str.length() != 0);
		} catch (Exception e) {
		}
	}

	public SQLiteDatabase openReadDB() {
		return this.getReadableDatabase();
	}

	public SQLiteDatabase openWriteDB() {
		return this.getWritableDatabase();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
