/*
 * Apache HttpClient retry policy: a failed request is retried when no HTTP response arrived, or
 * when a socket or SSL error message contains "Broken pipe", but never once three executions have
 * happened.
 */
package com.alipay.deviceid.module.x;

import java.io.IOException;
import java.net.SocketException;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

public class RetryHandler implements HttpRequestRetryHandler {
	final static String TAG = RetryHandler.class.getSimpleName();
	@Override
	public boolean retryRequest(IOException exception, int executeCount,
			HttpContext context) {
		// HttpClient counts executions starting at 1, so counts 1 and 2 may retry and 3 stops,
		// allowing at most two retries per request.
		if (executeCount >= 3) {
			return false;
		}
		if (exception instanceof NoHttpResponseException) {
			return true;
		}
		if ((exception instanceof SocketException || exception instanceof SSLException)
				&& exception.getMessage() != null) {
			if (exception.getMessage().contains("Broken pipe")) {
				return true;
			}
		}
		return false;
	}

}
