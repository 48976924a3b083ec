/*
 * Serves content-provider requests against the database from AccountsDBHelper. Each URI is turned
 * into a match code by ACCOUNTS_URIMATCHER, and getTableName maps that code to a table. query,
 * updateInTransaction, deleteInTransaction and insertInTransaction then narrow the selection, sort
 * order or limit per code, taking ids and paging numbers from path segments. The write methods
 * work on the base class's mDb and pass changed URIs to addNotifyChangeUri, while query reads from
 * mOpenHelper's readable database. Inserting a message first makes sure its row exists in a
 * threads table via createNewMessageThread, and a thread delete first clears that thread's rows
 * from a second table through clearDataFromTable.
 */
package com.zalneno.dfh_sdk.manager.proxy.database.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.db.BaseContentProvider;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.db.dbtable.DBTableMessageThreads;
import com.zalneno.dfh_sdk.utils.LogUtil;

public class AccountsProvider extends BaseContentProvider {
	
	private static final String TAG = StringDecryptor.decrypt("");
	/**
	 * Built with NO_MATCH, so a URI that fits no registered pattern yields that code and falls
	 * through every switch below: no table name and no extra filter.
	 */
	private static final UriMatcher ACCOUNTS_URIMATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	private static final int PROFILE = 1000;
	private static final int PROFILE_LIST = 1002;
	private static final int PROFILE_ID = 1003;
	private static final int PROFILE_UID = 1004;
	private static final int PROFILE_ACTIVE = 1005;
	private static final int CITYS = 1006;
	private static final int CITYS_QUERY_LIST = 1007;
	private static final int CITYS_SINGLE = 1008;
	private static final int CITYS_SINGLE_BY_CODE = 1009;
	/**
	 * The codes only need to be distinct; they are used solely as switch labels, so their numeric
	 * values carry no meaning of their own.
	 */
	private static final int CODE_MESSAGES = 9000;
	private static final int CODE_THREAD_LIST = 8001;
	private static final int CODE_MESSAGE_DISPLAY_LIST = 9001;
	private static final int CODE_MESSAGE_UNREAD_LIST = 9002;
	private static final int CODE_MESSAGE_NEW_UNREAD_MESSAGE = 9003;
	private static final int CODE_SET_THREAD_ISREAD = 9007;
	private static final int CODE_THREAD_UNREAD_COUNT = 8002;
	private static final int CODE_DELETE_MESSAGE = 9009;
	private static final int CODE_SET_SINGLE_MESSAGE_ISREAD = 9011;
	private static final int CODE_THREAD_SINGLETHREAD = 9008;
	private static final int CODE_SET_UPDATE_MESSAGE_TABLE = 9012;
	private static final int CODE_SET_THREAD_ISREPLY = 9010;
	private static final int CODE_GET_ALL_READ_LIST = 9013;
	private static final int CODE_UPDATE_MESSAGE_TABLE = 9014;

	
	/**
	 * Notices and config get a table name but no per-code filter, so queries and writes on them
	 * use the caller's selection as given.
	 */
	private static final int CODE_NOTICES = 9101;
	private static final int CODE_CONFIG = 9102;

