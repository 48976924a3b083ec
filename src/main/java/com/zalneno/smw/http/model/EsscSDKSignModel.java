package com.zalneno.smw.http.model;

/**
 * The answer of the e-social-security signature service (read with Gson).
 */
public class EsscSDKSignModel {
}
