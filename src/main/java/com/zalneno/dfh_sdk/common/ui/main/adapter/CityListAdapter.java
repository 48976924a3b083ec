package com.zalneno.dfh_sdk.common.ui.main.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.db.dbtable.DBTableCityList;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.CityListItemView;
import com.zalneno.dfh_sdk.widget.NewSectionIndexer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市列表cursor适配器
 *
 */
public class CityListAdapter extends IndexerCursorAdapter {

    protected static final String[] PROJECTION_CITYS = new String[] {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
    };
    private Context context;

    private CityListDbAdapter dbAdapter;
    private UserProxy userProxy;
    private Handler listItemHandler;

    private boolean combiningNewMessage = true;

    private RefreshHandler refreshHandler = new RefreshHandler();

    public CityListAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);

        setSectionIndexer(createSectionIndexer(cursor));

        this.context = context;
        dbAdapter = CityListDbAdapter.getInstance(context);
        userProxy = UserProxy.getInstance(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        CityListItemView listItemView = (CityListItemView) LayoutInflater.from(context).inflate(ResUtil.getResofR(this.context).getLayout(StringDecryptor.decrypt("")),
                parent, false);

        return listItemView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        CityListItemView listItemView = (CityListItemView) view;

        int position = cursor.getPosition();

        int section = getSectionForPosition(position);

        if (getPositionForSection(section) == position) {
            CharSequence title = (CharSequence) getSections()[section];
            listItemView.showHeader(title);
        } else {
            listItemView.hideHeader();
        }

        int id = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        listItemView.setListItemHandler(listItemHandler);
        listItemView.setPosition(position);
        listItemView.setCityCode(id);
        listItemView.setFriendName(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))),
                cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")))

                );
    }



    public CityListModel getCityListModel(int position) {
        CityListModel cityListModel = null;
        try {
            Cursor cursor = getCursor();
            cursor.moveToPosition(position);
            cityListModel = new CityListModel();
            cityListModel.setCityName(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
            cityListModel.setCityCode(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
            cityListModel.setLevel(cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
            cityListModel.setServiceTel(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
            cityListModel.setOpenState(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
        } catch (Exception e) {
        }
        return cityListModel;
    }

    protected SectionIndexer createSectionIndexer(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            List<String> sections = new ArrayList<String>();
            HashMap<String, Integer> nameMap = new HashMap<String, Integer>();
            while (!cursor.isAfterLast()) {
                String name = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));

                if (TextUtils.isEmpty(name)) {
                    name = StringDecryptor.decrypt("");
                }

                String firstChar = Character.toString(name.toUpperCase()
                        .charAt(0));

                if(firstChar.charAt(0) >= 'A' && firstChar.charAt(0) <= 'Z'){
                    countOccurrence(nameMap, firstChar);
                    addUnique(sections, firstChar);
                }else{
                    countOccurrence(nameMap, StringDecryptor.decrypt(""));
                    addUnique(sections, StringDecryptor.decrypt(""));
                }
                cursor.moveToNext();
            }

            String[] sectionArray = sections.toArray(new String[sections.size()]);
            int[] counts = new int[sectionArray.length];
            for (int i = 0; i < sectionArray.length; i++) {
                Integer count = nameMap.get(sectionArray[i]);
                if (count != null) {
                    counts[i] = count;
                }
            }
            return new NewSectionIndexer(sectionArray, counts);
        } else {
            return null;
        }
    }

    private void addUnique(List<String> sections, String firstChar) {
        if (!sections.contains(firstChar)) {
            sections.add(firstChar);
        }
    }

    private void countOccurrence(HashMap<String, Integer> nameMap, String firstChar) {
        if (nameMap.containsKey(firstChar)) {
            nameMap.put(firstChar, nameMap.get(firstChar) + 1);
        } else {
            nameMap.put(firstChar, 1);
        }
    }

    @Override
    protected void setPinnedHeaderTitle(View pinnedHeaderView, String title) {
        TextView pinnedHeaderTextView = (TextView) pinnedHeaderView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        pinnedHeaderTextView.setText(title);
    }

    public void setCombiningNewMessage(boolean combiningNewMessage) {
        this.combiningNewMessage = combiningNewMessage;
    }

    public boolean isCombiningNewMessage() {
        return combiningNewMessage;
    }

    public void setListItemHandler(Handler listItemHandler) {
        this.listItemHandler = listItemHandler;
    }

    public void configureLoader(CursorLoader cursorLoader) {
        cursorLoader.setUri(Uri.withAppendedPath(DBTableCityList.URI_TABLE_CITYS, StringDecryptor.decrypt("")));
        cursorLoader.setProjection(PROJECTION_CITYS);
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                setSectionIndexer(createSectionIndexer(cursor));
                if (listItemHandler != null) {
                    Message.obtain(listItemHandler, 8).sendToTarget();
                }
                return super.swapCursor(cursor);
            } else {
                if (listItemHandler != null) {
                    Message.obtain(listItemHandler, 9).sendToTarget();

                }

                return super.swapCursor(cursor);
            }
        }
        return null;
    }

    private class RefreshHandler extends Handler {
        public static final int REFRESH_VIEW = 0;

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_VIEW) {
                notifyDataSetChanged();
            }
        }

    }

}
