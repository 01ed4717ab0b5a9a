/*
 * Main activity that drives a state machine of screens. Touches, back presses and lifecycle
 * changes go to the current State, and SetStateEvent messages from the event bus swap it. The
 * layout is inflated once, and its views are positioned from the Model's display size. It listens
 * on the bus only between onResume and onPause and restarts at ConfigState on every resume. A
 * counter makes each request to block touches need its own release before gestures reach the state
 * again.
 */
package com.zenritec.anything;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenritec.anything.animations.PostLikeAnimation;
import com.zenritec.anything.animations.PostLikeCancelAnimation;
import com.zenritec.anything.events.EventManager;
import com.zenritec.anything.events.PostLikeCancelEvent;
import com.zenritec.anything.events.PostLikeEvent;
import com.zenritec.anything.events.SetStateEvent;
import com.zenritec.anything.states.BillboardState;
import com.zenritec.anything.states.ConfigState;
import com.zenritec.anything.states.ContentState;
import com.zenritec.anything.states.MenuState;
import com.zenritec.anything.states.State;
import com.zenritec.anything.ui.billboard.next.UINextContent;
import com.zenritec.anything.ui.billboard.prev.UIPostLikeBuffer;
import com.zenritec.anything.ui.billboard.prev.UIPrevContent;
import com.zenritec.anything.ui.content.UIContent;
import com.zenritec.anything.ui.dialog.Hint;
import com.zenritec.anything.ui.menu.UIMenu;
import com.jalsator.analytics.TrackingManager;
import com.jalsator.app.ActivityLifeCycleState;
import com.jalsator.app.AppStateType;
import com.jalsator.app.BaseActivity;
import com.jalsator.sound.SoundManager;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

public class MainController extends BaseActivity {

	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected String TAG 				= "MainActivity";
	protected State m_state;
	public static Activity activity;
	protected PostLikeCancelAnimation m_postLikeCancelAnimation;

	@Inject protected Model m_model;
	@Inject protected SoundManager m_soundMgr;
	@Inject protected TrackingManager m_trackingMgr;

	/**
	 * This counts outstanding touch-disable requests; gestures pass only while it is zero.
	 * m_gesturesEnabled starts false, so nothing is forwarded until setTouchEnabled is first
	 * called.
	 */
	protected Integer m_gestureDisableCount = 0;
	protected boolean m_gesturesEnabled;

	// UI
	protected FrameLayout m_uiView;
	protected FrameLayout m_uiFrame;
	protected UIPrevContent m_uiPrevContent;
	protected UINextContent m_uiNextContent;
	protected UIPostLikeBuffer m_uiPostBuffer;
	protected UIContent m_uiContent;
	protected UIMenu m_uiMenu;
	protected View m_uiPrivacyDialog;
	protected View m_uiPrivacyCloseBtn;
	protected PostLikeAnimation m_postLikeAnimation;

	///////////////////////////////////////
	//	GETTERS/SETTERS
	///////////////////////////////////////

	public State getCurrentState()
	{
		return m_state;
	}

	/**
	 * Disables nest: two false calls give 2, then one true gives 1 and touches stay blocked, and a
	 * second true gives 0 and re-enables them. Extra true calls are clamped at zero.
	 */
	public void setTouchEnabled(boolean p_value) {

		if(p_value) {
			m_gestureDisableCount--;
		} else {
			m_gestureDisableCount++;
		}

		if (m_gestureDisableCount <= 0) {
			m_gestureDisableCount = 0;
			m_gesturesEnabled = true;
		} else {
			m_gesturesEnabled = false;
		}

	}

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public void start()
	{
		// Initalize the UI
		initUI();

		// Start state machine
		setState(new BillboardState());
	}

	///////////////////////////////////////
	//	PROTECTED METHODS
	///////////////////////////////////////
	
	@Override
	protected void setLifeCycleState(ActivityLifeCycleState p_state)
	{
		Log.d(TAG, p_state.name());
		
		// Call super
		super.setLifeCycleState(p_state);
		
		// Update tracking
		m_trackingMgr.setActivityState(this, p_state);
		
		// Update current state
		if (m_state != null) m_state.setLifeCycleState(p_state);
		
		// Enable touches on resume
		if (this.appState().value() == AppStateType.RESUMED) {
			// Clears every pending disable on resume; m_gesturesEnabled itself is recomputed only
			// on the next setTouchEnabled call.
			m_gestureDisableCount = 0;
		}

		// Closing ends the whole process instead of leaving it cached.
		if (this.appState().value() == AppStateType.CLOSING) {
			// Kill the process when the app is closing
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	protected void setState(State p_state)
	{
		
		// The outgoing state is destroyed before the new one is initialised, and the new state is
		// told its predecessor's name; the first state gets an empty string.
		String prevStateName = "";
		if(m_state != null) {
			prevStateName = m_state.getStateName();
			m_state.destroy();
		}
		m_state = p_state;
		m_state.setPrevStateName(prevStateName);
		m_state.init(this);
	}
	
	protected void initUI()
	{
		// The layout is inflated and wired only once, but the positioning below runs on every
		// call, so the Model's display size must be set first or every view is placed at zero.
		if (m_uiView == null) {	
			FrameLayout pageView = (FrameLayout) this.getLayoutInflater().inflate(R.layout.content_stream, null, false);
			m_uiView = pageView;
			
			m_uiContent = (UIContent)pageView.findViewById(R.id.content);

			//Common Ui
			m_uiFrame 			= (FrameLayout)pageView.findViewById(R.id.frame);
			m_uiMenu 			= (UIMenu)pageView.findViewById(R.id.menu);
			m_uiNextContent 	= (UINextContent)pageView.findViewById(R.id.billboard);
			m_uiPostBuffer 		= (UIPostLikeBuffer)pageView.findViewById(R.id.postlike_buffer);
			m_uiPrevContent 	= (UIPrevContent)pageView.findViewById(R.id.previous);


			//Setup Privacy View
			m_uiPrivacyCloseBtn = pageView.findViewById(R.id.privacyCloseBtn);
			m_uiPrivacyCloseBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The listener reads m_uiPrivacyDialog at click time, so assigning it after
					// the listener is created still works. Closing restarts the hint timer and
					// takes the dialog out of the frame.
					Hint.getInstance().resetAndStartHintTimer();
					m_uiPrivacyDialog.setVisibility(View.INVISIBLE);
					FrameLayout pageView = (FrameLayout) m_uiView.findViewById(R.id.frame);
					pageView.removeView(m_uiPrivacyDialog);
				}
			});

			m_uiPrivacyDialog = pageView.findViewById(R.id.privacyWebView);

			m_postLikeAnimation 		= new PostLikeAnimation( m_uiPostBuffer, m_uiPrevContent, m_uiNextContent );
			m_postLikeCancelAnimation 	= new PostLikeCancelAnimation( m_uiPostBuffer, m_uiPrevContent, m_uiNextContent );

			setContentView(pageView);
		}		
		
