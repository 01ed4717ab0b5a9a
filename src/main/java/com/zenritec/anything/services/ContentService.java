/*
 * Downloads content zips into the app's external downloads directory, naming each <hash>.zip after
 * its URL's hash code, and extracts each zip to a per-URL folder under CNAnything. load downloads
 * and then unzips, except for the intro URL, whose zip moveIntro copies in from app resources.
 * preload only makes sure the zip is on disk. Disk writes and extraction run on new threads and
 * report back through a Handler made by the calling thread. So these methods must be called from a
 * thread with a Looper, and the callbacks run on that thread.
 */
package com.zenritec.anything.services;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.zenritec.anything.R;
import com.zenritec.anything.events.EventManager;
import com.jalsator.data.AsyncDataHandler;
import com.jalsator.logging.Log;
import com.jalsator.utils.FileUtil;
import com.jalsator.utils.ZipUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

public class ContentService
{
	protected AsyncHttpClient m_client;
	protected Context m_context;

	public ContentService(Context p_context, AsyncHttpClient p_client)
	{
		m_client = p_client;
		m_context = p_context;

		EventManager.bus.register(this);
	}

	public static String getStoredContentPath(Context p_context, String p_URL)
	{
        File external = p_context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// A URL hashing to -7 gives ".../CNAnything/-7/". The trailing slash is part of the
		// returned path.
		File file = new File(external, "/CNAnything/" + p_URL.hashCode());
		return file.getPath() + "/";
	}

	public File getZipFile(String p_URL)
	{
		File external = m_context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		return new File(external, p_URL.hashCode() + ".zip");
	}

	public void deleteStoredContent(String p_URL)
	{
		// Removes both the extracted folder and the zip, so a later preload downloads again and
		// does not find a cached file.
		FileUtil.recursiveDelete(getStoredContentPath(m_context, p_URL));

		File zip = getZipFile(p_URL);

		if (zip.exists()) zip.delete();
	}

	public void load(final String p_URL, final AsyncDataHandler p_handler)
	{
		final File zip = getZipFile(p_URL);

        // the intro zip is bundled with the app, so it is never downloaded
        if (p_URL.equals(m_context.getString(R.string.jake_intro)))
        {
        	Log.i("ContentService", "Zip exists unzipping: " + p_URL);

        	// This relies on moveIntro having already placed the zip at getZipFile's path. Without
        	// it, opening the file fails and p_handler.onFailed runs.
        	unzipContent(zip, getStoredContentPath(m_context, p_URL), p_handler);
        }
        else
        {
        	getBinaryContent(p_URL, new AsyncDataHandler()
        	{
        		@Override
        		public void onSucceeded(Object p_response)
        		{
        			// Unzips only after the download has been written to disk, so the zip exists
        			// at this point.
        			unzipContent(zip, getStoredContentPath(m_context, p_URL), p_handler);
        		}

        		@Override
        		public void onFailed(Throwable p_error)
        		{
        			p_handler.onFailed(p_error);
        		}
        	});
        }
 	}

	public boolean moveIntro(String p_URL)
	{
		boolean moved = false;

		InputStream stream = m_context.getResources().openRawResource(R.raw.jake_intro_v12);
		byte[] buffer;

		try
		{
			buffer = new byte[stream.available()];
			stream.read(buffer);
			stream.close();
		}
		catch (IOException e)
		{
			// A read failure returns false without touching the output file.
			return moved;
		}

		File external = m_context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// Writes to the same <hash>.zip path that getZipFile, preload and load use.
		File output = new File(external, p_URL.hashCode() + ".zip");
		String completePath = output.getPath();

		try (FileOutputStream save = new FileOutputStream(completePath))
		{
			save.write(buffer);
			save.flush();
			save.close();

			moved = true;
		}
		catch (Throwable e)
		{
			// A partial zip would count as loaded in preload.
			output.delete();
		}

		return moved;
	}

