package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * @description 校验登录名
 */

public class CheckLoginRequest {

    /**
     * 登录名
     */
    private String login;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
