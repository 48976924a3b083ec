package com.alipay.rds.v2.face;

/** Stand-in for the Alipay RDS client: no RDS service here, so its debug mode is off. */
public class RDSClient {
    public static boolean isDebug() {
        return false;
    }
}
