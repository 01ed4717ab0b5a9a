package com.playhaven.android;

import android.content.Context;

/**
 * Stand-in for the PlayHaven SDK's entry point; not the real library and no PlayHaven server is
 * asked. configure keeps the app's token and secret, read from the given string resources.
 */
public class PlayHaven
{
	///////////////////////////////////////
	// VARIABLES
	///////////////////////////////////////

	protected static String m_token;
	protected static String m_secret;

	///////////////////////////////////////
	// PUBLIC METHODS
	///////////////////////////////////////

	public static void configure(Context p_context, int p_tokenResID, int p_secretResID)
	{
		m_token = p_context.getString(p_tokenResID);
		m_secret = p_context.getString(p_secretResID);
	}
}
