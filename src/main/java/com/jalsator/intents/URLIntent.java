package com.jalsator.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * An intent that opens a URL in the app that handles it, such as the browser.
 */
public class URLIntent extends Intent
{
	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public URLIntent(String p_URL)
	{
		super(Intent.ACTION_VIEW, Uri.parse(p_URL));
	}

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public static void createAndStart(Context p_context, String p_URL)
	{
		p_context.startActivity(new URLIntent(p_URL));
	}
}
