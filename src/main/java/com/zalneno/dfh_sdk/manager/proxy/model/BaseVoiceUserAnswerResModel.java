package com.zalneno.dfh_sdk.manager.proxy.model;

import java.util.List;

/**
 * One page of the users' answers to a question.
 * A is the answer model of the screen that shows it (VoiceAnswerModel, or T1001VoiceAnswerModel).
 */
public class BaseVoiceUserAnswerResModel<A> implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int totalPage;
	private List<A> resultList;

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<A> getResultList() {
		return resultList;
	}

	public void setResultList(List<A> resultList) {
		this.resultList = resultList;
	}


}
