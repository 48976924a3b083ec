/*
 * Callback contract for receiving a Baidu location fix as a BDLocation.
 */
package com.zalneno.smw.listener;

import com.baidu.location.BDLocation;

public interface ILocationListener {
	public void onReceiveLocation(BDLocation location);
}
