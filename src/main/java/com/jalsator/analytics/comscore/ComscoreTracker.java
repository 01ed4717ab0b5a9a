package com.jalsator.analytics.comscore;

import android.app.Activity;

import com.comscore.analytics.Comscore;
import com.jalsator.analytics.ITracker;
import com.jalsator.app.ActivityLifeCycleState;

import java.util.Hashtable;

public class ComscoreTracker implements ITracker {
// PUBLIC PROPERTIES
	public static final String ID = "ComscoreTracker";

// PUBLIC INTERFACE METHODS
	public void setActivityState(Activity p_context, ActivityLifeCycleState p_state) {
		// The app is measured as in the foreground from each resume to the next pause.
		switch(p_state) {
			case RESUMED :
				Comscore.setAppContext(p_context.getApplicationContext());
				Comscore.onEnterForeground();
				break;
			case PAUSED :
				Comscore.onExitForeground();
				break;
		}
	}

	/**
	 * Tracking calls are accepted and ignored.
	 */
	public void track(String p_ID, Hashtable<String, Object> p_data) {}
}
