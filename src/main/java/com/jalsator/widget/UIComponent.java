package com.jalsator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalsator.app.BaseApplication;

/**
 * Base of the app's views: a frame that injects its own members, then builds itself in init.
 */
public class UIComponent extends FrameLayout
{
	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public UIComponent(Context p_context)
	{
		super(p_context);
		setup();
	}

	public UIComponent(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs);
		setup();
	}

	public UIComponent(Context p_context, AttributeSet p_attrs, int p_defStyle)
	{
		super(p_context, p_attrs, p_defStyle);
		setup();
	}

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	/**
	 * Inflates the layout into this component.
	 */
	public void setContentView(int p_layout)
	{
		LayoutInflater.from(getContext()).inflate(p_layout, this, true);
	}

	/**
	 * Detaches this component from its parent, if it has one.
	 */
	public void remove()
	{
		if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
	}

	///////////////////////////////////////
	//	PROTECTED METHODS
	///////////////////////////////////////

	/**
	 * Called once, after injection, from the constructor. Override to build the component.
	 */
	protected void init() {}

	private void setup()
	{
		((BaseApplication) getContext().getApplicationContext()).setupDependencies(this);
		init();
	}
}
