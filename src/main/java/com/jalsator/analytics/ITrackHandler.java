package com.jalsator.analytics;

import java.util.Hashtable;

/**
 * Sends one kind of tracking data through a tracker's library.
 *
 * @see com.jalsator.analytics.omniture.OmnitureTracker#addHandler
 */
public interface ITrackHandler {
	public void track(Hashtable<String, Object> p_data);
}
