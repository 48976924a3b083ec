package com.zalneno.dfh_sdk.common.ui.main.utils.update.utils;

import com.zalneno.dfh_sdk.StringDecryptor;

public class MyHttpException extends Exception{

  /** 连接超时  */
  public static final int TIME_OUT=10005;
  /** 传输失败  */
  public static final int IO_EXCEPTION=10006;
  /** HTTP协议异常  */
  public static final int PROTOCOL_EXCEPTION=10007;
  /** 网络异常  */
  public static final int NETWORK_ERROR=10008;

  private String msg;
  private String code;
  private static final long serialVersionUID = 329342837482379L;

  public MyHttpException(String msg, String code) {
    super(msg);
    this.code = code;
    this.msg = msg;
  }
  public MyHttpException(int type) {
    super();
    this.code = String.valueOf(type);
    switch (type) {
      case IO_EXCEPTION:
        this.msg = StringDecryptor.decrypt("");
        break;
      case PROTOCOL_EXCEPTION:
        this.msg = StringDecryptor.decrypt("");
        break;
      case TIME_OUT:
        this.msg = StringDecryptor.decrypt("");
        break;
      default:
        this.msg = StringDecryptor.decrypt("");
    }
  }
  public String getCode() {
    return code;
  }
  public String getMsg() {
    return msg;
  }
}
