package com.jalsator.ads.freewheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.jalsator.app.ActivityLifeCycleState;
import com.jalsator.app.FragmentLifeCycleState;
import com.jalsator.widget.UIComponent;

import java.util.ArrayList;
import java.util.Iterator;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;

/**
 * A UI container for a full-screen video element. This component is used to display all FreeWheel in-stream ad formats.
 * @class UIFreeWheelVideoAd
 *
 * @constructor
 */
public class UIFreeWheelVideoAd extends UIComponent {
// PUBLIC INTERFACE METHODS

	public static enum VideoState {
		/**
		 * Values are passed to the ad context through setVideoState, each mapped to the matching
		 * FreeWheel video state constant.
		 */
		COMPLETED, PAUSED, PLAYING
	}

	public UIFreeWheelVideoAd(Context p_context) {
		super(p_context);
	}

	public UIFreeWheelVideoAd(Context p_context, AttributeSet p_attrs) {
		super(p_context, p_attrs);
	}

	public UIFreeWheelVideoAd(Context p_context, AttributeSet p_attrs, int p_defStyle) {
		super(p_context, p_attrs, p_defStyle);
	}

	protected IAdContext m_adContext;
	protected FreeWheelAdManager m_adMgr;
	/**
	 * True once the first ad of the current break has started, so onAdStarted and onAdEnded fire
	 * once per break rather than once per slot.
	 */
	protected boolean m_adStarted;
	protected boolean m_allowMultipleAds;
	protected boolean m_disposed;
	protected IAdHandler m_handler;
	protected boolean m_loading;
	/**
	 * Iterates the pre-roll slots of the current request; null when no break is active.
	 */
	protected Iterator<ISlot> m_adIterator;
	protected UIComponent m_uiContainer;
	protected SurfaceView m_uiView;
	/**
	 * The ad timeout in seconds.
	 */
	public static double DEFAULT_TIMEOUT = 10;

	/**
	 * Sets the FreeWheel ad manager instance to use when requesting FreeWheel ads.
	 *
	 * @param p_value The FreeWheel ad manager instance.
	 */
	public void setAdManager(FreeWheelAdManager p_value) {
		m_adMgr = p_value;
	}

	/**
	 * Determines whether multiple ads can play one after another; otherwise, only the first ad will be played. Defaults to true.
	 *
	 */
	public boolean getAllowMultipleAds() {
		return m_allowMultipleAds;
	}
	public void setAllowMultipleAds(boolean p_value) {
		m_allowMultipleAds = p_value;
	}

	@Override
	public void setBackgroundColor(int p_value) {
		super.setBackgroundColor(p_value);
		// Relies on init having created m_uiView, since the color is forwarded to the surface as
		// well.
		m_uiView.setBackgroundColor(p_value);
	}

	/**
	 * Sets the instance to use to handle ad-related callbacks.
	 *
	 * @param p_value The handler to use.
	 */
	public void setHandler(IAdHandler p_value) {
		m_handler = p_value;
	}

	/**
	 * Updates the underlying FreeWheel instance with the specified activity state.
	 *
	 * @param p_state The activity state to use.
	 */
	public void setState(ActivityLifeCycleState p_state) {
		// Calls before load or after dispose are ignored because no ad context exists then.
		if (m_adContext != null) {
			IAdContext ad = m_adContext;
			IConstants info = ad.getConstants();

			switch(p_state) {
				case STARTED : ad.setActivityState(info.ACTIVITY_STATE_START()); break;
				case RESUMED : ad.setActivityState(info.ACTIVITY_STATE_RESUME()); break;
				case PAUSED : ad.setActivityState(info.ACTIVITY_STATE_PAUSE()); break;
				case RESTARTED : ad.setActivityState(info.ACTIVITY_STATE_RESTART()); break;
				case STOPPED : ad.setActivityState(info.ACTIVITY_STATE_STOP()); break;
				case DESTROYED : ad.setActivityState(info.ACTIVITY_STATE_DESTROY()); break;
			}
		}
	}

	public void setState(FragmentLifeCycleState p_state) {
		if (m_adContext != null) {
			IAdContext ad = m_adContext;
			IConstants info = ad.getConstants();

			// States without a case here, such as creation, leave the ad context unchanged.
			switch(p_state) {
				case STARTED : ad.setActivityState(info.ACTIVITY_STATE_START()); break;
				case RESUMED : ad.setActivityState(info.ACTIVITY_STATE_RESUME()); break;
				case PAUSED : ad.setActivityState(info.ACTIVITY_STATE_PAUSE()); break;
				case STOPPED : ad.setActivityState(info.ACTIVITY_STATE_STOP()); break;
				case DESTROYED : ad.setActivityState(info.ACTIVITY_STATE_DESTROY()); break;
			}
		}
	}

