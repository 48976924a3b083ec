package com.zalneno.dfh_sdk.manager.proxy.model.response;

/**
 * <p>Description:校验登录  </p>
 */
public class CheckLoginResponse {

    private boolean loginRegistFlag;

    public boolean isLoginRegistFlag() {
        return loginRegistFlag;
    }

    public void setLoginRegistFlag(boolean loginRegistFlag) {
        this.loginRegistFlag = loginRegistFlag;
    }
}
