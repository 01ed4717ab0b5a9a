package com.jalsator.external;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonParser;

import java.util.HashMap;

/**
 * The object a web view exposes to its page. The page calls execute with a handler name and a
 * JSON text; the named handler runs on the main thread, where the app's event bus must be used.
 * Names without a handler are ignored.
 */
public class JavaScriptInterface
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	public HashMap<String, JavaScriptHandler> handlers = new HashMap<String, JavaScriptHandler>();

	protected Handler m_mainHandler = new Handler(Looper.getMainLooper());

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	@JavascriptInterface
	public void execute(final String p_name, final String p_json)
	{
		m_mainHandler.post(new Runnable()
		{
			public void run()
			{
				JavaScriptHandler handler = handlers.get(p_name);

				if (handler != null) handler.execute(JsonParser.parseString(p_json));
			}
		});
	}
}
