package com.zenritec.anything.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.zenritec.anything.Model;
import com.zenritec.anything.ui.billboard.next.UINextContent;
import com.zenritec.anything.ui.billboard.prev.UIPostLikeBuffer;
import com.zenritec.anything.ui.billboard.prev.UIPrevContent;
import com.jalsator.animation.AnimatorListener;

/**
 * Reverse of PostLikeAnimation: over 500 ms the buffer turns back up and away and both billboard
 * halves turn back into place. The buffer is then hidden.
 */
public class PostLikeCancelAnimation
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

	public PostLikeCancelAnimation(UIPostLikeBuffer p_buffer, UIPrevContent p_prevContent, UINextContent p_nextContent)
	{
		m_uiBuffer = p_buffer;
		m_uiPrevContent = p_prevContent;
		m_uiNextContent = p_nextContent;
	}

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public void animate(final Model p_model)
	{
		float height = p_model.getDisplayHeight();

		AnimatorSet anim = new AnimatorSet();
		anim.playTogether(
			ObjectAnimator.ofFloat(m_uiBuffer, "rotationX", 0, 90),
			ObjectAnimator.ofFloat(m_uiBuffer, "y", 0, -height),
			ObjectAnimator.ofFloat(m_uiPrevContent, "rotationX", -90, 0),
			ObjectAnimator.ofFloat(m_uiPrevContent, "y", height, 0),
			ObjectAnimator.ofFloat(m_uiNextContent, "rotationX", -90, 0),
			ObjectAnimator.ofFloat(m_uiNextContent, "y", height, 0)
		);
		anim.setDuration(500);
		anim.addListener(new AnimatorListener()
		{
			@Override
			public void onAnimationEnd(Animator animator)
			{
				m_uiBuffer.setVisibility(View.INVISIBLE);

				// Back to the centre pivots MainController.initUI gives the billboards, which
				// their swipe scaling and rotation use.
				m_uiPrevContent.setPivotY(p_model.getDisplayHeight() * 0.5f);
				m_uiNextContent.setPivotY(p_model.getDisplayHeight() * 0.5f);
			}
		});
		anim.start();
	}
}
