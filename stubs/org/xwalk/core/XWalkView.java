package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Stand-in for Crosswalk's web view; not the real library. A FrameLayout holding the platform
 * WebView (JavaScript on, XWalkPreferences applied), which tells the resource client when a page
 * has finished loading.
 */
public class XWalkView extends FrameLayout
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected WebView m_webView;
	protected XWalkResourceClient m_resourceClient;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public XWalkView(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs);

		m_webView = new WebView(p_context);
		m_webView.getSettings().setJavaScriptEnabled(true);
		m_webView.getSettings().setAllowUniversalAccessFromFileURLs(XWalkPreferences.getValue(XWalkPreferences.ALLOW_UNIVERSAL_ACCESS_FROM_FILE));
		WebView.setWebContentsDebuggingEnabled(XWalkPreferences.getValue(XWalkPreferences.REMOTE_DEBUGGING));
		m_webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView p_view, String p_url)
			{
				if (m_resourceClient != null) m_resourceClient.onLoadFinished(XWalkView.this, p_url);
			}
		});
		addView(m_webView);
	}

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public void setResourceClient(XWalkResourceClient p_client){ m_resourceClient = p_client; }

	public void addJavascriptInterface(Object p_object, String p_name)
	{
		m_webView.addJavascriptInterface(p_object, p_name);
	}

	/**
	 * Loads p_url, or shows p_content under that URL when it is given.
	 */
	public void load(String p_url, String p_content)
	{
		if (p_content == null)
		{
			m_webView.loadUrl(p_url);
		}
		else
		{
			m_webView.loadDataWithBaseURL(p_url, p_content, "text/html", "UTF-8", null);
		}
	}

	public void evaluateJavascript(String p_script, ValueCallback<String> p_callback)
	{
		m_webView.evaluateJavascript(p_script, p_callback);
	}

	public void stopLoading()
	{
		m_webView.stopLoading();
	}

	public void onDestroy()
	{
		m_webView.destroy();
	}
}
