/*
 * Builds an AdtechConfig from a JSON object by copying enabled, networkID and domain, and
 * flattening the alias object into a string map. subNetworkID is not read, so it keeps its default
 * of 1. A missing or mistyped key makes decode throw a RuntimeException that carries only the
 * original message.
 */
package com.zenritec.anything.config;

import com.jalsator.net.json.AbstractJSONDecoder;
import com.jalsator.net.json.IJSONObjectValueSelector;
import com.jalsator.net.json.JSONObjectPlatformValueSelector;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class AdtechConfigJSONDecoder extends AbstractJSONDecoder<AdtechConfig>
{
	/**
	 * The no-argument constructor reads this static when a decoder is created, so changing it
	 * affects only decoders created afterwards.
	 */
	public static IJSONObjectValueSelector defaultValueSelector = new JSONObjectPlatformValueSelector();
	protected IJSONObjectValueSelector m_valueSelector;

	public AdtechConfigJSONDecoder() { this(defaultValueSelector); }
	public AdtechConfigJSONDecoder(IJSONObjectValueSelector p_valueSelector) { m_valueSelector = p_valueSelector; }

	public AdtechConfig decode(JSONObject p_input) throws RuntimeException
	{
		AdtechConfig data = new AdtechConfig();

		try
		{
			data.enabled = p_input.getBoolean("enabled");
			data.networkID = p_input.getInt("networkID");
			data.domain = p_input.getString("domain");
			data.alias = this.decodeAlias(p_input.getJSONObject("alias"));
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
			// optString stores every value as text, so {"x": 5} becomes the entry "x" -> "5".
			data.put(key, p_data.optString(key));
		}

		return data;
	}
}
