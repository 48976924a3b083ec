/*
 * Exposes an accounts database through a content provider. URIs under one authority are matched to
 * integer codes, and each code names one of four tables (accounts, citylist, messages,
 * message_threads). A code may also add filters, a sort order, paging or row keys taken from the
 * path. Queries use a SQLiteQueryBuilder over a readable database. Inserts, updates and deletes
 * run through the base class's transaction hooks on mDb and register changed URIs only when rows
 * are affected. Inserting a message first ensures a thread row exists for its peer, and the
 * message is dropped if that step fails.
 */
package com.zalneno.smw.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.db.dbtable.DBTableMessageThreads;

public class AccountsProvider extends BaseContentProvider {
	
	private static final String TAG = "AccountsProvider";
	
	/**
	 * Maps each path under the accounts authority to one of the codes below; an unmatched URI
	 * yields NO_MATCH, which getTableName turns into a null table name.
	 */
	private static final UriMatcher ACCOUNTS_URIMATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);
	
	/**
	 * Match codes must stay distinct; getTableName groups them by the table they address.
	 */
	private static final int PROFILE = 1000;
	private static final int PROFILE_LIST = 1002;
	private static final int PROFILE_ID = 1003;
	private static final int PROFILE_UID = 1004;
	private static final int PROFILE_ACTIVE = 1005;
	private static final int CITYS = 1006;
	private static final int CITYS_QUERY_LIST = 1007;
	private static final int CITYS_SINGLE = 1008;
	private static final int CITYS_SINGLE_BY_CODE = 1009;
	
	//消息
	private static final int CODE_MESSAGES = 9000;
	private static final int CODE_MESSAGE_DISPLAY_LIST = 9001;
	private static final int CODE_MESSAGE_UNREAD_LIST = 9002;
	private static final int CODE_THREAD_LIST = 8001;
	private static final int CODE_SET_THREAD_ISREAD = 9007;
	private static final int CODE_THREAD_UNREAD_COUNT = 8002;
	//设置消息为已回复
	private static final int CODE_SET_THREAD_ISREPLY = 9010;
	//查询单个thread
	private static final int CODE_THREAD_SINGLETHREAD = 9008;
	private static final int CODE_DELETE_MESSAGE= 9009;

	
	static{
		ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"accounts", PROFILE);
		ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"accounts/list", PROFILE_LIST);
		ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"accounts/#", PROFILE_ID);
		ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"accounts/uid/*", PROFILE_UID);
		ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"accounts/active", PROFILE_ACTIVE);
		ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"citylist", CITYS);
		ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"citylist/list", CITYS_QUERY_LIST);
		ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"citylist/code/*", CITYS_SINGLE_BY_CODE);
        ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"citylist/*", CITYS_SINGLE);
        // '#' matches one all-digit segment and '*' any single segment, so
        // message_threads/list/0/20 gives CODE_THREAD_LIST with page 0 and size 20.
        ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"messages/thread_key/*", CODE_MESSAGES);
        ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"message_threads/list/#/#", CODE_THREAD_LIST);
        ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"messages/list/*/#/#", CODE_MESSAGE_DISPLAY_LIST);
        ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"messages/unreadlist/*", CODE_MESSAGE_UNREAD_LIST);
        ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"messages/thread_unread/*", CODE_SET_THREAD_ISREAD);
        ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"messages/thread_reply/*", CODE_SET_THREAD_ISREPLY);
        ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"message_threads/all_thread_unread", CODE_THREAD_UNREAD_COUNT);
        ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"message_threads/singlethread/*", CODE_THREAD_SINGLETHREAD);
        ACCOUNTS_URIMATCHER.addURI(DbBasicInfo.Accounts.AUTHORITY,"message_threads/jid/*", CODE_DELETE_MESSAGE);
	}
	
	@Override
	public boolean onCreate() {
		
		Log.d(TAG, "account provider -- onCreate()");
		
		// Returns true without opening the database; query checks the helper before each read.
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}
	
	/**
	 * Returns null for a null or unrecognised URI, so callers must cope with a missing table name.
	 */
	private String getTableName(Uri uri) {
        String tName = null;
        if (null != uri) {
            int code = ACCOUNTS_URIMATCHER.match(uri);
            switch (code) {
                case PROFILE:
                case PROFILE_LIST:
                case PROFILE_UID:
                case PROFILE_ID:
                case PROFILE_ACTIVE:
                    tName = "accounts";
                    break;
                case CITYS:
            	case CITYS_QUERY_LIST:
            	case CITYS_SINGLE:
            	case CITYS_SINGLE_BY_CODE:
            		tName = "citylist";
            		break;
            	case CODE_MESSAGES:
            	case CODE_MESSAGE_DISPLAY_LIST:
            	case CODE_MESSAGE_UNREAD_LIST:
            	case CODE_SET_THREAD_ISREAD:
            	case CODE_SET_THREAD_ISREPLY:
            		tName = "messages";
            		break;
            	case CODE_THREAD_LIST:
            	case CODE_THREAD_UNREAD_COUNT:
            	case CODE_THREAD_SINGLETHREAD:
            	case CODE_DELETE_MESSAGE:
            		tName = "message_threads";
            		break;
                default:
                    break;
            }
        }
        return tName;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
	    
		Cursor cursor = null;
		// Returns null rather than throwing when the database helper is unavailable.
		if (!checkDBHelperAvailable()) {
		    return cursor;
		}

        String limitBy = null;
        String tName = getTableName(uri);
		SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
		qBuilder.setTables(tName);
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		final int code = ACCOUNTS_URIMATCHER.match(uri);
		switch (code) {
		case PROFILE_LIST:
			break;
		case PROFILE_ACTIVE:
			// Falls through to the PROFILE_UID break, so active profiles are filtered by
			// isactive=1 alone.
			qBuilder.appendWhere("isactive=1");
		case PROFILE_UID:
			break;
		case PROFILE_ID:
			break;
		case CITYS_QUERY_LIST:
			// Replaces any caller-supplied sort order with a locale-aware ordering of the city
			// key.
			sortOrder = "city_name_key COLLATE LOCALIZED";
			break;
		case CITYS_SINGLE:
			String cityname = uri.getLastPathSegment();
			// The last segment is quoted as an SQL string literal, so it matches city_name exactly
			// unless it contains LIKE wildcards such as %.
			qBuilder.appendWhere("city_name LIKE ");
			qBuilder.appendWhereEscapeString(cityname);
			break;	
		case CITYS_SINGLE_BY_CODE:
			String citycode = uri.getLastPathSegment();
			// The city code from the path becomes an extra selection argument tied to the
			// city_code column, alongside any caller selection.
			selection = appendWhereClause(selection, "city_code");
			selectionArgs = updateArgs(selectionArgs, new String[]{citycode});
			break;	
		case CODE_MESSAGE_DISPLAY_LIST:
			//更新排序功能
			String jid = uri.getPathSegments().get(2);
			sortOrder = "createTime DESC";
			selection = appendWhereClause(selection, "peer");
			selectionArgs = updateArgs(selectionArgs, new String[]{jid});
			
			// Segments 3 and 4 are used directly as offset and count: messages/list/p/40/20 gives
			// "40,20", skipping 40 rows and returning 20, whereas the thread list multiplies a
			// page index.
			limitBy = uri.getPathSegments().get(3) + "," + uri.getPathSegments().get(4);
			break;
		case CODE_MESSAGE_UNREAD_LIST:
			jid = uri.getPathSegments().get(2);
			sortOrder = "createTime DESC";
			// Only this peer's unread messages (is_read=0) are returned, newest first; the escaped
			// peer combines with any caller selection.
			qBuilder.appendWhere("peer = ");
			qBuilder.appendWhereEscapeString(jid);
			qBuilder.appendWhere(" AND is_read=0");
			break;
		case CODE_THREAD_LIST:
			sortOrder = "lm_create_time DESC";
			// Segments 2 and 3 of message_threads/list/#/# are the page index and page size.
			limitBy = createLimitByUri(uri, 2, 3);
			break;
		case CODE_SET_THREAD_ISREAD:
			break;
		case CODE_THREAD_UNREAD_COUNT:
			break;
		case CODE_THREAD_SINGLETHREAD:
			jid = uri.getLastPathSegment();
			selection = appendWhereClause(selection, "peer");
			selectionArgs = updateArgs(selectionArgs, new String[]{jid});
		};

		// limitBy stays null for codes without paging, so those queries are unbounded.
		cursor = qBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder, limitBy);
		if (null != cursor) {
		    // Lets the cursor's observers hear change notifications sent for this URI.
		    cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	private String createLimitByUri(Uri uri, int currentPageIndexPos, int pageSizePos) {
        int currentPageIndex = Integer.valueOf(uri.getPathSegments().get(currentPageIndexPos));
        int pageSize = Integer.valueOf(uri.getPathSegments().get(pageSizePos));
        return createLimitByPageInfo(currentPageIndex, pageSize);
	}
	
	/**
	 * Turns a zero-based page into an SQL "offset,count" string: page 2 with size 20 gives
	 * "40,20". A size of zero or less returns null, meaning no limit.
	 */
	private String createLimitByPageInfo(int currentPageIndex, int pageSize) {
	    String limitBy = null;
        if (pageSize > 0) {
            limitBy = new StringBuilder().append(pageSize*currentPageIndex).append(",").append(pageSize).toString();
        }
        return limitBy;
	}
	
	@Override
	protected int deleteInTransaction(Uri uri, String selection, String[] selectionArgs) {
	    String tableName = getTableName(uri);
	    
	    final int code = ACCOUNTS_URIMATCHER.match(uri);
        switch (code) {
            // Restricts the delete to the thread whose peer is the last segment; other codes use
            // only the caller's selection.
            case CODE_DELETE_MESSAGE:
                String jid = uri.getLastPathSegment();
                selection = appendWhereClause(selection, "peer");
                selectionArgs = updateArgs(selectionArgs, new String[]{jid});
            default:
                break;
        }
        
        int count = mDb.delete(tableName, selection, selectionArgs);
        // Change notification is queued only when at least one row was removed.
        if (count > 0) {
            addNotifyChangeUri(uri);
        }
        return count;
	}

	@Override
	protected int updateInTransaction(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
	    // A null values set returns 0 without touching the database.
	    if (null == values) {
	        Log.w(TAG, "Nothing to be updated.");
	        return 0;
	    }
	    
		String tableName = getTableName(uri);
		
		final int match_code = ACCOUNTS_URIMATCHER.match(uri);
		switch (match_code) {
			case PROFILE_ID:
			    // The numeric id from accounts/# is matched against userid, not _id.
			    String id = uri.getLastPathSegment();
			    selection = appendWhereClause(selection, "userid");
			    selectionArgs = updateArgs(selectionArgs, new String[]{id});
			    break;
			case CITYS_SINGLE:
                String cityId = uri.getLastPathSegment();
                selection = appendWhereClause(selection, "city_code");
                selectionArgs = updateArgs(selectionArgs, new String[]{cityId});
                break;
			case CODE_SET_THREAD_ISREAD:
				// Two conditions are appended in order, so the arguments follow that order:
				// is_read gets "0" and peer gets the last segment. This limits the update to that
				// peer's unread messages.
				selection = appendWhereClause(selection,"is_read");
				String Jid = uri.getLastPathSegment();
				selection = appendWhereClause(selection,"peer");
				selectionArgs = updateArgs(selectionArgs,new String[]{"0",Jid});
				break;
			case CODE_SET_THREAD_ISREPLY:
				Jid = uri.getLastPathSegment();
				selection = appendWhereClause(selection,"_id");
				selectionArgs = updateArgs(selectionArgs,new String[]{Jid});
				break;
		}
		
        // Codes not handled above update with the caller's selection alone.
        int ret = mDb.update(tableName, values, selection, selectionArgs);
        if (ret > 0) {
            addNotifyChangeUri(uri);
        }
        return ret;
	}

    @Override
    protected Uri insertInTransaction(Uri uri, ContentValues value) {
        if (null == value) {
            Log.w(TAG, "Nothing to be inserted.");
            return null;
        }
        
        Uri finalReturnedUri = null;
        String actualTableName = getTableName(uri);
        final int code = ACCOUNTS_URIMATCHER.match(uri);
        switch (code) {
            case CODE_MESSAGES:
                String peer = uri.getLastPathSegment();
                // A failed thread check or creation clears the table name, so no message row is
                // inserted and null is returned.
                if (!createNewMessageThread(peer, value)) {
                    Log.w(TAG, "Insert message failed, because message table can not be created.");
                    actualTableName = null;
                }
                break;
            default:
                break;
        }
        
        if (!TextUtils.isEmpty(actualTableName)) {
            long rowId = mDb.insert(actualTableName, null, value);
            // A row id of zero or less, including insert's -1 on error, leaves the returned URI
            // null and sends no notification.
            if (rowId > 0) {
                // The returned URI is the request URI with the new row id appended, e.g.
                // .../messages/thread_key/p/15.
                finalReturnedUri = ContentUris.withAppendedId(uri, rowId);
                addNotifyChangeUri(finalReturnedUri);
            }
        }

        return finalReturnedUri;
    }
	
    /**
     * Synchronized, so two inserts for one peer through this provider cannot both see no thread
     * and both create one. Returns false only on an empty peer or a database exception; otherwise
     * it returns true.
     */
    private synchronized boolean createNewMessageThread(String peer, ContentValues value) {
        if (TextUtils.isEmpty(peer)) {
            Log.w(TAG, "Can not create a new message thread for empty peer.");
            return false;
        }

        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
        
        String selection = "(peer=?)";
        String[] selectionArgs = {peer};
        
        qBuilder.setTables("message_threads");
        
        // Try to check if the thread is already existed.
        Cursor cursor = null;
        try {
            cursor = qBuilder.query(mDb, null, selection, selectionArgs, null, null, null, null);
        } catch (Exception e) {
            Log.w(TAG, "Check if thread exist failed. ");
            return false;
        }
        // if exist, do nothing
        if (null != cursor) {
            // An existing row for the peer means nothing more is needed; the cursor is closed
            // before either path continues.
            boolean b = cursor.moveToFirst();
            cursor.close();
            if (b) {
                return true;
            }
            
            ContentValues vals = new ContentValues();
            vals.put("peer", peer);
            vals.put("unread_count", Integer.valueOf(0));
            
            // Peers with either fixed prefix get a preset name and pin flag; any other peer takes
            // its name from the message's title value and leaves is_top unset.
            if(peer.startsWith("88888888")){
            	vals.put("thread_name", AppConfig.localnotifname);
            	vals.put("is_top", Integer.valueOf(1));
            }else if(peer.startsWith("99999999")){
            	vals.put("thread_name", "回复我的");
            	vals.put("is_top", Integer.valueOf(0));
            }else{
            	vals.put("thread_name", value.getAsString("title"));
            }
            
            try {
            	long id = mDb.insert("message_threads", null, vals);
                if (id > 0) {
                	// Notification uses the thread table's URI with the new id, so observers of
                	// thread data refresh as well.
                	Uri uri = ContentUris.withAppendedId(DBTableMessageThreads.URI_TABLE_MESSAGE_THREADS, id);
                	addNotifyChangeUri(uri);
                }
            } catch (Exception e) {
                Log.w(TAG, "Insert new message thread failed. ");
                return false;
            }
        }
        
        return true;
    }

    
    @Override
    protected SQLiteOpenHelper getHelper() {
        // Supplies the AccountsDBHelper from getInstance for the provider's context.
        return AccountsDBHelper.getInstance(getContext());
    }
    
}
