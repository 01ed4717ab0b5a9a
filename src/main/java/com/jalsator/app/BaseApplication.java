package com.jalsator.app;

import android.app.Application;

import com.google.inject.Injector;

/**
 * Application that builds its injector once, on first use, and injects the members of any object
 * handed to setupDependencies.
 */
public abstract class BaseApplication extends Application
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected Injector m_injector;

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public void setupDependencies(Object p_target)
	{
		if (m_injector == null) m_injector = getInjector();

		m_injector.injectMembers(p_target);
	}

	///////////////////////////////////////
	//	PROTECTED METHODS
	///////////////////////////////////////

	protected abstract Injector getInjector();
}
