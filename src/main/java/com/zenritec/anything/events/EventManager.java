package com.zenritec.anything.events;

import com.squareup.otto.Bus;

/**
 * Holds the app-wide event bus. Otto's default bus only accepts posts and registrations on the
 * main thread.
 */
public class EventManager
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	public static final Bus bus = new Bus();
}
