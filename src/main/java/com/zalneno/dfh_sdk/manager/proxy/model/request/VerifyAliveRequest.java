package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * @description 活体认证（人像比对）
 */

public class VerifyAliveRequest {

    /**
     * 人像照片（Base64）
     */
    private String photo;

    /**
     * 真实姓名
     */
    private String name;

    /**
     * 身份证号
     */
    private String idCode;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }
}
