/*
 * Keeps one shared stack of activities, each tagged with a name, so navigation can close pages
 * from the top down. push records a frame, and each pop variant removes frames from the top and
 * finishes their activities. Name matching uses contains, so a frame name only has to include the
 * given text.
 */
package com.eldero.android.weexlib.navigator;

import android.app.Activity;

import java.util.Stack;

/**
 * 路由导航 入栈跟踪类
 */
public class RouterTracker {

    private static RouterTracker instance;
    private Stack<ActivitFrame> mTotal;

    private static class ActivitFrame{
        private Activity activity;
        private String name;

        public Activity getActivity() {
            return activity;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    public static RouterTracker getInstance(){
        // Created lazily on first use; every caller shares the same stack.
        if(instance == null){
            instance = new RouterTracker();
        }
        return instance;
    }

    private RouterTracker(){
        mTotal = new Stack<>();
    }

    /**
     * 将Activity加入栈
     * @param activity
     */
    public void push(Activity activity, String frameName){
        ActivitFrame activitFrame = new ActivitFrame();
        activitFrame.setActivity(activity);
        activitFrame.setName(frameName);
        mTotal.add(activitFrame);
    }

    /**
     * 将最顶层的Activity出栈并finish
     */
    public void pop(){
        // Precondition: the stack is not empty; Stack.pop throws EmptyStackException otherwise.
        ActivitFrame activitFrame = mTotal.pop();
        activitFrame.getActivity().finish();
    }

    /**
     * 将最顶层的Activity出栈并finish
     * 直至出现含有名字的frame(Activity)
     */
    public void pop(String frameName){
        while(mTotal.size() > 0){
            ActivitFrame peakFrame = mTotal.peek();
            // Stops at the first frame from the top whose name contains frameName and keeps it; if
            // none matches, the stack is emptied. E.g. frames home, detail, edit with "detail"
            // finishes edit only.
            if(!peakFrame.getName().contains(frameName)){
                this.pop();
            }else break;
        }
    }

    /**
     * 顶层为登录页时只关闭登录页，否则关闭所有Activity
     */
    public void popAll(){
        // Precondition: the stack is not empty, since peek throws EmptyStackException otherwise.
        ActivitFrame peakFrame = mTotal.peek();
        if(peakFrame.getName().contains("dist/views/login/index.js")){
            this.pop();
        }else{
            while(mTotal.size() > 0){
                this.pop();
            }
        }
    }


}
