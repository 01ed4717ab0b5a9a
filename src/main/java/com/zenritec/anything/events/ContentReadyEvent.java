package com.zenritec.anything.events;

/**
 * Posted when the content page reports that it is ready.
 */
public class ContentReadyEvent
{
}
