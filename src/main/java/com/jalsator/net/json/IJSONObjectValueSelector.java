package com.jalsator.net.json;

import org.json.JSONObject;

/**
 * Picks the part of a JSON object that a decoder reads.
 */
public interface IJSONObjectValueSelector
{
	public JSONObject select(JSONObject p_input);
}
