/*
 * Shows the next content item as a card image with a banner over it. A loader runs while the
 * banner waits. setData() loads the card image, fills and hides the banner, and starts the loader.
 * ready() stops the loader and flips the banner up into view with a sound. Callers therefore use
 * setData() first and ready() afterwards.
 */
package com.zenritec.anything.ui.billboard.next;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenritec.anything.R;
import com.zenritec.anything.data.Content;
import com.zenritec.anything.services.TrackSponsorService;
import com.jalsator.sound.SoundManager;
import com.jalsator.widget.UIComponent;
import com.jalsator.widget.UIImage;
import com.google.inject.Inject;

public class UINextContent extends UIComponent
{	
	public UINextContent(Context p_context)
	{
		super(p_context);
	}
	
	public UINextContent(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs, 0);
	}
	
	public UINextContent(Context p_context, AttributeSet p_attrs, int defStyle)
	{
		super(p_context, p_attrs, defStyle);
	}
	
	/*
	 * Members
	 */
	
	protected Content m_data;

	@Inject
	protected SoundManager m_soundMgr; 
	
	protected UIBanner m_uiBanner;
	protected UIImage m_uiImage;
	protected UILoader m_uiLoader;
	
	@Inject
	protected TrackSponsorService m_trackSponsorService;
	
	public void setData(Content p_value)
	{
		// A null value is ignored, leaving the previous data and views untouched.
		if(p_value != null) {
			m_data = p_value;
			
			m_uiImage.setURL(p_value.contentCardURL);
			m_uiBanner.setData(p_value);
			// The banner stays hidden until ready() flips it in.
			m_uiBanner.setVisibility(View.INVISIBLE);
			m_uiLoader.start();
		}
	}
	
	/*
	 * UIComponent Specifics
	 */
	
	@Override
	protected void init()
	{
		super.init();
		
		setContentView(R.layout.billboard_next);
		
		m_uiBanner = (UIBanner) findViewById(R.id.banner);
		m_uiImage = (UIImage) findViewById(R.id.image);
		m_uiLoader = (UILoader) findViewById(R.id.loader);

		// The loader is pinned to the component's top-left corner.
		m_uiLoader.setX(0);
		m_uiLoader.setY(0);
	}
	
	public void ready() {
		// Pivoting on the bottom centre makes the banner hinge on its lower edge. Starting at -90
		// degrees it is edge-on. It animates to 0 (flat) over 500 ms.
		m_uiBanner.setPivotX(m_uiBanner.getWidth()/2);
		m_uiBanner.setPivotY(m_uiBanner.getHeight());
		m_uiBanner.setRotationX(-90);
		m_uiBanner.setVisibility(View.VISIBLE);
		m_uiLoader.cancel();
		
		ObjectAnimator rotate = ObjectAnimator.ofFloat(m_uiBanner, "rotationX", m_uiBanner.getRotationX(), 0f);
		rotate.setDuration(500);
		rotate.start();
		
		m_soundMgr.playByResourceID(R.raw.sound_panelflipup_splitscreen);
	}
}
