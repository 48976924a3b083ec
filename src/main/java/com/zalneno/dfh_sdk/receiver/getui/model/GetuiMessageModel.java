package com.zalneno.dfh_sdk.receiver.getui.model;

public class GetuiMessageModel {

    public String title;
    public String msgType;
    public String id;
    public String msgSender;

}