		// Set initial positions
		m_uiContent.setPivotX(0);
		m_uiContent.setPivotY(m_model.getDisplayHeight() * 0.5f);
		// Content sits one display width to the right and the menu one width to the left, both off
		// screen.
		m_uiContent.setX(m_model.getDisplayWidth());
		
		m_uiMenu.setX(-m_model.getDisplayWidth());

		m_uiNextContent.setX(m_model.getDisplayWidth());
		// Both side panels are half the display wide. With a width of 1080 each is 540 wide: the
		// next panel's pivot x of 540 is its right edge, and the previous panel's pivot x of 270
		// is its centre.
		m_uiNextContent.setLayoutParams(new FrameLayout.LayoutParams((int)(m_model.getDisplayWidth() * 0.5f), (int)m_model.getDisplayHeight()));
		m_uiNextContent.setPivotX(m_model.getDisplayWidth() * 0.5f);
		m_uiNextContent.setPivotY(m_model.getDisplayHeight() * 0.5f);

		m_uiPrevContent.setLayoutParams(new FrameLayout.LayoutParams((int)(m_model.getDisplayWidth() * 0.5f), (int)m_model.getDisplayHeight()));
		m_uiPrevContent.setPivotX(m_model.getDisplayWidth() * 0.25f);
		m_uiPrevContent.setPivotY(m_model.getDisplayHeight() * 0.5f);
	}

	///////////////////////////////////////
	//	OVERRIDES
	///////////////////////////////////////

	@Override
	public void onBackPressed() {

		// If we're showing the content view return to the main billboard
		if (m_state != null && (m_state instanceof ContentState || m_state instanceof MenuState)) {
			setState(new BillboardState());

			// The content view is reset and all sounds are stopped, so nothing from the closed
			// screen carries over; any other state uses the default back handling.
			if (m_uiContent != null) {
				m_uiContent.reset();
			}

			m_soundMgr.stopAll();
		} else {

			super.onBackPressed();
		}

	}


	@Override
	protected void onPause()
	{
		super.onPause();

		if (m_uiContent != null) {
			m_uiContent.reset();
		}

		m_soundMgr.stopAll();

		Hint.getInstance().resetHint();

		// Paired with the register call in onResume, so bus events reach this activity only
		// between onResume and onPause.
		EventManager.bus.unregister( this );


	}

	@Subscribe
	public void onPostLikeCancel( PostLikeCancelEvent p_event ) {
		// Releases the touch disable taken in onPostLike after starting the cancel animation and
		// restarting the hint.
		m_postLikeCancelAnimation.animate( m_model );
		Hint.getInstance().enableAndRestart();
		setTouchEnabled( true );
	}

	@Subscribe
	public void onPostLike( PostLikeEvent p_event ) {
		// Blocks touches and hints while the post-like animation runs; onPostLikeCancel releases
		// this one disable.
		m_postLikeAnimation.animate( p_event.postLikeURL, m_model );
		Hint.getInstance().enableHint( false );
		setTouchEnabled( false );
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		this.getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN);

		MainController.activity = this;
		Hint.getInstance().enableHint( true );

		// Registering comes before the state change, so events posted while ConfigState
		// initialises reach onSetState. Each resume restarts from ConfigState and destroys
		// whatever state was active.
		EventManager.bus.register( this );

		// Start state machine
		setState(new ConfigState());
	}

	@Subscribe
	public void onSetState( SetStateEvent p_event ) {
		setState( p_event.state );
	}

	@Override
	public boolean onTouchEvent(MotionEvent p_event)
	{
		// Only down, up and move actions are forwarded, and only while no disable is pending; the
		// base class result is returned in every case.
		if( m_gesturesEnabled ) {
			switch(p_event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					m_state.onTouchDown(p_event);
					break;

				case MotionEvent.ACTION_UP:
					m_state.onTouchUp(p_event);
					break;

				case MotionEvent.ACTION_MOVE:
					m_state.onTouchMove(p_event);
					break;
			}
		}

		return super.onTouchEvent(p_event);
	}
}
