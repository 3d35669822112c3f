// Stand-in for the ad service (not the real SDK, which is not served here); see README.md.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** An empty grey banner, as wide as its parent and 50dp high. */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize((int) (50 * getResources().getDisplayMetrics().density), heightMeasureSpec));
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * Requests and shows nothing, whereas the SDK's AdView loads an ad into the banner.
	 */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
