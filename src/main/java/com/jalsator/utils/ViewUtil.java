package com.jalsator.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * View tree helpers.
 */
public class ViewUtil
{
	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	/**
	 * The first view below p_view, depth first, that is of type p_type; null if there is none.
	 */
	public static <T extends View> T getChildOfClassType(View p_view, Class<T> p_type)
	{
		if (p_view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) p_view;

			for (int i = 0; i < group.getChildCount(); i++)
			{
				View child = group.getChildAt(i);

				if (p_type.isInstance(child)) return p_type.cast(child);

				T result = getChildOfClassType(child, p_type);

				if (result != null) return result;
			}
		}

		return null;
	}
}
