package com.oilsapas.wuqzdsyw225621;

import android.app.Activity;

/**
 * Stand-in for the ad network's main class: an ad service is not rebuilt here, so every call
 * shows nothing.
 */
public class MA {

	/**
	 * All arguments are ignored and nothing is stored, so the listener is never called back,
	 * whereas the ad network's class reports ad events to it.
	 */
	public MA(Activity activity, AdListener listener, boolean caching) {
	}

	public void callSmartWallAd() {
	}

	public void callAppWall() {
	}

	public void call360Ad(Activity activity, int position, boolean caching, AdListener listener) {
	}

	public void showCachedAd(Activity activity, AdListener.AdType adType) {
	}
}