	public void preload(final String p_URL, final AsyncDataHandler p_handler)
	{
		File external = m_context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		File file = new File(external, p_URL.hashCode() + ".zip");

		// An existing zip counts as loaded, and its contents are not checked. The handler gets
		// null as the response.
		if (file.exists())
		{
			p_handler.onSucceeded(null);
		}
		else
		{
			 getBinaryContent(p_URL, p_handler);
		}
	}

	protected void unzipContent(final File zip, final String path, final AsyncDataHandler p_handler)
	{
		// Handler() binds to the calling thread's Looper, so the result callbacks run on that
		// thread and not on the worker.
		final Handler handler = new Handler()
		{
			@Override public void handleMessage(Message msg)
			{
				Bundle bundle = msg.getData();
				// getBoolean defaults to false, so a message without the flag is treated as a
				// failure.
				Boolean success = bundle.getBoolean("success");

				if (success)
				{
					Log.i("ContentService", "Success unzipping content: " + path);
					p_handler.onSucceeded(null);
				}
				else
				{
					Log.i("ContentService", "Failure unzipping content: " + path);
					p_handler.onFailed(new Exception(bundle.getString("exception")));
				}
			}
		};

		final Runnable runnable = new Runnable()
		{
			public void run()
			{
				Bundle bundle = new Bundle();

	    		try
				{
					FileInputStream stream = new FileInputStream(zip);
					// Any exception, including a missing zip, is caught and sent back as a failure
					// with its message.
					ZipUtil.unzipToExternal(path, stream);
					bundle.putBoolean("success", true);
				}
				catch (Exception e)
				{
					e.printStackTrace();

					bundle.putBoolean("success", false);
					bundle.putString("exception", e.getMessage());
				}

	    		Message message = handler.obtainMessage();
	    		message.setData(bundle);

	    		handler.sendMessage(message);
	    	}
		};

		new Thread(runnable).start();
	}

	protected void getBinaryContent(final String p_URL, final AsyncDataHandler p_handler)
	{
		// Only responses with content type application/zip are accepted. For any other type the
		// handler rejects the response and onFailure runs.
		m_client.get(p_URL, new BinaryHttpResponseHandler(new String[] { "application/zip" })
		{
			@Override
	        public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error)
			{
				Log.i("ContentService", "Failed to load content: " + p_URL);

				p_handler.onFailed(error);
			}

			@Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData)
			{
				Log.i("ContentService", "Success loading content: " + p_URL);

				// Success here means only that the download finished. p_handler hears back after
				// the bytes are written.
				writeZipToDisk(p_URL, binaryData, p_handler);
            }
        });
	}

	protected void writeZipToDisk(final String p_URL, final byte[] binaryData, final AsyncDataHandler p_handler)
	{

		final Handler handler = new Handler()
		{
			@Override public void handleMessage(Message msg)
			{
				Boolean success = msg.getData().getBoolean("success");

				if (success)
				{
					Log.i("ContentService", "Success writing zip to disk: " + p_URL);
					p_handler.onSucceeded(null);
				}
				else
				{
					Log.i("ContentService", "Failure writing zip to disk: " + p_URL);
					p_handler.onFailed(new Exception("unable to save content"));
				}
			}
		};

		final Runnable runnable = new Runnable()
		{
			public void run()
			{
		    	Bundle bundle = new Bundle();

				File external = m_context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
				// Overwrites any existing zip for this URL.
				File file = new File(external, p_URL.hashCode() + ".zip");

		    	try (FileOutputStream save = new FileOutputStream(file))
				{
					save.write(binaryData);
					save.close();

					bundle.putBoolean("success", true);
				}
				catch (Exception e)
				{
					e.printStackTrace();

					// A partial zip would count as loaded in preload.
					file.delete();

					bundle.putBoolean("success", false);
					bundle.putString("exception", e.getMessage());
				}

	    		Message message = handler.obtainMessage();
	    		message.setData(bundle);

	    		handler.sendMessage(message);
	    	}
		};

		new Thread(runnable).start();
	}
}
