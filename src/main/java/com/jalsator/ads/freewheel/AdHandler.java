/*
 * No-op defaults for each IAdHandler callback, so subclasses override only the ones they need.
 */
package com.jalsator.ads.freewheel;

public abstract class AdHandler implements IAdHandler
{
	public void onAdsLoaded(boolean p_succeeded, boolean p_hasAds) {}
	public void onAdStarted() {}
	public void onAdEnded() {}
	public void onAdsProcessed() {}
}
