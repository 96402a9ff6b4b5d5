/*
 * Stand-in for the Vpon ad SDK's ad request (com.vpadn.ads): it requests nothing.
 */
package com.vpadn.ads;

public class VpadnAdRequest {

	public void setEnableAutoRefresh(boolean enable) {
	}
}
