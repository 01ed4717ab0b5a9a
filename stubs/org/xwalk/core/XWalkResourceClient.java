package org.xwalk.core;

/**
 * Stand-in for Crosswalk's resource client; not the real library. XWalkView calls onLoadFinished
 * when its page has finished loading.
 */
public class XWalkResourceClient
{
	public XWalkResourceClient(XWalkView p_view) {}

	public void onLoadFinished(XWalkView p_view, String p_url) {}
}
