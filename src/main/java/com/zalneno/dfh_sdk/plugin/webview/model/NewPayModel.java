package com.zalneno.dfh_sdk.plugin.webview.model;

import com.zalneno.dfh_sdk.StringDecryptor;

import java.io.Serializable;

public class NewPayModel implements Serializable {
    private static final long serialVersionUID = 645850212655304077L;
    //订单号
    public String order_no;
    public String order_amt;
    public String pay_token;
    public String order_title;
    public String order_time;

    public NewPayModel(){}

public NewPayModel(String order_no,String order_title,String order_amt,String order_time,String pay_token){
    this.order_no=order_no;
    this.order_title=order_title;
    this.order_amt=order_amt;
    this.order_time=order_time;
    this.pay_token=pay_token;
}

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + order_no + StringDecryptor.decrypt("") + order_title + StringDecryptor.decrypt("") + order_amt + StringDecryptor.decrypt("") + order_time + StringDecryptor.decrypt("") + pay_token + StringDecryptor.decrypt("");
    }
}
