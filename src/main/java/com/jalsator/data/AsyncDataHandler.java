package com.jalsator.data;

/**
 * Receives the outcome of an asynchronous call. The dispatch methods store the outcome in data and
 * succeeded, then call onSucceeded or onFailed, then onFinished. Override only what is needed.
 */
public class AsyncDataHandler
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	public Object data;
	public boolean succeeded;

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public void dispatchSuccessAndFinished(Object p_data)
	{
		data = p_data;
		succeeded = true;
		onSucceeded(p_data);
		onFinished();
	}

	public void dispatchErrorAndFinished(Throwable p_error)
	{
		succeeded = false;
		onFailed(p_error);
		onFinished();
	}

	public void onSucceeded(Object p_data) {}
	public void onFailed(Throwable p_error) {}
	public void onFinished() {}
}
