package tv.freewheel.ad.interfaces;

import android.view.View;

/**
 * Stand-in for the FreeWheel ad SDK's ad slot interface; not the real library. Only the members
 * that com.jalsator.ads.freewheel calls.
 */
public interface ISlot
{
	public String getCustomId();
	public void setParameter(String p_name, Object p_value);
	public void play();
	public View getBase();
}
