/*
 * Shows one display ad banner inside this view and reports its progress to an IAdHandler. load
 * asks the FreeWheelAdManager for a context, adds a non-temporal slot named by the width and
 * height, and submits the request; the request-complete listener then routes to onAdLoaded or
 * onAdRequestFailed. A slot of matching size is played and attached on the UI thread, and when its
 * slot-started event arrives a stopwatch timer begins; the timer's completion ends the ad.
 * setAdManager must be called before load, and each path through the shown code ends with the
 * handler getting onAdsProcessed.
 */
package com.jalsator.ads.freewheel;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.zenritec.anything.R;
import com.jalsator.time.StopWatchTimer;
import com.jalsator.time.events.TimerCompletedEvent;
import com.jalsator.widget.UIComponent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;

public class UIFreeWheelDisplayAd extends UIComponent
{
    /**
     * Timeout handed to submitRequest by the load overloads that take none.
     */
    public static double DEFAULT_TIMEOUT = 10;

    //region: fields
    protected int m_adWidth = 320;
    protected int m_adHeight = 50;

    protected IAdContext m_adContext;
    protected FreeWheelAdManager m_adMgr;
    protected IAdHandler m_handler;
    /**
     * Set by dispose so that a request completing afterwards is ignored in onAdLoaded; load clears
     * it again.
     */
    protected boolean m_dispose;

	/**
	 * Times how long a started ad stays up; its completion event reaches
	 * onAdEnded(TimerCompletedEvent). It is created in init.
	 */
	protected StopWatchTimer m_timer;
	//endregion
    
    //region: constructor
    public UIFreeWheelDisplayAd(Context p_context)
    {
        this(p_context, null, 0);
    }
    public UIFreeWheelDisplayAd(Context p_context, AttributeSet p_attrs)
    {
        this(p_context, p_attrs, 0);
    }
    public UIFreeWheelDisplayAd(Context p_context, AttributeSet p_attrs, int p_defStyle)
    {
        super(p_context, p_attrs, p_defStyle);

        // Styled adWidth and adHeight override the 320 by 50 defaults; when an attribute is
        // absent, the default is kept.
        TypedArray styles = p_context.obtainStyledAttributes(p_attrs, R.styleable.UIFreeWheelDisplayAd, p_defStyle, 0);
        m_adWidth = styles.getInt(R.styleable.UIFreeWheelDisplayAd_adWidth, m_adWidth);
        m_adHeight = styles.getInt(R.styleable.UIFreeWheelDisplayAd_adHeight, m_adHeight);
        styles.recycle();
    }
    //endregion
    
    //region: properties
    public void setAdManager(FreeWheelAdManager p_value){ m_adMgr = p_value; }
    //endregion

	//region: properties
	public long getDuration(){ return m_timer.getDuration(); }
	/**
	 * Sets the length of the timer that starts when a slot begins; both accessors need init to
	 * have created the timer.
	 */
	public void setDuration(long p_value)
	{
		m_timer.setDuration(p_value);
	}
	public void setHandler(IAdHandler p_value){ m_handler = p_value; }
	//endregion
	
	//region: methods
    public void dispose()
    {
    	m_dispose = true;
        if (m_adContext != null)
        {
            m_adContext = null;
        }

		// Resetting the timer and clearing the views leaves this view hidden and empty until the
		// next successful load.
		m_timer.reset();
		setVisibility(View.INVISIBLE);
		removeAllViews();
	}
    public void pause()
    {
    	m_timer.stop();
	}
    public void play()
    {
    	m_timer.start();
	}
	
