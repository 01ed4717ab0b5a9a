/*
 * Runs a single idle hint. When the hint timer completes, a hint view chosen by the current
 * MainController state is attached to the activity's content root, slides in from the right, and
 * then bounces in place until cancelled. An alert sound plays on slide-in, and a second timer
 * plays a wiggle sound after each animation starts. A LikeClickEvent with ACTION_DOWN from the
 * EventManager bus restarts the countdown. resetHint stops both timers, detaches the view and
 * cancels the animation chain. MainController.activity must be set before getInstance first runs,
 * since construction inflates views and reads display metrics from it.
 */
package com.zenritec.anything.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;

import com.zenritec.anything.MainController;
import com.zenritec.anything.R;
import com.zenritec.anything.events.EventManager;
import com.zenritec.anything.events.LikeClickEvent;
import com.jalsator.app.BaseApplication;
import com.jalsator.sound.SoundManager;
import com.jalsator.time.Timer;
import com.jalsator.time.events.TimerCompletedEvent;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class Hint {

    protected static Hint K_INSTANCE;
    protected MainController m_controller;
    protected boolean m_canShow = true;
    // ===========================================================/
    // Injected
    // ===========================================================/
    @Inject protected SoundManager m_soundManager;
    // ===========================================================/
    // Fields
    // ===========================================================/
    protected Timer m_hintTimer;
    protected Timer m_soundTimer;
    protected float m_hintOX;
    protected View m_hint, m_menuHint, m_BillboardHint;
    protected boolean m_wasCancelled = false;
    protected ArrayList<ObjectAnimator> animationList;
    protected float m_screenWidth;
    protected ObjectAnimator slideHintBounce;
    protected Object m_hintListener, m_soundTimerListener, m_likeClickListener;
    protected AnimatorSet m_hintAnim;


    // ===========================================================/
    // Constructor
    // ===========================================================/
    public Hint() {
        m_controller = (MainController) MainController.activity;
        init();
    }
    // ===========================================================/
    // Public Methods
    // ===========================================================/
    public static Hint getInstance(){
        if(K_INSTANCE == null) {
            K_INSTANCE = new Hint();
        }
        return K_INSTANCE;
    }

    /**
     * resetHint runs whatever p_canShow is, so enabling or disabling always clears any visible
     * hint and the timers; only enableAndRestart starts the countdown again.
     */
    public void enableHint(boolean p_canShow){
        m_canShow = p_canShow;
        resetHint();
    }

    public void enableAndRestart(){
        enableHint(true);
        resetAndStartHintTimer();
    }

    protected void init() {
        ((BaseApplication)MainController.activity.getApplicationContext()).setupDependencies(this);

        DisplayMetrics metrics = MainController.activity.getResources().getDisplayMetrics();
        // Width in density-independent units times 1.5 is the off-screen start offset; e.g. 1080
        // px at density 3.0 gives 360 * 1.5 = 540 added to the resting x.
        m_screenWidth = (metrics.widthPixels / metrics.density) *1.5f;//TODO fix this fudge

        m_canShow = true;

        m_hintTimer = new Timer(10 * 1000, 1);
        m_soundTimer  = new Timer(3 * 1000, 1);
        // Each timer gets its own subscriber object so the two @Subscribe methods keep hint and
        // sound completions apart, because both arrive as TimerCompletedEvent.
        m_hintListener = new Object() {
            @Subscribe public void onTimerComplete(TimerCompletedEvent p_event) {
                onHintTimerComplete(p_event);
            }
        };
        m_soundTimerListener = new Object() {
            @Subscribe public void onTimerComplete(TimerCompletedEvent p_event) {
                onSoundTimerComplete(p_event);
            }
        };

        m_hintTimer.registerListener(m_hintListener);
        m_soundTimer.registerListener(m_soundTimerListener);

        LayoutInflater controllerInflater = MainController.activity.getLayoutInflater();

        m_menuHint = controllerInflater.inflate(R.layout.hint_menu, null);
        m_BillboardHint = controllerInflater.inflate(R.layout.hint, null);

        // Read before the view is attached or laid out; this is the resting x that every slide and
        // bounce returns to.
        m_hintOX = m_menuHint.getX();
        m_menuHint.setVisibility(View.INVISIBLE);
        m_BillboardHint.setVisibility(View.INVISIBLE);

        m_likeClickListener =  new Object() {
            @Subscribe public void onClick(LikeClickEvent p_event) {
                onLikeClickEvent(p_event);
            }
        };

        EventManager.bus.register(m_likeClickListener);

    }

    public void resetHint() {
        // Cancelling m_hintAnim fires onAnimationCancel, which sets m_wasCancelled, so the
        // onAnimationEnd that follows does not start another bounce.
        m_hintTimer.reset();
        m_soundTimer.reset();
        removeView();
        if(m_hintAnim != null) m_hintAnim.cancel();
    }

    public void resetAndStartHintTimer(){
        resetHint();
        m_hintTimer.start();
    }
    // ===========================================================/
    // Event Handlers
    // ===========================================================/
    protected void onLikeClickEvent(LikeClickEvent p_event){
        // Only the press (ACTION_DOWN) restarts the countdown; other event types are ignored.
        if(p_event.type == MotionEvent.ACTION_DOWN) {
            // restart hint
            resetAndStartHintTimer();
        }
    }

    protected void onHintTimerComplete(TimerCompletedEvent p_event) {
        // While disabled, the countdown is just restarted, so the check repeats every hint
        // interval without showing anything.
        if(!m_canShow) {
            resetAndStartHintTimer();
            return;
        }

        removeView();

        FrameLayout root;

        // The menu hint is used for the state named MenuState, and the billboard hint for every
        // other state.
        if(m_controller.getCurrentState().getStateName() == "MenuState") {
            m_hint = m_menuHint;
        } else {
            m_hint = m_BillboardHint;
        }

        if(m_hint != null){
            root = (FrameLayout)MainController.activity.findViewById(android.R.id.content);
            root.addView(m_hint);
            m_hint.setVisibility(View.VISIBLE);
            // Placed m_screenWidth to the right of its resting x, so the slide starts off to the
            // side.
            m_hint.setX(m_hintOX + m_screenWidth);

            animationList = new ArrayList<ObjectAnimator>();

            // Slide-in goes from the off-screen x back to m_hintOX in 500 ms, with an overshoot at
            // the end.
            ObjectAnimator slideHintIn = ObjectAnimator.ofFloat(m_hint, "x", m_hint.getX(), m_hintOX);
            slideHintIn.setDuration(500);
            slideHintIn.setInterpolator(new AnticipateOvershootInterpolator());
            animationList.add(slideHintIn);

            // Bounce: after a 3000 ms delay it moves for 250 ms out to m_hintOX + 60, then one
            // REVERSE repeat brings it back, so each bounce lasts 500 ms after its delay.
            slideHintBounce = ObjectAnimator.ofFloat(m_hint, "x", m_hintOX, m_hintOX + 60);
            slideHintBounce.setStartDelay(3000);
            slideHintBounce.setDuration(250);
            slideHintBounce.setRepeatCount(1);
            slideHintBounce.setRepeatMode(ObjectAnimator.REVERSE);
            slideHintBounce.setInterpolator(new AccelerateDecelerateInterpolator());

            // Kill previous hint amination if it's running
            if(m_hintAnim != null && m_hintAnim.isRunning()){
                m_hintAnim.cancel();
                m_hintAnim = null;
            }

            // A cancel of the previous set left this true; clearing it lets the new chain loop.
            m_wasCancelled = false;

            playAnimation();

        }

    }

    protected void playAnimation(){

        m_hintAnim = new AnimatorSet();

        // If this is the first time, play slide in individually
        if(animationList.size()>0) {
            // The list holds only slideHintIn, and the raw List cast fits playSequentially's
            // List<Animator> parameter. The first pass plays the slide-in plus the alert sound.
            // Its end clears the list, so every later pass takes the else branch and plays
            // slideHintBounce alone.
            m_hintAnim.playSequentially((List) animationList);
            m_soundManager.playByResourceID(R.raw.sound_alert_jakeslidesin);
        } else {
            // Else, play slide bounce by itself
            m_hintAnim.play(slideHintBounce);
        }

        m_soundTimer.reset();

        m_hintAnim.addListener(new AnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                m_soundTimer.reset();
                // Every animation start restarts the sound timer, and its 3 * 1000 setting equals
                // the bounce's 3000 ms start delay, so the wiggle sound lines up with the bounce.
                m_soundTimer.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the bounce is over, clear the animation list for the replay
                animationList.clear();

                // If the animation was not cancelled then keeping bouncing
                if(!m_wasCancelled)
                    playAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // If the animation was cancelled, don't restart
                m_wasCancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // The bounce sound is timed from onAnimationStart via the sound timer
            }
        });

        m_hintAnim.start();

    }

    protected void onSoundTimerComplete(TimerCompletedEvent p_event) {
        m_soundManager.playByResourceID(R.raw.sound_alert_jakewiggle);
    }

    public void removeView() {
        // Both hint views are hidden even when m_hint is null, e.g. before the first hint is
        // shown.
        m_BillboardHint.setVisibility(View.INVISIBLE);
        m_menuHint.setVisibility(View.INVISIBLE);

        if(m_hint != null) {
            m_hint.setVisibility(View.INVISIBLE);
            FrameLayout root;
            root = (FrameLayout)MainController.activity.findViewById(android.R.id.content);
            root.removeView(m_hint);
            // Clearing m_hint makes a second removeView call skip the detach.
            m_hint = null;
        }
    }
    // ===========================================================/
    // Private Methods
    // ===========================================================/
    // ===========================================================/
    // Getters & Setters
    // ===========================================================/
    // ===========================================================/
    // Inner and Anonymous Classes
    // ===========================================================/
}
