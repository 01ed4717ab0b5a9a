package com.jalsator.time;

import android.os.Handler;
import android.os.Looper;

import com.jalsator.time.events.TimerCompletedEvent;
import com.jalsator.time.events.TimerUpdatedEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Ticks every delay milliseconds on the main looper, repeatCount times (0 runs until stopped).
 * Each tick posts TimerUpdatedEvent on the timer's own bus, and the last one then posts
 * TimerCompletedEvent. stop pauses the count, reset also clears it.
 */
public class Timer
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected Bus m_bus = new Bus(ThreadEnforcer.ANY);
	protected Handler m_handler = new Handler(Looper.getMainLooper());
	protected long m_delay;
	protected int m_repeatCount;
	protected int m_currentCount;
	protected boolean m_running;

	protected Runnable m_tick = new Runnable()
	{
		public void run()
		{
			onTick();
		}
	};

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public Timer(long p_delay, int p_repeatCount)
	{
		m_delay = p_delay;
		m_repeatCount = p_repeatCount;
	}

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public void registerListener(Object p_listener)
	{
		m_bus.register(p_listener);
	}

	public void start()
	{
		if (m_running) return;

		m_running = true;
		m_handler.postDelayed(m_tick, m_delay);
	}

	public void stop()
	{
		m_running = false;
		m_handler.removeCallbacks(m_tick);
	}

	public void reset()
	{
		stop();
		m_currentCount = 0;
	}

	///////////////////////////////////////
	//	PROTECTED METHODS
	///////////////////////////////////////

	protected void onTick()
	{
		m_currentCount++;

		boolean completed = m_repeatCount > 0 && m_currentCount >= m_repeatCount;

		if (completed) m_running = false;
		else m_handler.postDelayed(m_tick, m_delay);

		m_bus.post(new TimerUpdatedEvent());

		if (completed) m_bus.post(new TimerCompletedEvent());
	}
}
