/*
 * Turns a JSON object, or JSON text, into a Content record, filling each field from its key or
 * from a default, so most fields are never left null. A nested "16_9" object, or failing that
 * "4_3", replaces the input before any field is read. The String overload parses the text and
 * hands the object to the JSONObject overload. Both overloads turn any failure into a
 * RuntimeException that carries only the original message.
 */
package com.zenritec.anything.services.decoders;

import android.util.Log;

import com.zenritec.anything.data.Content;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentJSONDecoder {
	public Content decode(JSONObject input) throws RuntimeException {
		Content data = new Content();

		try {

			// When both "16_9" and "4_3" are present, "16_9" wins and "4_3" is ignored.
			if (input.has("16_9"))
				input = input.getJSONObject("16_9");
			else if (input.has("4_3"))
				input = input.getJSONObject("4_3");

			if (input.has("postLikeAD"))
				data.postLikeAD = input.getBoolean("postLikeAD");
			else
				data.postLikeAD = false;

			if (input.has("adSlot"))
				data.adSlot = input.getBoolean("adSlot");
			else
				data.adSlot = false;

			if (input.has("contentID"))
				data.contentID = input.getString("contentID");
			else if (input.has("id"))
				data.contentID = input.getString("id");
			else
				data.contentID = "";

			if (input.has("actionWord"))
				data.actionWord = input.getString("actionWord");

			if (input.has("contentType"))
				data.contentType = input.getString("contentType");
			else
				data.contentType = "";

			if (input.has("subType"))
				data.subType = input.getString("subType");
			else
				data.subType = "";

			if (input.has("contentURL"))
				data.contentURL = input.getString("contentURL");
			else
				data.contentURL = "";

			if (input.has("sponsorFlag"))
				data.sponsorFlag = input.getBoolean("sponsorFlag");
			else
				data.sponsorFlag = false;

			if (input.has("sponsoredImage"))
				data.sponsoredImage = input.getString("sponsoredImage");
			else
				data.sponsoredImage = "";

			if (input.has("postLikeText"))
				data.postLikeText = input.getString("postLikeText");
			else
				data.postLikeText = "";

			if (input.has("postLikeURL")) {
				data.postLikeURL = input.getString("postLikeURL");

				// The literal text "undefined" is treated as if the key were absent.
				if (data.postLikeURL.equals("undefined"))
					data.postLikeURL = "";

			} else
				data.postLikeURL = "";

			// The trackingUrl value is stored in the isSponsored field as a plain string.
			if (input.has("trackingUrl"))
				data.isSponsored = input.getString("trackingUrl");
			else
				data.isSponsored = "";

			// The placeholder keeps getClass below from failing when neither key exists; it
			// matches neither branch, so contentCardURL ends up null, as it does for JSON null or
			// a number. For an array, the first element is taken, and an empty array gives "".
			Object contentCardURL = new Object();

			if (input.has("contentCardURL"))
				contentCardURL = input.get("contentCardURL");
			else if (input.has("contentCardUrl"))
				contentCardURL = input.get("contentCardUrl");

			if (contentCardURL.getClass() == String.class)
				data.contentCardURL = (String) contentCardURL;
			else if (contentCardURL.getClass() == JSONArray.class)
				data.contentCardURL = ((JSONArray) contentCardURL).optString(0);
			else
				data.contentCardURL = null;

			if (!data.contentURL.startsWith("http"))
				data.contentURL = "file://" + data.contentURL;
			
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}

		return data;
	}

	public Content decode(String json) throws RuntimeException {
		JSONObject obj = null;

		try {
			obj = new JSONObject(json);

		} catch (Exception e) {
			Log.d("ContentJSONDecoder", e.getMessage());
			throw new RuntimeException(e.getMessage());
		}

		return decode(obj);
	}
}
