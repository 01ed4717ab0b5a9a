package com.jalsator.app;

/**
 * The steps of a fragment's life cycle.
 */
public enum FragmentLifeCycleState
{
	CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
}
