/*
 * Menu page that adds a web view showing the page at the model's privacy policy path, with long
 * presses disabled and the initial scale set to 100. Unlike the legal page, it inflates no layout
 * first.
 */
package com.zenritec.anything.ui.menu.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenritec.anything.Model;
import com.zenritec.anything.ui.menu.UIMenuPage;
import com.zenritec.anything.ui.menu.VerticalScrollingWebView;
import com.google.inject.Inject;

public class UIPrivacy extends UIMenuPage
{
	/**
	 * Must be injected before init reads the privacy path from it.
	 */
	@Inject
	protected Model m_model;

	
	public UIPrivacy(Context p_context)
	{
		super(p_context);
	}

	public UIPrivacy(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs, 0);
	}

	public UIPrivacy(Context p_context, AttributeSet p_attrs, int p_defStyle)
	{
		super(p_context, p_attrs, p_defStyle);
	}
	
	@Override
	protected void init()
	{
		super.init();

		
		
		// Long presses are consumed by a listener that returns true, and the view is also made not
		// long-clickable.
		VerticalScrollingWebView webView = new VerticalScrollingWebView(getContext());

        // disable long press
        webView.setOnLongClickListener(new View.OnLongClickListener() {
	            @Override
	            public boolean onLongClick(View v) {
	                return true;
	            }
	        });
        
         webView.setLongClickable(false);
         webView.setInitialScale(100);
		 webView.loadUrl(m_model.getPrivacyPolicyPath());
		 addView(webView);

	}
}
