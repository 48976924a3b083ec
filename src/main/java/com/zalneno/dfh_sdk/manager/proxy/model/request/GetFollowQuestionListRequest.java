package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * A page of the questions the user follows.
 */
public class GetFollowQuestionListRequest {

	private String pageNo;
	private String pageSize;

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}


}
