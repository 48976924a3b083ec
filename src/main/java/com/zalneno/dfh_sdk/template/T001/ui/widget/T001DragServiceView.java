package com.zalneno.dfh_sdk.template.T001.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.ResUtil;

public class T001DragServiceView {
	protected Context context;
	protected View rootView;
	protected TextView title;// 标题
	protected T001DragServiceGrid dragView;
	protected View errorPanel;
	protected TextView customService;

	public T001DragServiceView(Context context, String string) {
		this.context = context;
		initViews();
	}

	public T001DragServiceView(View rootView, String name) {
		this.rootView = rootView;
		this.context = rootView.getContext();
		this.initViews();
	}

	protected void initViews() {
		if (rootView == null) {
			rootView = View.inflate(context, ResUtil.getResofR(context).getLayout(
					StringDecryptor.decrypt("")),null);
		}
		title = (TextView) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		dragView = (T001DragServiceGrid) rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		title.setText(StringDecryptor.decrypt(""));
		errorPanel = rootView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		customService = (TextView) rootView.findViewById(ResUtil.getResofR(context).getId(
				StringDecryptor.decrypt("")));
	}

	public View getView() {
		return rootView;
	}

	public TextView getTitle() {
		return title;
	}

	/**
	 * 可拖拽排序的服务gridview控件
	 */
	public T001DragServiceGrid getDragView() {
		return dragView;
	}
	public View getErrorPanel() {
		return errorPanel;
	}
	public TextView getCustomService() {
		return customService;
	}
}
