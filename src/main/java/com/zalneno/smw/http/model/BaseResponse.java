/*
 * Common envelope with a head holding a return code and message. Success means the head is
 * non-null and its code equals 000000.
 */
package com.zalneno.smw.http.model;

import android.text.TextUtils;

public class BaseResponse {

    public static final String CODE_SUCCESS = "000000";

    public HeadBean head;

    public boolean isSuccess() {
        return head != null && !TextUtils.isEmpty(head.rtnCode) && head.rtnCode.equals(CODE_SUCCESS);
    }

    public static class HeadBean {
        public String rtnCode;
        public String rtnMsg;
    }

}
