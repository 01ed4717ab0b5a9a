package com.jalsator.analytics;

import android.app.Activity;

import com.jalsator.app.ActivityLifeCycleState;

import java.util.Hashtable;

/**
 * An analytics library wrapper that follows the hosting activity's life cycle.
 */
public interface ITracker {
	/**
	 * Called on each life cycle step of the activity.
	 */
	public void setActivityState(Activity p_context, ActivityLifeCycleState p_state);

	/**
	 * Tracks the data for the specified ID.
	 */
	public void track(String p_ID, Hashtable<String, Object> p_data);
}
