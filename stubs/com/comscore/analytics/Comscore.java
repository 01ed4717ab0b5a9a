package com.comscore.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Stand-in for comScore's analytics library. Maven Central serves it (com.comscore:android-analytics,
 * an AAR), but its calls are native methods in Android-only .so files that don't load on this host's
 * JVM. It measures the app's time in the foreground and logs it instead of reporting it to comScore.
 */
public class Comscore
{
	protected static Context s_context;
	protected static long s_enterTime = -1;
	protected static long s_foregroundTime;

	public static void setAppContext(Context p_context)
	{
		s_context = p_context;
	}

	public static void onEnterForeground()
	{
		if (s_enterTime < 0) s_enterTime = SystemClock.uptimeMillis();
	}

	public static void onExitForeground()
	{
		if (s_enterTime < 0) return;

		s_foregroundTime += SystemClock.uptimeMillis() - s_enterTime;
		s_enterTime = -1;

		Log.i("comScore", s_context.getPackageName() + " in foreground for " + s_foregroundTime + " ms in total");
	}
}
