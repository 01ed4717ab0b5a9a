package com.jalsator.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalsator.text.FontRegistry;
import com.zenritec.anything.R;

/**
 * A text view that uses the typeface registered in FontRegistry under its fontFace attribute.
 */
public class UIText extends TextView
{
	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public UIText(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs);
		applyFontFace(this, p_attrs);
	}

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	/**
	 * A face that names no registered font leaves the view's typeface as it is.
	 */
	public static void applyFontFace(TextView p_view, AttributeSet p_attrs)
	{
		TypedArray attrs = p_view.getContext().obtainStyledAttributes(p_attrs, R.styleable.UIText);
		String face = attrs.getString(R.styleable.UIText_fontFace);
		attrs.recycle();

		Typeface typeface = face != null ? FontRegistry.get(face) : null;
		if (typeface != null) p_view.setTypeface(typeface);
	}
}
