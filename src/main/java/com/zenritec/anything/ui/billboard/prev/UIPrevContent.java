/*
 * Shows the previous content as a card with a rotating caption, a like button and a privacy link.
 * After a like, a post-like panel can follow. init() inflates the layout, wires the buttons and
 * registers on the event bus. setData() resets the views for a new item. displayAnimation() pops
 * the caption and like button in. A like click records the like, locks touch and animates, then
 * posts a LikeEvent. slideToLikes() slides a copy of the image away, may reveal the post-like
 * panel, and unlocks touch. The methods share m_data, m_isLiked and the static SHOW_PRIVACY flag.
 */
package com.zenritec.anything.ui.billboard.prev;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenritec.anything.MainController;
import com.zenritec.anything.Model;
import com.zenritec.anything.R;
import com.zenritec.anything.data.Content;
import com.zenritec.anything.events.EventManager;
import com.zenritec.anything.events.LikeEvent;
import com.zenritec.anything.events.ViewPrivacyEvent;
import com.zenritec.anything.services.ContentActionService;
import com.jalsator.sound.SoundManager;
import com.jalsator.widget.UIComponent;
import com.jalsator.widget.UIImage;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Arrays;

public class UIPrevContent extends UIComponent
{	
	public UIPrevContent(Context p_context)
	{
		super(p_context);
	}
	
