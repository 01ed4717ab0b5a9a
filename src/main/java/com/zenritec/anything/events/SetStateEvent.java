package com.zenritec.anything.events;

import com.zenritec.anything.states.State;

/**
 * Asks MainController to switch to the given state.
 */
public class SetStateEvent
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	public State state;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public SetStateEvent(State p_state)
	{
		state = p_state;
	}
}
