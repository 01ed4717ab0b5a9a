package com.jalsator.text;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces loaded once from the app's assets and looked up by the name they were registered
 * under.
 */
public class FontRegistry
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected static HashMap<String, Typeface> m_fonts = new HashMap<String, Typeface>();

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public static void register(Context p_context, String p_name, String p_assetPath)
	{
		m_fonts.put(p_name, Typeface.createFromAsset(p_context.getAssets(), p_assetPath));
	}

	/**
	 * Returns null for a name that was never registered.
	 */
	public static Typeface get(String p_name)
	{
		return m_fonts.get(p_name);
	}
}
