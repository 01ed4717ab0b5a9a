/*
 * Drives the billboard screen. On entry it shows the model's previous and current content,
 * animates in, then downloads the current content through ContentService and loads its index.html
 * into the content view. A horizontal drag tilts the next billboard and the content view in, or
 * slides the menu out; on release, the drag fraction is checked against a 0.125 threshold to
 * choose ContentState, MenuState or a snap back. Event-bus handlers react to content failure,
 * insertion, likes, load start and readiness, and touch is turned off during animations and loads
 * and back on in their end callbacks. On first run, a looping intro video covers the screen until
 * the content is ready, after which the state moves straight to ContentState.
 */
package com.zenritec.anything.states;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.zenritec.anything.MainController;
import com.zenritec.anything.Model;
import com.zenritec.anything.R;
import com.zenritec.anything.data.Content;
import com.zenritec.anything.events.ContentBeginLoadEvent;
import com.zenritec.anything.events.ContentFailedEvent;
import com.zenritec.anything.events.ContentReadyEvent;
import com.zenritec.anything.events.EventManager;
import com.zenritec.anything.events.GenericAlertEvent;
import com.zenritec.anything.events.InsertContentEvent;
import com.zenritec.anything.events.LikeEvent;
import com.zenritec.anything.events.SetStateEvent;
import com.zenritec.anything.events.ViewPrivacyEvent;
import com.zenritec.anything.services.ContentService;
import com.zenritec.anything.ui.dialog.Hint;
import com.zenritec.anything.ui.dialog.UIGenericDialog;
import com.zenritec.anything.ui.dialog.constants.AlertButtonGroup;
import com.jalsator.animation.AnimatorListener;
import com.jalsator.data.AsyncDataHandler;
import com.jalsator.utils.AppUtil;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

public class BillboardState extends State {
	@Inject protected ContentService m_contentService;
	@Inject protected Model m_model;

	/**
	 * The signed drag fraction, written in onTouchMove and read in onTouchUp; positive means a
	 * leftward drag.
	 */
	protected float percent;
	protected float startX;
	/**
	 * With startX 800, a drag to x 700 gives 0.125, which is not enough; the move has to go past
	 * this value.
	 */
	protected float m_threshold = 0.125f;

	protected View m_privacyPane;

	protected VideoView m_videoView;
	protected FrameLayout m_frame;
	protected Content m_currentContent;
	protected Content m_previousContent;

	public BillboardState() {
		m_stateName = "BillboardState";
	}

