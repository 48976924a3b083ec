package com.zalneno.dfh_sdk.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalneno.dfh_sdk.base.ui.BasePopMenuAdapter;

/**
 * 锚定在某个View下方的简单弹出菜单; dismissOnClick为true时点击菜单项后关闭
 */
public class SimplePopMenu {

	public interface OnPopMenuItemClickListener {
		void onPopMenuItemClick(int position, String text);
	}

	private final PopupWindow popupWindow;
	private final BasePopMenuAdapter adapter;
	private final boolean dismissOnClick;
	private OnPopMenuItemClickListener listener;

	public SimplePopMenu(Context context, BasePopMenuAdapter adapter, boolean dismissOnClick) {
		this.adapter = adapter;
		this.dismissOnClick = dismissOnClick;
		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onPopMenuItemClick(position, SimplePopMenu.this.adapter.getItem(position));
				}
				if (SimplePopMenu.this.dismissOnClick) {
					popupWindow.dismiss();
				}
			}
		});
		popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		popupWindow.setOutsideTouchable(true);
	}

	public void setOnPopMenuItemClickListener(OnPopMenuItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		popupWindow.showAsDropDown(anchor);
	}
}
