/*
 * Menu page that inflates the legal layout and adds a web view showing the page at the model's
 * legal path, with long presses disabled and the initial scale set to 100.
 */
package com.zenritec.anything.ui.menu.legal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenritec.anything.Model;
import com.zenritec.anything.R;
import com.zenritec.anything.ui.menu.UIMenuPage;
import com.zenritec.anything.ui.menu.VerticalScrollingWebView;
import com.google.inject.Inject;

public class UILegal extends UIMenuPage
{
	/**
	 * Must be injected before init runs, since init reads the legal path from it.
	 */
	@Inject
	protected Model m_model;

	public UILegal(Context p_context)
	{
		super(p_context);
	}

	public UILegal(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs, 0);
	}

	public UILegal(Context p_context, AttributeSet p_attrs, int p_defStyle)
	{
		super(p_context, p_attrs, p_defStyle);
	}
	
	@Override
	protected void init()
	{
		super.init();

		setContentView(R.layout.legal);
		
		// Its long-click listener returns true, consuming each long press, and the view is also
		// marked not long-clickable.
		VerticalScrollingWebView webView = new VerticalScrollingWebView(getContext());
        // disable long press
         webView.setOnLongClickListener(new View.OnLongClickListener() {
	            @Override
	            public boolean onLongClick(View v) {
	                return true;
	            }
	        });
         webView.setLongClickable(false);
         
        // Sets the initial zoom to 100 percent instead of the web view's default.
        webView.setInitialScale(100);
        
        this.addView(webView);
		webView.loadUrl(m_model.getLegalPath());
	}
}
