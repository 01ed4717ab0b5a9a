package com.zenritec.anything.events;

/**
 * Posted by the post-like go button, with the URL the post-like buffer shows.
 */
public class PostLikeEvent
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	public String postLikeURL;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public PostLikeEvent(String p_postLikeURL)
	{
		postLikeURL = p_postLikeURL;
	}
}
