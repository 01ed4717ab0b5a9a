/*
 * Builds a ContentList from a playlist object by reading its "id" and decoding each element of
 * "items", in order, with a single ContentJSONDecoder. A missing "id" or "items", or any item that
 * fails to decode, becomes a RuntimeException carrying that message, so no partly filled list is
 * returned.
 */
package com.zenritec.anything.services.decoders;

import com.zenritec.anything.data.Content;
import com.zenritec.anything.data.ContentList;
import com.jalsator.net.json.AbstractJSONDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentListJSONDecoder extends AbstractJSONDecoder<ContentList> {
	@Override
	public ContentList decode(JSONObject input) throws RuntimeException {
		ContentList data = new ContentList();
		data.items = new ArrayList<Content>();

		ContentJSONDecoder decoder = new ContentJSONDecoder();

		try {

			data.playlistID = input.getString("id");

			JSONArray list = input.getJSONArray("items");

			// Every element must be a JSON object; an element of any other kind aborts the whole
			// list.
			for (int i = 0; i < list.length(); i++) {
				Content content = decoder.decode(list.getJSONObject(i));
				data.items.add(content);
			}

		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}

		return data;
	}
}
