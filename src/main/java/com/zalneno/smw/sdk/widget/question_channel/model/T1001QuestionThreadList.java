/*
 * A LinkedList of question threads that can drop its oldest entry once it passes a size limit. Its
 * add and remove wrappers are synchronized on the list itself.
 */
package com.zalneno.smw.sdk.widget.question_channel.model;

import java.util.Collection;
import java.util.LinkedList;

public class T1001QuestionThreadList<E> extends LinkedList<T1001QuestionThreadModel> {
	
	private static final long serialVersionUID = 7849449673174563585L;

	//最大的队列数
	private int mMaxSize;

	/**
	 * For example, with a max size of 3 and three items held, a fourth add makes the size 4, and
	 * index 0 is removed. mMaxSize starts at 0, so until setMaxSize is called each appended item
	 * is removed again at once.
	 */
	public synchronized void addQuestionThread(T1001QuestionThreadModel obj) { 
		add(obj);
		if (size() > mMaxSize)
			remove(0); 
	}
	
	/**
	 * Inserts at the given index with no size check. Only addQuestionThread enforces mMaxSize.
	 */
	public synchronized void addAllQuestionThread(int index, T1001QuestionThreadModel obj) { 
		add(index, obj);
	}
	
	public synchronized void addAllQuestionThreads(int index, Collection<T1001QuestionThreadModel> obj) { 
		addAll(index, obj);
	}
	
	public synchronized void removeQuestionThread(int index) {
		remove(index);
	}
	
	public synchronized void removeQuestionThread(T1001QuestionThreadModel obj) {
		remove(obj);
	}
	
	public void setMaxSize(int mMaxSize) {
		this.mMaxSize = mMaxSize;
	}

	public int getMaxSize() {
		return mMaxSize;
	}
}
