/*
 * Runs the menu's row of section buttons. It marks the current one selected and unclickable, and
 * passes taps on to a SelectedDataHandler. Help, Legal and Likes go through performSelection,
 * which updates the selection and then notifies the handler. More Apps instead starts a
 * full-screen activity. m_sectionButtons is filled at the end of init, so setSection needs init to
 * have run.
 */
package com.zenritec.anything.ui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenritec.anything.R;
import com.jalsator.delegates.SelectedDataHandler;
import com.jalsator.widget.UIComponent;
import com.playhaven.android.view.FullScreen;

import java.util.HashMap;

public class UINav extends UIComponent
{
	protected HashMap<Integer, View> m_sectionButtons;
	protected View m_uiLikesBtn;
	protected View m_uiMoreAppsBtn;
	protected View m_uiLegalBtn;
	protected View m_uiHelpBtn;
	protected SelectedDataHandler m_selectedHandler;
	protected View m_selectedItem;
	
	public UINav(Context p_context)
	{
		super(p_context);
	}
	
	public UINav(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs, 0);
	}
	
	public UINav(Context p_context, AttributeSet p_attrs, int p_defStyle)
	{
		super(p_context, p_attrs, p_defStyle);
	}
	
	public void setSelectedHandler(SelectedDataHandler p_value)
	{
		m_selectedHandler = p_value;
	}
	
	public void setSection(int p_section)
	{
		// A key with no button gives null: the old selection is cleared and nothing new is marked.
		View btn = m_sectionButtons.get(p_section);
		if (btn != m_selectedItem)
		{
			if (m_selectedItem != null)
			{
				m_selectedItem.setSelected(false);
				// The previously selected button becomes clickable again so its section can be
				// chosen later.
				m_selectedItem.setClickable(true);
			}
			
			m_selectedItem = btn;
			
			if (btn != null)
			{
				btn.setSelected(true);
				// The selected button cannot be tapped again, so repeat selections of the current
				// section do not reach the handler.
				btn.setClickable(false);
			}
		}
	}
	
	protected void performSelection(int p_value)
	{
		setSection(p_value);
		// The handler is optional; without one, only the button state changes.
		if (m_selectedHandler != null)
		{
			m_selectedHandler.onDataSelected(p_value);
		}
	}
	
	@Override
	protected void init()
	{
		super.init();
		
		setContentView(R.layout.menu_nav);
		m_uiHelpBtn = findViewById(R.id.helpBtn);
		m_uiHelpBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) 
			{
				performSelection(MenuSection.HELP);
			}
		});
		
		m_uiLegalBtn = findViewById(R.id.legalBtn);
		m_uiLegalBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) 
			{		
				performSelection(MenuSection.LEGAL);
			}
		});
		
		m_uiLikesBtn = findViewById(R.id.likesBtn);
		m_uiLikesBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) 
			{
				performSelection(MenuSection.LIKES);
			}
		});
		
		m_uiMoreAppsBtn = findViewById(R.id.moreAppsBtn);
		m_uiMoreAppsBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// This bypasses performSelection, so neither the menu nor the button selection
				// changes for More Apps.
				getContext().startActivity(FullScreen.createIntent(getContext(), "app_moregames"));
			}
		});
		
		m_sectionButtons = new HashMap<Integer, View>();
		m_sectionButtons.put(MenuSection.HELP, m_uiHelpBtn);
		m_sectionButtons.put(MenuSection.LEGAL, m_uiLegalBtn);
		m_sectionButtons.put(MenuSection.LIKES, m_uiLikesBtn);
		m_sectionButtons.put(MenuSection.MORE_APPS, m_uiMoreAppsBtn);
	}
}
