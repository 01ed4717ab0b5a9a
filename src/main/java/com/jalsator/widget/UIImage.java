package com.jalsator.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * An image view that shows the image at a URL: http and https images are fetched off the main
 * thread, file URLs and plain paths are read at once.
 */
public class UIImage extends ImageView
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected String m_url;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public UIImage(Context p_context)
	{
		super(p_context);
	}

	public UIImage(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs);
	}

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	/**
	 * Clears the image, then shows the one at p_value once it is read. An image that arrives after
	 * another URL was set is dropped, and one that can't be read leaves the view empty.
	 */
	public void setURL(final String p_value)
	{
		m_url = p_value;
		setImageDrawable(null);

		if (p_value == null) return;

		if (p_value.startsWith("http://") || p_value.startsWith("https://"))
		{
			final Handler handler = new Handler(Looper.getMainLooper());

			new Thread(new Runnable()
			{
				public void run()
				{
					Bitmap bitmap = null;

					try
					{
						InputStream stream = new URL(p_value).openStream();
						bitmap = BitmapFactory.decodeStream(stream);
						stream.close();
					}
					catch (Exception e)
					{
						android.util.Log.w("UIImage", "Failed to load image: " + p_value, e);
					}

					final Bitmap result = bitmap;

					handler.post(new Runnable()
					{
						public void run()
						{
							if (p_value.equals(m_url)) setImageBitmap(result);
						}
					});
				}
			}).start();
		}
		else
		{
			String path = p_value.startsWith("file://") ? p_value.substring("file://".length()) : p_value;
			setImageBitmap(BitmapFactory.decodeFile(path));
		}
	}
}
