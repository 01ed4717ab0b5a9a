/*
 * Posts a JSON record of a card to the like or view endpoint held in the public URL fields, using
 * a shared async HTTP client. The call is fire-and-forget: the response is only logged, and
 * callers get no result.
 */
package com.zenritec.anything.services;

import android.content.Context;
import android.util.Log;

import com.zenritec.anything.data.Content;
import com.jalsator.data.AsyncDataHandler;
import com.jalsator.net.HTTPResponseHandler;
import com.jalsator.net.StringDecoder;
import com.loopj.android.http.AsyncHttpClient;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ContentActionService
{
	protected AsyncHttpClient m_client;

	public String likeURL;
	public String viewURL;
	public String authKey;

	public ContentActionService(AsyncHttpClient p_client)
	{
		m_client = p_client;
	}

	public void like(Context p_context, final Content p_content)
	{
		// likeURL must be set before this call, and viewURL before recordView, since ping posts to
		// whatever value the field holds.
		ping(p_context, p_content, likeURL);
	}

	public void recordView(Context p_context, final Content p_content)
	{
		ping(p_context, p_content, viewURL);
	}

	protected void ping(Context p_context, Content p_content, String p_url)
	{
		String json = "{ \"cardId\": %s, \"cardName\" : %s, \"contentType\" : %s, \"Property\" : %s, \"authKey\" : %s, \"sponsorFor\" : %s}";
		// cardName carries actionWord. Property is always sent empty and sponsorFor always as
		// "android". Each value is quoted as a JSON string.
		String params = String.format(json, JSONObject.quote(p_content.contentID), JSONObject.quote(p_content.actionWord), JSONObject.quote(p_content.contentType), JSONObject.quote(""), JSONObject.quote(authKey), JSONObject.quote("android"));
		HttpEntity entity;

		try
		{
			// StringEntity with an explicit charset throws UnsupportedEncodingException if UTF-8
			// is unsupported. Either failure is logged, and the method returns without sending.
			entity = new StringEntity(params, "UTF-8");
		}
		catch (IllegalArgumentException e)
		{
			Log.d("HTTP", "StringEntity: IllegalArgumentException");
			return;
		}
		catch (UnsupportedEncodingException e)
		{
			Log.d("HTTP", "StringEntity: UnsupportedEncodingException");
			return;
		}

		// The body is decoded as a string. Only onSucceeded is overridden here, and it just logs
		// that data.
		m_client.post(p_context, p_url, entity, "application/json", new HTTPResponseHandler(new AsyncDataHandler()
		{
			@Override
			public void onSucceeded(Object p_response)
			{
				Log.d("ContentViewLikeService", (String) this.data);
			}
		}, new StringDecoder()));
	}
}
