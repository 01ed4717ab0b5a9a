package com.zenritec.anything.animations;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.zenritec.anything.Model;
import com.zenritec.anything.ui.billboard.next.UINextContent;
import com.zenritec.anything.ui.billboard.prev.UIPostLikeBuffer;
import com.zenritec.anything.ui.billboard.prev.UIPrevContent;

/**
 * Cube turn that brings the post-like buffer in over the billboard, like the midroll in UIContent:
 * over 500 ms both billboard halves turn to -90 degrees around their top edge while sliding one
 * display height down, and the buffer turns from 90 degrees around its bottom edge while sliding
 * down from one display height above into their place. PostLikeCancelAnimation plays the reverse.
 */
public class PostLikeAnimation
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected UIPostLikeBuffer m_uiBuffer;
	protected UIPrevContent m_uiPrevContent;
	protected UINextContent m_uiNextContent;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public PostLikeAnimation(UIPostLikeBuffer p_buffer, UIPrevContent p_prevContent, UINextContent p_nextContent)
	{
		m_uiBuffer = p_buffer;
		m_uiPrevContent = p_prevContent;
		m_uiNextContent = p_nextContent;
	}

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public void animate(String p_postLikeURL, Model p_model)
	{
		float height = p_model.getDisplayHeight();

		m_uiBuffer.load(p_postLikeURL);
		m_uiBuffer.setPivotX(p_model.getDisplayWidth() / 2.0f);
		m_uiBuffer.setPivotY(height);
		m_uiBuffer.setVisibility(View.VISIBLE);

		m_uiPrevContent.setPivotY(0);
		m_uiNextContent.setPivotY(0);

		AnimatorSet anim = new AnimatorSet();
		anim.playTogether(
			ObjectAnimator.ofFloat(m_uiBuffer, "rotationX", 90, 0),
			ObjectAnimator.ofFloat(m_uiBuffer, "y", -height, 0),
			ObjectAnimator.ofFloat(m_uiPrevContent, "rotationX", 0, -90),
			ObjectAnimator.ofFloat(m_uiPrevContent, "y", 0, height),
			ObjectAnimator.ofFloat(m_uiNextContent, "rotationX", 0, -90),
			ObjectAnimator.ofFloat(m_uiNextContent, "y", 0, height)
		);
		anim.setDuration(500);
		anim.start();
	}
}
