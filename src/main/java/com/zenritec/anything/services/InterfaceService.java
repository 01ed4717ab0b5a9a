package com.zenritec.anything.services;

import com.jalsator.data.AsyncDataHandler;
import com.jalsator.net.HTTPResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

/**
 * Fetches the script that content pages use to talk to the app. The handler gets its text, as
 * HTTPResponseHandler's default StringDecoder gives it.
 */
public class InterfaceService
{
	protected AsyncHttpClient m_client;

	public String url;

	public InterfaceService(AsyncHttpClient p_client)
	{
		m_client = p_client;
	}

	public void load(AsyncDataHandler p_handler)
	{
		m_client.get(url, new HTTPResponseHandler(p_handler));
	}
}
