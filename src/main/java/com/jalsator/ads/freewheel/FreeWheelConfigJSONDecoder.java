/*
 * Builds a FreeWheelConfig from a JSON object. The value selector first narrows the input, then
 * the four scalar fields and every site section id are copied into a new config. Any failure, such
 * as a missing key or a wrong type, is rethrown as a RuntimeException that carries only the
 * message.
 */
package com.jalsator.ads.freewheel;

import com.jalsator.net.json.AbstractJSONDecoder;
import com.jalsator.net.json.IJSONObjectValueSelector;
import com.jalsator.net.json.JSONObjectPlatformValueSelector;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Decodes {"enabled":true,"networkID":42448,"profile":"...","server":"http://...",
 * "siteSectionIDs":{"default":"..."}}. The value selector may first pick a screen type's entry,
 * e.g. {"phone":{...},"tablet":{...}}.
 */
public class FreeWheelConfigJSONDecoder extends AbstractJSONDecoder<FreeWheelConfig>
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	/**
	 * The no-argument constructor reads this once. AppConfigService replaces it before loading the
	 * config.
	 */
	public static IJSONObjectValueSelector defaultValueSelector = new JSONObjectPlatformValueSelector();
	/**
	 * Set by the constructor and read on every decode call.
	 */
	protected IJSONObjectValueSelector m_valueSelector;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public FreeWheelConfigJSONDecoder() { this(defaultValueSelector); }
	public FreeWheelConfigJSONDecoder(IJSONObjectValueSelector p_valueSelector) { m_valueSelector = p_valueSelector; }

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public FreeWheelConfig decode(JSONObject p_input) throws RuntimeException
	{
		FreeWheelConfig data = new FreeWheelConfig();

		try
		{
			// With a platform such as "tablet", {"tablet":{...}} yields the inner object; without
			// a matching entry the whole input is read.
			JSONObject input = m_valueSelector.select(p_input);
			JSONObject ids = input.getJSONObject("siteSectionIDs");

			data.enabled = input.getBoolean("enabled");
			data.networkID = input.getInt("networkID");
			data.profile = input.getString("profile");
			data.server = input.getString("server");

			// An empty siteSectionIDs object leaves the map empty.
			for (Iterator<String> itr = ids.keys(); itr.hasNext(); )
			{
				String key = itr.next();
				data.siteSectionIDs.put(key, ids.getString(key));
			}
		}
		catch (Exception e)
		{
			// Only the message is kept; the cause and its stack trace are dropped.
			throw new RuntimeException(e.getMessage());
		}

		return data;
	}
}
