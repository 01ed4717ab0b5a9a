/*
 * Reports app activations to the Facebook app-event logger whenever the hosting activity resumes;
 * tracking calls are accepted but ignored.
 */
package com.jalsator.analytics.facebook;

import android.app.Activity;

import com.jalsator.analytics.ITracker;
import com.jalsator.app.ActivityLifeCycleState;
import com.facebook.AppEventsLogger;

import java.util.Hashtable;

public class FacebookTracker implements ITracker {
// PUBLIC PROPERTIES
	public static final String ID = "FacebookTracker";

// PUBLIC INTERFACE METHODS
	public void setActivityState(Activity p_context, ActivityLifeCycleState p_state) {
		// Only RESUMED triggers an activation; every other lifecycle state passes through the
		// switch with no effect.
		switch(p_state) {
			case RESUMED :
				AppEventsLogger.activateApp(p_context);
				break;
		}
	}

	public void track(String p_ID, Hashtable<String, Object> p_data) {} //This tracker currently doesn't support tagging
}