	/**
	 * Updates the underlying FreeWheel instance with a state pertaining only to its video state for its specific video player.
	 *
	 * @param p_value The new state of the video player.
	 */
	public void setVideoState(VideoState p_value) {
		if (m_adContext != null) {
			IAdContext ad = m_adContext;
			IConstants info = ad.getConstants();

			switch(p_value) {
				case COMPLETED : ad.setVideoState(info.VIDEO_STATE_COMPLETED()); break;
				case PAUSED : ad.setVideoState(info.VIDEO_STATE_PAUSED()); break;
				case PLAYING : ad.setVideoState(info.VIDEO_STATE_PLAYING()); break;
			}
		}
	}

	/**
	 * Loads FreeWheel ads for the specified asset. </p>
	 *
	 * This method loads and plays pre-roll ads. When pre-roll ads are complete, the handler is notified.
	 *
	 * @param p_assetID The ID of the asset this video player is for.
	 * @param p_duration The duration of the asset this video player is for.
	 */
	public void load(String p_assetID, double p_duration) {
		// The view's context must be an Activity, or this cast throws.
		load(p_assetID, p_duration, null, (Activity)getContext(), DEFAULT_TIMEOUT);
	}

	/**
	 * Loads FreeWheel ads for the specified asset and site section. </p>
	 *
	 * This method loads and plays pre-roll ads. When pre-roll ads are complete, the handler is notified.
	 *
	 * @param p_assetID The ID of the asset this video player is for.
	 * @param p_duration The duration of the asset this video player is for.
	 * @param p_siteSection The site section to use when requesting ads.
	 */
	public void load(String p_assetID, double p_duration, String p_siteSection) {
		load(p_assetID, p_duration, p_siteSection, (Activity)getContext(), DEFAULT_TIMEOUT);
	}

	/**
	 * Loads FreeWheel ads for the specified asset and site section. </p>
	 *
	 * This method loads and plays pre-roll ads. When pre-roll ads are complete, the handler is notified.
	 *
	 * @param p_assetID The ID of the asset this video player is for.
	 * @param p_duration The duration of the asset this video player is for.
 	 * @param p_siteSection The site section to use when requesting ads.
	 * @param p_activity The activity this ad is being played in.
	 */
	public void load(String p_assetID, double p_duration, String p_siteSection, Activity p_activity) {
		load(p_assetID, p_duration, p_siteSection, p_activity, DEFAULT_TIMEOUT);
	}

	/**
	 * Loads FreeWheel ads for the specified asset and site section. </p>
	 *
	 * This method loads and plays pre-roll ads. When pre-roll ads are complete, the handler is notified.
	 *
	 * @param p_assetID The ID of the asset this video player is for.
	 * @param p_duration The duration of the asset this video player is for.
	 * @param p_siteSection The site section to use when requesting ads.
	 * @param p_activity The activity this ad is being played in.
	 * @param p_timeout The ad timeout in seconds.
	 */
	public void load(String p_assetID, double p_duration, String p_siteSection, Activity p_activity, double p_timeout) {
		// setAdManager must be called first. With an uninitialized manager the handler is told ads
		// are processed at once, so content can start.
		if (!m_adMgr.isInitialized()) {
			if (m_handler != null) m_handler.onAdsProcessed();
		}
		else {
			IAdContext ad = m_adMgr.createContext(p_activity, p_siteSection);
			m_adContext = ad;
			IConstants info = ad.getConstants();

			// Clears a previous dispose so callbacks from this new request are acted on.
			m_disposed = false;
			m_loading = true;
			// Stays hidden until playNextAd has a slot to show.
			m_uiContainer.setVisibility(GONE);

			try {
				ad.setVideoAsset(p_assetID, p_duration, null, true, (int)(Math.random() * Integer.MAX_VALUE), m_adMgr.getConfig().networkID, 0, info.VIDEO_ASSET_DURATION_TYPE_EXACT());
				ad.registerVideoDisplay(m_uiView);
				ad.addEventListener(info.EVENT_REQUEST_COMPLETE(), new IEventListener() { public void run(IEvent p_event) { onAdLoadSucceded(p_event); } });
				ad.addEventListener(info.EVENT_SLOT_ENDED(), new IEventListener() { public void run(IEvent p_event) { onAdSlotEnded(p_event); } });
				ad.submitRequest(p_timeout);
			}
			catch (Exception e) {
				// Any failure while building or submitting the request is reported as processed,
				// so the caller is never left waiting.
				if (m_handler != null) m_handler.onAdsProcessed();
			}
		}
	}

