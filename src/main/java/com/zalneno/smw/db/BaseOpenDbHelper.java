package com.zalneno.smw.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.zalneno.smw.utils.FileUtil;

/**
 * Base helper whose upgrades run a four-step backup, update, copy and delete sequence for each
 * version step. Subclasses supply those steps and the first version's tables.
 */
public abstract class BaseOpenDbHelper extends SQLiteOpenHelper {
    
    private static final String TAG = "BaseOpenDbHelper";

    protected Context mContext;
    
    public BaseOpenDbHelper(Context context, String dbFilePath, SQLiteDatabase.CursorFactory factory, int version) {
        // The application context is used so that the helper does not hold an Activity context.
        super(context.getApplicationContext(), dbFilePath, factory, version);
        mContext = context.getApplicationContext();
    }

    /**
     * Called when Database is being created.<br/>
     * You can create all tables of current database here.
     * @param db
     *          The new created Database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "Create database ...");
        
        createTables(db);

    }
    
    /**
     * Called when database needs to be upgraded. The upgrade steps are run once for each
     * version from "oldVersion" + 1 up to "newVersion".
     *
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "Upgrade database ...");
        
        int targetVer = oldVersion;
        // Runs the steps once for each version; for example going from 3 to 5 runs doUpgrade for 4
        // and then for 5.
        for (targetVer++; targetVer <= newVersion; targetVer++) {
            doUpgrade(db, targetVer);
        }
    }

    /**
     * The order matters: old data is backed up before the schema changes, copied back into the new
     * tables, and then the backup is removed.
     */
    private void doUpgrade(SQLiteDatabase db, int targetVer) {
        backupOldData(db, targetVer);
        updateDatabase(db, targetVer);
        copyOldData(db, targetVer);
        deleteOldData(db, targetVer);
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // APIs used by Sub-class.
    // //////////////////////////////////////////////////////////////////////////
    protected boolean attachDatabase(SQLiteDatabase db, String subPath, String attachedName) {
      boolean result = false;

      if (null == db || TextUtils.isEmpty(subPath) || TextUtils.isEmpty(attachedName)) {
          Log.w(TAG, "Attach database failed.");
          return false;
      }
      
      try {
          // The path and the alias are put into the SQL text directly, so a quote in the path
          // would break the statement.
          String sql = "ATTACH DATABASE '" + FileUtil.getDatabasePath(mContext, subPath) + "' AS " + attachedName + ";";
          db.execSQL(sql);
          result = true;
      } catch (SQLException e) {
          Log.w(TAG, "Attach database failed.");
      }
      
      return result;
    }

    protected boolean detachDatabase(SQLiteDatabase db, String attachedName) {
        boolean result = false;
        if (null == db || TextUtils.isEmpty(attachedName)) {
            Log.w(TAG, "Detach database failed.");
            return false;
        }
        
        try {
            // The attached name is used as the alias here, as it was in attachDatabase.
            String sql = "DETACH DATABASE " + attachedName + ";";
            db.execSQL(sql);
            result = true;
        } catch (SQLException e) {
            Log.w(TAG, "Attach database failed.");
        }
        
        return result;
      }
    
    
    // //////////////////////////////////////////////////////////////////////////
    // APIs used by Sub-class, MUST be implemented by subclass if needed.
    // //////////////////////////////////////////////////////////////////////////

    // Backup old data for updating to a new version.
    protected abstract void backupOldData(SQLiteDatabase db, int currentVer);
    
    // Update database
    protected abstract void updateDatabase(SQLiteDatabase db, int currentVer);
    
    // Copy the backed-up old data to the target table.
    protected abstract void copyOldData(SQLiteDatabase db, int currentVer);
    
    // Delete the backed-up old data.
    protected abstract void deleteOldData(SQLiteDatabase db, int currentVer);
    
    // Create the first version of all tables.
    protected abstract void createTables(SQLiteDatabase db);
    
}
