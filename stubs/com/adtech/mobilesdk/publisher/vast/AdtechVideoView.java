package com.adtech.mobilesdk.publisher.vast;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.adtech.mobilesdk.publisher.view.OpenLandingPageListener;

/**
 * Stand-in for the AdTech mobile SDK's video ad view; not the real library and no ad server is
 * asked. It plays the video it is given in a plain VideoView as the pre-roll, reports prepared,
 * stopped (at the end) or error to its VideoViewListener, and a tap pauses the ad and offers the
 * landing page (the configured ad domain) to the listener, opening it itself when not intercepted.
 */
public class AdtechVideoView extends FrameLayout
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected VideoView m_video;
	protected AdtechVideoConfiguration m_config;
	protected VideoViewListener m_listener;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public AdtechVideoView(Context p_context)
	{
		this(p_context, null);
	}

	public AdtechVideoView(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs);

		m_video = new VideoView(p_context);
		addView(m_video, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		m_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
		{
			public void onPrepared(MediaPlayer p_player)
			{
				if (m_listener != null) m_listener.onAdsPrepared();
			}
		});
		m_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			public void onCompletion(MediaPlayer p_player)
			{
				if (m_listener != null) m_listener.onLinearAdStopped(AdType.PRE_ROLL);
			}
		});
		m_video.setOnErrorListener(new MediaPlayer.OnErrorListener()
		{
			public boolean onError(MediaPlayer p_player, int p_what, int p_extra)
			{
				if (m_listener != null) m_listener.onLinearAdError(AdType.PRE_ROLL);
				return true;
			}
		});
		setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View p_view)
			{
				openLandingPage();
			}
		});
	}

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public void setVideoConfiguration(AdtechVideoConfiguration p_value){ m_config = p_value; }
	public void setVideoViewListener(VideoViewListener p_value){ m_listener = p_value; }

	public void setVideoURI(String p_uri)
	{
		m_video.setVideoURI(Uri.parse(p_uri));
	}

	public void play()
	{
		m_video.start();
	}

	/**
	 * Stops playback without calling the listener.
	 */
	public void stop()
	{
		m_video.stopPlayback();
	}

	///////////////////////////////////////
	//	PROTECTED METHODS
	///////////////////////////////////////

	protected void openLandingPage()
	{
		String url = "http://" + m_config.m_domain + "/";

		m_video.pause();
		if (m_listener == null || !m_listener.shouldInterceptLandingPageOpening(url, new OpenLandingPageListener.NonModalLandingPageHandlerCallback() {}))
		{
			getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
}
