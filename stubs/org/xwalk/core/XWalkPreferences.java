package org.xwalk.core;

import java.util.HashMap;

/**
 * Stand-in for Crosswalk's global web view preferences; not the real library. Values are kept
 * here; each new XWalkView applies the file-access and remote-debugging ones to its WebView.
 */
public class XWalkPreferences
{
	///////////////////////////////////////
	//	CONSTANTS
	///////////////////////////////////////

	public static final String ANIMATABLE_XWALK_VIEW = "animatable-xwalk-view";
	public static final String ALLOW_UNIVERSAL_ACCESS_FROM_FILE = "allow-universal-access-from-file";
	public static final String REMOTE_DEBUGGING = "remote-debugging";

	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected static final HashMap<String, Boolean> m_values = new HashMap<String, Boolean>();

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public static boolean getValue(String p_key)
	{
		Boolean value = m_values.get(p_key);
		return value != null && value;
	}

	public static void setValue(String p_key, boolean p_value)
	{
		m_values.put(p_key, p_value);
	}
}
