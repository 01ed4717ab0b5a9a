package com.jalsator.animation;

import android.animation.Animator;

/**
 * An Animator.AnimatorListener whose callbacks do nothing, so a listener overrides only the ones
 * it needs.
 */
public class AnimatorListener implements Animator.AnimatorListener
{
	public void onAnimationStart(Animator p_animator) {}
	public void onAnimationEnd(Animator p_animator) {}
	public void onAnimationCancel(Animator p_animator) {}
	public void onAnimationRepeat(Animator p_animator) {}
}
