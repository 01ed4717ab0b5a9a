package com.jalsator.utils;

import java.io.File;

/**
 * File system helpers.
 */
public class FileUtil
{
	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	/**
	 * Deletes the file or folder at p_path with everything in it. A missing path is left alone.
	 */
	public static void recursiveDelete(String p_path)
	{
		File file = new File(p_path);
		File[] children = file.listFiles();

		if (children != null)
		{
			for (File child : children) recursiveDelete(child.getPath());
		}

		file.delete();
	}
}
