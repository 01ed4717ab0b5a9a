package com.jalsator.sound;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * A sound asked for by a content page, e.g. {"name":"background_1","loop":true,"background":true}.
 * name is a key of the manager's lookup map; a background sound replaces the current one.
 */
public class SoundRequest
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected static final Gson k_DATA_BROKER = new Gson();

	public String name;
	public boolean loop;
	public boolean background;

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public static SoundRequest fromJSON(JsonObject p_json)
	{
		return k_DATA_BROKER.fromJson(p_json, SoundRequest.class);
	}
}
