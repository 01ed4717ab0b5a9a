package com.zenritec.anything.ui.menu;

import android.content.Context;
import android.util.AttributeSet;

import com.jalsator.widget.UIComponent;

/**
 * Base of the pages UIMenu turns between, and of the privacy pane.
 */
public class UIMenuPage extends UIComponent
{
	public UIMenuPage(Context p_context)
	{
		super(p_context);
	}

	public UIMenuPage(Context p_context, AttributeSet p_attrs, int p_defStyle)
	{
		super(p_context, p_attrs, p_defStyle);
	}
}
