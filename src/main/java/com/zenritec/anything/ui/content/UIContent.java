/*
 * Hosts a content page in an AbstractUIWebView and links it to the app's event bus, sound manager
 * and model. init loads the bundled interface script, then asks InterfaceService for a newer one;
 * once either result arrives, doLoad loads the pending URL with the script, the page's saved data
 * and the script handlers. The page calls back through those handlers: "ready" stops the load
 * timeout, "tick" sizes the progress bar, and "complete" saves data and either plays a pre-roll
 * video ad or takes a screenshot. The screenshot is posted as a ContentCompleteEvent. A load
 * timeout offers retry or skip, and showMidroll flips a display ad in front of the page.
 */
package com.zenritec.anything.ui.content;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.adtech.mobilesdk.publisher.vast.AdType;
import com.adtech.mobilesdk.publisher.vast.AdtechVideoConfiguration;
import com.adtech.mobilesdk.publisher.vast.AdtechVideoView;
import com.adtech.mobilesdk.publisher.vast.VideoViewListener;
import com.adtech.mobilesdk.publisher.view.OpenLandingPageListener;
import com.zenritec.anything.Model;
import com.zenritec.anything.R;
import com.zenritec.anything.config.AdtechConfig;
import com.zenritec.anything.data.Content;
import com.zenritec.anything.data.ContentTick;
import com.zenritec.anything.events.ContentBeginLoadEvent;
import com.zenritec.anything.events.ContentCompleteEvent;
import com.zenritec.anything.events.ContentFailedEvent;
import com.zenritec.anything.events.ContentReadyEvent;
import com.zenritec.anything.events.CrashlyticsLogEvent;
import com.zenritec.anything.events.EventManager;
import com.zenritec.anything.events.GenericAlertEvent;
import com.zenritec.anything.services.InterfaceService;
import com.zenritec.anything.services.TrackSponsorService;
import com.zenritec.anything.ui.dialog.AdDialog;
import com.zenritec.anything.ui.dialog.UIGenericDialog;
import com.zenritec.anything.ui.dialog.constants.AlertButtonGroup;
import com.zenritec.anything.ui.dialog.constants.OnAdClick;
import com.jalsator.ads.freewheel.AdHandler;
import com.jalsator.ads.freewheel.FreeWheelAdManager;
import com.jalsator.ads.freewheel.UIFreeWheelDisplayAd;
import com.jalsator.animation.AnimatorListener;
import com.jalsator.data.AsyncDataHandler;
import com.jalsator.external.JavaScriptHandler;
import com.jalsator.external.JavaScriptInterface;
import com.jalsator.logging.Log;
import com.jalsator.sound.SoundManager;
import com.jalsator.sound.SoundRequest;
import com.jalsator.time.Timer;
import com.jalsator.time.events.TimerUpdatedEvent;
import com.jalsator.utils.RawUtil;
import com.jalsator.widget.UIComponent;
import com.jalsator.widget.UIImage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

public class UIContent extends UIComponent implements OnAdClick
{
	protected static final Gson k_DATA_BROKER = new Gson();
	protected static final int k_CONTENT_TIMEOUT = 10000;
	
	private static final int COUNTDOWN_VIEW_ID = 6344667;	
	/**
	 * Static, so it is shared by every instance and rewritten each time one is constructed.
	 */
	private static String URL_PROGRESSIVE = null;

	protected boolean m_contentInitialized;
	protected Boolean m_midrollEnded;
	protected boolean m_jsInterfaceScriptLoaded;
	
	protected String m_url;
	protected String m_jsInterfaceScript;
	
	protected View m_uiProgressBar;
	protected Button m_uiAcceptBtn;
	protected Button m_uiCancelBtn;
	protected AbstractUIWebView m_uiWebView;
	protected UIImage m_uiSponsorImage;
	
	protected JavaScriptInterface m_jsInterface;
	protected Timer m_loadTimeoutTimer;
	
	@Inject protected InterfaceService m_interfaceService;
	@Inject protected FreeWheelAdManager m_adMgr;
	@Inject protected SoundManager m_soundMgr;
	@Inject protected Model m_model;
	@Inject protected TrackSponsorService m_trackSponsorService;
	
	/**
	 * ifAdPlaying is true from the start of pre-roll playback until the ad is stopped or skipped;
	 * doLoad reads it to stop a playing ad before loading new content.
	 */
	private boolean ad_Enabled = false;	
	private boolean ifAdPlaying = false;
	private int oldOrientation = 0;

	private String url;
	private Context context;
	
