/*
 * Requests one page of a content list with a GET tagged with device android. The body is decoded
 * by ContentListJSONDecoder before it reaches the caller's handler.
 */
package com.zenritec.anything.services;

import android.content.Context;

import com.zenritec.anything.services.decoders.ContentListJSONDecoder;
import com.jalsator.data.AsyncDataHandler;
import com.jalsator.net.HTTPResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class ContentListService
{
	protected AsyncHttpClient m_client;

	public String url;
	public String authKey;

	public ContentListService(AsyncHttpClient p_client)
	{
		m_client = p_client;
	}

	public void load(Context p_context, String p_playlistID, int p_page, AsyncDataHandler p_handler)
	{
		RequestParams params = new RequestParams();

		params.add("device", "android");

		// p_playlistID must not be null. An empty ID sends no playlist filter, and page 0 sends no
		// offset.
		if (!p_playlistID.equals("")) params.add("playlistID", p_playlistID);
		if (p_page != 0) params.add("offset", p_page + "");

		// The header is added on the shared client, so later requests through that client carry it
		// too.
		m_client.addHeader("authentication", authKey);

		m_client.get(p_context, url, params, new HTTPResponseHandler(p_handler, new ContentListJSONDecoder()));
	}
}
