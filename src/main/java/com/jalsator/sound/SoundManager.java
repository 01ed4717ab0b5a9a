package com.jalsator.sound;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays raw sound resources, each in its own MediaPlayer that is released when it ends or is
 * stopped. Sounds are found by resource id or by name through the lookup map.
 */
public class SoundManager
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected Context m_context;
	protected Map<String, Integer> m_lookup;
	/** Every player still playing, with the resource it plays. */
	protected HashMap<MediaPlayer, Integer> m_players = new HashMap<MediaPlayer, Integer>();
	protected MediaPlayer m_backgroundSound;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public SoundManager(Context p_context, Map<String, Integer> p_lookup)
	{
		m_context = p_context;
		m_lookup = p_lookup;
	}

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public void playByResourceID(int p_resourceID)
	{
		play(p_resourceID, false);
	}

	public void playByLookupID(String p_name)
	{
		Integer id = m_lookup.get(p_name);

		if (id != null) play(id, false);
	}

	public void playRequest(SoundRequest p_request)
	{
		Integer id = m_lookup.get(p_request.name);

		if (id == null) return;

		if (p_request.background)
		{
			stopCurrentBackgroundSound();
			m_backgroundSound = play(id, true);
		}
		else
		{
			play(id, p_request.loop);
		}
	}

	/**
	 * Stops every playing copy of the requested sound.
	 */
	public void stopRequest(SoundRequest p_request)
	{
		Integer id = m_lookup.get(p_request.name);

		for (MediaPlayer player : new ArrayList<MediaPlayer>(m_players.keySet()))
		{
			if (m_players.get(player).equals(id)) stop(player);
		}
	}

	public void stopCurrentBackgroundSound()
	{
		if (m_backgroundSound != null) stop(m_backgroundSound);
	}

	public void stopLoopingSounds()
	{
		for (MediaPlayer player : new ArrayList<MediaPlayer>(m_players.keySet()))
		{
			if (player.isLooping()) stop(player);
		}
	}

	public void stopAll()
	{
		for (MediaPlayer player : new ArrayList<MediaPlayer>(m_players.keySet())) stop(player);
	}

	///////////////////////////////////////
	//	PROTECTED METHODS
	///////////////////////////////////////

	protected MediaPlayer play(int p_resourceID, boolean p_loop)
	{
		MediaPlayer player = MediaPlayer.create(m_context, p_resourceID);

		// create gives null when the resource cannot be opened as a sound.
		if (player == null) return null;

		player.setLooping(p_loop);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			public void onCompletion(MediaPlayer p_player)
			{
				stop(p_player);
			}
		});

		m_players.put(player, p_resourceID);
		player.start();

		return player;
	}

	protected void stop(MediaPlayer p_player)
	{
		if (m_players.remove(p_player) == null) return;
		if (p_player == m_backgroundSound) m_backgroundSound = null;

		p_player.stop();
		p_player.release();
	}
}
