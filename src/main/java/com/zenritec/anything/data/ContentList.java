package com.zenritec.anything.data;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * One page of a playlist: its ID and its items in play order. Stored in the preferences as JSON.
 */
public class ContentList
{
	public String playlistID;
	public ArrayList<Content> items = new ArrayList<Content>();

	/**
	 * Fields map to JSON keys by their exact names, as in Content.
	 */
	protected static final Gson k_GSON = new Gson();

	public String serialize()
	{
		return k_GSON.toJson(this);
	}

	public static ContentList create(String p_JSON)
	{
		return k_GSON.fromJson(p_JSON, ContentList.class);
	}
}
