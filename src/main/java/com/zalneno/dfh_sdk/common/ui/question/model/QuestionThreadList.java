package com.zalneno.dfh_sdk.common.ui.question.model;

import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;

import java.util.LinkedList;

/**
 * The question list of a channel page. The type parameter E is not used; elements are
 * QuestionThreadModel (as in T1001QuestionThreadList, its copy for the T1001 screens).
 */
public class QuestionThreadList<E> extends LinkedList<QuestionThreadModel> {

	private static final long serialVersionUID = 7849449673174563585L;

	/**
	 * Inserts at index.
	 */
	public synchronized void addAllQuestionThread(int index, QuestionThreadModel obj) {
		add(index, obj);
	}

	public synchronized void removeQuestionThread(QuestionThreadModel obj) {
		remove(obj);
	}
}
