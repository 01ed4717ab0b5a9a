package com.zenritec.anything.events;

/**
 * Posted after the stored likes have changed.
 */
public class LikesChangedEvent
{
}
