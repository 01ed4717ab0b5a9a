package com.jalsator.ioc;

import android.content.Context;

import com.jalsator.app.BaseApplication;

/**
 * An object that is not a view or activity but still gets its members injected when it is built.
 */
public class Actor
{
	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public Actor(Context p_context)
	{
		((BaseApplication) p_context.getApplicationContext()).setupDependencies(this);
	}
}
