package com.zenritec.anything.states;

import android.animation.Animator;
import android.view.MotionEvent;

import com.zenritec.anything.MainController;
import com.zenritec.anything.events.EventManager;
import com.zenritec.anything.events.InsertContentEvent;
import com.zenritec.anything.events.SetStateEvent;
import com.zenritec.anything.ui.dialog.Hint;
import com.jalsator.animation.AnimatorListener;
import com.squareup.otto.Subscribe;

/**
 * The Menu state represents the main view of the application.
 */
public class MenuState extends State
{
    // Used to store the amount the user has scrolled the Menu during their touch gesture
	protected float m_percent;
	
	// Stores the beginning x value of the touch gesture
	protected float m_startX = -1F;
	
	// Used for linking gesture to billboard transition
	protected float m_threshold = .6F;

	public MenuState()
	{
		m_stateName = "MenuState";
	}
	
    /** {@inheritDoc} */
	@Override
	public void init(MainController p_controller)
	{
		super.init(p_controller);
		// The hint timer restarts every time the menu state becomes active.
		Hint.getInstance().resetAndStartHintTimer();
	}

	@Subscribe
	public void onInsertContent(InsertContentEvent p_event)
	{
		m_model.insertContent(p_event.content);
		EventManager.bus.post(new SetStateEvent(new BillboardState()));
	}
	
    /** {@inheritDoc} */
	@Override
	public void onTouchDown(MotionEvent p_event)
	{
		super.onTouchDown(p_event);
		m_startX = p_event.getX();
	}
	
    /** {@inheritDoc} */
	@Override
	public void onTouchMove(MotionEvent p_event)
	{
		super.onTouchMove(p_event);
		
		// A negative m_startX means no gesture is in progress. A move without a prior down starts
		// the gesture here.
		if (m_startX < 0)
		{
			m_startX = p_event.getX();
		}
		else
		{
			float curX = p_event.getX();
			// Clamped at 0, so only leftward drags move the views.
			float diff = Math.max(0, m_startX - curX);
			
			m_uiNextBillboard.setX(m_model.getDisplayWidth() * 1.5F - diff);
			m_uiPrevBillboard.setX(m_model.getDisplayWidth() - diff);
			m_uiMenu.setX(-diff);
			
			// Example with width 1000: a drag of 600 gives percent 600/750 = 0.8. Next moves to
			// 900, prev to 400, menu to -600.
			m_percent = diff / (m_model.getDisplayWidth() * .75F);
		}		
	}

    /** {@inheritDoc} */
	@Override
	public void onTouchUp(MotionEvent p_event)
	{
		super.onTouchUp(p_event);
		// Resetting m_startX marks the gesture as ended for the next move.
		m_startX = -1;
		
		// With threshold 0.6, a drag of more than 45% of the width (450 at width 1000) switches to
		// the billboard.
		if (m_percent > m_threshold)
		{
			easeToBillboard(new AnimatorListener()
			{
				@Override
				public void onAnimationEnd(Animator animator)
				{
					EventManager.bus.post(new SetStateEvent(new BillboardState()));
					m_uiMenu.reset();
				}
			});
		}
		else
		{
			Hint.getInstance().resetAndStartHintTimer();
			easeToMenu();
		}
	}
}
