// Stand-in for the ad service (not the real SDK, which is not served here); see README.md.
package com.google.android.gms.ads;

public class AdRequest {

	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	public static class Builder {

		/**
		 * Drops the keyword; the SDK's builder adds it to the request.
		 */
		public Builder addKeyword(String keyword) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
