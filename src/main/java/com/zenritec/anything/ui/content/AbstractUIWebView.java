/*
 * Wraps a web view whose page script exposes pause, resume, start and init calls, driving it by
 * loading URLs through the subclass-supplied loadURL. load records the saved data and interface
 * name, then has the subclass tear down and rebuild the view with the given script handlers before
 * loading the page. Saved data reaches the page through initContent, escaped so it can sit inside
 * a single-quoted script literal. Screenshots are deferred: takeScreenShot stores the handler and
 * restarts a one-shot timer, and the subclass's doScreenShot produces the bitmap.
 */
package com.zenritec.anything.ui.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.jalsator.external.JavaScriptInterface;
import com.jalsator.time.Timer;
import com.jalsator.time.events.TimerCompletedEvent;
import com.jalsator.widget.UIComponent;

public abstract class AbstractUIWebView extends UIComponent
{
	public interface ScreenShotHandler
	{
		void onScreenShotCreated(Bitmap p_image);
	}
	
	protected String m_savedData;
	protected String m_jsInterface;
	protected ScreenShotHandler m_screenShotHandler;
	protected Timer m_screenshotTimer;
	
	public AbstractUIWebView(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs, 0);
	}

	public AbstractUIWebView(Context p_context)
	{
		super(p_context);
	}

	public AbstractUIWebView(Context p_context, AttributeSet p_attrs, int p_defStyle)
	{
		super(p_context, p_attrs, p_defStyle);
	}

	public void load(String p_URL, String p_savedData, String p_jsInterface, JavaScriptInterface p_jsHandlers)
	{
		m_jsInterface = p_jsInterface;
		// Both fields are stored before the view is rebuilt so initContent and subclass code can
		// read them for the new page.
		m_savedData = p_savedData;
		
		// The old view is torn down first so the new one is built fresh with the new handlers.
		destroy();
		
		create(p_jsHandlers);
		
		loadURL(p_URL);
	}
	
	public void pause()
	{
		loadURL("javascript:window.CNContentInterface.pause();"); 
	}

	public void reset()
	{
		loadURL("about:blank"); 
	}

	public void resume()
	{
		loadURL("javascript:window.CNContentInterface.resume();"); 
	}

	public void start()
	{
		loadURL("javascript:window.CNContentInterface.start();"); 
	}
	
	public void takeScreenShot(ScreenShotHandler p_handler)
	{
		// Only the latest handler is kept; a second request before the timer fires replaces the
		// first. init must have run first, since it creates the timer.
		m_screenShotHandler = p_handler;
		m_screenshotTimer.reset();
		m_screenshotTimer.start();
	}
	
	public abstract void destroy();
	public abstract void stop();
	
	public abstract void doScreenShot(TimerCompletedEvent p_event);
	
	@Override
	protected void init()
	{
		super.init();
		
		// The timer is registered with this component as its listener; subclasses receive its
		// completion through doScreenShot.
		m_screenshotTimer = new Timer(100, 1);
		m_screenshotTimer.registerListener(this);
	}
	
	protected void initContent()
	{
		loadURL("javascript:window.CNContentInterface.init({savedItems:'" + toScriptString(m_savedData) + "'});");
	}
	
	private static String toScriptString(String p_value)
	{
		String value = String.valueOf(p_value);
		StringBuilder result = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c < 0x20 || c >= 0x7f || c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>' || c == '&')
			{
				result.append(String.format("\\u%04x", (int) c));
			}
			else
			{
				result.append(c);
			}
		}
		return result.toString();
	}
	
	protected abstract void loadURL(String p_URL);
	protected abstract void create(JavaScriptInterface p_jsHandlers);
}
