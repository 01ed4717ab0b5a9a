/*
 * Plays the selected content. Init starts the content view and records a view of the current
 * content. When a content-complete event arrives on the bus, it advances the model, keeps any
 * returned bitmap and switches to a billboard state.
 */
package com.zenritec.anything.states;

import com.zenritec.anything.MainController;
import com.zenritec.anything.events.ContentCompleteEvent;
import com.zenritec.anything.events.EventManager;
import com.zenritec.anything.events.SetStateEvent;
import com.zenritec.anything.services.ContentActionService;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

/**
 * When a content has been selected this state will play the content
 */
public class ContentState extends State
{
	@Inject protected ContentActionService m_contentActionService;
	
	public ContentState()
	{
		m_stateName = "ContentState";
	}
	
	@Override
	public void init(MainController p_context)
	{
		// super.init must run first, because it injects the fields and looks up m_uiContent from
		// the layout; both are null before that.
		super.init(p_context);
		m_uiContent.start();
		
		m_contentActionService.recordView(p_context, m_model.getCurrentContent());
	}

	@Subscribe
	public void onContentComplete(ContentCompleteEvent p_event)
	{
		m_model.advanceContent(m_controller, null);
		
		// A null bitmap leaves the stored previous bitmap as it was.
		if (p_event.bitmap != null)
		{
			m_model.setPreviousBitmap(m_controller, p_event.bitmap);
		}
		
		EventManager.bus.post(new SetStateEvent(new BillboardState()));		
	}
}
