package com.zenritec.anything.states;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.zenritec.anything.MainController;
import com.zenritec.anything.R;
import com.zenritec.anything.config.AppConfigurator;
import com.zenritec.anything.events.GenericAlertEvent;
import com.zenritec.anything.ui.dialog.UIGenericDialog;
import com.zenritec.anything.ui.dialog.UITermsDialog;
import com.zenritec.anything.ui.dialog.constants.AlertButtonGroup;
import com.zenritec.anything.ui.intro.UIIntroVideo;
import com.jalsator.ads.freewheel.AdHandler;
import com.jalsator.ads.freewheel.FreeWheelAdManager;
import com.jalsator.ads.freewheel.UIFreeWheelVideoAd;
import com.jalsator.animation.AnimatorListener;
import com.jalsator.app.ActivityLifeCycleState;
import com.jalsator.app.BaseActivity;
import com.jalsator.data.AsyncDataHandler;
import com.jalsator.delegates.CompletedHandler;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

/**
 * Initial state of the application: loads the config, plays the intro, asks for the terms
 * to be accepted and shows the intro ad before starting the application.
 */
public class ConfigState extends State
{
	/**
	 * Subclasses set their own name in the constructor. The base default is an empty string.
	 */
	private static final String TAG = ConfigState.class.getName();
	protected AppConfigurator m_configurator;
	@Inject protected FreeWheelAdManager m_adMgr;

	protected UIFreeWheelVideoAd m_uiAd;
	protected UIGenericDialog m_uiRetryDialog;
	protected UIIntroVideo m_uiIntroVideo;
	protected UITermsDialog m_uiTerms;

	public ConfigState()
	{
		m_stateName = "ConfigState";
	}

	/**
	 * Called on activity life cycle changes. Cleans up the ad, dialogs and intro when paused.
	 */
	@Override
	public void setLifeCycleState(ActivityLifeCycleState p_state)
	{
		// Only DESTROYED and PAUSED are handled. Other life cycle states leave the ad, dialogs and
		// intro as they are.
		switch (p_state)
		{
			case DESTROYED :
				destroy();
				break;

			case PAUSED :

				// The ad gets the paused state before it is disposed and removed. The field is
				// then nulled, so later ad callbacks see no ad.
				if (m_uiAd != null)
				{
					m_uiAd.setState(p_state);
					m_uiAd.dispose();
					m_uiAd.remove();
					m_uiAd = null;
				}

				if (m_uiTerms != null)
				{
					// The field is not cleared here. The dismiss listener set in showTermsDialog
					// nulls m_uiTerms.
					m_uiTerms.dismiss();
				}

				if (m_uiIntroVideo != null)
				{
					m_uiIntroVideo.close();
					m_uiIntroVideo = null;
				}

				removeRetryDialog();

				break;

			default :
				break;
		}
	}

	@Override
	public void destroy()
	{
		super.destroy();

		removeRetryDialog();
	}

	public void init(final MainController p_controller)
	{
		super.init(p_controller);

		m_configurator = new AppConfigurator(p_controller.getApplicationContext());

		// If config and intro are already complete, checkForReady(true) takes over directly.
		// Otherwise the intro and the config load run side by side, and whichever finishes last
		// passes checkForReady(false).
		if (!this.checkForReady(true))
		{
			this.playIntro();
			this.getConfig(p_controller);
		}
	}

	/**
	 * Animate the ad
	 * @param p_startPos The initial position of the ad
	 * @param p_endPos The final position of the ad
	 * @param p_listener The listener
	 */
	protected void animateAd(final float p_startPos, final float p_endPos, final AnimatorListener p_listener)
	{
		// run() is called directly, not start(), so the body runs on the calling thread and no new
		// thread is created.
		new Thread()
		{
			public void run()
			{
				if (m_uiAd != null)
				{
					// The ad jumps to p_startPos first, so the 450 ms animation always begins
					// there.
					m_uiAd.setY(p_startPos);

					ObjectAnimator flip = ObjectAnimator.ofFloat(m_uiAd, "y", m_uiAd.getY(), p_endPos);
					flip.setDuration(450);
					flip.setInterpolator(new AccelerateDecelerateInterpolator());
					if (p_listener != null)
					{
						flip.addListener(p_listener);
					}

					flip.start();
				}
			}
		}.run();
	}

	/**
	 * Returns true only when both config and intro are complete, even if it then only shows the
	 * terms dialog. With terms accepted, initialization starts the controller without an ad; later
	 * calls load the ad first.
	 */
	protected boolean checkForReady(boolean p_atInitialization)
	{
		if (m_model.getConfigComplete() && m_model.getIntroComplete())
		{
			if (!m_model.getAcceptedTerms())
			{
				showTermsDialog();
			}
			else
			{
				if (p_atInitialization)
				{
					m_controller.start();
				}
				else
				{
					this.loadAd();
				}
			}

			return true;
		}

		return false;
	}

