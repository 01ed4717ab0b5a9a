package com.jalsator.time.events;

/**
 * Posted on a Timer's own bus at each tick, the last one included.
 */
public class TimerUpdatedEvent
{
}
