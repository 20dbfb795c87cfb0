package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK's entry point: an ad service is not rebuilt here, so
 * initialising it does nothing.
 */
public class StartAppSDK {

	/**
	 * All four arguments are ignored here, whereas the SDK uses the two ids to set up its ad
	 * service.
	 */
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
