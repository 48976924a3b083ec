/*
 * A LinkedList of T1001VoiceAnswerModel entries that can drop its oldest entry once it passes a
 * size limit. Its methods use the same names and logic as T1001QuestionThreadList.
 */
package com.zalneno.smw.sdk.widget.question_channel.model;

import java.util.Collection;
import java.util.LinkedList;

public class T1001VoiceAnswerList<E> extends LinkedList<T1001VoiceAnswerModel> {

    /**
     * Only the five add and remove wrappers are synchronized. Inherited LinkedList methods and the
     * max-size accessors are not.
     */
    private static final long serialVersionUID = 7843533174563585L;

    //最大的队列数
    private int mMaxSize;

    /**
     * Appends the item, then removes the head if the size is now above mMaxSize. Since mMaxSize
     * starts at 0, each add is undone until setMaxSize is called.
     */
    public synchronized void addQuestionThread(T1001VoiceAnswerModel obj) {
        add(obj);
        if (size() > mMaxSize)
            remove(0);
    }

    /**
     * Inserts at the index with no size check, and an index outside 0..size throws
     * IndexOutOfBoundsException.
     */
    public synchronized void addAllQuestionThread(int index, T1001VoiceAnswerModel obj) {
        add(index, obj);
    }

    public synchronized void addAllQuestionThreads(int index, Collection<T1001VoiceAnswerModel> obj) {
        addAll(index, obj);
    }

    public synchronized void removeQuestionThread(int index) {
        remove(index);
    }

    public synchronized void removeQuestionThread(T1001VoiceAnswerModel obj) {
        remove(obj);
    }

    public void setMaxSize(int maxSize) {
        this.mMaxSize = maxSize;
    }

    public int getMaxSize() {
        return mMaxSize;
    }
}
