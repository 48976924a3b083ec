/*
 * Shared store of CallbackContext objects. saveCallbackContext files one under a new key and
 * returns that key. retriveCallback removes the context as it returns it, so each saved context is
 * handed out once.
 */
package com.zalneno.smw.listener;

import java.util.HashMap;

public class CallbackManager {
	public static final String LOGIN_CALLBACK_KEY = "LOGIN_CALLBACK_KEY";

	private static CallbackManager sInstance;
	private final HashMap<String, CallbackContext> callbacks = new HashMap<>();

	public static synchronized CallbackManager getInstance() {
		if (sInstance == null)
			sInstance = new CallbackManager();
		return sInstance;
	}

	public synchronized CallbackContext retriveCallback(String key) {
		if (key == null)
			return null;
		
		return callbacks.remove(key);
	}

	public synchronized String saveCallbackContext(CallbackContext callback) {
		// The key is the current time in milliseconds plus a random offset of 0 to 9999, in hex;
		// for example, 1000000 plus 255 gives f433f.
		String key = Long.toHexString(System.currentTimeMillis()
				+ (long) (Math.random() * 10000));
		callbacks.put(key, callback);
		return key;
	}

}