	/**
	 * The short overloads cast the view's context to Activity, so a non-activity context makes the
	 * cast throw.
	 */
	public void load() { load(null, (Activity) getContext()); }
    public void load(String p_siteSection) { load(p_siteSection, (Activity)getContext()); }
    public void load(String p_siteSection, Activity p_activity) { load(p_siteSection, p_activity, DEFAULT_TIMEOUT); }
    public void load(String p_siteSection, Activity p_activity, double p_timeout)
    {
        //Initializing freewheel ad ui here
        if (!m_adMgr.isInitialized())
        {
            // Without a ready manager nothing is requested, and the handler is told right away
            // that processing is done.
            if (m_handler != null) m_handler.onAdsProcessed();
            return;
        }

        //initializing our ad container
        final IAdContext context = m_adContext = m_adMgr.createContext(p_activity, p_siteSection);
        final IConstants constants = m_adContext.getConstants();

        //get our ad sizes
        int w = m_adWidth;
        int h = m_adHeight;

        //clean up our container
        m_dispose = false;
        setVisibility(View.INVISIBLE);
        removeAllViews();
        
        Log.i("UIFreeWheelDisplayAd", "loading ad banner");
        try
        {
            // The slot's custom id is the size string, e.g. 320x50; onAdLoaded plays only slots
            // whose id matches it.
            context.addSiteSectionNonTemporalSlot(w + "x" + h, w + "x" + h + "_spon", w, h, null, false, null, null);
            context.setParameter(constants.PARAMETER_TRANSPARENT_BACKGROUND(), true, constants.PARAMETER_LEVEL_OVERRIDE());

            context.addEventListener(constants.EVENT_REQUEST_COMPLETE(), new IEventListener()
            {
                public void run(IEvent p_event)
                {
                    boolean requestComplete = constants.EVENT_REQUEST_COMPLETE().equals(p_event.getType());
                    // Boolean.valueOf gives true only for the text true, in any letter case, so
                    // any other value counts as failure.
                    boolean success = Boolean.valueOf(p_event.getData().get(constants.INFO_KEY_SUCCESS()).toString());

                    if (requestComplete && success)
                    {
                        onAdLoaded(p_event);
                    }
                    else
                    {
                        onAdRequestFailed(p_event);
                    }
                }
            });
            context.addEventListener(constants.EVENT_SLOT_STARTED(), new IEventListener()
            {
                public void run(IEvent p_event)
                {
                    onAdStarted(p_event);
                }
            });

            context.submitRequest(p_timeout);
        }
        catch(Exception e)
        {
            // A failure while building or submitting the request is logged, and the handler still
            // gets onAdsProcessed.
            Log.i("UIFreeWheelDisplayAd", String.valueOf(e.getMessage()));
            if (m_handler != null) m_handler.onAdsProcessed();
        }
    }

    /**
     * Takes effect on the next load; onAdLoaded also compares slot ids against the current values.
     */
    public void setSize(int p_width, int p_height)
    {
    	m_adWidth = p_width;
    	m_adHeight = p_height;
	}
	//endregion
	
	//region: overrides
	@Override
	protected void init()
	{
		super.init();
		m_timer = new StopWatchTimer(0);
		// Registering this view delivers the timer's completion event to onAdEnded.
		m_timer.registerListener(this);
	}
	//endregion
	
	//region: timer events
	@Subscribe
	public void onAdEnded(TimerCompletedEvent p_event)
	{
		// Completion sends onAdEnded and then onAdsProcessed, in that order.
		if(m_handler!=null)
		{
			m_handler.onAdEnded();
			m_handler.onAdsProcessed();
		}
	}
	//endregion

    //region: ad event listeners
	public void onAdLoaded(IEvent p_event)
	{
		// Drops results that arrive after dispose, when m_adContext may already be null.
		if (m_dispose) return;

        final IConstants constants = m_adContext.getConstants();
        boolean success = Boolean.valueOf(p_event.getData().get(constants.INFO_KEY_SUCCESS()).toString());
        ArrayList<ISlot> bannerSlots = m_adContext.getSlotsByTimePositionClass(m_adContext.getConstants().TIME_POSITION_CLASS_DISPLAY());
        Iterator<ISlot> iter = bannerSlots.iterator();
        boolean contentFound = false;

        if (m_handler != null)
        {
            // hasAds reports whether any display slot came back at all, before sizes are checked.
            m_handler.onAdsLoaded(success, iter.hasNext());
        }

		if (iter.hasNext())
        {
            while (iter.hasNext())
            {
                final ISlot slot = iter.next();
                // Only a slot sized like this view is shown; with 300x250 set, a 320x50 slot is
                // skipped.
                if (slot.getCustomId().equals(m_adWidth + "x" + m_adHeight))
                {
                    contentFound = true;

                    slot.setParameter("renderer.html.shouldUseDip", "true");

					// View changes run on the UI thread. Each matched slot clears earlier views,
					// so if several slots match, the last one posted stays.
					post(new Runnable() { public void run()
					{
						slot.play();
						removeAllViews();
						setVisibility(View.VISIBLE);
						addView(slot.getBase(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
					} });
                }
            }
        }

        // Display slots that exist but don't match the size are handled like a failed request.
        if (!contentFound)
        {
            onAdRequestFailed(p_event);
        }
	}

	public void onAdRequestFailed(IEvent p_event)
    {
        if (m_handler != null)
        {
            // Posted so the handler runs on the UI thread.
            post(new Runnable() { public void run()
            {
                m_handler.onAdsProcessed();
            } });
        }
    }

	public void onAdStarted(IEvent p_event)
    {
        if (m_handler != null)
        {
            // The timer starts here only when a handler is set, since play() sits inside the
            // handler check.
            post(new Runnable() { public void run()
            {
                m_handler.onAdStarted();
				play();
            } });
        }
    }
	//endregion
}
