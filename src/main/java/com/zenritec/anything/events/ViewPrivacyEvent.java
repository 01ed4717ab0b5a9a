package com.zenritec.anything.events;

/**
 * Posted when the privacy frame on the previous item is tapped.
 */
public class ViewPrivacyEvent
{
}
