/*
 * Lets a switcher take an image URL or a drawable from each item.
 */
package com.zalneno.smw.sdk.widget.banner;

import android.graphics.drawable.Drawable;

public interface ISwithcer<T> {
	String getUrlString(T t);
	Drawable getDrawable(T t);
}
