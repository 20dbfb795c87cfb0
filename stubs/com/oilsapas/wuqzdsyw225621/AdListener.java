package com.oilsapas.wuqzdsyw225621;

/**
 * Stand-in for the ad network's listener type, with only the ad types that the app names.
 */
public interface AdListener {

	enum AdType {
		smartwall
	}
}
