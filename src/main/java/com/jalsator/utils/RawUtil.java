package com.jalsator.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the app's raw resources.
 */
public class RawUtil
{
	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	/**
	 * The raw resource's content as UTF-8 text, or null if it can't be read.
	 */
	public static String getText(Context p_context, int p_resourceID)
	{
		try
		{
			InputStream stream = p_context.getResources().openRawResource(p_resourceID);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;

			while ((count = stream.read(buffer)) != -1) output.write(buffer, 0, count);

			stream.close();

			return output.toString("UTF-8");
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
