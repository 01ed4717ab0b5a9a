package com.zenritec.anything.ui.billboard.prev;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenritec.anything.R;
import com.zenritec.anything.events.EventManager;
import com.zenritec.anything.events.PostLikeCancelEvent;
import com.jalsator.widget.UIComponent;

/**
 * Panel that shows an item's post-like page in a web view. It starts hidden; PostLikeAnimation
 * brings it in and its close button posts PostLikeCancelEvent.
 */
public class UIPostLikeBuffer extends UIComponent
{
	protected WebView m_webView;

	public UIPostLikeBuffer(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs, 0);
	}

	/*
	 * UIComponent Specifics
	 */

	@Override
	protected void init()
	{
		super.init();

		setContentView(R.layout.post_like_buffer);
		setVisibility(View.INVISIBLE);

		m_webView = (WebView) findViewById(R.id.postlike_webview);
		// Links open inside the buffer instead of in another app.
		m_webView.setWebViewClient(new WebViewClient());

		findViewById(R.id.postlike_close_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				EventManager.bus.post(new PostLikeCancelEvent());
			}
		});
	}

	public void load(String p_url)
	{
		m_webView.loadUrl(p_url);
	}
}
