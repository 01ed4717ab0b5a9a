package com.jalsator.net;

import com.jalsator.data.AsyncDataHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Decodes a response body with its decoder and dispatches the result, or the error, to its
 * handler. A null handler ignores the response.
 */
public class HTTPResponseHandler extends TextHttpResponseHandler
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected AsyncDataHandler m_handler;
	protected IDecoder m_decoder;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public HTTPResponseHandler(AsyncDataHandler p_handler)
	{
		this(p_handler, new StringDecoder());
	}

	public HTTPResponseHandler(AsyncDataHandler p_handler, IDecoder p_decoder)
	{
		m_handler = p_handler;
		m_decoder = p_decoder;
	}

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	@Override
	public void onSuccess(int p_statusCode, Header[] p_headers, String p_response)
	{
		if (m_handler == null) return;

		Object data;

		try
		{
			data = m_decoder.decode(p_response);
		}
		catch (Throwable e)
		{
			m_handler.dispatchErrorAndFinished(e);
			return;
		}

		m_handler.dispatchSuccessAndFinished(data);
	}

	@Override
	public void onFailure(int p_statusCode, Header[] p_headers, String p_response, Throwable p_error)
	{
		if (m_handler != null) m_handler.dispatchErrorAndFinished(p_error);
	}
}
