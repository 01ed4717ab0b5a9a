package com.jalsator.time;

/**
 * A one-shot Timer that completes once it has run for its duration in total: stop pauses it and
 * start goes on with the time left. reset starts the count again.
 */
public class StopWatchTimer extends Timer
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected StopWatch m_stopWatch = new StopWatch();

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public StopWatchTimer(long p_duration)
	{
		super(p_duration, 1);
	}

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public long getDuration() { return m_delay; }
	public void setDuration(long p_value) { m_delay = p_value; }

	@Override
	public void start()
	{
		if (m_running) return;

		m_running = true;
		m_stopWatch.start();
		m_handler.postDelayed(m_tick, Math.max(0, m_delay - m_stopWatch.getTimeInMilliseconds()));
	}

	@Override
	public void stop()
	{
		super.stop();
		m_stopWatch.stop();
	}

	@Override
	public void reset()
	{
		super.reset();
		m_stopWatch.reset();
	}

	///////////////////////////////////////
	//	PROTECTED METHODS
	///////////////////////////////////////

	@Override
	protected void onTick()
	{
		m_stopWatch.stop();
		super.onTick();
	}
}
