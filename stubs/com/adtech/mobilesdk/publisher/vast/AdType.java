package com.adtech.mobilesdk.publisher.vast;

/**
 * Stand-in for the AdTech mobile SDK's linear ad type; not the real library.
 */
public enum AdType
{
	PRE_ROLL
}
