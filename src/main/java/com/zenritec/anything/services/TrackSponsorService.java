/*
 * Sends a GET to a tracking URL after replacing each ${TIMESTAMP} placeholder with the current
 * time in epoch milliseconds. The one-argument form passes no handler.
 */
package com.zenritec.anything.services;

import com.jalsator.data.AsyncDataHandler;
import com.jalsator.net.HTTPResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

import java.util.Date;

public class TrackSponsorService
{
	protected AsyncHttpClient m_client;

	public String url;

	public TrackSponsorService(AsyncHttpClient p_client)
	{
		m_client = p_client;
	}

	public void track(final String url)
	{
		track(null, url);
	}

	public void track(AsyncDataHandler p_handler, final String url)
	{
		m_client.get(url.replace("${TIMESTAMP}", String.valueOf(new Date().getTime())), new HTTPResponseHandler(p_handler));
	}
}
