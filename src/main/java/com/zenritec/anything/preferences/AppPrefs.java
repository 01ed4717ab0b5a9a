/*
 * Wraps one private SharedPreferences file with typed getters and setters for app state. Each
 * setter opens an editor, writes one key and commits synchronously before it returns. Getters
 * supply defaults when a key was never written, so a fresh install reads false, zero, empty or
 * null and does not fail. Content and ContentList values are stored as their JSON and rebuilt as
 * new objects on every read.
 */
package com.zenritec.anything.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenritec.anything.data.Content;
import com.zenritec.anything.data.ContentList;

public class AppPrefs
{
	protected SharedPreferences m_prefs;
	protected static final String k_PREFS_KEY = "app_prefs";

	public AppPrefs(Context p_context)
	{
		m_prefs = p_context.getSharedPreferences(k_PREFS_KEY, Context.MODE_PRIVATE);
	}

	public boolean getAcceptedTerms()
	{
		return m_prefs.getBoolean("acceptedTerms", false);
	}

	public void setAcceptedTerms(boolean p_value)
	{
		SharedPreferences.Editor editor = m_prefs.edit();
		editor.putBoolean("acceptedTerms", p_value);
		editor.commit();
	}

	public String getActivityData(String p_URL)
	{
		// The URLs themselves are the keys, stored in the same file as the fixed keys below. An
		// unseen URL yields the empty JSON object "{}".
		return m_prefs.getString(p_URL, "{}");
	}

	public void setActivityData(String p_URL, String p_data)
	{
		SharedPreferences.Editor editor = m_prefs.edit();
		editor.putString(p_URL, p_data);
		editor.commit();
	}

	public Integer getContentIndex()
	{
		return m_prefs.getInt("contentIndex", 0);
	}

	public void setContentIndex(Integer p_value)
	{
		SharedPreferences.Editor editor = m_prefs.edit();
		editor.putInt("contentIndex", p_value);
		editor.commit();
	}

	public ContentList getContentList()
	{
		// When no list was saved, this default JSON decodes to an empty item list and an empty
		// playlistID.
		String contentListJSON = m_prefs.getString("contentList", "{\"items\":[], \"playlistID\":\"\"}");
		return ContentList.create(contentListJSON);
	}

	public void setContentList(ContentList p_value)
	{
		SharedPreferences.Editor editor = m_prefs.edit();
		editor.putString("contentList", p_value.serialize());
		editor.commit();
	}

	public Integer getContentOffset()
	{
		return m_prefs.getInt("contentOffset", 0);
	}

	public void setContentOffset(Integer p_value)
	{
		SharedPreferences.Editor editor = m_prefs.edit();
		editor.putInt("contentOffset", p_value);
		editor.commit();
	}

	public Boolean getIntroContentComplete()
	{
		return m_prefs.getBoolean("introContentComplete", false);
	}

	/**
	 * Only ever sets true, and nothing here clears the flag.
	 */
	public void setIntroContentComplete()
	{
		SharedPreferences.Editor editor = m_prefs.edit();
		editor.putBoolean("introContentComplete", true);
		editor.commit();
	}

	public String getPlaylistID()
	{
		return m_prefs.getString("playlistID", "");
	}

	public void setPlaylistID(String p_value)
	{
		SharedPreferences.Editor editor = m_prefs.edit();
		editor.putString("playlistID", p_value);
		editor.commit();
	}

	public Content getPreviousContent()
	{
		String contentJSON = m_prefs.getString("previousContent", null);
		// The null default separates "never saved" from a stored card, so nothing is parsed and
		// null is returned.
		return contentJSON != null ? Content.create(contentJSON) : null;
	}

	public void setPreviousContent(Content p_value)
	{
		SharedPreferences.Editor editor = m_prefs.edit();
		// p_value must not be null, since serialize is called on it.
		editor.putString("previousContent", p_value.serialize());
		editor.commit();
	}

	public String getPreviousBitmapName()
	{
		return m_prefs.getString("previousBitmapName", null);
	}

	public void setPreviousBitmapName(String p_value)
	{
		SharedPreferences.Editor editor = m_prefs.edit();
		editor.putString("previousBitmapName", p_value);
		editor.commit();
	}
}
