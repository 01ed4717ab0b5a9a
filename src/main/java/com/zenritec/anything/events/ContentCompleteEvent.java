package com.zenritec.anything.events;

import android.graphics.Bitmap;

/**
 * Posted when content has completed, with a screenshot of the content view, or null.
 */
public class ContentCompleteEvent
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	public Bitmap bitmap;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public ContentCompleteEvent(Bitmap p_bitmap)
	{
		bitmap = p_bitmap;
	}
}
