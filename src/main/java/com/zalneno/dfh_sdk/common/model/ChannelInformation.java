package com.zalneno.dfh_sdk.common.model;

import com.zalneno.dfh_sdk.StringDecryptor;

public class ChannelInformation implements Comparable<ChannelInformation>{

	public String tabTitle;
	public String tabName;
	public int tabCode;
	public int type;
	public int tabOrder;
	public String h5Url;
	public String image1;
	public String image2;
	public boolean showMore;
	public boolean showSearch;
	public int search;
	public String searchDes;
	public boolean showNavigation;
	public boolean showEvaluation;
	public boolean showLeftButton=false;
	public String evaluationImg;
	public String evaluationUrl;
	
	@Override
	public String toString() {
		return StringDecryptor.decrypt("") + tabTitle + StringDecryptor.decrypt("") + tabName + StringDecryptor.decrypt("")
				+ showSearch + StringDecryptor.decrypt("") + showMore + StringDecryptor.decrypt("") 
				+ showEvaluation + StringDecryptor.decrypt("") + evaluationImg + StringDecryptor.decrypt("") + evaluationUrl + StringDecryptor.decrypt("");
	}


	@Override
	public int compareTo(ChannelInformation another) {
		return this.tabOrder - another.tabOrder;
	}
	
}
