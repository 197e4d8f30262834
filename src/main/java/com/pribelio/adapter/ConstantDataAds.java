package com.pribelio.adapter;

/**
 * The ad units the screens ask for. The real unit ids are not part of this source; the ad SDKs
 * here are stand-ins that serve no ad whatever the id.
 */
public class ConstantDataAds {
	public static String interstitialAdId = "interstitial";
	public static String defaultPlacement = "fallback_interstitial";
}
