package com.playhaven.android;

import android.content.Context;

/**
 * Stand-in for the PlayHaven SDK's entry point; not the real library and no PlayHaven server is
 * asked, so configure has nothing to keep.
 */
public class PlayHaven
{
	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public static void configure(Context p_context, int p_tokenResID, int p_secretResID)
	{
	}
}
