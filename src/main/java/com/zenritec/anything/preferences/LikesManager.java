/*
 * Keeps up to twenty liked cards in insertion order. They are mirrored in a map keyed by the
 * decimal string of each card's contentURL hash code, and the list is stored as JSON in its own
 * preferences file. The constructor restores the list, rebuilds the map and registers on the event
 * bus, so LikeEvents reach onAddLike. Each add or remove that changes state rewrites the whole
 * list and posts LikesChangedEvent.
 */
package com.zenritec.anything.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenritec.anything.data.Content;
import com.zenritec.anything.events.EventManager;
import com.zenritec.anything.events.LikeEvent;
import com.zenritec.anything.events.LikesChangedEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

public class LikesManager
{
	protected SharedPreferences m_prefs;
	protected ArrayList<Content> m_likes;
	protected HashMap<String, Content> m_likesLookup;

	protected static final Gson k_DATA_BROKER = new Gson();
	protected static final String k_DATA_ITEMS = "items";

	protected static final String k_PREFS_KEY = "likes_icon_selected";
	protected static final int k_MAX_LIKES = 20;
	
	public LikesManager(Context p_context)
	{
		m_prefs = p_context.getSharedPreferences(k_PREFS_KEY, Context.MODE_PRIVATE);
		String likesData = m_prefs.getString(k_DATA_ITEMS, null);
		m_likes = likesData == null ? new ArrayList<Content>() : k_DATA_BROKER.fromJson(likesData, new TypeToken<ArrayList<Content>>(){}.getType());

		m_likesLookup = new HashMap<String, Content>();

		for (Content post : m_likes)
		{
			m_likesLookup.put(post.contentURL.hashCode() + "", post);
		}

		EventManager.bus.register(this);
	}

	public ArrayList<Content> getLikes()
	{
		return m_likes;
	}

	public void add(Content p_content)
	{
		// IDs are hash strings. A URL hashing to -42 is stored as "-42", and a second URL with the
		// same hash counts as already liked.
		String ID = p_content.contentURL.hashCode() + "";

		if (!has(ID))
		{
			m_likes.add(p_content);
			m_likesLookup.put(ID, p_content);

			if (m_likes.size() > k_MAX_LIKES)
			{
				Content oldest = m_likes.get(0);
				// Adding the 21st like makes the size 21, so the entry at index 0 is taken out of
				// the map and then out of the list before flushing.
				m_likes.remove(m_likesLookup.remove(oldest.contentURL.hashCode() + ""));
			}

			flush();

			EventManager.bus.post(new LikesChangedEvent());
		}
	}

	public boolean has(String p_ID)
	{
		return m_likesLookup.containsKey(p_ID);
	}

	public void remove(String p_ID)
	{
		if (has(p_ID))
		{
			Content content = m_likesLookup.remove(p_ID);
			m_likes.remove(content);

			flush();

			EventManager.bus.post(new LikesChangedEvent());
		}
	}

	public void verify(ArrayList<String> p_IDs)
	{
		if (p_IDs != null)
		{
			// The keys are copied to an array first because remove() changes the map while the
			// loop runs. Any stored ID absent from p_IDs is dropped.
			Object[] keys = m_likesLookup.keySet().toArray();
			int length = m_likesLookup.size();

			for(int i=0;i<length;i++)
			{
				String ID = (String) keys[i];
				if (!p_IDs.contains(ID)) remove(ID);
			}
		}
	}

	protected void flush()
	{
		SharedPreferences.Editor editor = m_prefs.edit();
		editor.putString(k_DATA_ITEMS, k_DATA_BROKER.toJson(m_likes));
		editor.commit();
	}

	@Subscribe
	public void onAddLike(LikeEvent p_event)
	{
		if (p_event.content != null)
		{
			add(p_event.content);
		}
	}
}
