/*
 * Base BaseAdapter with one layout per adapter: subclasses name the layout, make a holder, bind it
 * to a freshly inflated view and fill it for each row, while the base handles view reuse through
 * the view tag.
 */
package com.zalneno.smw.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalneno.dfh_sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象的 adapter
 * <p>一次只有一种布局的adapter
 */
public abstract  class AbsAdapter<T,V> extends BaseAdapter {

    protected Context context;
    public  List<T> mlist;
    protected ResUtil resUtil;
    public int pageNo;

    public AbsAdapter(Context context){
        this.context=context;
        mlist=new ArrayList<>();
        resUtil=ResUtil.getResofR(context);
        pageNo=1;
    }


    @Override
    public int getCount() {
        // mlist is public and may be set to null from outside, in which case it counts as zero
        // rows.
        return mlist==null?0:mlist.size();
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the end return null, but a negative position still reaches
        // mlist.get and throws.
        return mlist!=null&&mlist.size()>position?mlist.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item=getItem(position);
        V holder = null;
        // A recycled view without a tag is discarded, and a fresh one is inflated with
        // attachToRoot false so the parent attaches it itself.
        if (null != convertView && null != convertView.getTag()) {
            holder = (V) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(resUtil.getLayout(getLayout()), parent, false);
            holder=getViewHolder();
            bindView(holder, convertView);
            convertView.setTag(holder);
        }
        // setViewLayoutPara runs on every bind, new or recycled, before setContent.
        setViewLayoutPara(convertView);
        setContent(holder,item,position);
        return convertView;
    }

    protected abstract  String getLayout();

    public abstract  V getViewHolder();

    public  void setViewLayoutPara(View view){

    }

    public abstract void bindView(V holder, View v);

    protected abstract void setContent(V holder, T item,int position);

}
