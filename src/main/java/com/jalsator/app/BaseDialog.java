package com.jalsator.app;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog that injects its own members when it is built.
 */
public class BaseDialog extends Dialog
{
	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public BaseDialog(Context p_context, int p_theme)
	{
		super(p_context, p_theme);

		((BaseApplication) p_context.getApplicationContext()).setupDependencies(this);
	}
}
