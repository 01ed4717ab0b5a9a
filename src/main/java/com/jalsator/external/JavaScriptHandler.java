package com.jalsator.external;

/**
 * Runs one message from a page; the value is the message's parsed JSON (a Gson JsonElement).
 */
public interface JavaScriptHandler
{
	public void execute(Object p_value);
}
