package com.jalsator.app;

/**
 * The steps of an activity's life cycle, as BaseActivity reports them.
 */
public enum ActivityLifeCycleState
{
	CREATED, STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
}
