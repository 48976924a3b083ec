/*
 * Reads and writes city records through a content provider using one process-wide instance, whose
 * context and resolver are replaced on every getInstance call. iUCityList loads the stored cities
 * through getCityList and collects their codes. UpdateOperations then turns each incoming model
 * into an update (code already stored) or an insert, and all operations go to the provider in one
 * applyBatch call. Lookups by name, by code and for the whole list turn cursor rows into
 * CityListModel through convertToCity, while convertToValues maps a model back to column values.
 */
package com.zalneno.smw.dbadapter;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.zalneno.smw.db.dbtable.DBTableCityList;
import com.zalneno.smw.model.CityListModel;

import java.util.ArrayList;
import java.util.List;

public class CityListDbAdapter extends BaseDbAdapter
{
	private static final String TAG = "CityListDbAdapter";
	
	private static CityListDbAdapter sInstance;

	/**
	 * Synchronized, so concurrent first calls create only one instance. Each call stores the
	 * application context of the given context and takes the resolver from it.
	 */
	public static synchronized CityListDbAdapter getInstance(Context context){
		if (null == sInstance) {
			sInstance = new CityListDbAdapter();
		}
		sInstance.mContext = context.getApplicationContext();
		sInstance.mResolver = sInstance.mContext.getContentResolver();
		return sInstance;
	}
	/**
	 * Passes no selection or arguments, so the provider receives no row filter for the city table
	 * URI.
	 */
	public void DeleteAllCity(){
		mResolver.delete(DBTableCityList.URI_TABLE_CITYS, null, null);
	}
	/**
	 * Returns null only when citylist is null. It mutates existCityCode: a matched code is removed
	 * after its update is built, so a repeated code in citylist becomes an insert. For example,
	 * stored [A, B] and incoming [A, C, A] give update A, insert C, insert A.
	 */
	private List<ContentProviderOperation> UpdateOperations(List<String> existCityCode,
			List<CityListModel> citylist)
	{
		final List<ContentProviderOperation> operations;
		if (citylist == null) {
			operations = null;
		} else {
			operations = new ArrayList<ContentProviderOperation>();
			Uri insertUri = DBTableCityList.URI_TABLE_CITYS;
			for (CityListModel entity : citylist) {
				ContentProviderOperation op = null;
				ContentValues contentValues = null;
				if (existCityCode != null
						&& existCityCode.contains(entity.getCityCode())) {
					// update
					contentValues = convertToValues(entity);
					// The update targets the table URI with the city code appended as a path
					// segment, and it uses no extra selection.
					op = ContentProviderOperation.newUpdate(
							Uri.withAppendedPath(
									DBTableCityList.URI_TABLE_CITYS,
									entity.getCityCode())).withValues(contentValues)
							.build();

					existCityCode.remove(entity.getCityCode());
				} else {
					contentValues = convertToValues(entity);
					op = ContentProviderOperation.newInsert(insertUri)
							.withValues(contentValues).build();
				}
				operations.add(op);
			}
		}

		return operations;
	}
	
