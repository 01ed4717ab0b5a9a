package com.jalsator.net.json;

import com.jalsator.net.IDecoder;

import org.json.JSONObject;

/**
 * Parses the text as one JSON object and hands it to decode(JSONObject).
 */
public abstract class AbstractJSONDecoder<T> implements IDecoder
{
	public Object decode(String p_input) throws Throwable
	{
		return decode(new JSONObject(p_input));
	}

	public abstract T decode(JSONObject p_input);
}
