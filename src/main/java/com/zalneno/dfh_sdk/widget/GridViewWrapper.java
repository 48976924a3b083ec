package com.zalneno.dfh_sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridViewWrapper {
    private ExtendGridview mGridView;
    private SelectListener listener;
    private List<CityListModel> beanList;
    private Context context;

    public GridViewWrapper(Context context, List<CityListModel> beanList) {
        this.context = context;
        this.beanList = beanList;
        init();
    }

    private void init() {
        mGridView = new ExtendGridview(context);
        mGridView.setNumColumns(3);
        mGridView.setHorizontalSpacing(30);
        mGridView.setVerticalSpacing(30);

        List<Map<String, String>> data = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put(StringDecryptor.decrypt(""),
                    beanList.get(i).getCityName().substring(0, beanList.get(i).getCityName().length() > 4 ? 4 : beanList.get(i).getCityName().length()));
            data.add(map);
        }

        SimpleAdapter adapter = new SimpleAdapter(context, data,
                ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")),
                new String[]{StringDecryptor.decrypt("")},
                new int[]{ResUtil.getResofR(context).getId(StringDecryptor.decrypt(""))});
        mGridView.setAdapter(adapter);

        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (beanList != null) {
                    CityListModel bean = beanList.get(position);
                    listener.onSelectListener(bean);
                }
            }
        });
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return beanList.size();
        }

        @Override
        public Object getItem(int position) {
            return beanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityListModel bean = beanList.get(position);
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            String name = bean.getCityName();
            tv.setText(name.substring(0, name.length() > 4 ? 4 : name.length()));
            return tv;
        }
    }


    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return mGridView;
    }

    public interface SelectListener {
        void onSelectListener(CityListModel bean);
    }
}
