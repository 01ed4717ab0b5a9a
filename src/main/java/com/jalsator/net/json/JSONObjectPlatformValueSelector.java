package com.jalsator.net.json;

import org.json.JSONObject;

/**
 * Picks the entry named after the platform (e.g. a screen type) when the object has one;
 * otherwise the object itself. Without a platform the object is always used as it is.
 */
public class JSONObjectPlatformValueSelector implements IJSONObjectValueSelector
{
	protected String m_platform;

	public JSONObjectPlatformValueSelector() { this(null); }
	public JSONObjectPlatformValueSelector(String p_platform) { m_platform = p_platform; }

	public JSONObject select(JSONObject p_input)
	{
		JSONObject value = m_platform == null ? null : p_input.optJSONObject(m_platform);

		return value != null ? value : p_input;
	}
}
