/*
 * Stand-in for the Vpon ad SDK's banner size (com.vpadn.ads): a plain marker value.
 */
package com.vpadn.ads;

public class VpadnAdSize {

	public static final VpadnAdSize SMART_BANNER = new VpadnAdSize();
}
