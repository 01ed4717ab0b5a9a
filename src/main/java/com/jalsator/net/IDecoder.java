package com.jalsator.net;

/**
 * Turns a response body into the data handed to an AsyncDataHandler.
 */
public interface IDecoder
{
	public Object decode(String p_input) throws Throwable;
}
