/*
 * Plays the bundled intro video full size inside this component and tells a registered handler
 * once when playback ends. init creates the VideoView and its completion listener, so start and
 * close depend on it having run first. start builds a resource URI from the app's package name and
 * the raw intro resource id, then begins playback.
 */
package com.zenritec.anything.ui.intro;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.zenritec.anything.R;
import com.jalsator.delegates.CompletedHandler;
import com.jalsator.widget.UIComponent;

public class UIIntroVideo extends UIComponent
{
	protected VideoView m_uiVideo;
	protected CompletedHandler m_completedHandler;
	protected boolean m_completed;
	
	public UIIntroVideo(Context p_context)
	{
		super(p_context, null, 0);
	}
	
	public UIIntroVideo(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs, 0);
	}
	
	public UIIntroVideo(Context p_context, AttributeSet p_attrs, int p_defStyle) 
	{
		super(p_context, p_attrs, p_defStyle);
	}
	
	public void setCompletedHandler(CompletedHandler p_value)
	{
		m_completedHandler = p_value;
	}
	
	public void close()
	{
		m_uiVideo.stopPlayback();
	}
	
	public void start()
	{
		m_uiVideo.setVideoURI(Uri.parse("android.resource://" + getContext().getPackageName() + "/" + R.raw.intro));
		m_uiVideo.start();
	}
	
	@Override
	protected void init()
	{
		super.init();
		
		m_uiVideo = new VideoView(getContext());
		m_uiVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) 
			{
				// m_completed is never reset, so the handler is called at most once per instance,
				// even if the video is started again.
				if (!m_completed && m_completedHandler != null) 
				{
					m_completed = true;
					m_completedHandler.onCompleted(true);
				}
			}
		});

		// Alpha is zero, so the background is fully transparent.
		setBackgroundColor(0x00FFFFFF);
		addView(m_uiVideo);
	}
}
