package com.zalneno.smw.sdk.widget.question_channel.model;

import java.util.List;

/**
 * One page of the users' answers to a question.
 */
public class T1001VoiceUserAnswerResModel implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int totalPage;
	private List<T1001VoiceAnswerModel> resultList;

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<T1001VoiceAnswerModel> getResultList() {
		return resultList;
	}

	public void setResultList(List<T1001VoiceAnswerModel> resultList) {
		this.resultList = resultList;
	}


}