	public UIPrevContent(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs, 0);
	}
	
	public UIPrevContent(Context p_context, AttributeSet p_attrs, int defStyle)
	{
		super(p_context, p_attrs, defStyle);
	}
	
	/*
	 * Members
	 */
	
	protected Content m_data;
	/**
	 * Guards the like button so only the first click per item acts. It is reloaded from the model
	 * in setData().
	 */
	protected Boolean m_isLiked = false;
	protected TextView m_likedLabel;
	/**
	 * There are 17 captions, handed out in order by getPostText() and wrapping around at the end.
	 */
	protected ArrayList<String> m_postText = new ArrayList<String>(Arrays.asList("That Just Happened", "Boom!", "Worth It", "That’s What’s Up!", "What The What?", "Oh, Dang!", "Did You See That?", "No Way!", "No Big Deal", "Bam!", "That’s Like, Whoa!", "That’s Bananas", "Nailed It", "Are You CN This?", "Say What?", "What The Huh?", "Anything Goes!"));
	protected int m_postTextIndex = 0;	
	/**
	 * A static flag, so it is shared by every instance. init() sets it when configuration is
	 * complete. The next setData() with non-null data shows the privacy frame once and clears the
	 * flag.
	 */
	public static boolean SHOW_PRIVACY = false;
	
	@Inject
	protected Model m_model;

	@Inject
	protected ContentActionService m_contentActionService;

	@Inject
	protected SoundManager m_soundMgr;
	
	protected UIImage m_uiImage;
	protected ImageButton m_likeBtn;
	protected TextView m_uiTitleTxt;
	
	/**
	 * Every part is hidden first, so a null value leaves a blank card. For non-null data only the
	 * image is re-shown here; displayAnimation() reveals the rest.
	 */
	public void setData(Content p_value) {
		m_uiImage.setVisibility(View.INVISIBLE);
		m_likeBtn.setVisibility(View.INVISIBLE);
		m_uiTitleTxt.setVisibility(View.INVISIBLE);
		m_likedLabel.setVisibility(View.INVISIBLE);
		
		m_data = p_value;
		if(p_value != null) {
			// The image comes from the model's previous-bitmap path, not from a URL on p_value.
			m_uiImage.setURL(m_model.getPreviousBitmapPath(this.getContext()));
			m_uiImage.setVisibility(View.VISIBLE);			
			m_uiTitleTxt.setText(getPostText().toUpperCase());
			m_isLiked = m_model.isContentLiked(m_data.contentURL);
			m_likeBtn.setSelected(m_isLiked);

			FrameLayout privacyFrame = (FrameLayout) findViewById(R.id.privacyFrame);
			privacyFrame.setVisibility(SHOW_PRIVACY ? View.VISIBLE : View.INVISIBLE);
			// Cleared right after use, so later items don't show the privacy frame.
			SHOW_PRIVACY = false;
		}

		// Undoes the slide and rotation that showPostLike() applies, so each new item starts with
		// the like layout in place.
		View likeLayout = findViewById(R.id.like_layout);
		likeLayout.setRotationY(0);
		likeLayout.setX(0);
		
		UIPostLike postLikeLayout = (UIPostLike) findViewById(R.id.postlike_layout);
		// m_data may be null here; UIPostLike.setData() ignores null.
		postLikeLayout.setData(m_data);
		postLikeLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Returns the caption at the current index, then advances with wraparound. At index 16 of 17
	 * it returns the 17th caption, the index becomes 17, and 17 % 17 resets it to 0.
	 */
	protected String getPostText()
	{
		String t = m_postText.get(m_postTextIndex++);
		m_postTextIndex %= m_postText.size();
		return t;
	}
	
	/*
	 * UIComponent Specifics
	 */
	
	@Override
	protected void init()
	{
		super.init();
		
		EventManager.bus.register(this);
		
		setContentView(R.layout.billboard_prev);
		
		m_uiImage = (UIImage) findViewById(R.id.image);
		m_likeBtn = (ImageButton) findViewById(R.id.likeBtn);
		m_uiTitleTxt = (TextView) findViewById(R.id.titleTxt);
		m_likedLabel = (TextView) findViewById(R.id.likedLabel);

		m_likeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The like is recorded for the model's previous content. Touch is then disabled,
				// and in this class only the end of slideToLikes() turns it back on.
				if (!m_isLiked) {
					m_contentActionService.like(getContext(), m_model.getPreviousContent());
					m_soundMgr.playByResourceID(R.raw.sound_selectinglike_splitscreen);
					m_isLiked = true;

					((MainController) MainController.activity).setTouchEnabled(false);

					// For the intro item, m_data's contentURL is replaced in place by the
					// intro-like URL before the LikeEvent carries m_data.
					if (m_data.contentURL.equals(m_model.getIntroContent().contentURL)) {
						m_data.contentURL = m_model.getIntroLikeContentURL();
					}
					
					animateToLiked();
				}
			}
		});
		
		// Arms the privacy frame for the first setData() once configuration is complete.
		if (m_model.getConfigComplete()) {
			UIPrevContent.SHOW_PRIVACY = true;
		}

		FrameLayout privacyFrame = (FrameLayout) findViewById(R.id.privacyFrame);
		privacyFrame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				EventManager.bus.post(new ViewPrivacyEvent());
			}
		});

		UIPostLike postLikeLayout = (UIPostLike) findViewById(R.id.postlike_layout);
		postLikeLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Does nothing without data. In the liked case the caption overshoots while the liked label
	 * and button unfold. Otherwise the caption and button scale from 0 with an overshoot on the
	 * whole set.
	 */
	public void displayAnimation() {		
		if(m_data != null) {
			m_likeBtn.setVisibility(View.VISIBLE);
			m_uiTitleTxt.setVisibility(View.VISIBLE);
			
			ObjectAnimator titleScaleX = ObjectAnimator.ofFloat(m_uiTitleTxt, "scaleX", 0f, 1f);
			ObjectAnimator titleScaleY = ObjectAnimator.ofFloat(m_uiTitleTxt, "scaleY", 0f, 1f);
			ObjectAnimator likeBtnScaleX = ObjectAnimator.ofFloat(m_likeBtn, "scaleX", 0f, 1f);
			ObjectAnimator likeBtnScaleY = ObjectAnimator.ofFloat(m_likeBtn, "scaleY", 0f, 1f);

			AnimatorSet anim = new AnimatorSet();

			if (m_isLiked) {
				m_likedLabel.setScaleY(0);
				m_likedLabel.setVisibility(View.VISIBLE);
				m_likeBtn.setScaleX(0);
				m_likeBtn.setSelected(true);

				ObjectAnimator likedLabelAnim = ObjectAnimator.ofFloat(m_likedLabel, "scaleY", 0f, 1f);
				ObjectAnimator likeBtnAnim = ObjectAnimator.ofFloat(m_likeBtn, "scaleX", 0f, 1f);

				titleScaleX.setInterpolator(new OvershootInterpolator());
				titleScaleY.setInterpolator(new OvershootInterpolator());

				anim.playTogether(titleScaleX, titleScaleY, likedLabelAnim, likeBtnAnim);
			} else {
				anim.setInterpolator(new OvershootInterpolator());
				anim.playTogether(titleScaleX, titleScaleY, likeBtnScaleX, likeBtnScaleY);
			}

			m_soundMgr.playByResourceID(R.raw.sound_heartpopsup_splitscreen);
			anim.start();
		}
	}

	/**
	 * The LikeEvent is posted only once both scale animations finish, at the default duration. A
	 * cancelled animation still reaches onAnimationEnd.
	 */
	protected void animateToLiked() {
		m_likedLabel.setScaleY(0);
		m_likedLabel.setVisibility(View.VISIBLE);
		m_likeBtn.setScaleX(0);
		m_likeBtn.setSelected(true);

		ObjectAnimator likedLabelAnim = ObjectAnimator.ofFloat(m_likedLabel, "scaleY", 0f, 1f);
		ObjectAnimator likeBtnAnim = ObjectAnimator.ofFloat(m_likeBtn, "scaleX", 0f, 1f);

		AnimatorSet anim = new AnimatorSet();
		anim.playTogether(likedLabelAnim, likeBtnAnim);
		anim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {}

			@Override
			public void onAnimationEnd(Animator animator) {
				EventManager.bus.post(new LikeEvent(m_data));
			}

			@Override
			public void onAnimationCancel(Animator animator) {}

			@Override
			public void onAnimationRepeat(Animator animator) {}
		});

		anim.start();
	}

	/**
	 * A temporary copy of the image is added on top and slid left by the full width. At 720 px
	 * wide, translationX goes from 0 to -720. The copy is removed when the slide ends.
	 */
	public void slideToLikes() {
		final UIImage image = new UIImage(this.getContext());
		image.setURL(m_model.getPreviousBitmapPath(this.getContext()));
		this.addView(image);

		ObjectAnimator slide = ObjectAnimator.ofFloat(image, "translationX", 0f, -this.getWidth());
		slide.addListener(new ObjectAnimator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {}

			@Override
			public void onAnimationEnd(Animator animator) {
				UIPrevContent.this.removeView(image);

				// The post-like panel appears only for data with a non-null, non-empty
				// postLikeURL.
				if (m_data != null && !"".equals(m_data.postLikeURL) && m_data.postLikeURL != null) {
					showPostLike();
				}

				((MainController) MainController.activity).setTouchEnabled(true);
			}

			@Override
			public void onAnimationCancel(Animator animator) {}

			@Override
			public void onAnimationRepeat(Animator animator) {}
		});

		m_soundMgr.playByResourceID(R.raw.sound_goesintofavorites_splitscreen);
		slide.start();
	}

	/**
	 * Turns the like layout and the post-like panel like two faces of a cube over 1000 ms. The
	 * like layout hinges on its right edge, sliding left by its width while rotating to -90
	 * degrees. The panel hinges on its left edge, rotating from 90 to 0.
	 */
	protected void showPostLike() {
		View likeLayout = findViewById(R.id.like_layout);
		likeLayout.setPivotX(likeLayout.getWidth());
		likeLayout.setPivotY(likeLayout.getHeight());

		UIPostLike postLikeLayout = (UIPostLike) findViewById(R.id.postlike_layout);
		postLikeLayout.setPivotX(0);
		postLikeLayout.setPivotY(postLikeLayout.getHeight() / 2);
		
		// The panel starts one width to the right, for example x = 600 for a 600 px panel, and
		// slides to x = 0.
		postLikeLayout.setX(postLikeLayout.getWidth());
		postLikeLayout.setRotationY(90);
		postLikeLayout.setVisibility(View.VISIBLE);

		ObjectAnimator likeSlide = ObjectAnimator.ofFloat(likeLayout, "x", 0f, -likeLayout.getWidth());
		ObjectAnimator likeRotate = ObjectAnimator.ofFloat(likeLayout, "rotationY", 0f, -90);

		ObjectAnimator postSlide = ObjectAnimator.ofFloat(postLikeLayout, "x", postLikeLayout.getX(), 0f);
		ObjectAnimator postRotate = ObjectAnimator.ofFloat(postLikeLayout, "rotationY", 90, 0f);

		AnimatorSet anim = new AnimatorSet();
		anim.playTogether(likeSlide, likeRotate, postSlide, postRotate);
		anim.setDuration(1000);
		anim.start();

		m_soundMgr.playByResourceID(R.raw.sound_postlikesoundcuberotation_splitscreen);
	}
}
