package com.jalsator.delegates;

/**
 * Told once when a task ends, and whether it succeeded.
 */
public interface CompletedHandler
{
	public void onCompleted(boolean p_succeeded);
}
