/*
 * Base for the app's screen states. Init injects dependencies, looks up four shared views (menu,
 * previous and next billboards, content) from the controller's layout, and registers the state on
 * the event bus; destroy resets the hint and unregisters it. The touch hooks only reset the hint,
 * so subclasses call them through super and add their gesture logic. The ease methods animate
 * those same views between a menu, billboard and content arrangement, with positions derived from
 * the model's display width. A state must be initialised before any ease method runs, since the
 * views are null until then.
 */
package com.zenritec.anything.states;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;

import com.zenritec.anything.MainController;
import com.zenritec.anything.Model;
import com.zenritec.anything.R;
import com.zenritec.anything.events.ContentReadyEvent;
import com.zenritec.anything.events.EventManager;
import com.zenritec.anything.ui.billboard.next.UINextContent;
import com.zenritec.anything.ui.billboard.prev.UIPrevContent;
import com.zenritec.anything.ui.content.UIContent;
import com.zenritec.anything.ui.dialog.Hint;
import com.zenritec.anything.ui.menu.UIMenu;
import com.jalsator.app.ActivityLifeCycleState;
import com.jalsator.app.BaseApplication;
import com.jalsator.sound.SoundManager;
import com.google.inject.Inject;

/**
 * Base class for all states.
 */
public abstract class State
{
	/**
	 * Filled by init from the controller's layout and read directly by subclasses.
	 */
	protected UINextContent 	m_uiNextBillboard;
	protected UIPrevContent 	m_uiPrevBillboard;
	protected UIMenu        	m_uiMenu;
	protected UIContent     	m_uiContent;

	/**
	 * Injected when init calls setupDependencies on the application, not at construction.
	 */
	@Inject protected Model 		 m_model;
	@Inject protected SoundManager 	 m_soundMgr;
	
	protected MainController m_controller;
	/**
	 * Subclasses set the name in their constructors; it stays empty otherwise.
	 */
	protected String 		 m_stateName 	  = "";
	protected String 		 m_prevStateName  = "";

	/**
	 * Return the state name
	 */
	public String getStateName()
	{
		return m_stateName;
	}
	
	public String getPrevStateName()
	{
		return m_prevStateName;
	}
	
	public void setPrevStateName(String p_newPrevStateText)
	{
		m_prevStateName = p_newPrevStateText;
	}
	
	/**
	 * Called on activity life cycle changes. Override to handle those events.
	 * @param {ActivityLifeCycleState} p_state
	 */
	public void setLifeCycleState(ActivityLifeCycleState p_state) {}
	
	/**
	 * Create a new instance of a state. Grab the UI references and register to the event manager.
	 * we need to register this object so that otto can handle the events going through this class
	 * @param {MainController} p_controller
	 */
	public void init(final MainController p_controller)
	{
		((BaseApplication) p_controller.getApplicationContext()).setupDependencies(this);
		
		// Injection runs before the views are looked up and before registration, so every field is
		// ready once events can arrive.
		m_controller = p_controller;

		m_uiMenu = (UIMenu) 		  p_controller.findViewById(R.id.menu);
		m_uiPrevBillboard = (UIPrevContent) p_controller.findViewById(R.id.previous);
		m_uiContent = (UIContent) 	  p_controller.findViewById(R.id.content);
		m_uiNextBillboard = (UINextContent)    	  p_controller.findViewById(R.id.billboard);

		// Registration comes last so no bus event reaches this state before its controller, views
		// and injected fields are set; destroy must undo it.
		EventManager.bus.register(this);
	}

	/**
	 * Called when a state is being removed. Resets the hint and unregisters from the event manager.
	 */
	public void destroy()
	{
		Hint.getInstance().resetHint();
		// Each initialised state must be destroyed, or it stays registered and keeps receiving
		// events next to the following state.
		EventManager.bus.unregister(this);
	}

	/**
	 * Any touch resets the hint; overrides should call super to keep that.
	 */
	public void onTouchDown( 	MotionEvent event )		{ Hint.getInstance().resetHint(); }
	public void onTouchMove( 	MotionEvent event )		{ Hint.getInstance().resetHint(); }
	public void onTouchUp( 		MotionEvent event )		{ Hint.getInstance().resetHint(); }
	public void onContentReady(	ContentReadyEvent event ){}

