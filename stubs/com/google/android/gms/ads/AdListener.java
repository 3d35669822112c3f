// Stand-in for the ad service (not the real SDK, which is not served here); see README.md.
package com.google.android.gms.ads;

/** Told when an ad has loaded, when it could not load, and when it has been closed. */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
