/*
 * Reads a card verification response and returns, for each card in order, the decimal
 * String.hashCode of its contentURL. It reads "getVerifyCardsResponse" when that key exists and
 * otherwise "getVerifyCardResponse". A status other than "Success" (any letter case), a missing
 * key or a malformed card makes it print the stack trace and return null instead of throwing.
 */
package com.zenritec.anything.services.decoders;

import com.jalsator.net.json.AbstractJSONDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentVerificationJSONDecoder extends
		AbstractJSONDecoder<ArrayList<String>> {

	@Override
	public ArrayList<String> decode(JSONObject input) throws RuntimeException {
		ArrayList<String> ids = null;

		try {
			JSONObject resp = input.getJSONObject(input
					.has("getVerifyCardsResponse") ? "getVerifyCardsResponse"
					: "getVerifyCardResponse");

			if (resp.optString("status").equalsIgnoreCase("Success")) {
				ids = new ArrayList<String>();

				JSONArray cards = resp.getJSONArray("card");

				for (int i = 0, l = cards.length(); i < l; ++i) {
					// A card without contentURL yields "", whose hash is 0, so "0" is added for
					// it.
					String url = cards.getJSONObject(i).optString("contentURL");
					ids.add(String.valueOf(url.hashCode()));
				}

			} else
				throw new Exception(resp.optString("message"));

		} catch (Exception e) {
			ids = null;
			e.printStackTrace();
		}

		return ids;
	}
}
