package com.zalneno.dfh_sdk.manager.proxy.model;

import java.util.List;

/**
 * One page of the users' answers to a question.
 */
public class VoiceUserAnswerResModel implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int totalPage;
	private List<VoiceAnswerModel> resultList;

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<VoiceAnswerModel> getResultList() {
		return resultList;
	}

	public void setResultList(List<VoiceAnswerModel> resultList) {
		this.resultList = resultList;
	}


}