	private AdtechVideoView mVideoView;
	private RelativeLayout relAds;

	
	public UIContent(Context p_context)
	{
		super(p_context);
		this.context = p_context;
		
		initRawVideo(context);
	}
	
	public UIContent(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs, 0);
		this.context = p_context;
		
		initRawVideo(context);
	}

	public UIContent(Context p_context, AttributeSet p_attrs, int p_defStyle)
	{
		super(p_context, p_attrs, p_defStyle);
		this.context = p_context;
		
		initRawVideo(context);
	}

	/**
	 * Builds the URI of the bundled intro video.
	 */
	
	private void initRawVideo(Context context) {
		// Android.resource://packagename/id
		URL_PROGRESSIVE = "android.resource://" + context.getPackageName() + "/" + R.raw.intro;
	}
	
	public void setSponsorFlag(Boolean p_value)
	{
		m_uiSponsorImage.setVisibility(p_value ? View.VISIBLE : View.INVISIBLE);
	}
	
	public void load(String p_URL)
	{			
		// p_URL must be non-null. For the same URL nothing is reloaded: if its page already
		// reported ready, readiness is posted again; otherwise the pending "ready" callback will
		// post it.
		if (p_URL.equals(m_url))
		{
			if (m_contentInitialized)
			{
				EventManager.bus.post(new ContentReadyEvent());
			}
		}
		else
		{
			m_url = p_URL;
			doLoad();
		}
	}
	
	public void pause()
	{
		m_uiWebView.pause();
	}

	public void reset()
	{
		// Clearing the URL makes the next load of the same address reload instead of taking the
		// same-URL shortcut.
		m_url = null;
		m_loadTimeoutTimer.reset();
		m_uiWebView.reset();
	}

	public void resume()
	{
		m_uiWebView.resume();
	}

	public void start()
	{
		m_uiWebView.start();
	}

	public void stop()
	{
		m_uiWebView.stop();
	}
	
	protected void createJSHandler()
	{
		//Create JS interface to pass into WebView...
		m_jsInterface = new JavaScriptInterface();
		
		//Set listeners...
		m_jsInterface.handlers.put("ready", new JavaScriptHandler()
		{
			public void execute(Object p_value)
			{
				// Stopping the timer here prevents the timeout dialog from appearing once the page
				// is ready.
				m_contentInitialized = true;
				m_loadTimeoutTimer.stop();
				
				Log.i("UIContent", "Content is ready: " + m_url);
				EventManager.bus.post(new ContentReadyEvent());
			}
		});
		
		m_jsInterface.handlers.put("startSegment", new JavaScriptHandler()
		{
			public void execute(Object p_value)
			{
				JsonObject json = (JsonObject) p_value;
				JsonElement hideProgressBar = json.get("hideProgressBar");
				// The bar is hidden only when the page sends hideProgressBar as true; if the flag
				// is missing, the bar is shown.
				m_uiProgressBar.setVisibility(hideProgressBar != null && hideProgressBar.getAsBoolean() ? View.INVISIBLE : View.VISIBLE);
			}
		});
	
		m_jsInterface.handlers.put("tick", new JavaScriptHandler()
		{
			public void execute(Object p_value)
			{
				ContentTick tick = k_DATA_BROKER.fromJson(p_value.toString(), ContentTick.class);
				// The ratio of time to duration is scaled to the display width; a ratio of 0.25 on
				// a display 1080 wide gives a bar 270 wide.
				setLoadProgress((int)((tick.time/tick.duration) * m_model.getDisplayWidth()));
			}
		});
		
		m_jsInterface.handlers.put("complete", new JavaScriptHandler()
		{
			public void execute(Object p_value)
			{
				// The key is the URL's hash code as a decimal string, the same form doLoad builds
				// with hashCode() + "", so the page gets back what it saved on its next load.
				Integer hashCode = m_url.hashCode();
				
				//Get the saved items and store under unique id for this game...
				String data = ((JsonObject)p_value).get("savedItems").getAsString();
				
				setLoadProgress(0);
				m_model.setActivityData(hashCode.toString(), data);
				
				Content content = m_model.getCurrentContent();
				AdtechConfig adtechConfig = m_model.getAdtechConfig();
				// Ads play only when the content item has an ad slot and the Adtech config enables
				// them; in every other case the screenshot step completes the content at once.
				ad_Enabled = adtechConfig.enabled;
				
				if (content.sponsorFlag)
				{
					m_trackSponsorService.track(content.isSponsored);
				}
				
				//Check if this content item has an ad slot and ads are enabled...
				if(content.adSlot && ad_Enabled) {
					Log.i("Javascript Callback", "Ad slot available, attempting Ad playback");
					initAdTechManager();				
				}
				else {
					takeScreenShot();
				}			
				
				m_soundMgr.stopCurrentBackgroundSound();
				m_soundMgr.stopLoopingSounds();
			}
		});
		
		m_jsInterface.handlers.put("playAudio", new JavaScriptHandler()
		{
			public void execute(Object p_value)
			{
				SoundRequest request = SoundRequest.fromJSON((JsonObject)p_value);
				m_soundMgr.playRequest(request);
			}
		});
		
		m_jsInterface.handlers.put("stopAudio", new JavaScriptHandler()
		{
			public void execute(Object p_value)
			{
				SoundRequest request = SoundRequest.fromJSON((JsonObject)p_value);
				m_soundMgr.stopRequest(request);
			}
		});
	}

	protected void doLoad()
	{
		// load may run before the interface script arrives; it then only records m_url, and the
		// interface callback calls doLoad again to do the actual load.
		if(m_jsInterfaceScriptLoaded && m_url != null)
		{
			EventManager.bus.post(new ContentBeginLoadEvent());
			
			// The flag is cleared so a reload of the same URL waits for a fresh "ready" before it
			// counts as initialized.
			m_contentInitialized = false;
			
			m_loadTimeoutTimer.reset();
			m_loadTimeoutTimer.start();
			
			// A pre-roll ad still playing from earlier content is stopped without taking a
			// screenshot.
			if(ifAdPlaying)
				skipAdPlayback();
			
			m_uiWebView.load(m_url, m_model.getActivityData(m_url.hashCode() + ""), m_jsInterfaceScript, m_jsInterface);
		}
	}
	
	protected void init()
	{
		super.init();
		
		EventManager.bus.register(this);
		
		// The bundled script is the default; loadInterface replaces it if the service returns a
		// script.
		m_jsInterfaceScript = "javascript:" + RawUtil.getText(getContext(), R.raw.content_interface);
		
		m_loadTimeoutTimer = new Timer(k_CONTENT_TIMEOUT, 1);
		m_loadTimeoutTimer.registerListener(this);
		
		setContentView(R.layout.ui_content);
		
		m_uiProgressBar = findViewById(R.id.progress_bar);
		m_uiSponsorImage = (UIImage)findViewById(R.id.sponsoredImage);
		
		m_uiWebView = (AbstractUIWebView)findViewById(R.id.contentViewer);
		
		// The pivot at the top centre is the hinge for the flip animations in showMidroll and
		// endMidroll.
		m_uiWebView.setPivotX(m_model.getDisplayWidth() / 2.0f);
		m_uiWebView.setPivotY(0);
		
		// Handlers must exist before loadInterface, whose callback may call doLoad right away and
		// pass m_jsInterface to the web view.
		createJSHandler();
		loadInterface();
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		// Leaves the global bus and stops the load timeout with the activity.
		EventManager.bus.unregister(this);
		// This matches the bus registration made in init.
		m_loadTimeoutTimer.reset();
	}
	
	/**
	 * Builds a pre-roll configuration from the model's Adtech settings, using the Android alias,
	 * and attaches a listener. Both a stopped ad and an ad error end playback through
	 * exitAdTechPlayback, which then takes the completion screenshot.
	 */
	private void initAdTechManager()
	{
		AdtechConfig adtechConfig = m_model.getAdtechConfig();
		
		String ad_Domain = adtechConfig.domain;
		String ad_Alias = adtechConfig.alias.get("android");
		int ad_NetworkId = adtechConfig.networkID;
		int subNetworkID = adtechConfig.subNetworkID;
		
		mVideoView = (AdtechVideoView) findViewById(R.id.videoAd);
		relAds = (RelativeLayout) findViewById(R.id.video_view_layout);
		
		AdtechVideoConfiguration videoConfiguration = new AdtechVideoConfiguration("SampleApp");
		videoConfiguration.setLinearAdTypes(AdType.PRE_ROLL);
		videoConfiguration.setNetworkId(ad_NetworkId);
		videoConfiguration.setSubnetworkId(subNetworkID);
		videoConfiguration.setAlias(ad_Alias);
		videoConfiguration.setDomain(ad_Domain);

		mVideoView.setVideoConfiguration(videoConfiguration);
		mVideoView.setVideoViewListener(new VideoViewListener() {
			@Override
			public void onAdsPrepared() {
				super.onAdsPrepared();
			}
			
			@Override
			public void onLinearAdStopped(AdType adType) {
				super.onLinearAdStopped(adType);
				exitAdTechPlayback();
			}
			
			@Override
			public void onLinearAdError(AdType adType) {
				super.onLinearAdError(adType);
				exitAdTechPlayback();
			}
			
			@Override
			public boolean shouldInterceptLandingPageOpening(String url, OpenLandingPageListener.NonModalLandingPageHandlerCallback callback) {
				showDialog(url);
				//NOTE: returning true suppresses the SDK's default landing page handling so our own dialog is shown instead.
				return true;
			}
			
			@Override
			public void onAdProgressChanged(AdType adType,
					int currentVideoPosition, int duration) {
				super.onAdProgressChanged(adType, currentVideoPosition, duration);
			}
		});

		doPreRollPlayback();		
	}
	
	private void doPreRollPlayback() 
	{
		// Set before playback starts so a new load during the ad will stop it.
		ifAdPlaying = true;
		
		relAds.setVisibility(View.VISIBLE);
		mVideoView.setVisibility(View.VISIBLE);
		
		//Android.resource://packagename/id		
		String UrlPath = "android.resource://" + context.getPackageName() + "/" + R.raw.samplevideoad;
		
		Uri uri = Uri.parse(UrlPath);
		mVideoView.setVideoURI(uri.toString());

		// Start Player...
		mVideoView.play();
	}
	
	/**
	 * Ends an ad that ran its course or failed, then takes the screenshot that completes the
	 * content. The null check makes a repeat call safe for the view, but each call still takes a
	 * screenshot.
	 */
	private void exitAdTechPlayback()
	{
		ifAdPlaying = false;
		
		if(mVideoView != null)
		{
			mVideoView.stop();
    		relAds.setVisibility(View.GONE);
    		mVideoView = null;
		}
    		
    	takeScreenShot();
	}
	
	/**
	 * Same teardown as exitAdTechPlayback but with no screenshot; used when new content interrupts
	 * the ad.
	 */
	private void skipAdPlayback()
	{
		ifAdPlaying = false;
		
		if(mVideoView != null)
		{
			mVideoView.stop();
    		relAds.setVisibility(View.GONE);
    		mVideoView = null;
		}
	}
	
	protected void loadInterface()
	{
		//Load JS interface...
		m_interfaceService.load(new AsyncDataHandler()
		{
			public void onSucceeded(Object p_response)
			{
				// Both outcomes set the flag so doLoad is never blocked for good; on failure the
				// bundled script from init stays in use.
				m_jsInterfaceScriptLoaded = true;
				m_jsInterfaceScript = "javascript:" + p_response.toString();
				
				doLoad();
			}
			
			public void onFailed(Throwable p_error)
			{
				//Failed to load the interface, load the content anyway with the bundled interface script...
				m_jsInterfaceScriptLoaded = true;
				doLoad();
			}
		});
	}
	
	/**
	 * p_value is the bar width in pixels; 0 collapses it when content completes.
	 */
	protected void setLoadProgress(int p_value)
	{
		ViewGroup.LayoutParams lp = m_uiProgressBar.getLayoutParams();
		lp.width = p_value;
		m_uiProgressBar.setLayoutParams(lp);
	}
	
	protected void takeScreenShot()
	{
		// Background and looping sounds stop before the completion event is posted.
		m_uiWebView.takeScreenShot(new AbstractUIWebView.ScreenShotHandler()
		{
			public void onScreenShotCreated(Bitmap p_image)
			{
				m_soundMgr.stopCurrentBackgroundSound();
				m_soundMgr.stopLoopingSounds();
				EventManager.bus.post(new ContentCompleteEvent(p_image));
			}
		});
	}
	
	/**
	 * Reached through onAdClick from the ad landing-page dialog; it posts completion without
	 * stopping sounds.
	 */
	public void adResume(){
		m_uiWebView.takeScreenShot(new AbstractUIWebView.ScreenShotHandler()
		{
			public void onScreenShotCreated(Bitmap p_image)
			{
				EventManager.bus.post(new ContentCompleteEvent(p_image));
			}
		});
	}
	
	protected void showMidroll()
	{
		// endMidroll unboxes this flag, so showMidroll must run first. The flag lets only the
		// first of ad completion or a close-button tap run the closing animation.
		m_midrollEnded = false;
		
		final UIFreeWheelDisplayAd ad = new UIFreeWheelDisplayAd(getContext());
		ad.setAdManager(m_adMgr);
		ad.setHandler(new AdHandler()
		{
			public void onAdsProcessed()
			{
				ad.remove();
				endMidroll();
			}
		});
		ad.setDuration(5000);
		ad.setSize(300, 250);
		
		final FrameLayout midroll = (FrameLayout)findViewById(R.id.midroll_ad);
		
		midroll.setPivotX(m_model.getDisplayWidth() / 2.0f);
		midroll.setPivotY(m_model.getDisplayHeight());
		
		// The web view swings back on its top hinge and drops one display height while the ad
		// container swings down from one display height above into place.
		ObjectAnimator webViewFlip = ObjectAnimator.ofFloat(m_uiWebView, "rotationX", 0, -90);
		ObjectAnimator webViewSlide = ObjectAnimator.ofFloat(m_uiWebView, "y", 0, m_model.getDisplayHeight());
		
		ObjectAnimator midrollFlip = ObjectAnimator.ofFloat(midroll, "rotationX", 90, 0);
		ObjectAnimator midrollSlide = ObjectAnimator.ofFloat(midroll, "y", -m_model.getDisplayHeight(), 0);
		
		AnimatorSet anim = new AnimatorSet();
		anim.playTogether(webViewFlip, webViewSlide, midrollFlip, midrollSlide);
		anim.setDuration(500);
		anim.addListener(new AnimatorListener()
		{
			public void onAnimationEnd(Animator animator)
			{
				// The ad is added and loaded only after the flip ends, so it loads in its final
				// position.
				midroll.addView(ad);
				ad.load();
			}
		});
		anim.start();
		
		m_soundMgr.playByResourceID(R.raw.sound_alert_adflip);
		
		ImageButton closeBtn = (ImageButton) findViewById(R.id.midroll_close_btn);
		closeBtn.setScaleX(0.8f);
		closeBtn.setScaleY(0.8f);
		closeBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				endMidroll();
			}
		});
	}
	
	protected void endMidroll()
	{
		if(!m_midrollEnded)
		{
			m_midrollEnded = true;
			
			FrameLayout midroll = (FrameLayout)findViewById(R.id.midroll_ad);
			
			// Reverses the opening animation; the screenshot is taken once the web view is back in
			// place, which completes the content.
			ObjectAnimator webViewFlip = ObjectAnimator.ofFloat(m_uiWebView, "rotationX", -90, 0);
			ObjectAnimator webViewSlide = ObjectAnimator.ofFloat(m_uiWebView, "y", m_model.getDisplayHeight(), 0);
			
			ObjectAnimator midrollFlip = ObjectAnimator.ofFloat(midroll, "rotationX", 0, 90);
			ObjectAnimator midrollSlide = ObjectAnimator.ofFloat(midroll, "y", 0, -m_model.getDisplayHeight());
			
			AnimatorSet anim = new AnimatorSet();
			anim.playTogether(webViewFlip, webViewSlide, midrollFlip, midrollSlide);
			anim.setDuration(500);
			anim.addListener(new AnimatorListener()
			{
				public void onAnimationEnd(Animator animator)
				{
					takeScreenShot();
				}
			});
			anim.start();
			
			m_soundMgr.playByResourceID(R.raw.sound_alert_adflipon);
		}
	}
	
	/**
	 * Posts a log event, then builds a retry/skip dialog. Retry runs doLoad, which restarts the
	 * timeout and reloads the current URL; skip posts ContentFailedEvent.
	 */
	@Subscribe
	public void onContentTimeout(TimerUpdatedEvent event)
	{
		EventManager.bus.post(new CrashlyticsLogEvent("UIContent", "Content timed out while loading in web view: " + m_url));
		
		Log.i("UIContent", "CONTENT TIMED OUT");
		
		String title = getContext().getResources().getString(R.string.contentLoadErrorTitle);
		String message = getContext().getResources().getString(R.string.contentLoadErrorMessage);
		
		UIGenericDialog dialog = new UIGenericDialog(title, message, AlertButtonGroup.RETRY_SKIP);
		dialog.registerListener(new Object()
		{
			@Subscribe public void onClickHandler(GenericAlertEvent event)
			{
				// 1 = retry, 3 = skip
				if(event.type == 1)
				{
					doLoad();
				}
				else if(event.type == 3)
				{
					EventManager.bus.post(new ContentFailedEvent());
				}
			}
		});
	}
	
	private void showDialog(String url) {
		// The dialog gets this component as its OnAdClick, so a click there comes back to
		// onAdClick.
		Dialog d = new AdDialog(context, url, this);

		d.show();
	}

	@Override
	public void onAdClick() {
		adResume();
	}
}
