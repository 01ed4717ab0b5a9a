/*
 * Holds the fields of one content card and turns it into JSON and back through one shared Gson
 * instance, which AppPrefs and LikesManager use to store cards as strings.
 */
package com.zenritec.anything.data;

import com.google.gson.Gson;

public class Content
{
	public String sponsoredImage;
	public String isSponsored;
	public String actionWord;
	public String contentCardURL;
	public String contentURL;
	public String contentType;
	public String contentID;
	public String subType;

	public String postLikeURL;
	public String postLikeText;
	public Boolean postLikeAD;

	public Boolean sponsorFlag;
	public Boolean adSlot;

	protected static final Gson k_GSON = new Gson();

	public String serialize()
	{
		return k_GSON.toJson(this);
	}

	public static Content create(String p_JSON)
	{
		return k_GSON.fromJson(p_JSON, Content.class);
	}
}
