/*
 * Builds a VersionConfig from the config's version section. Name, code, enforce flag and store
 * link come from its android object, while httpConnectTimeout is read from the version object
 * itself. All five keys are required, and any missing one ends in a RuntimeException that carries
 * only the original message.
 */
package com.zenritec.anything.config;

import com.jalsator.net.json.AbstractJSONDecoder;
import com.jalsator.net.json.IJSONObjectValueSelector;
import com.jalsator.net.json.JSONObjectPlatformValueSelector;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class VersionConfigJSONDecoder extends AbstractJSONDecoder<VersionConfig>
{
    public static IJSONObjectValueSelector defaultValueSelector = new JSONObjectPlatformValueSelector();
    protected IJSONObjectValueSelector m_valueSelector;

    public VersionConfigJSONDecoder() { this(defaultValueSelector); }
    public VersionConfigJSONDecoder(IJSONObjectValueSelector p_valueSelector) { m_valueSelector = p_valueSelector; }

    public VersionConfig decode(JSONObject p_input) throws RuntimeException
    {
        VersionConfig data = new VersionConfig();

        try
        {
            // For input {"android": {"code": 480, ...}, "httpConnectTimeout": 30}, the code comes
            // from the nested object and the timeout from the outer one.
            JSONObject jObj = p_input.getJSONObject("android");
            data.name = jObj.getString("name");
            data.code = jObj.getInt("code");
            // enforce is kept as a string, and AppConfigurator compares it with "true" ignoring
            // case.
            data.enforce = jObj.getString("enforce");
            data.storeLink = jObj.getString("storeLink");
            data.httpConnectTimeout = p_input.getInt("httpConnectTimeout");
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
            data.put(key, p_data.optString(key));
        }

        return data;
    }
}
