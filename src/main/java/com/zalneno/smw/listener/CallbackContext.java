/*
 * Holds one pending callback, made of an id, the entity it concerns and the listener to notify,
 * and passes a click on that entity to the matching listener type. Instances can be parked in
 * CallbackManager under a generated key and claimed later for dispatch.
 */
package com.zalneno.smw.listener;

import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.smw.model.ServiceInfo;
import com.zalneno.smw.ui.search.activity.VoiceSearchActivity;
import com.zalneno.smw.ui.search.widget.SearchListItemView;

public class CallbackContext<D, T> {
	private static final String LOG_TAG = "CallbackContext";
	private String callbackId;
	private D entity;
	private T listener;

	/**
	 * isChangingThreads reports true only while this counter is above zero.
	 */
	private int changingThreads;
	private boolean finished;

	/**
	 * 创建一个callBackContext实例
	 */
	public CallbackContext(String callbackId, D entity, T listener) {
		this.callbackId = callbackId;
		this.entity = entity;
		this.listener = listener;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isChangingThreads() {
		return changingThreads > 0;
	}

	public String getCallbackId() {
		return callbackId;
	}

	/**
	 * 处理服务列表的点击事件
	 */
	public void handleClickedListener() {
		// The listener's role is chosen by the entity's runtime type. A group response is passed
		// to the listener cast as a TemplateOnClickListener. A ServiceInfo reaches only a
		// SearchListItemView or a VoiceSearchActivity. Any other entity, or a null listener, does
		// nothing.
		if (entity instanceof QueryServiceGroupResponse.GroupResponse) {
			if (listener != null) {
				((TemplateOnClickListener) listener)
						.handleClickedListener((QueryServiceGroupResponse.GroupResponse) entity);
			}
		} else if (entity instanceof ServiceInfo){
			if (listener != null) {
				if (listener instanceof SearchListItemView) {
					((SearchListItemView) listener).handleClickedListener((ServiceInfo) entity);
				}else if (listener instanceof VoiceSearchActivity) {
					((VoiceSearchActivity) listener).handleClickedListener((ServiceInfo) entity);
				}
			}
		}
	}

}