	/**
	 * Destroys the FreeWheel ads that are still playing and disposes this video player for collection.
     */
	public void dispose() {
		// walk the ad context through pause, stop and destroy before releasing it
		setState(ActivityLifeCycleState.PAUSED);
		setState(ActivityLifeCycleState.STOPPED);
		setState(ActivityLifeCycleState.DESTROYED);
		m_adStarted = false;
		m_adIterator = null;
		// Pending posted playNextAd runnables check this flag and do nothing after disposal.
		m_disposed = true;
		m_adContext = null;
	}

// PROTECTED INTERFACE METHODS
	/**
	 * @inheritDoc
     */
	@SuppressWarnings("deprecation")
	@Override
	protected void init() {
		super.init();

		Context ctx = getContext();
		m_allowMultipleAds = true;
		m_uiView = new SurfaceView(ctx);
		m_uiView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		m_uiView.setVisibility(INVISIBLE);

		m_uiContainer = new UIComponent(ctx);
		m_uiContainer.addView(m_uiView);
		m_uiContainer.setVisibility(GONE);
		addView(m_uiContainer);
		// Must come after m_uiView is created, since the overridden setBackgroundColor forwards
		// the color to it.
		setBackgroundColor(Color.BLACK);
	}

	/**
	 * Plays the next ad in the ad iterator or notifies the handler that ads have finished playing.
     */
	protected void playNextAd() {
		if (!m_disposed) {
			// Ends the break when there are no more slots, or after the first ad if multiple ads
			// are not allowed. onAdEnded fires only if an ad actually started; onAdsProcessed
			// always follows.
			if (m_adIterator == null || !m_adIterator.hasNext() || (!m_allowMultipleAds && m_adStarted)) {
				m_uiContainer.setVisibility(GONE);
				m_adIterator = null;
				if (m_handler != null) {
					if (m_adStarted) m_handler.onAdEnded();
					m_handler.onAdsProcessed();
				}
				m_adStarted = false;

			}
			else {
				// The first slot of a break triggers onAdStarted; later slots only play.
				if (!m_adStarted) {
					if (m_handler != null) m_handler.onAdStarted();
					m_adStarted = true;
				}

				m_uiContainer.setVisibility(VISIBLE);
				Log.d("ConfigState", "play next ad");
				m_adIterator.next().play();
			}
		}
	}

// IEVENT HANDLERS
	public void onAdLoadSucceded(IEvent p_event) {
		if (!m_disposed) {
			IConstants info = m_adContext.getConstants();

			// The success flag is read as text, so only a value whose string form is "true" counts
			// as success.
			boolean success = Boolean.valueOf(p_event.getData().get(info.INFO_KEY_SUCCESS()).toString());

			m_loading = false;
			// A wrong event type or a failed request reports no ads, then processed, so playback
			// can continue.
			if (!info.EVENT_REQUEST_COMPLETE().equals(p_event.getType()) || !success) {
				if (m_handler != null) {
					m_handler.onAdsLoaded(false, false);
					m_handler.onAdsProcessed();
				}
			}
			else {
				// Only pre-roll slots are played by this component.
				ArrayList<ISlot> slots = m_adContext.getSlotsByTimePositionClass(m_adContext.getConstants().TIME_POSITION_CLASS_PREROLL());
				m_adIterator = slots.iterator();
				m_adStarted = false;
				// The second argument tells whether any pre-roll exists. With none, the posted
				// playNextAd ends the break at once.
				if (m_handler != null) m_handler.onAdsLoaded(success, m_adIterator.hasNext());

				// play on a later pass of the UI thread
				post(new Runnable() { public void run() {playNextAd(); } });
			}
		}
	}

	/**
	 * Deferred like the first play, so the next slot starts only after this slot-end callback has
	 * returned.
	 */
	public void onAdSlotEnded(IEvent event) {
		post(new Runnable() { public void run() {playNextAd(); } });
	}
}
