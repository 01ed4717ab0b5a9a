/*
 * Hosts a platform android.webkit.WebView as the content of an AbstractUIWebView. Here init builds
 * the view, so loadURL, stop, create and doScreenShot use m_uiWebView without a null check and
 * need init to have run; create only registers the NativeInterface bridge. When a page finishes,
 * the inner client runs the m_jsInterface script through a javascript: URL and then calls
 * initContent. A TimerCompletedEvent draws the view at full size into a bitmap for a pending
 * screenshot handler.
 */
package com.zenritec.anything.ui.content.standard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenritec.anything.ui.content.AbstractUIWebView;
import com.jalsator.external.JavaScriptInterface;
import com.jalsator.time.events.TimerCompletedEvent;
import com.squareup.otto.Subscribe;

public class UIWebView extends AbstractUIWebView {

	// ===========================================================
	// Constants
	// ===========================================================

	// ===========================================================
	// Fields
	// ===========================================================

	protected WebView m_uiWebView;

	protected boolean m_jsHandlersAdded;

	// ===========================================================
	// Constructor
	// ===========================================================

	public UIWebView(Context p_context) {
		super(p_context);
	}

	public UIWebView(Context p_context, AttributeSet p_attrs) {
		super(p_context, p_attrs, 0);
	}

	public UIWebView(Context p_context, AttributeSet p_attrs, int p_defStyle) {
		super(p_context, p_attrs, p_defStyle);
	}

	// ===========================================================
	// Public Methods
	// ===========================================================


    @Override
    public void destroy() {
    }

	@Override
	public void stop() {
		m_uiWebView.stopLoading();
	}

	// ===========================================================
	// Protected Methods
	// ===========================================================

	@SuppressLint("NewApi")
	@Override
	protected void init() {

		super.init();

		Context ctx = getContext();
		// Build.VERSION.SDK is the API level as a string, so parsing it gives the same number as
		// SDK_INT.
		int sdk = new Integer(Build.VERSION.SDK).intValue();

		m_uiWebView = new WebView(ctx);
		m_uiWebView.getSettings().setJavaScriptEnabled(true);

		// Content loaded from file URLs keeps the same-origin policy.

		if (sdk > 15) {
			// setAllowUniversalAccessFromFileURLs exists from API 16 on, hence the sdk > 15 check.
			m_uiWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		}

		m_uiWebView.setWebViewClient(new InlineWebClient());
        m_uiWebView.setWebChromeClient(new WebChromeClient());
		addView(m_uiWebView);

	}

	@Override
	protected void loadURL(String p_URL) {
		m_uiWebView.loadUrl(p_URL);
	}

	@Override
	protected void create(final JavaScriptInterface p_jsHandlers) {

		// Only add the JavascriptInterface if it hasn't been added already.

		if (!m_jsHandlersAdded) {
			// The bridge name matches the Crosswalk variant, so page scripts can call
			// NativeInterface with either view.
			m_uiWebView.addJavascriptInterface(p_jsHandlers, "NativeInterface");
		}

	}

	// ===========================================================
	// Event Handlers
	// ===========================================================

    @Override
    @Subscribe
	public void doScreenShot(TimerCompletedEvent p_event) {


		// Full-size capture. Math.max(1, ...) avoids createBitmap's rejection of zero, so a 0x0
		// view yields a 1x1 bitmap, and draw paints the view's current contents onto it.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, m_uiWebView.getWidth()), Math.max(1, m_uiWebView.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		m_uiWebView.draw(canvas);

		if (m_screenShotHandler != null) {
			m_screenShotHandler.onScreenShotCreated(bitmap);
			// Cleared after one delivery, so later timer events do nothing until a new handler is
			// set.
			m_screenShotHandler = null;
		}

	}

	// ===========================================================
	// Private Methods
	// ===========================================================

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	private class InlineWebClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView p_view, String p_URL) {

			// Loading a javascript: URL runs m_jsInterface in the current page without replacing
			// it, and no result comes back.
			p_view.loadUrl("javascript:" + m_jsInterface);

			initContent();

		}

	}

}
