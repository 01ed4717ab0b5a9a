package com.zenritec.anything.ui.menu;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Web view for the menu pages that keeps vertical scrolling and taps, but leaves a leftward drag
 * unconsumed so it reaches the activity's swipe back to the billboard, as UILikes does.
 */
public class VerticalScrollingWebView extends WebView
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected float m_startX;
	protected float m_startY;
	protected boolean m_isSwiping;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public VerticalScrollingWebView(Context p_context)
	{
		super(p_context);
	}

	///////////////////////////////////////
	//	OVERRIDES
	///////////////////////////////////////

	/**
	 * A move more than 10px to the left, and more left than up or down, makes the rest of the
	 * gesture, up to the next ACTION_DOWN, pass through.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent p_event)
	{
		if (p_event.getAction() == MotionEvent.ACTION_DOWN)
		{
			m_startX = p_event.getX();
			m_startY = p_event.getY();
			m_isSwiping = false;
		}
		else if (p_event.getAction() == MotionEvent.ACTION_MOVE && m_startX - p_event.getX() > Math.max(10.0F, Math.abs(p_event.getY() - m_startY)))
		{
			m_isSwiping = true;
		}

		return m_isSwiping ? false : super.onTouchEvent(p_event);
	}
}