	/**
	 * Hide the ad
	 */
	protected void hideAd()
	{
		// slide advertisement off screen, from its current y down by the display height.
		this.animateAd(m_uiAd.getY(), m_uiAd.getY() + m_model.getDisplayHeight(), new AnimatorListener()
		{
			// The ad is removed and nulled before the controller starts. This runs only after the
			// slide-out has finished; a pause meanwhile has already removed and nulled it.
			@Override
			public void onAnimationEnd(Animator animator)
			{
				// remove the ad
				if (m_uiAd != null) m_uiAd.remove();
				m_uiAd = null;

				// start application
				m_controller.start();
			}
		});
	}

	/**
	 * Success closes any retry dialog and rechecks readiness. Failure shows the retry dialog,
	 * whose retry button calls this method again, so retries happen only on user action.
	 */
	protected void getConfig(final BaseActivity p_context)
	{
		m_configurator.configure(p_context, new AsyncDataHandler()
		{
			@Override
			public void onSucceeded(Object data)
			{
				removeRetryDialog();
				checkForReady(false);
			}

			@Override
			public void onFailed(Throwable error)
			{
				showRetryDialog();
			}
		});
	}

	protected void loadAd()
	{
		Log.d(TAG, "load ad called");

		// The logo layout must be in place before showAd looks up R.id.frame.
		m_controller.setContentView(R.layout.logo);

		m_uiAd = new UIFreeWheelVideoAd(m_controller);
		m_uiAd.setAdManager(m_adMgr);

		m_uiAd.setHandler(new AdHandler()
		{
			@Override
			public void onAdsLoaded(boolean p_succeeded, boolean p_hasAds)
			{
				Log.d(TAG, "ads loaded. has ads: " + p_hasAds);
				// When the load gives no ads, showAd never runs and the ad gets no parent.
				if (p_hasAds)
				{
					showAd();
				}
			}

			@Override
			public void onAdsProcessed()
			{
				Log.d(TAG, "on ads processed");

				// A parent exists only if showAd added the ad. In that case it slides out before
				// the start; otherwise the start happens immediately.
				if (m_uiAd.getParent() != null)
				{
					hideAd();
				}
				else
				{
					m_uiAd = null;

					m_controller.start();
				}
			}
		});

		// load with a 3 second timeout
		m_uiAd.load("toon-dummy-anything", 3000.0);
	}

	protected void playIntro()
	{
		m_uiIntroVideo = new UIIntroVideo(m_controller);
		m_uiIntroVideo.setCompletedHandler(new CompletedHandler()
		{
			public void onCompleted( boolean p_succeeded )
			{
				// The intro counts as complete whether or not it succeeded, so a failed intro does
				// not block start-up.
				m_model.setIntroComplete(true);
				m_uiIntroVideo = null;
				checkForReady(false);
			}
		});
		m_uiIntroVideo.start();
		m_controller.setContentView(m_uiIntroVideo);
	}

    protected void removeRetryDialog()
	{
		if (m_uiRetryDialog != null)
		{
			m_uiRetryDialog.removeDialog();
		}
		// After this call the field is always null, whether or not a dialog existed.
		m_uiRetryDialog = null;
	}

	protected void showAd()
	{
		// add ad and animate in.
		FrameLayout view = (FrameLayout) m_controller.findViewById(R.id.frame);
		// Adding the ad to the frame gives it the parent that onAdsProcessed checks for.
		view.addView(m_uiAd);

		// slide in from one display height below the ad's current y back to that y.
		this.animateAd(
			m_uiAd.getY() + m_model.getDisplayHeight(), 
			m_uiAd.getY(), 
			null
		);
	}

	protected void showRetryDialog()
	{
		// At most one retry dialog exists at a time.
		removeRetryDialog();

		String title = m_controller.getString(R.string.offlineAlertTitle);
		String message = m_controller.getString(R.string.offlineAlertMessage);

		m_uiRetryDialog = new UIGenericDialog(title, message, AlertButtonGroup.RETRY);
		m_uiRetryDialog.registerListener(
			new Object()
			{
				@Subscribe
				public void onClickHandler( GenericAlertEvent event )
				{
					// retry button
					if (event.type == 1)
					{
						getConfig(m_controller);
					}
				}
			}
		);
	}

	protected void showTermsDialog()
	{
		// The logo layout stays behind the terms dialog.
		m_controller.setContentView(R.layout.logo);

		m_uiTerms = new UITermsDialog(
			m_controller,
			m_model.getPrivacyPolicyPath(),
			m_model.getTermsOfUsePath()
		);

		// clear the reference once the dialog is dismissed
		m_uiTerms.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface ignored)
			{
				m_uiTerms = null;
			}
		});

		m_uiTerms.setAcceptedOnClickListener(new View.OnClickListener()
		{
			public void onClick(View ignored)
			{
				// Acceptance goes into the model before the ad loads. This class does not dismiss
				// the dialog here.
				m_model.setAcceptedTerms(true);

				loadAd();
			}
		});

		m_uiTerms.show();
	}
}
