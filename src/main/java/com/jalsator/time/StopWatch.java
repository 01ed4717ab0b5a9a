package com.jalsator.time;

import android.os.SystemClock;

/**
 * Adds up the time between each start and stop, on the uptime clock the main looper uses.
 */
public class StopWatch
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected long m_time;
	protected long m_startTime;
	protected boolean m_running;

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public long getTimeInMilliseconds()
	{
		return m_running ? m_time + SystemClock.uptimeMillis() - m_startTime : m_time;
	}

	public void start()
	{
		if (m_running) return;

		m_startTime = SystemClock.uptimeMillis();
		m_running = true;
	}

	public void stop()
	{
		if (!m_running) return;

		m_time += SystemClock.uptimeMillis() - m_startTime;
		m_running = false;
	}

	public void reset()
	{
		m_time = 0;
		m_running = false;
	}
}
