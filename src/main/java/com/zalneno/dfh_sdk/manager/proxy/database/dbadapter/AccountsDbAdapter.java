package com.zalneno.dfh_sdk.manager.proxy.database.dbadapter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.dbadapter.DatabaseCallback;
import com.zalneno.dfh_sdk.manager.proxy.database.db.dbtable.DBTableConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.db.dbtable.DBTableMessageThreads;
import com.zalneno.dfh_sdk.manager.proxy.database.db.dbtable.DBTableMessages;
import com.zalneno.dfh_sdk.manager.proxy.database.db.dbtable.DBTableNotices;
import com.zalneno.dfh_sdk.manager.proxy.database.db.dbtable.DBTableUserInfo;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageModel;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.model.NoticeItem;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountsDbAdapter {

	private static AccountsDbAdapter sInstance;
	private ContentResolver mContentResolver;
	private Uri mAccountsUri = DBTableUserInfo.URI_TABLE_ACCOUNTS;
	private static final String TAG = StringDecryptor.decrypt("");

	private AccountsDbAdapter() {
		super();
	}

	protected Cursor defaultQuery(Uri uri) {
		Cursor cursor = null;
		if (uri == null) {
			return cursor;
		}

		String currentActiveUserId = "";
		final UserModel lAccount = getActiveAccount();
		if (lAccount != null) {
			currentActiveUserId = lAccount.getmUserid();
		}

		if(currentActiveUserId != null && currentActiveUserId.length() > 0){
			final String selection = StringDecryptor.decrypt("") + "=?";
			final String[] selectionArgs = new String[] { currentActiveUserId };
			cursor = mContentResolver.query(uri, null, selection, selectionArgs, null);
		} else {
			cursor = mContentResolver.query(uri, null, null, null, null);
		}
		return cursor;
	}

	/**
	 * Returns an instance of this class
	 *
	 * @param context
	 *            A context from which to obtain the ContentResolver to access
	 *            the database
	 */
	public synchronized static AccountsDbAdapter getInstance(Context context) {
		if (null == sInstance) {
			sInstance = new AccountsDbAdapter();
		}
		if (null != context) {
			sInstance.mContentResolver = context.getApplicationContext().getContentResolver();
		} else {
			LogUtil.logE(TAG, StringDecryptor.decrypt(""));
		}
		return sInstance;
	}

	/**
	 * load userInfo by userId
	 *
	 * @param userId
	 */
	private UserModel getUserInfoByUserId(String userId) {
		UserModel userModel = null;
		final String where = StringDecryptor.decrypt("");

		final String[] selection = new String[] { userId };

		if (mContentResolver == null) {
			return userModel;
		}

		Cursor c = null;
		try {
			c = mContentResolver.query(mAccountsUri, null, where, selection, null);
			if (c != null && c.moveToFirst()) {
				userModel = parseToModel(c);
			}
		} catch (Exception e) {
			LogUtil.logE(TAG, StringDecryptor.decrypt(""), e);
		} finally {
			if (c != null && !c.isClosed())
				c.close();
		}

		return userModel;
	}

	/**
	 * insert or update user's info.Only one can be reserved for each user
	 * related.
	 *
	 * @param context
	 *            A context from which to obtain the ContentResolver to access
	 *            the database
	 * @param userModel
	 *            user's info
	 */
	public void insertOrUpdateProfile(Context context, UserModel userModel) {

		if (userModel == null) {
			throw new IllegalArgumentException(StringDecryptor.decrypt(""));
		}

		setAllProfileNoActive();
		userModel.setmIsActive(true);

		final UserModel user = getUserInfoByUserId(userModel.getmUserid());
		if (user != null) {
			updateProfile(userModel);
		} else {
			insertProfile(userModel);
		}
	}

	/**
	 * set user's active status
	 *
	 * @param userId
	 *            the id of user
	 * @param userActiveState
	 *            the user's active status
	 * @return is set successful?
	 */
	public boolean setUserActiveStatus(String userId, boolean userActiveState) {
		boolean isSuccessful = false;
		if (TextUtils.isEmpty(userId)) {
			throw new IllegalArgumentException(StringDecryptor.decrypt(""));
		}

		final String where = StringDecryptor.decrypt("");
		final String[] selection = new String[] { userId };

		final ContentValues cv = new ContentValues();
		cv.put(StringDecryptor.decrypt(""), userActiveState ? 1 : 0);
		final int rows = mContentResolver != null ? mContentResolver.update(mAccountsUri, cv, where, selection) : 0;
		if (rows > 0) {
			isSuccessful = true;
		}

		return isSuccessful;
	}

	private void insertProfile(UserModel userModel) {

		if (userModel == null) {
			throw new IllegalArgumentException(StringDecryptor.decrypt(""));
		}

		if (mContentResolver != null) {
			mContentResolver.insert(mAccountsUri, setValues(userModel));
		}

	}

	private int updateProfile(UserModel userModel) {

		if (userModel == null) {
			throw new IllegalArgumentException(StringDecryptor.decrypt(""));
		}

		final String where = StringDecryptor.decrypt("");
		final String[] selection = new String[] { userModel.getmUserid() };

		int rows = 0;
		if (mContentResolver == null) {
			return rows;
		}

		rows = mContentResolver.update(mAccountsUri, setValues(userModel), where, selection);

		return rows;
	}

	private int setAllProfileNoActive() {

		final ContentValues cv = new ContentValues();
		cv.put(StringDecryptor.decrypt(""), 0);

		int rows = 0;
		if (mContentResolver == null) {
			return rows;
		}

		rows = mContentResolver.update(mAccountsUri, cv, null, null);

		return rows;
	}

	public List<UserModel> queryProfileList() {
		List<UserModel> accountList = null;
		Cursor cursor = null;
		if (mContentResolver == null) {
			return accountList;
		}
		try {
			cursor = mContentResolver.query(mAccountsUri, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				accountList = new ArrayList<UserModel>();
				while (!cursor.isAfterLast()) {
					accountList.add(parseToModel(cursor));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			LogUtil.logE(TAG, StringDecryptor.decrypt(""), e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return accountList;
	}

	/**
	 * Get the current account set to active account
	 *
	 * @return current account
	 * */
	public UserModel getActiveAccount() {
		UserModel userModel = null;
		Cursor cursor = null;

		if (mContentResolver == null) {
			return userModel;
		}

		try {
			Uri lUri = mAccountsUri;
			lUri = Uri.withAppendedPath(lUri, StringDecryptor.decrypt(""));
			cursor = mContentResolver.query(lUri, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				userModel = parseToModel(cursor);
			}
		} catch (Exception e) {
			LogUtil.logE(TAG, StringDecryptor.decrypt(""), e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return userModel;
	}

	private ContentValues setValues(UserModel userModel) {
		if (userModel == null) {
			LogUtil.logV(TAG, StringDecryptor.decrypt(""));
			return null;
		}

		final ContentValues values = new ContentValues();

		values.put(StringDecryptor.decrypt(""), userModel.getmUserName());
		values.put(StringDecryptor.decrypt(""), userModel.getmPassword());
		values.put(StringDecryptor.decrypt(""), userModel.getmUserSource());
		values.put(StringDecryptor.decrypt(""), userModel.getmBirthday());
		values.put(StringDecryptor.decrypt(""), userModel.getmEmail());
		values.put(StringDecryptor.decrypt(""), userModel.getmEmailisbound());
		values.put(StringDecryptor.decrypt(""), userModel.getmHeaderPhotoUrl());
		values.put(StringDecryptor.decrypt(""), userModel.getmIdCardCode());
		values.put(StringDecryptor.decrypt(""), userModel.getmIsfirstlogin());
		values.put(StringDecryptor.decrypt(""), userModel.getmLevel());
		values.put(StringDecryptor.decrypt(""), userModel.getmLogin());
		values.put(StringDecryptor.decrypt(""), userModel.getmMobilesBound());
		values.put(StringDecryptor.decrypt(""), userModel.getmMobileNum());
		values.put(StringDecryptor.decrypt(""), userModel.getmNickname());
		values.put(StringDecryptor.decrypt(""), userModel.getmSex());
		values.put(StringDecryptor.decrypt(""), userModel.getmSiteId());
		values.put(StringDecryptor.decrypt(""), userModel.getRole());
		values.put(StringDecryptor.decrypt(""), userModel.getmUserid());
		values.put(StringDecryptor.decrypt(""), userModel.getmName());
		values.put(StringDecryptor.decrypt(""), userModel.getCardnum());
		values.put(StringDecryptor.decrypt(""), userModel.getCardtype());
		values.put(StringDecryptor.decrypt(""), userModel.getPost());
		values.put(StringDecryptor.decrypt(""), userModel.ismIsActive() ? 1 : 0);

		return values;
	}

	private UserModel parseToModel(Cursor cursor) {

		if (cursor == null) {
			LogUtil.logV(TAG, StringDecryptor.decrypt(""));
			return null;
		}
		final UserModel model = new UserModel();
		model.setmUserName(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmPassword(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmUserSource(cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmBirthday(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmEmail(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmEmailisbound(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmHeaderPhotoUrl(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmIdCardCode(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmIsfirstlogin(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmLevel(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmLogin(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmMobileNum(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmMobilesBound(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmNickname(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmSex(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmSiteId(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setRole(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmUserid(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmName(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setCardnum(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setCardtype(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setPost(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setmIsActive(cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))) == 1);

		return model;
	}

	private ContentValues convertMessageToValues(MessageModel message) {
		ContentValues cv = new ContentValues();
		String msgType = message.getMsgType();
		String peer = message.getPeer();
		if (msgType.equalsIgnoreCase(StringDecryptor.decrypt("")))
			peer = StringDecryptor.decrypt("") + message.getUserId();
		else if (msgType.equalsIgnoreCase(StringDecryptor.decrypt("")) || msgType.equalsIgnoreCase(StringDecryptor.decrypt("")))
			peer = StringDecryptor.decrypt("") + message.getUserId();
		else if (msgType.equalsIgnoreCase(StringDecryptor.decrypt("")))
			peer = StringDecryptor.decrypt("") + message.getUserId();
		else if (msgType.equalsIgnoreCase(StringDecryptor.decrypt("")))
			peer = StringDecryptor.decrypt("") + message.getUserId();

		cv.put(StringDecryptor.decrypt(""), peer);
		cv.put(StringDecryptor.decrypt(""), message.getPushId());
		cv.put(StringDecryptor.decrypt(""), message.getTitle());
		cv.put(StringDecryptor.decrypt(""), message.getMsg());
		cv.put(StringDecryptor.decrypt(""), message.getCreateTime());
		cv.put(StringDecryptor.decrypt(""), message.getMsgType());
		cv.put(StringDecryptor.decrypt(""), message.getMsgSender());
		cv.put(StringDecryptor.decrypt(""), message.getSenderId());
		cv.put(StringDecryptor.decrypt(""), message.getUrl());
		cv.put(StringDecryptor.decrypt(""), message.getIcon());
		cv.put(StringDecryptor.decrypt(""),  message.getObligate());
		cv.put(StringDecryptor.decrypt(""), message.getIsRead());
		cv.put(StringDecryptor.decrypt(""), message.getIsReplyed());
		cv.put(StringDecryptor.decrypt(""), message.getUserId());
		cv.put(StringDecryptor.decrypt(""),  message.getPopup());
		return cv;
	}
	
	public long insertMessage(MessageModel message)
	{
		long rowId = -1L;
		if (message == null) {
			LogUtil.logV(TAG, StringDecryptor.decrypt(""));
			return rowId;
		}

		String peer = message.getPeer();
		String msgType = message.getMsgType();
		if (msgType.equalsIgnoreCase(StringDecryptor.decrypt("")))
			peer = StringDecryptor.decrypt("") + message.getUserId();
		else if (msgType.equalsIgnoreCase(StringDecryptor.decrypt("")) || msgType.equalsIgnoreCase(StringDecryptor.decrypt("")))
			peer = StringDecryptor.decrypt("") + message.getUserId();
		else if (msgType.equalsIgnoreCase(StringDecryptor.decrypt("")))
			peer = StringDecryptor.decrypt("") + message.getUserId();
		else if (msgType.equalsIgnoreCase(StringDecryptor.decrypt("")))
			peer = StringDecryptor.decrypt("") + message.getUserId();

		Uri uri = DBTableMessages.URI_TABLE_MESSAGES;
		Uri messageUri = Uri.withAppendedPath(uri, StringDecryptor.decrypt("") + peer);

		ContentValues cv = convertMessageToValues(message);
		if (cv != null) {
			uri = mContentResolver.insert(messageUri, cv);
			rowId = Long.valueOf(uri.getLastPathSegment());
		}

		return rowId;
	}
	
	public int updateMessage(List<MessageModel> messages)
	{
		int count = 0;
		if (messages == null || messages.size() == 0)
			return 0;

		Uri uri = DBTableMessages.URI_TABLE_MESSAGES;
		List<MessageModel> checkMsgList = new ArrayList<MessageModel>();
		List<MessageModel> allMsgList = getAllMessageList();
		MessageModel oldMsg = null;
		boolean isMsgExist = false;
		
		for (MessageModel msg : messages) {
			isMsgExist = false;
			if (allMsgList != null) {
				for (Iterator<MessageModel> iter = allMsgList.iterator(); iter.hasNext();) {
					oldMsg = iter.next();
					if (msg.getPushId().equals(oldMsg.getPushId())) {
						isMsgExist = true;
						break;
					}
				}
			}

			if (isMsgExist == false) {
				if(insertMessage(msg) > 0)
					count++;
			}
		}
		return count;
	}
	
	public MessageModel checkMessageExist(String pushId)
	{
		MessageModel isMsgExist = null;
		if (pushId == null || pushId.isEmpty())
			return isMsgExist;

		List<MessageModel> allMsgList = getAllMessageList();

		//判断是否存在重复信息，用pushId判断
		if (allMsgList != null) {
			for (Iterator<MessageModel> iter = allMsgList.iterator(); iter.hasNext();) {
				MessageModel oldMsg = iter.next();
				if (pushId.equals(oldMsg.getPushId())) {
					isMsgExist = oldMsg;
					break;
				}
			}
		}
		return isMsgExist;
	}
	
	/*select for one message*/
	private MessageModel getMessageModel(Uri uri)
	{
		Cursor cursor = null;
		MessageModel message = null;

		cursor = defaultQuery(uri);

		if (null != cursor) {
			if (cursor.moveToFirst()) {
				message = convertToMessage(cursor);
			}
			cursor.close();
		}
		return message;
	}
	
	/*select a page of messages of a peer*/
	public boolean getMessageList(String peer, int offset, int limit, DatabaseCallback.ListQueryerCallBack listener)
	{
		if (listener == null)
			return false;
		
		Cursor cursor = null;
		Uri uri = DBTableMessages.URI_TABLE_MESSAGES;
		String whereStr = StringDecryptor.decrypt("") + peer + StringDecryptor.decrypt("") + offset + StringDecryptor.decrypt("") + limit;
		Uri historyUri = Uri.withAppendedPath(uri, whereStr);

		cursor = defaultQuery(historyUri);
		
		List<MessageModel> messageList = null;
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				messageList = convertToMessageList(cursor);
			}
			cursor.close();
		}
		
		listener.onQueryComplete(messageList);
		
		return true;
	}
	
	/*select for all unread message*/
	public boolean getUnreadMessageList(String peer, DatabaseCallback.ListQueryerCallBack listener)
	{
		if (listener == null)
			return false;
		
		Cursor cursor = null;
		Uri uri = DBTableMessages.URI_TABLE_MESSAGES;
		String whereStr = StringDecryptor.decrypt("") + peer;
		Uri unreadMessageUri = Uri.withAppendedPath(uri, whereStr);

		cursor = defaultQuery(unreadMessageUri);
		
		List<MessageModel> messageList = null;
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				messageList = convertToMessageList(cursor);
			}
			cursor.close();
		}
		
		listener.onQueryComplete(messageList);
		
		return true;
	}
	
	/*select for all message*/
	public List<MessageModel> getAllMessageList()
	{
		Cursor cursor = null;
		List<MessageModel> allMessageList = null;
		Uri uri = DBTableMessages.URI_TABLE_MESSAGES;
		Uri allMessageUri = Uri.withAppendedPath(uri, StringDecryptor.decrypt(""));

		cursor = defaultQuery(allMessageUri);

		if (null != cursor) {
			if (cursor.moveToFirst()) {
				allMessageList = convertToMessageList(cursor);
			}
			cursor.close();
		}

		return allMessageList;
	}
	
	private List<MessageModel> convertToMessageList(Cursor cursor) {
		List<MessageModel> messageList = new ArrayList<MessageModel>();
		do {
			MessageModel message = convertToMessage(cursor);
			messageList.add(message);

		} while (cursor.moveToNext());
		return messageList;
	}

	public boolean getMessageThreads(int offset, int limit, DatabaseCallback.ListQueryerCallBack listener)
	{
		if (listener == null)
			return false;
		
		Cursor cursor = null;
		List<MessageThreadModel> threads = null;

		Uri uri = DBTableMessageThreads.URI_TABLE_MESSAGE_THREADS;
		String whereStr = StringDecryptor.decrypt("") + offset + StringDecryptor.decrypt("") + limit;
		Uri threadsUri = Uri.withAppendedPath(uri, whereStr);

		cursor = defaultQuery(threadsUri);

		if (null != cursor) {
			if (cursor.moveToFirst()) {
				threads = convertToMessageThreadList(cursor);
			}
			cursor.close();
		}
		
		listener.onQueryComplete(threads);
		
		return true;
	}
	
	/*
	 * delete all message threads which its peer is same as peer
	 * */
	public int deleteMessageThreadByPeer(String peer)
	{
		int count = 0;
		
		if (TextUtils.isEmpty(peer)) {
			LogUtil.logV(TAG, StringDecryptor.decrypt(""));
			return count;
		}
		
		Uri uri = DBTableMessageThreads.URI_TABLE_MESSAGE_THREADS;
		String whereStr = StringDecryptor.decrypt("") + peer;
		Uri deleteUri = Uri.withAppendedPath(uri, whereStr);
		
		count = mContentResolver.delete(deleteUri, null, null);
		
		//notify the observers of the messages table
		mContentResolver.notifyChange(DBTableMessages.URI_TABLE_MESSAGES, null);
		
		return count;
	}
	
	/*
	 * update the state of message with peer to read state,based the where condition
	 * */
	public int setThreadStateToRead(String peer)
	{
		int ret = 0;
		Uri uri = DBTableMessages.URI_TABLE_MESSAGES;
		String whereStr = StringDecryptor.decrypt("") + peer;
		Uri updateUri = Uri.withAppendedPath(uri, whereStr);

		ContentValues cv = new ContentValues();
		cv.put(StringDecryptor.decrypt(""), 1);
		
		ret = mContentResolver.update(updateUri, cv, null, null);
		
		//notify the observers of the message threads table
		mContentResolver.notifyChange(DBTableMessageThreads.URI_TABLE_MESSAGE_THREADS, null);
		
		return ret;
	}
	
	/*
	 * update the state of unread message with single push Id to read state
	 * */
	public int setSingleMessageToRead(String pushId)
	{
		int ret = 0;
		Uri uri = DBTableMessages.URI_TABLE_MESSAGES;
		String whereStr = StringDecryptor.decrypt("") + pushId;
		Uri updateUri = Uri.withAppendedPath(uri, whereStr);

		ContentValues cv = new ContentValues();
		cv.put(StringDecryptor.decrypt(""), 1);
		
		ret = mContentResolver.update(updateUri, cv, null, null);
		
		//notify the observers of the message threads table
		mContentResolver.notifyChange(DBTableMessageThreads.URI_TABLE_MESSAGE_THREADS, null);
		
		return ret;
	}
	
	
	/*
	 * update the state of message with peer to reply state,based the where condition
	 * */
	public int setThreadStateToReply(String peer)
	{
		int ret = 0;
		Uri uri = DBTableMessages.URI_TABLE_MESSAGES;
		String whereStr = StringDecryptor.decrypt("") + peer;
		Uri updateUri = Uri.withAppendedPath(uri, whereStr);

		ContentValues cv = new ContentValues();
		cv.put(StringDecryptor.decrypt(""), 1);
		
		ret = mContentResolver.update(updateUri, cv, null, null);
		
		return ret;
	}
	
	public MessageThreadModel getSingleMessageThread(String peer)
	{
		MessageThreadModel singleThreadModel = null;
		Cursor cursor = null;
		Uri uri = DBTableMessageThreads.URI_TABLE_MESSAGE_THREADS;
		String whereStr = StringDecryptor.decrypt("") + peer;
		Uri messageThreadsUri = Uri.withAppendedPath(uri, whereStr);
		
		cursor = defaultQuery(messageThreadsUri);
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				singleThreadModel = convertToMessageThread(cursor);
			}
			cursor.close();
		}
		
		return singleThreadModel;
	}
	
	/*
	 * Get all unread notifications from get all thread's summed
	 * */
	public int getThreadUnreadCount()
	{
		int unCount = 0;
		String currentActiveUserId = "";
		
		UserModel lAccount = getActiveAccount();
		if (lAccount != null) {
			currentActiveUserId = lAccount.getmUserid();
		}
		
		if(currentActiveUserId != null && !currentActiveUserId.isEmpty())
		{
			Cursor cursor = null;
			Uri uri = DBTableMessageThreads.URI_TABLE_MESSAGE_THREADS;
			String whereStr = StringDecryptor.decrypt("");
			Uri messageThreadsUri = Uri.withAppendedPath(uri, whereStr);
			cursor = defaultQuery(messageThreadsUri);
			if (cursor != null) {
				if (cursor.moveToFirst())
					do {
						unCount += cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
					} while (cursor.moveToNext());
				cursor.close();
			}
		}
		return unCount;
	}
	
	/*
	 * Set all unread thread's unread count to 0
	 * */
	public int setThreadUnreadToRead()
	{
		int ret = 0;
		Uri uri = DBTableMessageThreads.URI_TABLE_MESSAGE_THREADS;
		String whereStr = StringDecryptor.decrypt("");
		Uri updateUri = Uri.withAppendedPath(uri, whereStr);

		ContentValues cv = new ContentValues();
		cv.put(StringDecryptor.decrypt(""), 0);
		
		ret = mContentResolver.update(updateUri, cv, null, null);
		//notify the observers of the message threads table
		mContentResolver.notifyChange(DBTableMessageThreads.URI_TABLE_MESSAGE_THREADS, null);
		
		return ret;
	}
	
	/*
	 * get the last unread message after first notified with new message
	 * */
	public MessageModel getLastUnreadNewMessage()
	{
		Cursor cursor = null;
		MessageModel lastNewMessage = null;
		Uri uri = DBTableMessages.URI_TABLE_MESSAGES;
		Uri messageThreadsUri = Uri.withAppendedPath(uri, StringDecryptor.decrypt(""));
		cursor = defaultQuery(messageThreadsUri);
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				lastNewMessage = convertToMessage(cursor);
			}
			cursor.close();
		}
		return lastNewMessage;
	}
	
	private List<MessageThreadModel> convertToMessageThreadList(Cursor cursor) {
		List<MessageThreadModel> threadList = new ArrayList<MessageThreadModel>();
		do {
			MessageThreadModel message = convertToMessageThread(cursor);
			threadList.add(message);
		} while (cursor.moveToNext());
		return threadList;
	}
	
	private MessageThreadModel convertToMessageThread(Cursor cursor) {

		final MessageThreadModel model = new MessageThreadModel();
		model.setPeer(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setUcount(cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setLmMsgtype(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setLmCreateTime(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setThreadName(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setLmContent(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setUrl(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setLmIconPath(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		//top tag
		model.setIsTop(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setUserId(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		return model;
	}

	private MessageModel convertToMessage(Cursor cursor) {
		if (cursor == null) {
			LogUtil.logE(TAG, StringDecryptor.decrypt(""));
			return null;
		}

		final MessageModel model = new MessageModel();
		model.setPeer(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setPushId(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setCreateTime(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setIcon(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setIsRead(cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setIsReplyed(cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setMsg(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setMsgSender(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setMsgType(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setObligate(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setRowId(cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setSenderId(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setTitle(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setUrl(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setUserId(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.setPopup(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		return model;
	}

	public boolean insertNotice(String[] fields, String[] values){
		if(fields == null || values == null){
			return false;
		}
		if(fields.length != values.length){
			return false;
		}
		int length = fields.length;
		if(mContentResolver == null){
			return false;
		}
		ContentValues cv = new ContentValues();
		for(int i = 0; i < length; i++){
			if(!containField(fields[i].trim())){
				cv.put(fields[i].trim(), Integer.parseInt(values[i].trim()));
			}else{
				cv.put(fields[i].trim(), values[i].trim());
			}
		}

		UserModel user = getActiveAccount();
		if(user != null){
			String userId = user.getmUserid();
			if(userId != null && !userId.isEmpty()){
				cv.put(StringDecryptor.decrypt(""), userId);
			}
		}

		Uri uri = DBTableNotices.URI_TABLE_NOTICES;
		if(mContentResolver.insert(uri, cv) != null){
			return true;
		}
		return false;
	}

	/**
	 * 数据删除
	 * @param where
	 * @param selectionArgs
	 * @return 删除的行数
	 */
	public int deleteNotice(String where,String[] selectionArgs){
		if(mContentResolver == null){
			return 0;
		}
		Uri uri = DBTableNotices.URI_TABLE_NOTICES;
		return mContentResolver.delete(uri, where, selectionArgs);
	}

	public boolean updateNotice(String[] fields, String[] values, String where, String[] whereArgs) {
		if(mContentResolver == null){
			return false;
		}
		Uri uri = DBTableNotices.URI_TABLE_NOTICES;
		ContentValues cv = new ContentValues();

		for(int i = 0; i < fields.length; i++){
			if(!containField(fields[i].trim())){
				cv.put(fields[i].trim(), Integer.parseInt(values[i].trim()));
			}else{
				cv.put(fields[i].trim(), values[i].trim());
			}
		}

		int rows = 0;
		if (mContentResolver != null) {
			rows = mContentResolver.update(uri, cv, where, whereArgs);
		}
		if (rows > 0) {
			return true;
		} else {
			return false;
		}
	}

	/***
	 * notice 数据库查询
	 * @return json格式字符串
	 */
	public String queryNotice(String[] fields, String where, String[] whereArgs, String sortOrder) {
		String nullResult = "";
		if(mContentResolver == null){
			return nullResult;
		}

		Uri uri = DBTableNotices.URI_TABLE_NOTICES;
		Cursor cursor = null;
		try {
			cursor = mContentResolver.query(uri, fields, where, whereArgs, sortOrder);
			JSONArray json = new JSONArray();
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()){
					if(cursor != null){
						json.put(parseToJsonObject(fields, cursor));
					}
					cursor.moveToNext();
				}
			}
			if(json.length() > 0){ 
				nullResult = json.toString();
			}
		}catch (Exception e){
			LogUtil.logE(TAG, StringDecryptor.decrypt(""), e);
		} finally {
			if(cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return nullResult;
	}

	public List<NoticeItem> queryNoticeList(String[] fields, String where, String[] whereArgs, String sortOrder) {
		List<NoticeItem> noticeLists = new ArrayList<NoticeItem>();
		if(mContentResolver == null){
			return null;
		}

		Uri uri = DBTableNotices.URI_TABLE_NOTICES;
		Cursor cursor = null;
		try {
			cursor = mContentResolver.query(uri, fields, where, whereArgs, sortOrder);
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()){
					if(cursor != null){
						noticeLists.add(convertToNotice(cursor));
					}
					cursor.moveToNext();
				}
			} 
		}catch (Exception e){
			LogUtil.logE(TAG, StringDecryptor.decrypt(""), e);
		} finally {
			if(cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return noticeLists;
	}

	/**
	 * 数据解析
	 * @param cursor 数据游标
	 * @return notice数据实体类
	 */
	private NoticeItem convertToNotice(Cursor cursor) {
		if (cursor == null) {
			LogUtil.logE(TAG, StringDecryptor.decrypt(""));
			return null;
		}

		final NoticeItem model = new NoticeItem();
		model.id = Integer.toString(cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.appreciate = (cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.umappreciate = (cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.title = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
		model.content = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
		model.organizationId = Integer.toString(cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
		model.publishTime = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));

		return model;
	}

	private JSONObject parseToJsonObject(String[] fields, Cursor cursor) {
		JSONObject json = new JSONObject();
		try {
			if (fields == null || fields.length <= 0) {
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
			} else {
				for(String field : fields){
					if(containField(field.trim())){
						json.put(field.trim(), cursor.getString(cursor.getColumnIndex(field.trim())));
					}else{
						json.put(field.trim(), cursor.getInt(cursor.getColumnIndex(field.trim())));
					}
				}
			}
			return json;
		} catch (JSONException e) {}
		return null;
	}

	public boolean containField(String field) {
		String[] allStringFields = new String[] { StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("") };
		for (String stringField : allStringFields) {
			if(stringField.equals(field)){
				return true;
			}
		}
		return false;
	}

	public boolean insertConfig(String[] fields, String[] values){
		if(fields == null || values == null){
			return false;
		}
		if(fields.length != values.length){
			return false;
		}
		int length = fields.length;
		if(mContentResolver == null){
			return false;
		}
		ContentValues cv = new ContentValues();
		for(int i = 0; i < length; i++){
			cv.put(fields[i].trim(), values[i].trim());
		}
		Uri uri = DBTableConfig.URI_TABLE_CONFIG;
		if(mContentResolver.insert(uri, cv) != null){
			return true;
		}
		return false;
	}

	public int deleteConfig(String where,String[] selectionArgs){
		if(mContentResolver == null){
			return 0;
		}
		Uri uri = DBTableConfig.URI_TABLE_CONFIG;
		return mContentResolver.delete(uri, where, selectionArgs);
	}

	public boolean updateConfig(String[] fields, String[] values, String where, String[] whereArgs) {
		if(mContentResolver == null){
			return false;
		}
		Uri uri = DBTableConfig.URI_TABLE_CONFIG;
		ContentValues cv = new ContentValues();

		for(int i = 0; i < fields.length; i++){
			cv.put(fields[i].trim(), values[i].trim());
		}

		int rows = 0;
		if (mContentResolver != null) {
			rows = mContentResolver.update(uri, cv, where, whereArgs);
		}
		if (rows > 0) {
			return true;
		} else {
			return false;
		}
	}

	/***
	 * config 数据库查询
	 * @return json格式字符串
	 */
	public String queryConfig(String[] fields, String where, String[] whereArgs, String sortOrder) {
		String nullResult = "";
		if(mContentResolver == null){
			return nullResult;
		}

		Uri uri = DBTableConfig.URI_TABLE_CONFIG;
		Cursor cursor = null;
		try {
			cursor = mContentResolver.query(uri, fields, where, whereArgs, sortOrder);
			JSONArray json = new JSONArray();
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()){
					if(cursor != null){
						json.put(parseConfigToJsonObject(fields, cursor));
					}
					cursor.moveToNext();
				}
			}
			if(json.length() > 0){ 
				nullResult = json.toString();
			}
		}catch (Exception e){
			LogUtil.logE(TAG, StringDecryptor.decrypt(""), e);
		} finally {
			if(cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return nullResult;
	}

	private JSONObject parseConfigToJsonObject(String[] fields, Cursor cursor) {
		JSONObject json = new JSONObject();
		try {
			if (fields == null || fields.length <= 0) {
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				json.put(StringDecryptor.decrypt(""), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
			} else {
				for(String field : fields){
					json.put(field.trim(), cursor.getString(cursor.getColumnIndex(field.trim())));
				}
			}
			return json;
		} catch (JSONException e) {}
		return null;
	}
}
