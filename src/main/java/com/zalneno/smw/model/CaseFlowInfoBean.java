/*
 * Data holder for a case's flow record: a code, a summary text and a list of step entries. Each
 * step gives a status, a handler, a date and a description, all as plain strings. The field names
 * match the sample keys in the comments, so a mapper that binds JSON by field name can fill them.
 */
package com.zalneno.smw.model;

import java.util.List;

public class CaseFlowInfoBean {

    /**
     * casecode : fsjcasecode001
     * casecontent : 该物流6天15小时中转16次
     */

    private String casecode;
    private String casecontent;
    /**
     * Null until set. The setter stores the given list and the getter returns that same reference,
     * so callers share one list.
     */
    private List<CaseinfoBean> caseinfo;

    public String getCasecode() {
        return casecode;
    }

    public void setCasecode(String casecode) {
        this.casecode = casecode;
    }

    public String getCasecontent() {
        return casecontent;
    }

    public void setCasecontent(String casecontent) {
        this.casecontent = casecontent;
    }

    public List<CaseinfoBean> getCaseinfo() {
        return caseinfo;
    }

    public void setCaseinfo(List<CaseinfoBean> caseinfo) {
        this.caseinfo = caseinfo;
    }

    public static class CaseinfoBean {
        /**
         * status : result
         * currenthandler :
         * dealdate : 2016-09-09 12:10:20
         * currentdescription : 您的物流已完结，如有问题，请联系卖家。
         */

        private String status;
        /**
         * The sample shows an empty value here, so readers should allow for empty strings as well
         * as null.
         */
        private String currenthandler;
        /**
         * Kept as text in the sample's yyyy-MM-dd HH:mm:ss form; nothing here parses or checks it.
         */
        private String dealdate;
        private String currentdescription;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCurrenthandler() {
            return currenthandler;
        }

        public void setCurrenthandler(String currenthandler) {
            this.currenthandler = currenthandler;
        }

        public String getDealdate() {
            return dealdate;
        }

        public void setDealdate(String dealdate) {
            this.dealdate = dealdate;
        }

        public String getCurrentdescription() {
            return currentdescription;
        }

        public void setCurrentdescription(String currentdescription) {
            this.currentdescription = currentdescription;
        }
    }
}
