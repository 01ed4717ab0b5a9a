/*
 * Turns the downloaded config text into an AppConfig. The string entry point first strips trailing
 * commas after a closing brace, then the base decoder parses the text and calls
 * decode(JSONObject), which passes the nested sections to their own decoders. Every getX lookup is
 * required, so a missing section or key aborts the whole decode with a RuntimeException, while
 * optString lookups fall back to an empty string.
 */
package com.zenritec.anything.config;

import com.zenritec.anything.services.decoders.ContentJSONDecoder;
import com.jalsator.analytics.omniture.OmnitureConfigJSONDecoder;
import com.jalsator.net.json.AbstractJSONDecoder;

import org.json.JSONObject;

public class AppConfigJSONDecoder extends AbstractJSONDecoder<AppConfig>
{
	/**
	 * The regex rewrites a '}' that is followed by a comma and then a closing brace, so
	 * {"a":{"b":1},\n} becomes {"a":{"b":1}\n}. Commas before ']' or after plain values are left
	 * as they are.
	 */
	public Object decode(String p_input) throws Throwable
	{
        // JSON is not valid! Disallowed trailing commas.
        p_input = p_input.replaceAll("\\},(\\s*\\})", "}$1");

        return super.decode(p_input);
	}

	public AppConfig decode(JSONObject p_input) throws RuntimeException
	{
		AppConfig data = new AppConfig();

		try
		{
            // Each sub-decoder is created here, after AppConfigService has set the static
            // selectors, so it picks up the screen-type selector.
            data.analytics = new OmnitureConfigJSONDecoder().decode(p_input.getJSONObject("analytics").getJSONObject("omniture"));
            data.adtech = new AdtechConfigJSONDecoder().decode(p_input.getJSONObject("ads").getJSONObject("adtech"));

            data.contentPath = p_input.getJSONObject("services").getJSONObject("content").optString("playlistPath");
            data.interfacePath = p_input.getJSONObject("services").getJSONObject("content").optString("interfacePath");

            data.faqPath = p_input.getString("faqPath");
            data.privacyPolicyPath = p_input.getString("privacyPolicyPath");
            data.termsOfUsePath = p_input.getString("termsOfUsePath");
            data.legalPath = p_input.getString("legalPath");

            // introContent is read as a string value and handed to the content decoder's string
            // overload, not read as a nested object.
            data.introContent = new ContentJSONDecoder().decode(p_input.getJSONObject("services").getJSONObject("content").optString("introContent"));

            // sponsorTrackPath is an object keyed by platform, and only its android entry is kept.
            // The object itself must exist, or the decode fails.
            data.sponsorTrackPath = p_input.getJSONObject("services").getJSONObject("content").getJSONObject("sponsorTrackPath").optString("android");

            data.verifyPath = p_input.getJSONObject("services").getJSONObject("content").optString("verifyPath");
            data.viewPath = p_input.getJSONObject("services").getJSONObject("content").optString("viewPath");

            data.versionConfig = decodeVersion(p_input.getJSONObject("version"));

            data.likePath = p_input.getJSONObject("services").getJSONObject("content").optString("likePath");
            data.introLikeContentURL = p_input.getJSONObject("services").getJSONObject("content").optString("introLikeContentURL");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e.getMessage());
		}

		return data;
	}

    private VersionConfig decodeVersion(JSONObject jsonObject) {
        return new VersionConfigJSONDecoder().decode(jsonObject);
    }
}
