package com.jalsator.analytics.omniture;

import android.app.Activity;

import com.adobe.mobile.Config;
import com.jalsator.analytics.ITrackHandler;
import com.jalsator.analytics.ITracker;
import com.jalsator.app.ActivityLifeCycleState;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Set;

/**
 * Wraps the Omniture analytics library.
 *
 * @class OmnitureTracker
 *
 * @see com.jalsator.analytics.ITracker
 *
 * @constructor
 *
 */
public class OmnitureTracker implements ITracker {
// PUBLIC PROPERTIES
	public static final String ID = "OmnitureTracker";
	/**
	 * Additional information about this tracker. Refer to the OmnitureConfig class for details.
	 */
	public OmnitureConfig config;

// PROTECTED PROPERTIES
	protected boolean m_created;
	/**
	 * Held weakly so the tracker does not keep a finished activity alive.
	 */
	protected WeakReference<Activity> m_context;
	protected Hashtable<String, ITrackHandler> m_handlers;
	protected boolean m_started;

// PUBLIC INTERFACE METHODS

	public OmnitureTracker() {
		m_created = false;
		m_handlers = new Hashtable<String, ITrackHandler>();
		m_started = false;
	}

	/**
	 * Retrieves the version of this tracker.
	 *
	 * @return The version number.
	 *
	 */
	public String getVersion() {
		return Config.getVersion();
	}

	/**
	 * Adds a handler to use when collecting tracking information.
	 *
	 * @param p_ID The ID of the handler.
	 * @param p_handler The handler instance to use.
	 *
	 */
	public void addHandler(String p_ID, ITrackHandler p_handler) {
		m_handlers.put(p_ID, p_handler);
	}
	
	/**
	 * Retrieves a handler for the specified ID.
	 *
	 * @param p_ID The name of the handler to retrieve.
	 *
	 * @return The handler for the specified ID, if any.
	 *
	 */
	public ITrackHandler getHandler(String p_ID) {
		return m_handlers.get(p_ID);
	}

	/**
	 * Removes the handler for the specified ID.
	 *
	 * @param p_ID The name of the handler to remove.
	 *
	 */
	public void removeHandler(String p_ID) {
		m_handlers.remove(p_ID);
	}

	/**
	 * @inheritDoc
	 *
	 * @param p_context The activity hosting the tracker.
	 *
	 */
	public void setActivityState(Activity p_context, ActivityLifeCycleState p_state) {
		// The reference is replaced only when a different activity reports state.
		if (m_context == null || m_context.get() != p_context)
			m_context = new WeakReference<Activity>(p_context);

		// Without an enabled config only the activity is recorded, so later create and start calls
		// have a context.
		if (config != null && config.enabled) {
			switch(p_state) {
				case CREATED :
					// Clearing both flags makes a newly created activity set the library context
					// and restart lifecycle collection.
					m_created = m_started = false;
					create();
					break;
				case RESUMED :
					create();
					start();
					break;
				case PAUSED :
					stop();
					break;
			}
		}
	}

	/**
	 * Tracks a tracking information via Omniture for the specified ID and data.
	 *
	 * @param p_ID The ID associated with the data to track.
	 * @param p_data The data to track.
	 */
	public void track(String p_ID, Hashtable<String, Object> p_data) {
		// Creates and starts on demand. setActivityState must have supplied an activity first,
		// since create and start read m_context.
		if (config != null && config.enabled) {
			create();
			start();
			// IDs without a registered handler are ignored.
			if (m_handlers.containsKey(p_ID))
				m_handlers.get(p_ID).track(p_data);
		}
	}

// PROTECTED INTERFACE METHODS

	protected void create() {
		if (!m_created) {
			// The activity must still be alive here, or the weak reference returns null.
			Activity ctx = m_context.get();
			Config.setContext(ctx.getApplicationContext());
			m_created = true;
		}
	}

	protected void start() {
		if (!m_started) {
			Activity ctx = m_context.get();
			Hashtable<String, Object> persistentData = new Hashtable<String, Object>();
			Set<String> keys = config.persistentContext.keySet();

			// Copied into a Hashtable<String, Object> to match the type passed to
			// collectLifecycleData.
			for (String key : keys) persistentData.put(key, config.persistentContext.get(key));
			Config.collectLifecycleData(ctx, persistentData);
			m_started = true;
		}
	}

	protected void stop() {
		Config.pauseCollectingLifecycleData();
		// Clearing the flag lets the next resume or track call restart lifecycle collection.
		m_started = false;
	}
}
