package com.zalneno.dfh_sdk.manager.proxy.model;

public abstract class ServiceViewStyle {
    public abstract int getServiceViewStyle();
}
