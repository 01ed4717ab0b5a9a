/*
 * Help page of the menu that shows the FAQ in a vertically scrolling web view. It adds the view
 * after inflating the help layout, then loads the path the injected model gives.
 */
package com.zenritec.anything.ui.menu.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenritec.anything.Model;
import com.zenritec.anything.R;
import com.zenritec.anything.ui.menu.UIMenuPage;
import com.zenritec.anything.ui.menu.VerticalScrollingWebView;
import com.google.inject.Inject;

public class UIHelp extends UIMenuPage
{
	@Inject protected Model m_model;
	
	public UIHelp(Context p_context) 
	{
		super(p_context);
	}
	
	public UIHelp(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs, 0);
	}
	
	public UIHelp(Context p_context, AttributeSet p_attrs, int p_defStyle)
	{
		super(p_context, p_attrs, p_defStyle);
	}
	
	@Override
	protected void init() 
	{
		super.init();
		setContentView(R.layout.help);
		
        VerticalScrollingWebView webView = new VerticalScrollingWebView(getContext());
        webView.setOnLongClickListener(new View.OnLongClickListener() 
        { 
        	@Override
            public boolean onLongClick(View v) 
        	{
        		// Returning true consumes the long press, so the web view gets no default
        		// long-click handling.
        		return true; 
        	}
        });
        webView.setLongClickable(false);
      
        // Starts the page at 100 percent zoom.
        webView.setInitialScale(100);
        
        addView(webView);
        webView.loadUrl(m_model.getFaqPath());
	}
}
