package com.zenritec.anything.events;

/**
 * Posted when the post-like buffer is closed.
 */
public class PostLikeCancelEvent
{
}
