package tv.freewheel.ad.interfaces;

/**
 * Stand-in for the FreeWheel ad SDK's event listener interface; not the real library.
 */
public interface IEventListener
{
	public void run(IEvent p_event);
}
