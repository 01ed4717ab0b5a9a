package com.zenritec.anything.data;

/**
 * Progress reported by the content page's "tick" message, decoded with Gson.
 */
public class ContentTick
{
	public float time;
	public float duration;
}
