package com.adtech.mobilesdk.publisher.vast;

import com.adtech.mobilesdk.publisher.view.OpenLandingPageListener;

/**
 * Stand-in for the AdTech mobile SDK's video view listener; not the real library. Every callback
 * does nothing by default; returning false from shouldInterceptLandingPageOpening lets the view
 * open the landing page itself.
 */
public class VideoViewListener implements OpenLandingPageListener
{
	public void onAdsPrepared() {}
	public void onLinearAdStopped(AdType p_adType) {}
	public void onLinearAdError(AdType p_adType) {}
	public void onAdProgressChanged(AdType p_adType, int p_position, int p_duration) {}

	public boolean shouldInterceptLandingPageOpening(String p_url, NonModalLandingPageHandlerCallback p_callback)
	{
		return false;
	}
}
