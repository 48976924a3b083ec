package com.zalneno.dfh_sdk.base.dbadapter;

import android.database.Cursor;

import java.util.List;

/**
 * 声明了SQL操作的回调接口
 */
public interface DatabaseCallback {
    /**
     * 游标查询的回调接口
     */
	public interface CursorQueryerCallBack {
		
		/**
		 * 游标查询完成后的返回数据
		 * 
		 * @param cursor 查询数据后的游标
		 */
		public void onQueryComplete(Cursor cursor);
		
	}
	
	/**
     * 数据查询回调接口
     */
    public interface ListQueryerCallBack {
    	
        /**
         * 查询完成后的返回数据
         */
        public void onQueryComplete(List queryData);
        
    }
    
}
