/*
 * Runs a loading indicator: a slider that sweeps horizontally back and forth until it is
 * cancelled. init() inflates the loader layout and builds one endless animator on the slider's x.
 * start() shows the view and runs that animator. cancel() stops it and hides the view.
 */
package com.zenritec.anything.ui.billboard.next;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenritec.anything.Model;
import com.zenritec.anything.R;
import com.jalsator.widget.UIComponent;
import com.google.inject.Inject;

public class UILoader extends UIComponent {
	public UILoader(Context p_context) {
		super(p_context);
	}

	public UILoader(Context p_context, AttributeSet p_attrs) {
		super(p_context, p_attrs, 0);
	}

	public UILoader(Context p_context, AttributeSet p_attrs, int defStyle) {
		super(p_context, p_attrs, defStyle);
	}

	/*
	 * Members
	 */
	@Inject
	protected Model m_model;

	protected ObjectAnimator m_sweep;

	protected View m_slider;

	/*
	 * UIComponent Specifics
	 */
	@Override
	protected void init() {
		super.init();

		setContentView(R.layout.loader);

		m_slider = findViewById(R.id.slider);
		// The sweep is centred on zero and spans one display width. With a 1080 px display, x runs
		// from -540 to 540.
		m_sweep = ObjectAnimator.ofFloat(m_slider, "x",
				-m_model.getDisplayWidth() / 2.0f, m_model.getDisplayWidth() / 2.0f);
		m_sweep.setDuration(900);
		// REVERSE plus INFINITE repeats make the slider go out and back forever. Each leg takes
		// 900 ms, so it never ends until cancel().
		m_sweep.setRepeatMode(ValueAnimator.REVERSE);
		m_sweep.setRepeatCount(ObjectAnimator.INFINITE);
	}

	/**
	 * start() and cancel() both need init() to have run, because m_sweep is created there.
	 */
	public void start() {
		this.setVisibility(View.VISIBLE);
		m_sweep.start();
	}

	public void cancel() {
		m_sweep.cancel();
		// The view is hidden but still takes up layout space.
		this.setVisibility(View.INVISIBLE);
	}
}
