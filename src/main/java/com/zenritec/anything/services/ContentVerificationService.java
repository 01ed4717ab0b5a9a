/*
 * Posts the IDs of a list of cards to a verification endpoint and hands the decoded reply to the
 * caller's handler.
 */
package com.zenritec.anything.services;

import android.content.Context;
import android.util.Log;

import com.zenritec.anything.data.Content;
import com.zenritec.anything.services.decoders.ContentVerificationJSONDecoder;
import com.jalsator.data.AsyncDataHandler;
import com.jalsator.net.HTTPResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class ContentVerificationService
{
	protected AsyncHttpClient m_client;

	public String url;
	public String authKey;

	public ContentVerificationService(AsyncHttpClient p_client)
	{
		m_client = p_client;
	}

	public void verify(Context p_context, ArrayList<Content> p_content, final AsyncDataHandler handler)
	{
		// An empty list skips the request and calls onFinished directly.
		if(p_content.size() == 0)
		{
			handler.onFinished();
			return;
		}

		HttpEntity entity;

		try
		{
			entity = new StringEntity(getParams(p_content), "UTF-8");
		}
		catch (IllegalArgumentException e)
		{
			Log.d("HTTP", "StringEntity: IllegalArgumentException");
			// On an encoding failure the method returns without calling the handler.
			return;
		}
		catch (UnsupportedEncodingException e)
		{
			Log.d("HTTP", "StringEntity: UnsupportedEncodingException");
			return;
		}

		// The header stays on the shared client for later requests.
		m_client.addHeader("authentication", authKey);
		m_client.post(p_context, url, entity, "application/json", new HTTPResponseHandler(handler, new ContentVerificationJSONDecoder()));
	}

	protected String getParams(ArrayList<Content> p_content)
	{
		// IDs are joined by commas into one JSON string, not an array, and are inserted without
		// escaping. For example, IDs 12 and 34 give {"ids":"12,34"}.
		String params = "{\"ids\":\"";

		for (int i=0;i<p_content.size();i++)
		{
			params += p_content.get(i).contentID;
			if (i < p_content.size()-1) params += ",";
		}

		params += "\"}";

		return params;
	}
}
