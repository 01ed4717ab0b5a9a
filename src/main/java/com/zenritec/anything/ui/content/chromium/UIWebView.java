/*
 * Wraps a Crosswalk XWalkView as the content of an AbstractUIWebView. init sets global
 * XWalkPreferences. create then builds the view, attaches a resource client, exposes p_jsHandlers
 * to page scripts as NativeInterface and adds the view as a child. loadURL and stop act only once
 * create has run. Every finished load runs the m_jsInterface script and then initContent. A
 * TimerCompletedEvent produces a one-third-size screenshot for a pending handler, and destroy
 * removes and nulls the view so later calls do nothing.
 */
package com.zenritec.anything.ui.content.chromium;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;
import android.webkit.ValueCallback;

import com.zenritec.anything.ui.content.AbstractUIWebView;
import com.jalsator.external.JavaScriptInterface;
import com.jalsator.time.events.TimerCompletedEvent;
import com.jalsator.utils.ViewUtil;
import com.squareup.otto.Subscribe;

import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

public class UIWebView extends AbstractUIWebView {

	// ===========================================================
	// Constants
	// ===========================================================

	protected static final String TAG = "UIWebView";

	// ===========================================================
	// Fields
	// ===========================================================

	protected XWalkView m_uiWebView;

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
		// The null check makes repeated destroy calls harmless, because after the first one
		// m_uiWebView is null.
		if (m_uiWebView != null) {

			removeView(m_uiWebView);
			// The view is detached from this layout before onDestroy, and the field is cleared so
			// stop, loadURL and doScreenShot skip it afterwards.
			m_uiWebView.onDestroy();
			m_uiWebView = null;

		}
	}

	@Override
	public void stop() {
		if (m_uiWebView != null) {
			m_uiWebView.stopLoading();
		}
	}

	// ===========================================================
	// Protected Methods
	// ===========================================================

	@Override
	protected void init() {

		super.init();

		// In animatable mode XWalkView renders into a TextureView, which doScreenShot searches
		// for; otherwise the capture falls back to a blank bitmap.
		if (!XWalkPreferences.getValue(XWalkPreferences.ANIMATABLE_XWALK_VIEW)) {
			XWalkPreferences.setValue(XWalkPreferences.ANIMATABLE_XWALK_VIEW, true);
		}

		// Content loaded from file URLs keeps the same-origin policy.

		XWalkPreferences.setValue(XWalkPreferences.ALLOW_UNIVERSAL_ACCESS_FROM_FILE, false);

		if (Build.VERSION.SDK_INT >= 19) {

			try {

				// The flags come from this app's own package; if the lookup throws
				// NameNotFoundException, remote debugging stays off.
				ApplicationInfo ai = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).applicationInfo;

				// Make sure we only allow remote debugging of the package if the package
				// is compiled specifically for debugging

				if ((ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
					XWalkPreferences.setValue(XWalkPreferences.REMOTE_DEBUGGING, true);
				}

			} catch (PackageManager.NameNotFoundException e) {
				// Do nothing since we failed to enable remote debugging
			}
		}

	}

	@Override
	protected void create(final JavaScriptInterface p_jsHandlers) {

		// The null AttributeSet is cast so the (Context, AttributeSet) constructor is chosen.
		m_uiWebView = new XWalkView(getContext(), (AttributeSet) null);
		m_uiWebView.setResourceClient(new InlineWebClient(m_uiWebView));
		// Page scripts reach p_jsHandlers through the global name NativeInterface, the same name
		// the standard WebView variant registers.
		m_uiWebView.addJavascriptInterface(p_jsHandlers, "NativeInterface");

		addView(m_uiWebView);

	}


	// ===========================================================
	// Event Handlers
	// ===========================================================

	@Override
	@Subscribe
	public void doScreenShot(TimerCompletedEvent p_event) {

		Bitmap bmp = null;

		// With no view, nothing is delivered and m_screenShotHandler stays set for a later event.
		if (m_uiWebView != null) {

			try {

				// TODO: Create modified version of ViewUtil.getChildOfClassType() for XWalkView

				final TextureView texView = ViewUtil.getChildOfClassType(m_uiWebView, TextureView.class);

				if (texView != null) {
					// Captures at a third of each side, e.g. a 1080x1920 view gives a 360x640
					// bitmap; getBitmap returns null if the texture is not yet available.
					bmp = texView.getBitmap(m_uiWebView.getWidth() / 3, m_uiWebView.getHeight() / 3);
				}

			} catch (Exception e) {
				// Any failure during the lookup or capture leaves bmp null, so the blank fallback
				// below still runs.
				e.printStackTrace();
			}

			// We have no choice but to have a blank image here

			if (bmp == null) {
				// Math.max(1, ...) keeps both sides positive because createBitmap rejects zero; a
				// view not yet laid out (0x0) gives a 1x1 bitmap.
				bmp = Bitmap.createBitmap(Math.max(1, m_uiWebView.getWidth() / 3), Math.max(1, m_uiWebView.getHeight() / 3), Bitmap.Config.ARGB_8888);
			}

			if (m_screenShotHandler != null) {
				m_screenShotHandler.onScreenShotCreated(bmp);
				// The handler is used once; clearing it means further timer events deliver nothing
				// until a new handler is set.
				m_screenShotHandler = null;
			}

		}

	}

	// ===========================================================
	// Protected Methods
	// ===========================================================

	@Override
	protected void loadURL(String p_URL) {

		if (m_uiWebView != null) {
			m_uiWebView.load(p_URL, null);
		}

	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	private class InlineWebClient extends XWalkResourceClient {

		public InlineWebClient(XWalkView p_view) {
			super(p_view);
		}

		@Override
		public void onLoadFinished(XWalkView p_view, String p_URL) {

			// The m_jsInterface script runs on every finished load, and the empty callback ignores
			// its result.
			p_view.evaluateJavascript(m_jsInterface, new ValueCallback<String>() {

				@Override
				public void onReceiveValue(String p_value) { }

			});

			initContent();

		}

	}

}
