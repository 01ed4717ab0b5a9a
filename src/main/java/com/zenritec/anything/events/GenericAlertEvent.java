package com.zenritec.anything.events;

/**
 * Posted by UIGenericDialog when one of its buttons is clicked. The type tells which: 0 OK,
 * 1 retry, 2 cancel, 3 skip, 4 yes, 5 no.
 */
public class GenericAlertEvent
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	public int type;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public GenericAlertEvent(int p_type)
	{
		type = p_type;
	}
}