	static {
		// Every pattern shares the one authority from CityConfig.getAccountsProviders50().
		// UriMatcher tries sibling patterns in the order they are added, so if a path fits two
		// patterns, the earlier one wins.
		ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), PROFILE);
		ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), PROFILE_LIST);
		ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), PROFILE_ID);
		ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), PROFILE_UID);
		ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), PROFILE_ACTIVE);
        
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CITYS);
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CITYS_QUERY_LIST);
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), 
        		StringDecryptor.decrypt(""), CITYS_SINGLE_BY_CODE);
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CITYS_SINGLE);
        
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CODE_MESSAGES);
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CODE_THREAD_LIST);
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CODE_MESSAGE_DISPLAY_LIST);
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CODE_MESSAGE_UNREAD_LIST);
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), 
        		StringDecryptor.decrypt(""), CODE_MESSAGE_NEW_UNREAD_MESSAGE);
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CODE_SET_THREAD_ISREAD);
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CODE_SET_SINGLE_MESSAGE_ISREAD);
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CODE_SET_UPDATE_MESSAGE_TABLE);
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CODE_GET_ALL_READ_LIST);
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CODE_SET_THREAD_ISREPLY);
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CODE_UPDATE_MESSAGE_TABLE);


        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CODE_THREAD_UNREAD_COUNT);
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CODE_THREAD_SINGLETHREAD);
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CODE_DELETE_MESSAGE);
        
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CODE_NOTICES);
        ACCOUNTS_URIMATCHER.addURI(CityConfig.getAccountsProviders50(), StringDecryptor.decrypt(""), CODE_CONFIG);
	}

	@Override
	public boolean onCreate() {
		// Does no setup of its own; the database helper is fetched lazily through getHelper.
		LogUtil.logD(TAG, StringDecryptor.decrypt(""));
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * 根据不同的Uri获取表名
	 */
	private String getTableName(Uri uri) {
		// Several match codes share one table, so a change to one group's table name affects every
		// code in that group.
		String tableName = null;
		if(uri == null){
			return null;
		}
		switch(ACCOUNTS_URIMATCHER.match(uri)){
        case PROFILE:
        case PROFILE_LIST:
        case PROFILE_ID:
        case PROFILE_UID:
        case PROFILE_ACTIVE:
        	tableName = StringDecryptor.decrypt("");
            break;
        case CITYS:
        case CITYS_QUERY_LIST:
        case CITYS_SINGLE:
        case CITYS_SINGLE_BY_CODE:
            tableName = StringDecryptor.decrypt("");
            break;
		case CODE_MESSAGE_NEW_UNREAD_MESSAGE:
		case CODE_MESSAGES:
		case CODE_SET_SINGLE_MESSAGE_ISREAD:
		case CODE_UPDATE_MESSAGE_TABLE:
		case CODE_SET_UPDATE_MESSAGE_TABLE:
		case CODE_SET_THREAD_ISREPLY:
		case CODE_SET_THREAD_ISREAD:
		case CODE_GET_ALL_READ_LIST:
			tableName = StringDecryptor.decrypt("");
			break;
		case CODE_THREAD_LIST:
		case CODE_THREAD_UNREAD_COUNT:
		case CODE_THREAD_SINGLETHREAD:
		case CODE_DELETE_MESSAGE:
			tableName = StringDecryptor.decrypt("");
			break;
		case CODE_MESSAGE_DISPLAY_LIST:
		case CODE_MESSAGE_UNREAD_LIST:
			tableName = StringDecryptor.decrypt("");
			break;
		case CODE_NOTICES:
			tableName = StringDecryptor.decrypt("");
			break;
		case CODE_CONFIG:
			tableName = StringDecryptor.decrypt("");
			break;
		}
		return tableName;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		
		// When the base class reports no usable helper, callers get a null cursor rather than an
		// exception.
		if(!checkDBHelperAvailable()){
			return null;
		}
		
		String tableName = getTableName(uri);
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(tableName);
		// Each query asks the helper for its readable database, while writes go through mDb.
		SQLiteDatabase database = mOpenHelper.getReadableDatabase();
		Cursor cursor = null;
		String limitCount = null;
		//查询参数
		switch (ACCOUNTS_URIMATCHER.match(uri)) {
		case PROFILE_ACTIVE:
			builder.appendWhere(StringDecryptor.decrypt(""));
			break;
			
			case CITYS:
				break;
			case CITYS_QUERY_LIST:
				// The caller's sortOrder is replaced, not merged, for this code.
				sortOrder = StringDecryptor.decrypt("");
				break;
			case CITYS_SINGLE:
				// The id is spliced into the WHERE text rather than bound, so escapeQuotedValue
				// doubles any quote characters first to keep them inside the literal.
				String cityId = uri.getLastPathSegment();
				String andStr = StringDecryptor.decrypt("");
				builder.appendWhere(andStr + escapeQuotedValue(cityId) + StringDecryptor.decrypt(""));
				break;
				
			case CITYS_SINGLE_BY_CODE:
				String cityCode = uri.getLastPathSegment();
				// By contrast, the code here is bound as a selection argument combined with the
				// caller's args through updateArgs, so no escaping is needed.
				selection = appendWhereClause(selection, StringDecryptor.decrypt(""));
				selectionArgs = updateArgs(selectionArgs, new String[]{cityCode});
				break;
				
		case CODE_THREAD_LIST:
			sortOrder = StringDecryptor.decrypt("");
			// Segment 2 is the page index and segment 3 the page size; for example "3" and "20"
			// give an offset of 60 followed by 20 rows. A page size of 0 gives no limit.
			limitCount = createLimitByUri(uri, 2, 3); 
			break;
		case CODE_MESSAGE_DISPLAY_LIST:
			// Needs at least five path segments: segment 2 is the thread id, and segments 3 and 4
			// are copied into the limit string as given, with no multiplication as in the thread
			// list.
			String threadId = uri.getPathSegments().get(2);
			selection = appendWhereClause(selection, StringDecryptor.decrypt(""));
			selectionArgs = updateArgs(selectionArgs, new String[]{threadId});
			sortOrder = StringDecryptor.decrypt("");
			limitCount = uri.getPathSegments().get(3) + StringDecryptor.decrypt("") + uri.getPathSegments().get(4); 
			break;
		case CODE_THREAD_SINGLETHREAD:
			String threadIdForSingle = uri.getLastPathSegment();
			selection = appendWhereClause(selection, StringDecryptor.decrypt(""));
			selectionArgs = updateArgs(selectionArgs, new String[]{threadIdForSingle});
			break;
		case CODE_SET_UPDATE_MESSAGE_TABLE:
			String messageKey = uri.getLastPathSegment();
			selection = appendWhereClause(selection, StringDecryptor.decrypt(""));
			selectionArgs = updateArgs(selectionArgs, new String[]{messageKey});
			break;
		case CODE_MESSAGE_NEW_UNREAD_MESSAGE:
			builder.appendWhere(StringDecryptor.decrypt(""));
			sortOrder = StringDecryptor.decrypt("");
			break;
		case CODE_MESSAGE_UNREAD_LIST:
			String threadIdForUnread = uri.getPathSegments().get(2);
			sortOrder = StringDecryptor.decrypt("");
			// The escaped thread id is placed between fixed SQL fragments, giving a filter the
			// caller's selection cannot loosen.
			builder.appendWhere(StringDecryptor.decrypt("") + escapeQuotedValue(threadIdForUnread) + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt(""));
			break;
        }

		// groupBy and having are never used; a null limitCount leaves the result unbounded.
		cursor = builder.query(database, projection, selection, selectionArgs, null, null, sortOrder, limitCount);

		if (cursor != null) {
			// Registering the request URI lets observers of that URI re-query when a write later
			// passes a matching URI to addNotifyChangeUri.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}

		return cursor;
	}
	
	/**
	 * 通过Uri中的分页信息，创建[Limit]的过程.
	 */
	private String escapeQuotedValue(String value) {
		// A null value stays null; otherwise each occurrence of the quote string is doubled.
		if (value == null) {
			return null;
		}
		String quote = StringDecryptor.decrypt("");
		return value.replace(quote, quote + quote);
	}

	private String createLimitByUri(Uri uri, int i1, int i2) {
		// Non-numeric segments make Integer.valueOf throw NumberFormatException, and too few
		// segments throw IndexOutOfBoundsException, so paged URIs must carry both numbers.
		return createLimitByPageInfo(Integer.valueOf(uri
				.getPathSegments().get(i1)), Integer.valueOf(uri
						.getPathSegments().get(i2)));
	}

	/**
	 * 通过页面信息，创建[Limit]的过程.
	 */
	private String createLimitByPageInfo(int pageIndex, int pageSize) {
		if (pageSize > 0) {
			// The page index is zero-based: index 0 with size 10 gives offset 0, and index 2 gives
			// offset 20.
			return pageIndex * pageSize + StringDecryptor.decrypt("") + pageSize;
		} else {
			return null;
		}
	}
	
	@Override
	protected int deleteInTransaction(Uri uri, String selection,
			String[] selectionArgs) {
		
		int count = 0;

		// tableName may be overwritten below if the companion clear fails.
		String tableName = getTableName(uri);
		
		// The switch has a single case, so no break is needed for other codes to skip it.
		switch (ACCOUNTS_URIMATCHER.match(uri)) {
		//删除会话，同时清除该会话的消息
		case CODE_DELETE_MESSAGE:
			String threadId = uri.getLastPathSegment();
			// Restricts the delete to the thread id from the last segment while keeping the
			// caller's own conditions.
			selection = appendWhereClause(selection, StringDecryptor.decrypt(""));
			selectionArgs = updateArgs(selectionArgs, new String[]{threadId});
			// Clears the thread's rows from a second table with an escaped, inlined id. If that
			// fails, tableName is set to null and passed on to the delete below.
			if(!clearDataFromTable(mDb, StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + escapeQuotedValue(threadId) + StringDecryptor.decrypt(""))){
				tableName = null;
			}

		}

		count = mDb.delete(tableName, selection, selectionArgs);
		
		// Only a delete that removed rows is reported, so a no-op delete triggers no change
		// notification.
		if(count > 0) {
			addNotifyChangeUri(uri);
		}
		
		return count;
		
	}
	
	@Override
	protected int updateInTransaction(Uri uri, ContentValues values,
			String selection, String[] selectionArgs) {
		
		int count = 0;
		// A null values set returns 0 without touching the database.
		if(values == null){
			LogUtil.logV(TAG, StringDecryptor.decrypt(""));
			return 0;
		}

		String tableName = getTableName(uri);
		
		switch (ACCOUNTS_URIMATCHER.match(uri)) {
		case PROFILE_ID:
			// The last path segment becomes the bound value for the appended clause.
			String tel = uri.getLastPathSegment();
			String whereClause = appendWhereClause(selection, StringDecryptor.decrypt(""));
			selection =  whereClause;
			selectionArgs = updateArgs(selectionArgs, new String[]{tel});
			break;
        case CITYS_SINGLE:
            String id = uri.getLastPathSegment();
            String whereClause2 = appendWhereClause(selection, StringDecryptor.decrypt(""));
            selection =  whereClause2;
			selectionArgs = updateArgs(selectionArgs, new String[]{id});
        	break;
        case CODE_SET_THREAD_ISREAD:
        	String whereClause5 = appendWhereClause(selection, StringDecryptor.decrypt(""));
        	// Two clauses are appended in turn, and the two args are bound in the same order, a
        	// fixed value then the last path segment, so their order must stay in step with the
        	// clauses.
        	String whereClause6 = appendWhereClause(whereClause5, StringDecryptor.decrypt(""));
			selection = whereClause6;
			selectionArgs = updateArgs(selectionArgs, new String[]{StringDecryptor.decrypt(""), uri.getLastPathSegment()});
        	break;
        case CODE_SET_UPDATE_MESSAGE_TABLE:
        	String whereClause3 = appendWhereClause(selection, StringDecryptor.decrypt(""));
			selection = whereClause3;
			selectionArgs = updateArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        	break;
        case CODE_SET_THREAD_ISREPLY:
        	String whereClause7 = appendWhereClause(selection, StringDecryptor.decrypt(""));
			selection = whereClause7;
			selectionArgs = updateArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
			break;
        case CODE_SET_SINGLE_MESSAGE_ISREAD:
        	String whereClause4 = appendWhereClause(selection, StringDecryptor.decrypt(""));
        	// Same two-clause, two-arg pairing as the thread read update, applied to a single
        	// message's key.
        	String whereClause8 = appendWhereClause(whereClause4, StringDecryptor.decrypt(""));
			selection = whereClause8;
			selectionArgs = updateArgs(selectionArgs, new String[]{StringDecryptor.decrypt(""), uri.getLastPathSegment()});
			break;
		}
		
		// Codes not handled above update with the caller's selection only.
		count = mDb.update(tableName, values, selection, selectionArgs);

		if(count > 0) {
			addNotifyChangeUri(uri);
		}

		return count;
		
	}
	
	@Override
	protected Uri insertInTransaction(Uri uri, ContentValues values) {
		
		Uri messageUri = null;
		// A null values set returns null and inserts nothing.
		if(values == null){
			LogUtil.logV(TAG, StringDecryptor.decrypt(""));
			return null;
		}
		String tableName = getTableName(uri);

		switch (ACCOUNTS_URIMATCHER.match(uri)) {
		case CODE_MESSAGES:
			String threadId = uri.getLastPathSegment();
			// If the thread row cannot be ensured, tableName is nulled so the empty-name check
			// below skips the message insert and null is returned.
			if(!createNewMessageThread(threadId, values)){
				LogUtil.logV(TAG, StringDecryptor.decrypt(""));
				tableName = null;
			}
			break;
		}
		//有表名时才插入到相应的表里
		if(!TextUtils.isEmpty(tableName)){
			// SQLiteDatabase.insert returns -1 on failure, and only a positive row id is turned
			// into a result URI and reported.
			long id = mDb.insert(tableName, null, values);
			if (id > 0) {
				messageUri = ContentUris.withAppendedId(uri, id);
				addNotifyChangeUri(messageUri);
			}
        }
		return messageUri;
	}
	
	/**
	 * 创建一个新的消息会话
	 * @param threadId 会话id
	 * @param values 消息内容
	 */
	private synchronized boolean createNewMessageThread(String threadId, ContentValues values){
		// synchronized so two concurrent inserts for one new thread cannot both find it missing
		// and create duplicate rows.
		if (TextUtils.isEmpty(threadId)) {
			LogUtil.logV(TAG, StringDecryptor.decrypt(""));
			return false;
		}

		String selectionArgReference = StringDecryptor.decrypt("");
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		String tableNameThreads = StringDecryptor.decrypt("");
		String[] selectionArgList = { threadId };

		Cursor cursorForSearch;
		boolean hasFoundExistedInThreads = false;
		builder.setTables(tableNameThreads);
		try {
			// A query failure returns false, which makes the caller drop the message insert.
			cursorForSearch = builder.query(mDb, null, selectionArgReference, selectionArgList, null, null, null, null);
		} catch (Exception e) {
			LogUtil.logV(TAG, StringDecryptor.decrypt(""));
			return false;
		}

		//查询之后的结果
		if(cursorForSearch != null ){
			// moveToFirst tells whether at least one matching row exists; the cursor is closed
			// straight away since only that answer is used.
			hasFoundExistedInThreads = cursorForSearch.moveToFirst();//判断是否找到
			cursorForSearch.close();
			if((!hasFoundExistedInThreads)) { // 未找到时插入一条新会话
				// The new thread row gets the thread id and a zero field. The id's prefix then
				// picks the remaining values: the first prefix takes its name from
				// CityConfig.getNotificationName50() and sets 1, three others take fixed strings
				// and 0, and any other id copies a field from the incoming message values.
				ContentValues departmentValue = new ContentValues();
				departmentValue.put(StringDecryptor.decrypt(""), threadId);
				departmentValue.put(StringDecryptor.decrypt(""), 0);
				if(threadId.startsWith(StringDecryptor.decrypt(""))){
					departmentValue.put(StringDecryptor.decrypt(""), CityConfig.getNotificationName50());
					departmentValue.put(StringDecryptor.decrypt(""), 1);
				} else if(threadId.startsWith(StringDecryptor.decrypt(""))){
					departmentValue.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
					departmentValue.put(StringDecryptor.decrypt(""), 0);
				}else if(threadId.startsWith(StringDecryptor.decrypt(""))){
					departmentValue.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
					departmentValue.put(StringDecryptor.decrypt(""), 0);
				}else if(threadId.startsWith(StringDecryptor.decrypt(""))){
					departmentValue.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
					departmentValue.put(StringDecryptor.decrypt(""), 0);
				} else{
					departmentValue.put(StringDecryptor.decrypt(""), values.getAsString(StringDecryptor.decrypt("")));
				}
				
				try {
					// Only an exception yields false here, so an insert that returns -1 without
					// throwing still lets the message insert proceed.
					long insertedID = mDb.insert(tableNameThreads, null, departmentValue);
					if (insertedID > 0) {
						addNotifyChangeUri(ContentUris.withAppendedId(DBTableMessageThreads.URI_TABLE_MESSAGE_THREADS, insertedID));
					}
				} catch (Exception e) {
					LogUtil.logV(TAG, StringDecryptor.decrypt(""));
					return false;
				}
			}
		}
		// A null cursor or an existing thread also returns true.
		return true;
	}

	
	/**
	 * 删除指定数据表中的数据
	 * @param db
	 * @param tablename 表名
	 * @param selection 拼接在表名后的条件
	 * @return 是否删除成功
	 */
	private boolean clearDataFromTable(SQLiteDatabase db,String tablename,String selection){
		// A null database or an empty table name returns false before any SQL is built.
		if(db == null || TextUtils.isEmpty(tablename)){
			LogUtil.logV(TAG, StringDecryptor.decrypt(""));
			return false;
		}
		// The statement is built by string concatenation with the selection appended raw, so
		// callers must escape any values they embed, as deleteInTransaction does.
		String sql = StringDecryptor.decrypt("") + tablename + " " + selection; 
		try{
			db.execSQL(sql);
		}catch(SQLException e){
			LogUtil.logV(TAG, StringDecryptor.decrypt(""));
			return false;
		}
		return true;
	}
	
	@Override
	protected SQLiteOpenHelper getHelper() {
		// The base class obtains mOpenHelper and mDb from this shared AccountsDBHelper instance.
		return AccountsDBHelper.getInstance(getContext());
	}
}
