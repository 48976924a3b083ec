package com.zalneno.dfh_sdk.base.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.FileUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;

public abstract class BaseOpenDbHelper extends SQLiteOpenHelper {
    private static final String TAG = StringDecryptor.decrypt("");
    protected Context mContext;

    public BaseOpenDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context.getApplicationContext(), name, factory, version);
        mContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.logD(TAG, StringDecryptor.decrypt(""));
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.logD(TAG, StringDecryptor.decrypt(""));
        for (int version = ++oldVersion; version <= newVersion; version++) {
            backupOldData(db, version);
            updateDatabase(db, version);
            copyOldData(db, version);
            deleteOldData(db, version);
        }
    }

    protected abstract void createTables(SQLiteDatabase db);

    protected abstract void updateDatabase(SQLiteDatabase db, int version);

    protected abstract void backupOldData(SQLiteDatabase db, int version);

    protected abstract void copyOldData(SQLiteDatabase db, int version);

    protected abstract void deleteOldData(SQLiteDatabase db, int version);

    protected boolean attachDatabase(SQLiteDatabase db, String dbName, String newName) {
        if (db != null && !TextUtils.isEmpty(dbName) && !TextUtils.isEmpty(newName)) {
            try {
                db.execSQL(StringDecryptor.decrypt("") + FileUtil.getDatabasePath(mContext, dbName) + StringDecryptor.decrypt("") + newName + StringDecryptor.decrypt(""));
            } catch (SQLException e) {
                LogUtil.logV(TAG, StringDecryptor.decrypt(""));
                return false;
            }
            return true;
        } else {
            LogUtil.logV(TAG, StringDecryptor.decrypt(""));
            return false;
        }
    }

    protected boolean detachDatabase(SQLiteDatabase db, String newName) {
        if (db != null && !TextUtils.isEmpty(newName)) {
            try {
                db.execSQL(StringDecryptor.decrypt("") + newName + StringDecryptor.decrypt(""));
            } catch (SQLException e) {
                LogUtil.logV(TAG, StringDecryptor.decrypt(""));
                return false;
            }
            return true;
        } else {
            LogUtil.logV(TAG, StringDecryptor.decrypt(""));
            return false;
        }
    }
}
