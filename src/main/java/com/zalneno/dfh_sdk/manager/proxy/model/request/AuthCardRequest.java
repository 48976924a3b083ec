package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * @description 身份证认证
 */

public class AuthCardRequest {

    /**
     * 身份证号
     */
    private String cardNo;

    /**
     * 真实姓名
     */
    private String name;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