	public void iUCityList(List<CityListModel> citylist)
	{
		if (null == citylist || citylist.size() == 0) {
			Log.d(TAG, "No question's information need to be saved.");
			return;
		}
		// Get saved cities
		List<CityListModel> existcitylist = getCityList();
		// Stays empty when nothing is stored, which makes every incoming entity an insert.
		List<String> existcode = new ArrayList<String>();

		if (null != existcitylist) {
			for (CityListModel entity : existcitylist) {
				existcode.add(entity.getCityCode());
			}
		}

		final List<ContentProviderOperation> operations = UpdateOperations(
				existcode, citylist);

		try {
			// The cast holds because UpdateOperations builds an ArrayList and citylist is non-null
			// here. Failures are only logged, so the caller cannot tell whether the batch was
			// applied.
			mResolver.applyBatch("com.z012.weihai.sc.database.accounts",
					(ArrayList<ContentProviderOperation>) operations);
		} catch (RemoteException e) {
			Log.w(TAG, "Refresh friend's information failed: " + e);
		} catch (OperationApplicationException e) {
			Log.w(TAG, "Refresh friend's information failed: " + e);
		}
	}
	/**
	 * The name is appended as the last path segment. The result is the first row, or null when
	 * there is no cursor or no row, and the cursor is closed either way.
	 */
	public CityListModel searchSingleCity(String cityname){
		CityListModel entity = null;
		Uri uri = Uri.withAppendedPath(DBTableCityList.URI_TABLE_CITYS,cityname);
		Cursor cursor = defaultQuery(uri);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				entity = convertToCity(cursor);
			}
			cursor.close();
		}
		return entity;
	}
	public CityListModel searchSingleCityByCode(String citycode){
		CityListModel entity = null;
		// The "code/" segment separates code lookups from name lookups on the same table URI.
		Uri uri = Uri.withAppendedPath(DBTableCityList.URI_TABLE_CITYS,"code/"+citycode);
		Cursor cursor = defaultQuery(uri);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				entity = convertToCity(cursor);
			}
			cursor.close();
		}
		return entity;
	}
	/**
	 * Returns null rather than an empty list when there are no rows, so callers must check for
	 * null, as iUCityList does.
	 */
	public List<CityListModel> getCityList(){
		List<CityListModel> citylist = null;

		Uri uri = Uri.withAppendedPath(DBTableCityList.URI_TABLE_CITYS,"list");
		Cursor cursor = defaultQuery(uri);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				citylist = convertToCityList(cursor);
			}
			cursor.close();
		}
		return citylist;
	}
	private ContentValues convertToValues(CityListModel citymodel)
	{
		ContentValues values = new ContentValues();
		mDataAdapter.putStringToValues(values, "city_code", citymodel.getCityCode());
		mDataAdapter.putStringToValues(values, "city_name", citymodel.getCityName());
		mDataAdapter.putStringToValues(values, "app_id", citymodel.getAppID());
		mDataAdapter.putStringToValues(values, "app_key", citymodel.getAppKey());
		mDataAdapter.putStringToValues(values, "city_name_key", citymodel.getCityNameKey());
		mDataAdapter.putStringToValues(values, "service_tel", citymodel.getServiceTel());
		mDataAdapter.putStringToValues(values, "open_state", citymodel.getOpenState());
		
		// Always written, even when the level is 0, unlike the string fields above.
		values.put("level",citymodel.getLevel());
		
		return values;
	}
	
	/**
	 * Reads only the current row and never moves the cursor. Missing string columns become null
	 * and a missing level column becomes 0.
	 */
	private CityListModel convertToCity(Cursor cursor)
	{
		if (cursor == null) {
			Log.e(TAG, "cursor is null in convertToCityList");
			return null;
		}
		CityListModel entity = new CityListModel();
		entity.setCityCode((String) mDataAdapter.getValueFromCursor(cursor,
				"city_code",DataAdapter.DataType.DT_STRING));
		entity.setCityName((String) mDataAdapter.getValueFromCursor(cursor,
				"city_name",DataAdapter.DataType.DT_STRING));
		entity.setAppID((String) mDataAdapter.getValueFromCursor(cursor,
				"app_id",DataAdapter.DataType.DT_STRING));
		entity.setAppKey((String) mDataAdapter.getValueFromCursor(cursor,
				"app_key",DataAdapter.DataType.DT_STRING));
		entity.setCityNameKey((String) mDataAdapter.getValueFromCursor(cursor,
				"city_name_key",DataAdapter.DataType.DT_STRING));
		// The Integer cast holds because DT_INT always yields an Integer, including the 0 default.
		entity.setLevel((Integer) mDataAdapter.getValueFromCursor(cursor,
				"level",DataAdapter.DataType.DT_INT));
		entity.setServiceTel((String) mDataAdapter.getValueFromCursor(cursor,
				"service_tel",DataAdapter.DataType.DT_STRING));
		entity.setOpenState((String) mDataAdapter.getValueFromCursor(cursor,
				"open_state",DataAdapter.DataType.DT_STRING));
		
		return entity;
	}

	/**
	 * The cursor must already sit on its first row (getCityList calls moveToFirst), because the
	 * do-while converts the current row before it advances.
	 */
	private List<CityListModel> convertToCityList(Cursor cursor)
	{
		List<CityListModel> cityList = new ArrayList<CityListModel>();
		if (cursor != null) {
			do {
				CityListModel entity = convertToCity(cursor);
				if(entity != null){
					cityList.add(entity);
				}
			} while (cursor.moveToNext());
		}
		return cityList;
	}
	
	public interface SendReceiveType {
		int SEND = 0;
		int RECEIVE = 1;
	}
	
}
