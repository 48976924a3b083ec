package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * The answer of a shopping payment (read from the response body with Gson).
 */
public class ShoppingPayResultModel {
}
