// Stand-in for the ad service (not the real SDK, which is not served here); see README.md.
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * Carries no width or height, unlike the SDK's smart banner.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
