// Stand-in for the old AdMob SDK's com.google.ads.AdRequest: an empty request and its error code.
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		/**
		 * The real SDK's ErrorCode also has INVALID_REQUEST, NETWORK_ERROR and INTERNAL_ERROR, and
		 * this stub keeps only NO_FILL.
		 */
		NO_FILL
	}
}
