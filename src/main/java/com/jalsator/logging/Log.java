package com.jalsator.logging;

/**
 * The framework's log, written to Android's log.
 */
public class Log
{
	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public static void i(String p_tag, String p_message)
	{
		android.util.Log.i(p_tag, p_message);
	}
}
