package com.zenritec.anything.events;

/**
 * A message for the crash log, with the tag of its sender.
 */
public class CrashlyticsLogEvent
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	public String tag;
	public String message;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public CrashlyticsLogEvent(String p_tag, String p_message)
	{
		tag = p_tag;
		message = p_message;
	}
}
