/*
 * Stand-in for the Vpon ad SDK's banner (com.vpadn.ads), an ad service that no registry serves.
 * It is an empty view: it loads and shows no ads.
 */
package com.vpadn.ads;

import android.app.Activity;
import android.view.View;

public class VpadnBanner extends View {

	public VpadnBanner(Activity activity, String bannerId, VpadnAdSize adSize, String platform) {
		super(activity);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// It shows no ad, so it takes no room.
		setMeasuredDimension(0, 0);
	}

	public void loadAd(VpadnAdRequest request) {
	}
}
