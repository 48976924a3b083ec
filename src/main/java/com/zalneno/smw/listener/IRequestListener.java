/*
 * Callback contract that receives a request's result as a single string.
 */
package com.zalneno.smw.listener;

public interface IRequestListener {
    public void onFinished(String result);

}
