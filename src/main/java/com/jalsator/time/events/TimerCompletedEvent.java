package com.jalsator.time.events;

/**
 * Posted on a Timer's own bus after its last tick.
 */
public class TimerCompletedEvent
{
}
