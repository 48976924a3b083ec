/*
 * Describes one channel by its id, name, title, order and selection flag. The object is
 * Serializable, so it can be placed in a Bundle, as the fragment factory does. equals compares all
 * five public fields through CommonUtil.equals and requires the exact same class.
 */
package com.zalneno.smw.sdk.widget.question_channel.model;

import com.zalneno.dfh_sdk.utils.CommonUtil;

import java.io.Serializable;

public class T1001ChannelItem implements Serializable {
	
	/**
	 * A fixed UID keeps instances written under this declaration readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = -6465237897027410019L;
	/** 
	 * id
	 */
	public String channelId;
	/** 
	 * 频道名称
	 */
	public String channelName;
	/** 
	 * 标题
	 */
	public String channelTitle;
	/** 
	 * 排序
	 */
	public String order;
	 /**
	 * 是否被选中
	 */
	public Integer selected;
	 
	@Override
	public boolean equals(Object o) {
		if(o == this)	return true;
		
		if(o == null) return false;
		
		if (getClass() != o.getClass())
			return false;
		
		T1001ChannelItem obj = (T1001ChannelItem) o;
		
		if(!CommonUtil.equals(channelId, obj.channelId)) 	return false;
		if(!CommonUtil.equals(channelName, obj.channelName)) return false;
		if(!CommonUtil.equals(channelTitle, obj.channelTitle)) return false;
		if(!CommonUtil.equals(order, obj.order)) 	return false;
		if(!CommonUtil.equals(selected, obj.selected)) return false;
		
		return true;
	}
	
	/**
	 * Prints only the id, name and title. Order and selected are left out.
	 */
	@Override
	public String toString() {
		return "ChannelItem [channelId=" + channelId + ", channelName="
				+ channelName + ", channelTitle=" + channelTitle + "]";
	}
	
}
