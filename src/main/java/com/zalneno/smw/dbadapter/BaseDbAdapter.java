/*
 * Shared base for content-provider adapters. It holds a Context and ContentResolver that
 * subclasses assign, a DataAdapter that moves values between ContentValues and Cursors, and a date
 * formatter. defaultQuery runs an unfiltered query on a Uri. DataAdapter skips empty strings when
 * writing, and when reading it returns typed column values, using zero defaults for numeric
 * columns the cursor lacks.
 */
package com.zalneno.smw.dbadapter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zalneno.dfh_sdk.utils.ServerDateFormat;

public class BaseDbAdapter
{
	/**
	 * Not assigned here; a subclass must set it (CityListDbAdapter does so in getInstance) before
	 * defaultQuery is called.
	 */
	protected ContentResolver mResolver;
	protected Context mContext;
	protected DataAdapter mDataAdapter = new DataAdapter();
	protected ServerDateFormat mDateFormat = new ServerDateFormat();
	
	
	public interface DatabaseBool {  
		int TRUE = 1;  
		int FALSE = 0;  
	}
	
	
	protected static final String DEFAULT_BELONG_TO = "default";
	
	/**
	 * A null uri returns null without touching the resolver; otherwise all columns are requested
	 * with no selection, arguments or sort order.
	 */
	protected Cursor defaultQuery(Uri uri){
		return uri != null ? mResolver.query(uri, null, null, null, null) : null;
	}
	
	public static class DataAdapter
	{
		
		public enum DataType
		{
			DT_STRING,
			DT_LONG,
			DT_INT,
			DT_FLOAT;
		}
		
		/**
		 * Null or empty values leave the key absent, so an update built from these values does not
		 * overwrite that column.
		 */
		public void putStringToValues(ContentValues values, String key, String value){
			if(null != value && !TextUtils.isEmpty(value)){
				values.put(key, value);
			}
		}
		
		/**
		 * When the column is missing (index -1), DT_INT gives Integer 0, DT_LONG gives Long 0,
		 * DT_FLOAT gives Float 0 and DT_STRING gives null. Callers cast the result, so the cast
		 * must match the requested DataType.
		 */
		public Object getValueFromCursor(Cursor cursor, String column,
				DataType dataType){
			Object obj = null;
			int idx = cursor.getColumnIndex(column);
			if (-1 != idx) {
				switch (dataType) {
				case DT_INT:
					obj = cursor.getInt(idx);
					break;
				case DT_LONG:
					obj = cursor.getLong(idx);
					break;
				case DT_STRING:
					obj = cursor.getString(idx);
					break;
				case DT_FLOAT:
					obj = cursor.getFloat(idx);
					break;
				default:
					break;
				}
			} else {
				switch (dataType) {
				case DT_INT:
					obj = 0;
					break;
				case DT_LONG:
					obj = (long) 0;
					break;
				case DT_FLOAT:
					obj = 0f;
					break;
				default:
					break;
				}
			}
			
			return obj;
		}
	}

}
