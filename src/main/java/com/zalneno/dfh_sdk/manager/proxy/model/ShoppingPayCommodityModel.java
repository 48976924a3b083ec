package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * A product of a shopping payment (sent as JSON in the product list).
 */
public class ShoppingPayCommodityModel {
}
