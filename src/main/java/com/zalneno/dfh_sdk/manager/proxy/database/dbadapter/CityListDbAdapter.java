package com.zalneno.dfh_sdk.manager.proxy.database.dbadapter;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.smw.dbadapter.BaseDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.database.db.dbtable.DBTableCityList;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市信息的数据库操作类
 */
public class CityListDbAdapter extends BaseDbAdapter {
    private static final String TAG = StringDecryptor.decrypt("");

    private static CityListDbAdapter sInstance;

    public static synchronized CityListDbAdapter getInstance(Context c) {
        if (sInstance == null) {
            sInstance = new CityListDbAdapter();
        }
        sInstance.mContext = c.getApplicationContext();
        sInstance.mResolver = sInstance.mContext.getContentResolver();
        return sInstance;
    }

    public void DeleteAllCity() {
        mResolver.delete(DBTableCityList.URI_TABLE_CITYS, null, null);
    }

    private List<ContentProviderOperation> UpdateOperations(List<String> input,
                                                            List<CityListModel> list) {
        if (list == null) {
            return null;
        }
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Uri uri = DBTableCityList.URI_TABLE_CITYS;
        for (CityListModel item : list) {
            ContentProviderOperation operation = null;
            if (null != input && input.contains(item.getCityCode())) {
                ContentValues values = convertToValues(item);
                operation = ContentProviderOperation
                        .newUpdate(
                                Uri.withAppendedPath(DBTableCityList.URI_TABLE_CITYS,
                                        item.getCityCode())).withValues(values).build();
                input.remove(item.getCityCode());
            } else {
                ContentValues values = convertToValues(item);
                operation = ContentProviderOperation.newInsert(uri).withValues(values).build();
            }
            operations.add(operation);
        }
        return operations;
    }

    /**
     * 同步插入更新数据
     */
    public void iUCityList(List<CityListModel> list) {
        if (list == null || list.size() == 0) {
            LogUtil.logD(TAG, StringDecryptor.decrypt(""));
            return;
        }
        List<CityListModel> list2 = getCityList();
        List<String> old = new ArrayList<String>();
        if (list2 != null) {
            for (CityListModel item : list2) {
                old.add(item.getCityCode());
            }
        }
        ArrayList<ContentProviderOperation> operations = (ArrayList<ContentProviderOperation>) UpdateOperations(
                old, list);
        try {
            mResolver.applyBatch(DBTableCityList.AUTHORITY, operations);
        } catch (RemoteException e) {
            LogUtil.logV(TAG, StringDecryptor.decrypt("") + e);
        } catch (OperationApplicationException e) {
            LogUtil.logV(TAG, StringDecryptor.decrypt("") + e);
        }
    }

    /**
     * 查找单个城市信息
     */
    public CityListModel searchSingleCity(String id) {
        Uri uri = Uri.withAppendedPath(DBTableCityList.URI_TABLE_CITYS, id);
        Cursor cursor = defaultQuery(uri);
        CityListModel model = null;
        if (cursor != null && cursor.moveToFirst()) {
            model = convertToCity(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return model;
    }

    public CityListModel searchSingleCityByCode(String cityCode) {
        Uri uri = Uri.withAppendedPath(DBTableCityList.URI_TABLE_CITYS,
                StringDecryptor.decrypt("") + cityCode);
        Cursor cursor = defaultQuery(uri);
        CityListModel model = null;
        if (cursor != null && cursor.moveToFirst()) {
            model = convertToCity(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return model;
    }

    public List<CityListModel> getCityList() {
        Uri uri = Uri.withAppendedPath(DBTableCityList.URI_TABLE_CITYS, StringDecryptor.decrypt(""));
        Cursor cursor = defaultQuery(uri);
        List<CityListModel> list = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                list = convertToCityList(cursor);
            }
            cursor.close();
        }
        return list;
    }

    private ContentValues convertToValues(CityListModel item) {
        ContentValues cv = new ContentValues();
        mDataAdapter.putStringToValues(cv, DBTableCityList.CITY_CODE, item.getCityCode());
        mDataAdapter.putStringToValues(cv, DBTableCityList.CITY_NAME, item.getCityName());
        mDataAdapter.putStringToValues(cv, DBTableCityList.APP_ID, item.getAppID());
        mDataAdapter.putStringToValues(cv, DBTableCityList.APP_KEY, item.getAppKey());

        mDataAdapter.putStringToValues(cv, DBTableCityList.CITY_NAME_KEY, item.getCityNameKey());
        mDataAdapter.putStringToValues(cv, DBTableCityList.SERVICE_TEL, item.getServiceTel());
        mDataAdapter.putStringToValues(cv, DBTableCityList.OPEN_STATE, item.getOpenState());
        cv.put(DBTableCityList.LEVEL, Integer.valueOf(item.getLevel()));
        return cv;
    }

    private CityListModel convertToCity(Cursor cursor) {
        if (cursor == null) {
            LogUtil.logE(TAG, StringDecryptor.decrypt(""));
            return null;
        }
        CityListModel model = new CityListModel();
        model.setCityCode((String) mDataAdapter.getValueFromCursor(cursor,
                DBTableCityList.CITY_CODE, BaseDbAdapter.DataAdapter.DataType.DT_STRING));
        model.setCityName((String) mDataAdapter.getValueFromCursor(cursor,
                DBTableCityList.CITY_NAME, BaseDbAdapter.DataAdapter.DataType.DT_STRING));
        model.setAppID((String) mDataAdapter.getValueFromCursor(cursor, DBTableCityList.APP_ID,
                BaseDbAdapter.DataAdapter.DataType.DT_STRING));
        model.setAppKey((String) mDataAdapter.getValueFromCursor(cursor,
                DBTableCityList.APP_KEY, BaseDbAdapter.DataAdapter.DataType.DT_STRING));

        model.setCityNameKey((String) mDataAdapter.getValueFromCursor(cursor,
                DBTableCityList.CITY_NAME_KEY, BaseDbAdapter.DataAdapter.DataType.DT_STRING));
        model.setLevel((Integer) mDataAdapter.getValueFromCursor(cursor, DBTableCityList.LEVEL,
                BaseDbAdapter.DataAdapter.DataType.DT_INT));

        model.setServiceTel((String) mDataAdapter.getValueFromCursor(cursor,
                DBTableCityList.SERVICE_TEL, BaseDbAdapter.DataAdapter.DataType.DT_STRING));

        model.setOpenState((String) mDataAdapter.getValueFromCursor(cursor,
                DBTableCityList.OPEN_STATE, BaseDbAdapter.DataAdapter.DataType.DT_STRING));
        return model;
    }

    private List<CityListModel> convertToCityList(Cursor cursor) {
        ArrayList<CityListModel> list = new ArrayList<CityListModel>();
        if (cursor != null) {
            do {
                CityListModel item = convertToCity(cursor);
                if (item != null) {
                    list.add(item);
                }
            } while (cursor.moveToNext());
        }
        return list;
    }

    public static interface SendReceiveType {
        int SEND = 0;
        int RECEIVE = 1;
    }
}
