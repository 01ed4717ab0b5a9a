package com.jalsator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A vertically scrolling pane, declared in layouts.
 */
public class UIScrollPane extends ScrollView
{
	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public UIScrollPane(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs);
	}
}
