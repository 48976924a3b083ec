/*
 * Response that carries unread counts on top of BaseResp: a nested DataBean with a user id and two
 * int counters, checkNum and inspectNum.
 */
package com.zalneno.smw.model;

/**
 * 未读数相关
 */
public class UnreadNumResp  extends BaseResp {

    /**
     * data : {"userId":"string","checkNum":0,"inspectNum":0}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be created without an enclosing UnreadNumResp.
     */
    public static class DataBean {
        /**
         * userId : string
         * checkNum : 0
         * inspectNum : 0
         */

        private String userId;
        /**
         * These are primitive ints, so a count that is never set reads as 0 rather than null.
         */
        private int checkNum;
        private int inspectNum;

        public int getCheckNum() {
            return checkNum;
        }

        public void setCheckNum(int checkNum) {
            this.checkNum = checkNum;
        }

        public int getInspectNum() {
            return inspectNum;
        }

        public void setInspectNum(int inspectNum) {
            this.inspectNum = inspectNum;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
