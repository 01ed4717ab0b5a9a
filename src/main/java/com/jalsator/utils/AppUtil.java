package com.jalsator.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Facts about the running app and the device it runs on.
 */
public class AppUtil
{
	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	/**
	 * The app's own package info, or null if the package manager can't find it.
	 */
	public static PackageInfo getPackageInfo(Context p_context)
	{
		try
		{
			return p_context.getPackageManager().getPackageInfo(p_context.getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	/**
	 * "tablet" on large and extra large screens, otherwise "phone".
	 */
	public static String getScreenType(Context p_context)
	{
		int size = p_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
	}

	public static boolean hasInternetConnection(Context p_context)
	{
		ConnectivityManager manager = (ConnectivityManager) p_context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();

		return info != null && info.isConnected();
	}
}
