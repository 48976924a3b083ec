/*
 * Envelope plus a body whose type T each call chooses.
 */
package com.zalneno.smw.http.model;

public class Response<T> extends BaseResponse {

    public T body;

}
