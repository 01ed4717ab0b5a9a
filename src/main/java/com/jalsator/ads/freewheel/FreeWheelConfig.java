package com.jalsator.ads.freewheel;

import java.util.HashMap;

/**
 * FreeWheel settings: the network, the profile, the ad server and the site section ids by name
 * ("default" is the fallback).
 */
public class FreeWheelConfig
{
	public boolean enabled;
	public int networkID;
	public String profile;
	public String server;
	public HashMap<String, String> siteSectionIDs = new HashMap<String, String>();
}
