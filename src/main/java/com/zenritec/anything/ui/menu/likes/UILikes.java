/*
 * Menu page that lists recent likes as rows of tiles and redraws them whenever a LikeEvent arrives
 * on the bus. init loads the model's likes list and draws it once, and updateLikes rebuilds every
 * row from scratch. It also watches touches on their way to its children, posting each action as a
 * LikeClickEvent and taking over a gesture that swipes left.
 */
package com.zenritec.anything.ui.menu.likes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.zenritec.anything.Model;
import com.zenritec.anything.R;
import com.zenritec.anything.data.Content;
import com.zenritec.anything.events.EventManager;
import com.zenritec.anything.events.LikeClickEvent;
import com.zenritec.anything.events.LikeEvent;
import com.zenritec.anything.ui.menu.UIMenuPage;
import com.jalsator.widget.UIScrollPane;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class UILikes extends UIMenuPage
{
	protected LinearLayout m_likesLayout;
	/**
	 * Read from its end, last item first, by updateLikes.
	 */
	protected ArrayList<Content> m_likes;
	
	protected float m_startX;
	protected float m_startY;
	/**
	 * Set once a move passes 10 pixels vertically; later moves in that gesture then cannot start a
	 * horizontal takeover.
	 */
	protected Boolean m_isDraggingVertically = false;
	
	protected UIScrollPane m_scrollPane;
	
	@Inject
	protected Model m_model;
	
	public UILikes(Context p_context)
	{
		super(p_context);
	}

	public UILikes(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs, 0);
	}

	public UILikes(Context p_context, AttributeSet p_attrs, int p_defStyle)
	{
		super(p_context, p_attrs, p_defStyle);
	}
	
	protected void init() 
	{
		super.init();
		
		setContentView(R.layout.likes);
		
		m_scrollPane = (UIScrollPane)findViewById(R.id.scrollpane);
		m_likesLayout = (LinearLayout) findViewById(R.id.likes_layout);


		EventManager.bus.register(this);
		
		m_likes = m_model.getLikes();
		updateLikes(null);
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Pairs with the register call in init, so a detached page stops receiving LikeEvents.
		EventManager.bus.unregister(this);
	}
	
	@Subscribe
	public void updateLikes(LikeEvent event)
	{
		m_likesLayout.removeAllViews();	
		
		Integer col = 1;
		Integer row = 0;
		
		UILikesRow likesRow = new UILikesRow(this.getContext());
		m_likesLayout.addView(likesRow);

		// this is extra content that goes in the first tile 
		likesRow.setFirstRow();

		// show at most the 20 most recent likes
		
		int maxLikes = 20;
		
		for(int i = 0; i < maxLikes; i++) {
			
			// col starts at 1 because tile 0 of the first row is the title tile. The first row
			// therefore gets 2 likes and later rows get 3, so the 20 slots fill 2 + 6×3 tiles
			// across 7 rows.
			if(col > 2) {
				col = 0;
				row++;
				
				likesRow = new UILikesRow(this.getContext());
				m_likesLayout.addView(likesRow);
			}
			
			
			// Slot i takes the i-th item from the end. With 5 likes, slots 5 to 19 stay empty,
			// though all 7 rows are still added.
			if(m_likes.size() - i - 1 >= 0) {  // skip slots when there are fewer likes than the max
				Content content = m_likes.get(m_likes.size() - i - 1);		
				likesRow.setDataAtIndex(col, content);	
			}
			
			col++;
		}
	}
	
	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept)
	{
		// Child requests to block interception are replaced with false, so this page keeps seeing
		// moves and can detect the swipe.
		super.requestDisallowInterceptTouchEvent(false);
	}
    

	@Override 
	public boolean onInterceptTouchEvent(MotionEvent event) 
	{
		boolean handled = false;
		
		EventManager.bus.post(new LikeClickEvent(event.getAction()));
		
	    switch (event.getAction()) 
	    {
	    	case MotionEvent.ACTION_DOWN:
	    		m_startX = event.getX();
	    		m_startY = event.getY();
	    		m_isDraggingVertically = false;
	    		break;
	    	
	    	case MotionEvent.ACTION_MOVE:
	    		if(m_isDraggingVertically) {
	    			break;
	    		}
	    		// A move more than 10 pixels left of the down point takes the gesture from the
	    		// children; rightward moves never do.
	    		if(m_startX - event.getX() > 10.0F) {
	    			handled = true;
	    		}
	    		else if (Math.abs(event.getY() - m_startY) > 10.0F) {
	    			m_isDraggingVertically = true;
	    		}
	    		break;
	    }
	    
	    return handled;    
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Never consumes touches itself.
		return false;
	}

}
