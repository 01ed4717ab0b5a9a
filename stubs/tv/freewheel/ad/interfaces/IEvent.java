package tv.freewheel.ad.interfaces;

import java.util.HashMap;

/**
 * Stand-in for the FreeWheel ad SDK's event interface; not the real library.
 */
public interface IEvent
{
	public String getType();
	public HashMap<String, Object> getData();
}
