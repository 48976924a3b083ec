/*
 * Returned from templateOnClickListener; its single flag starts false and is readable both
 * directly and through the getter.
 */
package com.zalneno.dfh_sdk.template.model;

public class TemplateOnClickResponse {

    /**
     * 是否拦截原逻辑的处理
     */
    public boolean stopHander = false;

    public boolean isStopHander() {
        return stopHander;
    }

    public void setStopHander(boolean stopHander) {
        this.stopHander = stopHander;
    }
}
