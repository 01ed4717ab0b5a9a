package com.jalsator.net;

/**
 * Hands the response body on as it is.
 */
public class StringDecoder implements IDecoder
{
	public Object decode(String p_input)
	{
		return p_input;
	}
}
