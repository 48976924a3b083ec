/*
 * Carries the five details of one enterprise verification, filled once by the constructor and read
 * back through getters, with no setters to change them later.
 */
package com.zalneno.smw.sdk.widget.liveness_real_name.model;

public class EnterpriseVerify {
    private String corname;
    private String corcode;
    private String pername;
    private String peridcard;
    private String permobilenum;

    /**
     * Arguments are stored exactly as passed, without null, empty or format checks, so each getter
     * returns whatever the caller supplied.
     */
    public EnterpriseVerify(String corname, String corcode, String pername, String peridcard, String permobilenum) {
        this.corname = corname;
        this.corcode = corcode;
        this.pername = pername;
        this.peridcard = peridcard;
        this.permobilenum = permobilenum;
    }

    //企业名称
    public String getCorname() {
        return corname;
    }

    //社会信用代码
    public String getCorcode() {
        return corcode;
    }

    //法人代表
    public String getPername() {
        return pername;
    }

    //法人身份证号
    public String getPeridcard() {
        return peridcard;
    }

    //手机号码
    public String getPermobilenum() {
        return permobilenum;
    }
}
