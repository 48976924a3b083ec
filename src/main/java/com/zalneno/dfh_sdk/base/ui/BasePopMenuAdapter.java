package com.zalneno.dfh_sdk.base.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * 弹出菜单的适配器: 子类在initMenuItem中填写菜单项文字, 选中项以勾选状态显示
 */
public abstract class BasePopMenuAdapter extends BaseAdapter {
	protected Context mContext;
	protected String[] mMenuItem = new String[0];
	private int checkedIndex = -1;

	public BasePopMenuAdapter(Context mContext) {
		this.mContext = mContext;
		initMenuItem();
		initMenuType();
	}

	protected abstract void initMenuItem();

	protected abstract void initMenuType();

	public void setItemCheckd(int index) {
		checkedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mMenuItem.length;
	}

	@Override
	public String getItem(int position) {
		return mMenuItem[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView tv = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(mContext);
		int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		tv.setText(getItem(position));
		tv.setChecked(position == checkedIndex);
		return tv;
	}
}
