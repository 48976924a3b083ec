package com.zalneno.dfh_sdk.template.T001.common;

public class T001Contants {
}
