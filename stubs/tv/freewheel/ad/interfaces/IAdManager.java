package tv.freewheel.ad.interfaces;

/**
 * Stand-in for the FreeWheel ad SDK's ad manager interface; not the real library.
 * Only the member that com.jalsator.ads.freewheel calls.
 */
public interface IAdManager
{
	public IAdContext newContext();
}
