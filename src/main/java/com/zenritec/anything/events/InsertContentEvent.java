package com.zenritec.anything.events;

import com.zenritec.anything.data.Content;

/**
 * Asks for a content item to be inserted so that it shows next.
 */
public class InsertContentEvent
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	public Content content;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public InsertContentEvent(Content p_content)
	{
		content = p_content;
	}
}
