/*
 * Callback interfaces that receive a finished query's result, either as a raw Cursor or as an
 * untyped List.
 */
package com.zalneno.smw.dbadapter;

import android.database.Cursor;

import java.util.List;

public interface DatabaseCallback {
	public static interface CursorQueryerCallBack {
		public void onQueryComplete(Cursor cursor);
	}

	public static interface ListQueryerCallBack {
		public void onQueryComplete(List list);
	}
}
