/*
 * Builds an OmnitureConfig from a JSON object, starting from the default config and overwriting
 * only the fields the input contains. persistentContext is decoded into a string map. Any parsing
 * failure is rethrown as a RuntimeException that carries only the original message.
 */
package com.jalsator.analytics.omniture;

import com.jalsator.net.json.StringArrayJSONDecoder;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class OmnitureConfigJSONDecoder {
	protected StringArrayJSONDecoder m_arrayDecoder = new StringArrayJSONDecoder();

	public OmnitureConfigJSONDecoder() {}

	/**
	 * Decodes an Omniture configuration from the specified JSON object.
	 */
	public OmnitureConfig decode(JSONObject p_input) throws RuntimeException {
		try {
			OmnitureConfig data = new OmnitureConfig();

			if (p_input.has("enabled"))
				data.enabled = p_input.getBoolean("enabled");

			if (p_input.has("reportSuiteID"))
				data.reportSuiteID = p_input.getString("reportSuiteID");

            if (p_input.has("trackingServer"))
                data.trackingServer = p_input.getString("trackingServer");

            // A present persistentContext replaces the default empty map outright rather than
            // merging into it.
            if (p_input.has("persistentContext"))
                data.persistentContext = decodePersistentContext(p_input.getJSONObject("persistentContext"));

			return data;
		}
		catch(Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
// PROTECTED INTERFACE METHODS
	protected HashMap<String, String> decodePersistentContext(JSONObject p_data) {
		HashMap<String, String> data = new HashMap<String, String>();
		
		for(Iterator<String> itr = p_data.keys(); itr.hasNext(); ) {
			String key = itr.next();
			// optString stores each value as text, so a numeric value of 5 becomes "5".
			data.put(key, p_data.optString(key));
		}
		
		return data;
	}
}
