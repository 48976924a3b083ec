package com.zalneno.dfh_sdk.manager.proxy.database.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.db.BaseOpenDbHelper;
import com.zalneno.dfh_sdk.utils.LogUtil;

public class AccountsDBHelper extends BaseOpenDbHelper {
	private static final String TAG = StringDecryptor.decrypt("");
	/** 数据库名称 */
	private static final String DATABASE_NAME = StringDecryptor.decrypt("");
	/** 数据库版本号 */
    private static final int DATABASE_VERSION = 8;

    private static AccountsDBHelper sInstance = null;

    private AccountsDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
		LogUtil.logD(TAG, StringDecryptor.decrypt(""));
    }

    public synchronized static AccountsDBHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccountsDBHelper(context);
        }
        return sInstance;
    }

	private void createTableAccount(SQLiteDatabase db) {
		deleteTable(db, StringDecryptor.decrypt(""));
		String sql = new StringBuffer().append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).toString();
		db.execSQL(sql);
	}

	private void createTableCity(SQLiteDatabase db) {
		deleteTable(db, StringDecryptor.decrypt(""));
		String sql = new StringBuffer().append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).toString();
		db.execSQL(sql);
		try {
			String cities = StringDecryptor.decrypt("");
			db.execSQL(cities);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	protected boolean createTableMessages(SQLiteDatabase db) {
		deleteTable(db, StringDecryptor.decrypt(""));
		String sql = new StringBuffer().append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).toString();
		db.execSQL(sql);

		if(!createTriggerInsertMessage(db, StringDecryptor.decrypt("")) || !createTriggerUpdateMessage(
				db, StringDecryptor.decrypt(""))){

			LogUtil.logV(TAG, StringDecryptor.decrypt(""));
			deleteTable(db, StringDecryptor.decrypt(""));

			return false;
		}

		return true;
	}

	private void createTableMessageThreads(SQLiteDatabase db) {
		deleteTable(db, StringDecryptor.decrypt(""));
		String sql = new StringBuffer().append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.toString();
		db.execSQL(sql);
	}
	private void createTableBeijingNotice(SQLiteDatabase db) {
		deleteTable(db, StringDecryptor.decrypt(""));
		String sql = new StringBuffer().append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).toString();
		db.execSQL(sql);
	}
	private void createTableBeijingConfig(SQLiteDatabase db) {
		deleteTable(db, StringDecryptor.decrypt(""));
		String sql = new StringBuffer().append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
				.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).toString();
		db.execSQL(sql);
	}

	protected boolean createTriggerInsertMessage(SQLiteDatabase db, String tableName){
		if (db == null || TextUtils.isEmpty(tableName)) {
			return false;
		}

		String triggerAction = StringDecryptor.decrypt("")
				+ createRelativeClause() + StringDecryptor.decrypt("");
		String actionTrigger = StringDecryptor.decrypt("")
				+ tableName +  StringDecryptor.decrypt("") + tableName +   StringDecryptor.decrypt("")
				+ createPeerNotNullClause() + StringDecryptor.decrypt("") + triggerAction + StringDecryptor.decrypt("");

		String threadTrigger = StringDecryptor.decrypt("")
				+ tableName +  StringDecryptor.decrypt("") + tableName +   StringDecryptor.decrypt("")
				+ createPeerNotNullClause() + StringDecryptor.decrypt("") + createUpdateThreadNonCountColumnSqlForInsert()
				+ StringDecryptor.decrypt("");
		db.execSQL(actionTrigger);
		db.execSQL(threadTrigger);
		
		return true;
	}

	protected boolean createTriggerUpdateMessage(SQLiteDatabase db, String tableName){
		if (db == null || TextUtils.isEmpty(tableName)){
			return false;
		}

		String triggerAction = StringDecryptor.decrypt("")
				+ createRelativeClause() + StringDecryptor.decrypt("");
		db.execSQL(StringDecryptor.decrypt("")
				+ tableName +   StringDecryptor.decrypt("") + tableName +   StringDecryptor.decrypt("")
				+ createPeerNotNullClause() + StringDecryptor.decrypt("") + triggerAction + StringDecryptor.decrypt(""));

		return true;
	}

	private String createRelativeClause(){
		return StringDecryptor.decrypt("");
	}

	private String createPeerNotNullClause(){
		return StringDecryptor.decrypt("");
	}

	private String createUpdateThreadNonCountColumnSqlForInsert(){
		return StringDecryptor.decrypt("") + createThreadColumnsStringWithoutId() + StringDecryptor.decrypt("")
				+ createRelativeClause() + StringDecryptor.decrypt("");
	}

	private String createThreadColumnsStringWithoutId(){
		return StringDecryptor.decrypt("");
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		createTableAccount(db);
		createTableCity(db);
		createTableMessages(db);
		createTableMessageThreads(db);
		createTableBeijingNotice(db);
		createTableBeijingConfig(db);
	}

	@Override
	protected void backupOldData(SQLiteDatabase db, int version) {
		
	}

	@Override
	protected void deleteOldData(SQLiteDatabase db, int version) {
	}

	@Override
	protected void copyOldData(SQLiteDatabase db, int version) {
	}

	@Override
	protected void updateDatabase(SQLiteDatabase db, int version) {
		switch (version) {
		case 2:
			db.execSQL(StringDecryptor.decrypt(""));
			break;
		case 3:
			db.execSQL(StringDecryptor.decrypt(""));
			break;
		case 4:
			db.execSQL(StringDecryptor.decrypt(""));
			break;
		case 5:
			db.execSQL(StringDecryptor.decrypt(""));
			break;
        case 6:
            db.execSQL(StringDecryptor.decrypt(""));
            break;
		case 7:
			createTableBeijingNotice(db);
			break;
		case 8:
			createTableBeijingConfig(db);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
	}
	
	
	/**
	 * 删除表
	 */
	protected boolean deleteTable(SQLiteDatabase db, String tableName) {
		if(db == null || TextUtils.isEmpty(tableName)){
			return false;
		}
		LogUtil.logV(TAG, StringDecryptor.decrypt("") + tableName);
		db.execSQL(StringDecryptor.decrypt("") + tableName);
		return true;
	}
	
}
