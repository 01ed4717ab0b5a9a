package com.jalsator.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity that injects its own members on creation and reports each step of its life cycle to
 * setLifeCycleState, which keeps appState up to date.
 */
public class BaseActivity extends Activity
{
	///////////////////////////////////////
	//	CLASSES
	///////////////////////////////////////

	public static class AppState
	{
		protected AppStateType m_value = AppStateType.INACTIVE;

		public AppStateType value() { return m_value; }
	}

	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected AppState m_appState = new AppState();

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public AppState appState()
	{
		return m_appState;
	}

	///////////////////////////////////////
	//	PROTECTED METHODS
	///////////////////////////////////////

	/**
	 * A finishing activity, such as one left with back, is CLOSING from then on; otherwise the
	 * app is RESUMED while the activity is resumed and INACTIVE at every other step.
	 */
	protected void setLifeCycleState(ActivityLifeCycleState p_state)
	{
		if (isFinishing()) m_appState.m_value = AppStateType.CLOSING;
		else if (p_state == ActivityLifeCycleState.RESUMED) m_appState.m_value = AppStateType.RESUMED;
		else m_appState.m_value = AppStateType.INACTIVE;
	}

	///////////////////////////////////////
	//	OVERRIDES
	///////////////////////////////////////

	@Override
	protected void onCreate(Bundle p_savedInstanceState)
	{
		super.onCreate(p_savedInstanceState);

		((BaseApplication) getApplication()).setupDependencies(this);
		setLifeCycleState(ActivityLifeCycleState.CREATED);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		setLifeCycleState(ActivityLifeCycleState.STARTED);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		setLifeCycleState(ActivityLifeCycleState.RESTARTED);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		setLifeCycleState(ActivityLifeCycleState.RESUMED);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		setLifeCycleState(ActivityLifeCycleState.PAUSED);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		setLifeCycleState(ActivityLifeCycleState.STOPPED);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		setLifeCycleState(ActivityLifeCycleState.DESTROYED);
	}
}
