package com.zalneno.dfh_sdk.manager.proxy.model;

import java.util.Collection;
import java.util.LinkedList;

public class VoiceAnswerList<E> extends LinkedList<VoiceAnswerModel> {

	private static final long serialVersionUID = 7843533174563585L;
	private int mMaxSize;
	
	public synchronized void addQuestionThread(VoiceAnswerModel object) {
		add(object);
		
		if(size() > mMaxSize) {
			remove(0);
		}
	}
	
	public synchronized void addAllQuestionThread(int location, VoiceAnswerModel object) {
		add(location, object);
	}
	
	public synchronized void addAllQuestionThreads(int location, Collection<VoiceAnswerModel> collection) {
		addAll(location, collection);
	}
	
	public synchronized void removeQuestionThread(int index) {
		remove(index);
	}
	
	public synchronized void removeQuestionThread(VoiceAnswerModel object) {
		remove(object);
	}
	
	public void setMaxSize(int maxSize) {
		mMaxSize = maxSize;
	}
	
	public int getMaxSize() {
		return mMaxSize;
	}
}
