package com.jalsator.analytics;

import android.app.Activity;

import com.jalsator.app.ActivityLifeCycleState;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

/**
 * Hands each activity state change and each tracking call to every tracker added.
 *
 * @class TrackingManager
 */
public class TrackingManager {
// PROTECTED PROPERTIES
	protected LinkedHashMap<String, ITracker> m_trackers = new LinkedHashMap<String, ITracker>();
	/**
	 * The latest activity and state, held weakly, so a tracker added later starts from them.
	 */
	protected WeakReference<Activity> m_context;
	protected ActivityLifeCycleState m_state;

// PUBLIC INTERFACE METHODS
	public void addTracker(String p_ID, ITracker p_tracker) {
		m_trackers.put(p_ID, p_tracker);

		Activity context = m_context == null ? null : m_context.get();
		if (context != null) p_tracker.setActivityState(context, m_state);
	}

	public void setActivityState(Activity p_context, ActivityLifeCycleState p_state) {
		m_context = new WeakReference<Activity>(p_context);
		m_state = p_state;

		for (ITracker tracker : m_trackers.values()) tracker.setActivityState(p_context, p_state);
	}
}
