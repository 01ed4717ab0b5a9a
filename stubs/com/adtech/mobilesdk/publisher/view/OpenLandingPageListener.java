package com.adtech.mobilesdk.publisher.view;

/**
 * Stand-in for the AdTech mobile SDK's landing page listener; not the real library. Asked before
 * an ad's landing page is opened; true means the caller shows it itself.
 */
public interface OpenLandingPageListener
{
	public interface NonModalLandingPageHandlerCallback {}

	public boolean shouldInterceptLandingPageOpening(String p_url, NonModalLandingPageHandlerCallback p_callback);
}
