package com.zalneno.smw.sdk.widget.liveness_real_name.model;

public class RealNameUser {
    private String name;
    private String tel;
    private String idcode;

    public RealNameUser(String name, String tel, String idcode) {
        this.name = name;
        this.tel = tel;
        this.idcode = idcode;
    }

    //真实姓名
    public String getName() {
        return name;
    }

    //身份证号
    public String getIdcode() {
        return idcode;
    }
}
