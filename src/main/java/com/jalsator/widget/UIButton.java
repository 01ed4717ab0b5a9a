package com.jalsator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that, like UIText, uses the typeface registered under its fontFace attribute.
 */
public class UIButton extends Button
{
	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public UIButton(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs);
		UIText.applyFontFace(this, p_attrs);
	}
}
