/*
 * Callbacks that UIFreeWheelDisplayAd sends as an ad request resolves, plays and finishes.
 */
package com.jalsator.ads.freewheel;

public interface IAdHandler
{
	public void onAdsLoaded(boolean p_succeeded, boolean p_hasAds);
	public void onAdStarted();
	public void onAdEnded();
	public void onAdsProcessed();
}
