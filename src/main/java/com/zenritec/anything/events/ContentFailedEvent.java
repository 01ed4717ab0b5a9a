package com.zenritec.anything.events;

/**
 * Posted when the user skips content that failed to load.
 */
public class ContentFailedEvent
{
}