	@Override
	public void init(MainController controller) {
		super.init(controller);

		// Touch stays off until the entry animation's end callback turns it back on.
		m_controller.setTouchEnabled(false);

		AnimatorListener animationListener = new AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animator) {
				m_uiPrevBillboard.displayAnimation();

				loadNextContent();

				m_controller.setTouchEnabled(true);
			}
		};

		// make sure the hint is ready to be summoned
		Hint.getInstance().resetHint();

		// The billboards must get their data before the ease animation shows them.
		prepareNextContent();

		if (m_prevStateName == "ContentState") {
			easeFromContentToBillboard(animationListener);
		} else {
			easeToBillboard(animationListener);

			// show the intro video loop
			if (!m_model.getIntroContentComplete())
				showVideoLoop();
		}

		// Looked up now so that onViewPrivacyPolicyClick can later attach and show it.
		m_privacyPane = m_controller.findViewById(R.id.privacyWebView);
	}

	/**
	 * The video starts just below the screen and slides up to y 0 over 500 ms, while the next
	 * billboard stays hidden until finishTransitionAfterContentLoaded shows it again.
	 */
	protected void showVideoLoop() {
		m_frame = (FrameLayout) m_controller.findViewById(R.id.frame);
		m_videoView = (VideoView) m_controller.findViewById(R.id.intro_video);
		m_videoView.setVisibility(View.VISIBLE);

		Uri uri = Uri.parse("android.resource://" + m_controller.getPackageName() + "/" + R.raw.anything_logo);

		m_videoView.setVideoURI(uri);
		m_videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(true);
			}
		});

		m_videoView.requestFocus();

		m_uiNextBillboard.setVisibility(View.INVISIBLE);

		m_videoView.setY(m_model.getDisplayHeight());
		m_videoView.start();

		ObjectAnimator flip = ObjectAnimator.ofFloat(m_videoView, "y", m_model.getDisplayHeight(), 0);

		flip.setDuration(500);
		flip.start();
	}

	public void prepareNextContent() {
		m_previousContent = m_model.getPreviousContent();
		m_uiPrevBillboard.setData(m_previousContent);

		m_currentContent = m_model.getCurrentContent();
		m_uiNextBillboard.setData(m_currentContent);
	}

	public void loadNextContent() {
		m_controller.setTouchEnabled(false);

		m_contentService.load(m_currentContent.contentURL, new AsyncDataHandler() {
			@Override
			public void onSucceeded(Object response) {
				m_uiContent.load("file://" + ContentService.getStoredContentPath(m_controller, m_currentContent.contentURL) + "index.html");
				m_uiContent.setSponsorFlag(m_currentContent.sponsorFlag);
			}

			@Override
			public void onFailed(Throwable error) {
				Log.d("BillboardState", "FAILED TO FETCH AND UNZIP CONTENT. ERROR TO FOLLOW");
				error.printStackTrace();

				UIGenericDialog dialog;

				// When online, the dialog offers retry or skip; when offline, it offers retry
				// only.
				if (AppUtil.hasInternetConnection(m_controller)) {
					String title = m_controller.getResources().getString(R.string.contentLoadErrorTitle);
					String message = m_controller.getResources().getString(R.string.contentLoadErrorMessage);

					dialog = new UIGenericDialog(title, message, AlertButtonGroup.RETRY_SKIP);
				} else {
					String title = m_controller.getResources().getString(R.string.offlineAlertTitle);
					String message = m_controller.getResources().getString(R.string.offlineAlertMessage);

					dialog = new UIGenericDialog(title, message, AlertButtonGroup.RETRY);
				}

				dialog.registerListener(new Object() {
					@Subscribe
					public void onClickHandler(GenericAlertEvent event) {
						// Type 3 drops the current content from the model before the retry; any
						// other type retries the same content.
						if (event.type == 3) {
							m_model.removeCurrentContent();
						}

						m_controller.setTouchEnabled(true);

						// The model is re-read so that after a skip the next content is shown and
						// loaded.
						prepareNextContent();
						loadNextContent();
					}
				});
			}
		});
	}

	@Subscribe
	public void onViewPrivacyPolicyClick(ViewPrivacyEvent event) {
		FrameLayout frame = (FrameLayout) m_controller.findViewById(R.id.frame);

		if (m_privacyPane != null) {
			// The pane is added only when it is not already a child of the frame, so repeated
			// clicks do not add it again.
			if (m_privacyPane.getParent() != frame)
				frame.addView(m_privacyPane);

			// kill the hint
			Hint.getInstance().resetHint();
			// show the web frame
			m_privacyPane.setVisibility(View.VISIBLE);
		}
	}

	@Subscribe
	public void onContentFailed(ContentFailedEvent event) {
		// Recovers the same way as a skip: drop the current content, then show and load whatever
		// comes next.
		m_model.removeCurrentContent();

		prepareNextContent();
		loadNextContent();
	}

	@Subscribe
	public void onLike(LikeEvent event) {
		peek();
	}

	/**
	 * With a width of 1080, shift is 270, so the next billboard moves to x 810, the previous one
	 * to 270 and the menu to -810. The set waits 500 ms, runs for 500 ms, then slides the previous
	 * billboard to its likes view and eases back.
	 */
	protected void peek() {
		float width = m_model.getDisplayWidth();
		float shift = width / 4;

		ObjectAnimator nextSlide = ObjectAnimator.ofFloat(m_uiNextBillboard, "x", m_uiNextBillboard.getX(), width / 2 + shift);

		ObjectAnimator menuSlide = ObjectAnimator.ofFloat(m_uiMenu, "x", m_uiMenu.getX(), -width + shift);

		ObjectAnimator prevSlide = ObjectAnimator.ofFloat(m_uiPrevBillboard, "x", m_uiPrevBillboard.getX(), shift);

		nextSlide.addListener(new AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animator) {

			}

			@Override
			public void onAnimationStart(Animator animator) {
				m_soundMgr.playByResourceID(R.raw.sound_draweropen_splitscreen);
			}
		});

		AnimatorSet anim = new AnimatorSet();
		anim.playTogether(nextSlide, prevSlide, menuSlide);

		anim.setStartDelay(500);
		anim.setDuration(500);
		anim.addListener(new AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animator) {
				m_uiPrevBillboard.slideToLikes();
				easeToBillboard();

				m_soundMgr.playByResourceID(R.raw.sound_drawerclose_splitscreen);
			}
		});

		anim.start();
	}

	@Subscribe
	public void onBeginLoad(ContentBeginLoadEvent event) {
		Content previousContent = m_model.getPreviousContent();

		// Frees the stored files of the previous content unless it shares its URL with the current
		// one.
		if (previousContent != null && !previousContent.contentURL.equals(m_currentContent.contentURL))
			m_contentService.deleteStoredContent(previousContent.contentURL);
	}
	
	@Subscribe
	@Override
	public void onContentReady(ContentReadyEvent event) {
		super.onContentReady(event);

		Hint.getInstance().resetAndStartHintTimer();

		m_controller.setTouchEnabled(true);
		m_uiNextBillboard.ready();

		// Only present while the intro video from showVideoLoop is still on screen.
		if (m_videoView != null) {
			m_videoView.stopPlayback();

			ObjectAnimator flip = ObjectAnimator.ofFloat(m_videoView, "y", m_videoView.getY(), m_model.getDisplayHeight());

			flip.setDuration(500);
			flip.addListener(new AnimatorListener() {
				@Override
				public void onAnimationEnd(Animator animator) {
					m_frame.removeView(m_videoView);
					// Cleared so that later ready events take the else branch.
					m_videoView = null;

					finishTransitionAfterContentLoaded();
				}
			});

			flip.start();
		} else {
			finishTransitionAfterContentLoaded();
		}
	}

	protected void finishTransitionAfterContentLoaded() {
		// Runs only the first time, because the flag set here makes any later call do nothing.
		if (!m_model.getIntroContentComplete()) {
			m_model.setIntroContentComplete();

			easeToContent(new AnimatorListener() {
				@Override
				public void onAnimationEnd(Animator animator) {
					m_uiNextBillboard.setVisibility(View.VISIBLE);
					EventManager.bus.post(new SetStateEvent(new ContentState()));
				}
			});
		}
	}

	@Override
	public void onTouchDown(MotionEvent event) {
		super.onTouchDown(event);
		startX = event.getX();
	}

	@Override
	public void onTouchMove(MotionEvent event) {
		super.onTouchMove(event);

		float x = event.getX();
		float diff = (startX - x);
		
		// Prevents division by zero below; a touch that starts at x 0 leaves percent unchanged.
		if (startX == 0f)
			return;

		// The fraction is taken against startX, not the width: startX 800 and x 600 give 200 / 800
		// = 0.25, while startX 400 and x 500 give -0.25.
		percent = diff / startX;

		if (diff >= 0) {
			// move the next billboard in
			try {
				// ease in: 1 - cos(percent * PI / 2) runs from 0 to 1,
				// scaled to a rotation of 0 to -90 degrees
				float ease = (float) (1 - Math.cos(Math.PI * percent / 2));
				float degrees = -90 * ease;

				float width = m_model.getDisplayWidth();

				// At percent 0 the next billboard sits at half width and the content view at the
				// right edge; both move left by percent times width while the rotations go from 0
				// to -90 and from 90 to 0.
				m_uiNextBillboard.setX(width * 0.5f - ((percent * width)));
				m_uiNextBillboard.setRotationY(degrees);

				m_uiContent.setX(width - ((percent * width)));
				m_uiContent.setRotationY(90 + degrees);

				// scale this down
				m_uiPrevBillboard.setScaleX(1 - percent);
				m_uiPrevBillboard.setScaleY(1 - percent);
				m_uiPrevBillboard.setAlpha(1 - percent);

				// move the menu off the screen
				m_uiMenu.setX(-m_model.getDisplayWidth());
			} catch (Throwable error) {
				Log.e("MAINCONTROLLER", "error in move: " + error.getMessage());
			}

		} else {
			// On a rightward drag, the billboards and menu simply move with the finger by -diff,
			// and the content view stays turned edge-on.
			m_uiNextBillboard.setRotationY(0);
			m_uiNextBillboard.setX(m_model.getDisplayWidth() * 0.5f - diff);
			m_uiContent.setRotationY(90);
			m_uiPrevBillboard.setX(-diff);
			m_uiMenu.setX(-m_model.getDisplayWidth() - diff);
		}
	}

	@Override
	public void onTouchUp(MotionEvent event) {
		super.onTouchUp(event);

		// Touch stays off until whichever animation is chosen ends.
		m_controller.setTouchEnabled(false);

		if (percent > m_threshold) {
			easeToContent(new AnimatorListener() {
				@Override
				public void onAnimationEnd(Animator animator) {
					EventManager.bus.post(new SetStateEvent(new ContentState()));
					m_controller.setTouchEnabled(true);
				}
			});

		} else if (percent < -m_threshold) {
			easeToMenu(new AnimatorListener() {
				@Override
				public void onAnimationEnd(Animator animator) {
					EventManager.bus.post(new SetStateEvent(new MenuState()));
					m_controller.setTouchEnabled(true);
				}
			});

		} else {

			// The hint timer restarts only once configuration is complete.
			if (m_model.getConfigComplete())
				Hint.getInstance().resetAndStartHintTimer();

			easeToBillboard(new AnimatorListener() {
				@Override
				public void onAnimationEnd(Animator animator) {
					m_controller.setTouchEnabled(true);
				}
			});
		}
	}

	@Subscribe
	public void onInsertContent(InsertContentEvent event) {
		// Newly inserted content is shown and loaded at once.
		m_model.insertContent(event.content);

		prepareNextContent();
		loadNextContent();
	}
}
