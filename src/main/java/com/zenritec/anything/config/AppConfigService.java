/*
 * Fetches the config URL with the shared AsyncHttpClient and hands the response to an
 * AppConfigJSONDecoder, which reports the AppConfig or the error through the caller's handler.
 */
package com.zenritec.anything.config;

import android.content.Context;

import com.jalsator.ads.freewheel.FreeWheelConfigJSONDecoder;
import com.jalsator.data.AsyncDataHandler;
import com.jalsator.net.HTTPResponseHandler;
import com.jalsator.net.json.JSONObjectPlatformValueSelector;
import com.jalsator.utils.AppUtil;
import com.loopj.android.http.AsyncHttpClient;

public class AppConfigService
{
	protected AsyncHttpClient m_client;

	public AppConfigService(AsyncHttpClient p_client) { m_client = p_client; }

	public void load(Context p_context, String p_URL, AsyncDataHandler p_handler)
	{
		// These static selectors, keyed by screen type, must be set before the request so that
		// decoders created later during parsing pick them up.
		FreeWheelConfigJSONDecoder.defaultValueSelector = new JSONObjectPlatformValueSelector(AppUtil.getScreenType(p_context));
        IntroConfigJSONDecoder.defaultValueSelector = new JSONObjectPlatformValueSelector(AppUtil.getScreenType(p_context));
		AdtechConfigJSONDecoder.defaultValueSelector = new JSONObjectPlatformValueSelector(AppUtil.getScreenType(p_context));

		m_client.get(p_URL, new HTTPResponseHandler(p_handler, new AppConfigJSONDecoder()));
	}
}
