package com.jalsator.app;

/**
 * The state of the application as seen from its activity: in the foreground, not in the
 * foreground, or finishing for good.
 */
public enum AppStateType
{
	INACTIVE, RESUMED, CLOSING
}
