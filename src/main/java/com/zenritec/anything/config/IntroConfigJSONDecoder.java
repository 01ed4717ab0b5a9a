/*
 * Builds an IntroConfig from JSON by reading four required keys. A missing or mistyped key becomes
 * a RuntimeException that carries only the original message. decode does not fill alias, so it
 * stays null.
 */
package com.zenritec.anything.config;

import com.jalsator.net.json.AbstractJSONDecoder;
import com.jalsator.net.json.IJSONObjectValueSelector;
import com.jalsator.net.json.JSONObjectPlatformValueSelector;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class IntroConfigJSONDecoder extends AbstractJSONDecoder<IntroConfig>
{
	/**
	 * The no-argument constructor reads this when each decoder is created. AppConfigService
	 * replaces it with a screen-type selector before the config loads.
	 */
	public static IJSONObjectValueSelector defaultValueSelector = new JSONObjectPlatformValueSelector();
	protected IJSONObjectValueSelector m_valueSelector;

	public IntroConfigJSONDecoder() { this(defaultValueSelector); }
	public IntroConfigJSONDecoder(IJSONObjectValueSelector p_valueSelector) { m_valueSelector = p_valueSelector; }

	public IntroConfig decode(JSONObject p_input) throws RuntimeException
	{
		IntroConfig data = new IntroConfig();

		try
		{
            data.contentID = p_input.getInt("contentID");
			data.actionWord = p_input.getString("actionWord");
            data.contentURL = p_input.getString("contentURL");
            data.contentCardURL = p_input.getString("contentCardURL");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e.getMessage());
		}

		return data;
	}

	protected HashMap<String, String> decodeAlias(JSONObject p_data)
	{
		HashMap<String, String> data = new HashMap<String, String>();
		Iterator<String> itr = p_data.keys();

		String key;

		while (itr.hasNext())
		{
			key = itr.next();
			// Each alias value is stored as text through optString, so {"a": 2} becomes "a" ->
			// "2".
			data.put(key, p_data.optString(key));
		}

		return data;
	}
}
