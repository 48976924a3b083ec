package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * The body of an access-ticket check (read with Gson).
 */
public class VertifyAccessTicketRes {
}
