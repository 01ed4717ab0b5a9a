package com.jalsator.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports a swipe when a touch is lifted more than SWIPE_DISTANCE dp from where
 * it went down, in the direction it moved most. Override the directions needed.
 */
public class OnSwipeListener implements View.OnTouchListener
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	public static float SWIPE_DISTANCE = 50;

	protected float m_distance;
	protected float m_startX;
	protected float m_startY;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public OnSwipeListener(Context p_context)
	{
		m_distance = SWIPE_DISTANCE * p_context.getResources().getDisplayMetrics().density;
	}

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public void onSwipeLeft() {}
	public void onSwipeRight() {}
	public void onSwipeTop() {}
	public void onSwipeBottom() {}

	public boolean onTouch(View p_view, MotionEvent p_event)
	{
		switch (p_event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				m_startX = p_event.getX();
				m_startY = p_event.getY();
				break;

			case MotionEvent.ACTION_UP:
				float dx = p_event.getX() - m_startX;
				float dy = p_event.getY() - m_startY;

				if (Math.abs(dx) > Math.abs(dy))
				{
					if (dx > m_distance) onSwipeRight();
					else if (dx < -m_distance) onSwipeLeft();
				}
				else
				{
					if (dy > m_distance) onSwipeBottom();
					else if (dy < -m_distance) onSwipeTop();
				}
				break;
		}

		// Keeps the rest of the touch coming to this listener.
		return true;
	}
}
