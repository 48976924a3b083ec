package com.alipay.deviceid.module.x;

/** Stand-in for the Alipay device-id SDK's JsonConvertible (a value that gives its JSON form). */
public abstract class JsonConvertible {
    public abstract Object toJson();
}