	protected void easeToBillboard()
	{
		easeToBillboard(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animator){}
		
			@Override
			public void onAnimationRepeat(Animator animator){}
		
			@Override
			public void onAnimationEnd(Animator animator){}
		
			@Override
			public void onAnimationCancel(Animator animator){}
		});
	}

	/**
	 * Billboard arrangement: the next billboard slides to half the display width and turns flat,
	 * the menu goes one width left, and the content goes one width right turned 90 degrees. The
	 * previous billboard returns to x 0 at full size and opacity. Each animator starts from the
	 * view's current value, so it can resume from a half-finished swipe; with width 1080 the next
	 * billboard ends at x 540.
	 */
	protected void easeToBillboard(Animator.AnimatorListener p_listener)
	{
		ObjectAnimator nextSlide 	= ObjectAnimator.ofFloat(m_uiNextBillboard, "x", 		 m_uiNextBillboard.getX(),        m_model.getDisplayWidth() / 2.0F);
		ObjectAnimator nextRotate   = ObjectAnimator.ofFloat(m_uiNextBillboard, "rotationY", m_uiNextBillboard.getRotationY(), 0);
		ObjectAnimator menuSlide    = ObjectAnimator.ofFloat(m_uiMenu,     "x", 		         m_uiMenu.getX(),    -m_model.getDisplayWidth());
		ObjectAnimator contentSlide = ObjectAnimator.ofFloat(m_uiContent,  "x", 		         m_uiContent.getX(),  m_model.getDisplayWidth());
		ObjectAnimator contentRotate= ObjectAnimator.ofFloat(m_uiContent,  "rotationY", 	 m_uiContent.getRotationY(), 90);
		ObjectAnimator prevSlide    = ObjectAnimator.ofFloat(m_uiPrevBillboard, "x", 		 m_uiPrevBillboard.getX(), 0);
		ObjectAnimator prevScaleX   = ObjectAnimator.ofFloat(m_uiPrevBillboard, "scaleX", 	 m_uiPrevBillboard.getScaleX(), 1);
		ObjectAnimator prevScaleY   = ObjectAnimator.ofFloat(m_uiPrevBillboard, "scaleY", 	 m_uiPrevBillboard.getScaleY(), 1);
		ObjectAnimator prevAlpha    = ObjectAnimator.ofFloat(m_uiPrevBillboard, "alpha", 	 m_uiPrevBillboard.getAlpha(), 1);
		
		AnimatorSet    anim         = new AnimatorSet();
		
		// The set's duration is applied to every child, so all nine animators run 500 ms together.
		anim.setDuration(500);
		anim.addListener(p_listener);		
		anim.playTogether(nextSlide, nextRotate, menuSlide, contentSlide, contentRotate, prevSlide, prevScaleX, prevScaleY, prevAlpha);
		anim.start();
	}
	
	/**
	 * Content-to-billboard: both billboards are snapped to their billboard pose up front, and the
	 * content shrinks to half size and fades out. Only after that ends does the next billboard
	 * slide in from x = width to width / 2.
	 */
	protected void easeFromContentToBillboard(Animator.AnimatorListener p_listener)
	{
		// Declared final because the end listener starts it. Its start value is fixed at the
		// display width to match the setX below, not read from the view.
		final ObjectAnimator nextSlide = ObjectAnimator.ofFloat(m_uiNextBillboard, "x", 		 m_model.getDisplayWidth(),       m_model.getDisplayWidth() / 2.0F);
		ObjectAnimator contentFade  = ObjectAnimator.ofFloat(m_uiContent,  "alpha", 		 m_uiContent.getAlpha(), 		  0);
		ObjectAnimator contentScaleX = ObjectAnimator.ofFloat(m_uiContent,  "scaleX", 		 m_uiContent.getScaleX(),  	      .5f);
		ObjectAnimator contentScaleY = ObjectAnimator.ofFloat(m_uiContent,  "scaleY", 		 m_uiContent.getScaleY(),  	      .5f);
		ObjectAnimator prevAlpha    = ObjectAnimator.ofFloat(m_uiPrevBillboard, "alpha", 	 m_uiPrevBillboard.getAlpha(), 1);
		AnimatorSet    anim         = new AnimatorSet();
		
		// prevAlpha already captured the old alpha before this setAlpha(1), so its fade still runs
		// from that old value up to 1.
		m_uiPrevBillboard.setAlpha(1);
		m_uiPrevBillboard.setX(0);
		m_uiPrevBillboard.setScaleX(1);
		m_uiPrevBillboard.setScaleY(1);
		m_uiNextBillboard.setRotationY(0);
		
		m_uiNextBillboard.setX(m_model.getDisplayWidth());
	
		anim.setDuration(500);
		// p_listener fires when the shrink and fade end, not after the later next-billboard slide.
		anim.addListener(p_listener);		
		anim.playTogether(contentFade, contentScaleX, contentScaleY, prevAlpha);
		anim.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animator) {}
		
			@Override
			public void onAnimationRepeat(Animator animator) {}
		
			@Override
			public void onAnimationEnd(Animator animator)
			{
				// The content is parked off-screen to the right and restored to full size and
				// opacity for its next entry.
				m_uiContent.setX(m_model.getDisplayWidth());
				m_uiContent.setScaleX(1);
				m_uiContent.setScaleY(1);
				m_uiContent.setAlpha(1);
				
				// nextSlide is not in the set, so the set's 500 ms never reaches it and it needs
				// its own duration.
				nextSlide.setDuration(500);
				nextSlide.start();
			}
		
			@Override
			public void onAnimationCancel(Animator animator) {}
		
		});
		
		anim.start();
		
		// The sound plays as the shrink starts, not after it.
		m_soundMgr.playByResourceID(R.raw.sound_thumbnailscaling_splitscreen);
	}
	
	protected void easeToMenu()
	{
		easeToMenu(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animator){}
		
			@Override
			public void onAnimationRepeat(Animator animator){}
		
			@Override
			public void onAnimationEnd(Animator animator){}
		
			@Override
			public void onAnimationCancel(Animator animator){}
		});
	}
	
	protected void easeToMenu(Animator.AnimatorListener p_listener)
	{
		// Menu arrangement: the menu returns to x 0, both billboards move to x = width and the
		// content moves to 1.5 × width, which is 1620 for width 1080. Rotations and scales are
		// left as they are.
		ObjectAnimator nextSlide 	= ObjectAnimator.ofFloat(m_uiNextBillboard, "x", m_uiNextBillboard.getX(), m_model.getDisplayWidth());
		ObjectAnimator contentSlide = ObjectAnimator.ofFloat(m_uiContent,  "x", 	   m_uiContent.getX(),       m_model.getDisplayWidth() * 1.5F);
		ObjectAnimator menuSlide    = ObjectAnimator.ofFloat(m_uiMenu,     "x", 	   m_uiMenu.getX(),          0);
		ObjectAnimator prevSlide    = ObjectAnimator.ofFloat(m_uiPrevBillboard, "x", m_uiPrevBillboard.getX(), m_model.getDisplayWidth());
		
		AnimatorSet    anim         = new AnimatorSet();
		
		anim.playTogether(nextSlide, prevSlide, contentSlide, menuSlide);
		anim.setDuration(500);
		anim.addListener(p_listener);
		anim.start();		
	}

	protected void easeToContent()
	{
		easeToContent(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animator){}
		
			@Override
			public void onAnimationRepeat(Animator animator){}
		
			@Override
			public void onAnimationEnd(Animator animator){}
		
			@Override
			public void onAnimationCancel(Animator animator){}
		});
	}

	protected void easeToContent(Animator.AnimatorListener p_listener)
	{
		// Content arrangement: the content slides to x 0 and turns flat, and the next billboard
		// slides to -width / 2 while turning to -90 degrees. The previous billboard shrinks to
		// zero and fades out, and the menu goes one width left. It runs 250 ms, half as long as
		// the other transitions.
		ObjectAnimator nextSlide 	= ObjectAnimator.ofFloat(m_uiNextBillboard, "x", 		 m_uiNextBillboard.getX(),   	    -m_model.getDisplayWidth() / 2.0F);
		ObjectAnimator nextRotate   = ObjectAnimator.ofFloat(m_uiNextBillboard, "rotationY", m_uiNextBillboard.getRotationY(),  	-90);
		ObjectAnimator contentSlide = ObjectAnimator.ofFloat(m_uiContent,  "x", 		         m_uiContent.getX(),      	     0);
		ObjectAnimator contentRotate= ObjectAnimator.ofFloat(m_uiContent,  "rotationY", 	 m_uiContent.getRotationY(), 	     0);
		ObjectAnimator prevScaleX   = ObjectAnimator.ofFloat(m_uiPrevBillboard, "scaleX", 	 m_uiPrevBillboard.getScaleX(),      0);
		ObjectAnimator prevScaleY   = ObjectAnimator.ofFloat(m_uiPrevBillboard, "scaleY", 	 m_uiPrevBillboard.getScaleY(),      0);
		ObjectAnimator prevAlpha    = ObjectAnimator.ofFloat(m_uiPrevBillboard, "alpha", 	 m_uiPrevBillboard.getAlpha(),       0);
		ObjectAnimator menuSlide    = ObjectAnimator.ofFloat(m_uiMenu,     "x", 		         m_uiMenu.getX(),       -m_model.getDisplayWidth());
		
		AnimatorSet    anim         = new AnimatorSet();
		
		anim.playTogether(nextSlide, nextRotate, contentSlide, contentRotate, prevScaleX, prevScaleY, prevAlpha, menuSlide);
		anim.setDuration(250);
		anim.addListener(p_listener);
		anim.start();		
	}

}
