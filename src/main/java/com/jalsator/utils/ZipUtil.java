package com.jalsator.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip stream into a folder, keeping the folders inside the zip.
 */
public class ZipUtil
{
	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	/**
	 * Unpacks into the folder at p_path, which is made if missing. A stream that can't be read or
	 * written throws a RuntimeException.
	 */
	public static void unzipToExternal(String p_path, InputStream p_stream)
	{
		unzip(new File(p_path), p_stream);
	}

	/**
	 * Unpacks into the app's private folder named p_name (see Context.getDir).
	 */
	public static void unzipToInternal(Context p_context, String p_name, InputStream p_stream)
	{
		unzip(p_context.getDir(p_name, Context.MODE_PRIVATE), p_stream);
	}

	///////////////////////////////////////
	//	PROTECTED METHODS
	///////////////////////////////////////

	protected static void unzip(File p_folder, InputStream p_stream)
	{
		try
		{
			ZipInputStream zip = new ZipInputStream(p_stream);
			byte[] buffer = new byte[8192];
			ZipEntry entry;

			p_folder.mkdirs();

			while ((entry = zip.getNextEntry()) != null)
			{
				File file = new File(p_folder, entry.getName());

				if (entry.isDirectory())
				{
					file.mkdirs();
				}
				else
				{
					file.getParentFile().mkdirs();

					FileOutputStream output = new FileOutputStream(file);
					int count;

					while ((count = zip.read(buffer)) != -1) output.write(buffer, 0, count);

					output.close();
				}
			}

			zip.close();
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}
}
