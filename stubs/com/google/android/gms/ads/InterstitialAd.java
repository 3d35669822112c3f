// Stand-in for the ad service (not the real SDK, which is not served here); see README.md.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * loadAd reports onAdFailedToLoad at once when no network is connected, else onAdLoaded; show
 * reports onAdClosed at once, as if the user closed it.
 */
public class InterstitialAd {

	private AdListener listener;
	private boolean loaded;
	private final ConnectivityManager connectivity;

	public InterstitialAd(Context context) {
		connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Reports within this call, whereas the SDK loads over the network and reports later.
	 */
	public void loadAd(AdRequest request) {
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
			return;
		}
		loaded = true;
		listener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		listener.onAdClosed();
	}
}
