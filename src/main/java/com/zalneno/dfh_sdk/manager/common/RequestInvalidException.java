package com.zalneno.dfh_sdk.manager.common;

public class RequestInvalidException extends Exception{

    public RequestInvalidException(String detailMessage) {
        super(detailMessage);
    }
}
