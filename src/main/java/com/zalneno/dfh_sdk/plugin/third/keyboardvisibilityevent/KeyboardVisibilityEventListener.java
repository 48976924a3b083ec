package com.zalneno.dfh_sdk.plugin.third.keyboardvisibilityevent;

public interface KeyboardVisibilityEventListener {
	void onVisibilityChanged(boolean isOpen);
}
