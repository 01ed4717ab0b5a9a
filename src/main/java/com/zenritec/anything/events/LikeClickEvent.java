package com.zenritec.anything.events;

/**
 * Posted on every touch on the likes page. The type is the MotionEvent action.
 */
public class LikeClickEvent
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	public int type;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public LikeClickEvent(int p_type)
	{
		type = p_type;
	}
}
