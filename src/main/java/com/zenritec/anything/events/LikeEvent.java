package com.zenritec.anything.events;

import com.zenritec.anything.data.Content;

/**
 * Posted when the previous item has been liked.
 */
public class LikeEvent
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	public Content content;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public LikeEvent(Content p_content)
	{
		content = p_content;
	}
}
