/*
 * Shows a content's action word in a banner inflated from the billboard_next_banner layout. init()
 * looks up the action text and the sponsor views. setData() stores the content and writes its
 * actionWord into the action text.
 */
package com.zenritec.anything.ui.billboard.next;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zenritec.anything.R;
import com.zenritec.anything.data.Content;
import com.jalsator.widget.UIComponent;
import com.jalsator.widget.UIImage;

public class UIBanner extends UIComponent
{	
	public UIBanner(Context p_context)
	{
		super(p_context);
	}
	
	public UIBanner(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs, 0);
	}
	
	public UIBanner(Context p_context, AttributeSet p_attrs, int defStyle)
	{
		super(p_context, p_attrs, defStyle);
	}
	
	/*
	 * Members
	 */
	
	protected Content m_data;
	
	protected TextView m_uiActionTxt;
	protected TextView m_uiNextTxt;
	protected View m_uiSponsor;
	protected TextView m_uiSponsorTxt;
	protected UIImage m_uiSponsorImage;
	
	public void setData(Content p_value)
	{
		m_data = p_value;

		// m_uiActionTxt is assigned only in init(), so init() must run before this. A null p_value
		// throws here.
		m_uiActionTxt.setText(p_value.actionWord);
	}
	
	/*
	 * UIComponent Specifics
	 */
	
	@Override
	protected void init()
	{
		super.init();
		
		setContentView(R.layout.billboard_next_banner);
		
		// Each lookup depends on setContentView above having inflated the layout first. Otherwise
		// findViewById returns null.
		m_uiActionTxt = (TextView) findViewById(R.id.actionTxt);
		m_uiSponsor = findViewById(R.id.sponsor);
		m_uiSponsorTxt = (TextView) findViewById(R.id.sponsorTxt);
		m_uiSponsorImage = (UIImage) findViewById(R.id.sponsorImage);
	}
}
