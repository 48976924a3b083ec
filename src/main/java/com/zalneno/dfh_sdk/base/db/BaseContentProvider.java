package com.zalneno.dfh_sdk.base.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteTransactionListener;
import android.net.Uri;
import android.text.TextUtils;

import com.zalneno.dfh_sdk.StringDecryptor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseContentProvider extends ContentProvider implements SQLiteTransactionListener {
    private static final String TAG = StringDecryptor.decrypt("");
    protected SQLiteOpenHelper mOpenHelper;
    protected SQLiteDatabase mDb;
    protected Set<Uri> mNotifyChangeUri;
    private volatile boolean mNotifyChange;
    private final ThreadLocal<Boolean> mApplyingBatch = new ThreadLocal<Boolean>();

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        if (!checkDBHelperAvailable()) {
            return result;
        }

        if (!applyingBatch()) {
            mDb = mOpenHelper.getWritableDatabase();
            mDb.beginTransactionWithListener(this);
            try {
                result = insertInTransaction(uri, values);
                if (result != null) {
                    mNotifyChange = true;
                }
                mDb.setTransactionSuccessful();
            } finally {
                mDb.endTransaction();
            }
            onEndTransaction();
        } else {
            result = insertInTransaction(uri, values);
            if (result != null) {
                mNotifyChange = true;
            }
        }
        return result;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        if (!checkDBHelperAvailable()) {
            return 0;
        }

        int numInserted = values.length;
        mDb = mOpenHelper.getWritableDatabase();
        mDb.beginTransactionWithListener(this);
        try {
            for (int i = 0; i < numInserted; i++) {
                if (insertInTransaction(uri, values[i]) != null) {
                    mNotifyChange = true;
                }
                mDb.yieldIfContendedSafely();
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }

        onEndTransaction();
        return numInserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!checkDBHelperAvailable()) {
            return 0;
        }

        int count = 0;
        if (!applyingBatch()) {
            mDb = mOpenHelper.getWritableDatabase();
            mDb.beginTransactionWithListener(this);
            try {
                count = updateInTransaction(uri, values, selection, selectionArgs);
                if (count > 0) {
                    mNotifyChange = true;
                }
                mDb.setTransactionSuccessful();
            } finally {
                mDb.endTransaction();
            }
            onEndTransaction();
        } else {
            count = updateInTransaction(uri, values, selection, selectionArgs);
            if (count > 0) {
                mNotifyChange = true;
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!checkDBHelperAvailable()) {
            return 0;
        }

        int count = 0;
        if (!applyingBatch()) {
            mDb = mOpenHelper.getWritableDatabase();
            mDb.beginTransactionWithListener(this);
            try {
                count = deleteInTransaction(uri, selection, selectionArgs);
                if (count > 0) {
                    mNotifyChange = true;
                }
                mDb.setTransactionSuccessful();
            } finally {
                mDb.endTransaction();
            }
            onEndTransaction();
        } else {
            count = deleteInTransaction(uri, selection, selectionArgs);
            if (count > 0) {
                mNotifyChange = true;
            }
        }
        return count;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        if (!checkDBHelperAvailable()) {
            return null;
        }

        ContentProviderResult[] results = null;
        mDb = mOpenHelper.getWritableDatabase();
        mDb.beginTransactionWithListener(this);
        try {
            mApplyingBatch.set(true);
            final int numOperations = operations.size();
            results = new ContentProviderResult[numOperations];
            for (int i = 0; i < numOperations; i++) {
                results[i] = operations.get(i).apply(this, results, i);
            }
            mDb.setTransactionSuccessful();
        } finally {
            mApplyingBatch.set(false);
            mDb.endTransaction();
            onEndTransaction();
        }
        return results;
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onCommit() {

    }

    @Override
    public void onRollback() {

    }

    protected void onEndTransaction() {
        if (mNotifyChange) {
            mNotifyChange = false;
            notifyChange(true);
        } else {
            notifyChange(false);
        }
    }

    protected void notifyChange(boolean notify) {
        if (mNotifyChangeUri == null) {
            return;
        }

        synchronized (mNotifyChangeUri) {
            ContentResolver cr = getContext().getContentResolver();
            for (Uri uri : mNotifyChangeUri) {
                if (notify) {
                    cr.notifyChange(uri, null);
                }
            }
            mNotifyChangeUri.clear();
        }
    }

    protected void addNotifyChangeUri(Uri uri) {
        if (mNotifyChangeUri == null) {
            mNotifyChangeUri = new HashSet<Uri>();
        }

        synchronized (mNotifyChangeUri) {
            mNotifyChangeUri.add(uri);
        }
    }

    private boolean applyingBatch() {
        return mApplyingBatch.get() != null && mApplyingBatch.get();
    }

    protected boolean checkDBHelperAvailable() {
        mOpenHelper = getHelper();
        if (mOpenHelper == null) {
            return false;
        } else {
            return true;
        }
    }

    protected abstract SQLiteOpenHelper getHelper();

    protected abstract Uri insertInTransaction(Uri uri, ContentValues values);

    protected abstract int updateInTransaction(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    protected abstract int deleteInTransaction(Uri uri, String selection, String[] selectionArgs);

    protected String appendWhereClause(String selection, String key, Object value) {

        if (key == null) {
            return null;
        }

        String text = "";
        if (value == null) {
            text = StringDecryptor.decrypt("");
        } else if (value instanceof String) {
            String quote = StringDecryptor.decrypt("");
            text = quote + ((String) value).replace(quote, quote + quote) + quote;
        } else {
            text = String.valueOf(value);
        }

        return (selection != null && !"".equals(selection)) ?
                selection + StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + text + StringDecryptor.decrypt("") :
                StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + text + StringDecryptor.decrypt("");
    }

    protected String appendWhereClause(final String selection, final String append) {
        return TextUtils.isEmpty(append) ? null : (selection != null && !"".equals(selection) ?
                selection + StringDecryptor.decrypt("") + append + StringDecryptor.decrypt("") :
                StringDecryptor.decrypt("") + append + StringDecryptor.decrypt(""));
    }

    protected String[] updateArgs(String[] args1, String[] args2) {
        String[] tmpArgs;
        if (args1 != null && args2 != null) {
            int count1 = args1.length;
            int count2 = args2.length;
            tmpArgs = new String[count1 + count2];
            if (count1 > 0) {
                System.arraycopy(args1, 0, tmpArgs, 0, count1);
            }
            if (count2 > 0) {
                System.arraycopy(args2, 0, tmpArgs, count1, count2);
            }
        } else if (args2 != null) {
            tmpArgs = args2;
        } else if (args1 != null) {
            tmpArgs = args1;
        } else {
            tmpArgs = null;
        }
        return tmpArgs;
    }
}
