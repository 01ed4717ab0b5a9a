package com.zenritec.anything.config;

/**
 * Plain holder for the published Android version, decoded by VersionConfigJSONDecoder.
 */
public class VersionConfig
{
	public String name;
	public int code;
	public String enforce;
	public String storeLink;
	public int httpConnectTimeout;
}
