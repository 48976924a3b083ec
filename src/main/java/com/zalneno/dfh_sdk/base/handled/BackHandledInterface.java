package com.zalneno.dfh_sdk.base.handled;

import android.support.v4.app.Fragment;

public interface BackHandledInterface{
	public void setSelectedFragment(Fragment selectedFragment);
}
