/*
 * Declares, with no behavior of its own, the setup, event listener, request submission, slot
 * lookup and activity or video state calls that an ad context offers its callers.
 */
package tv.freewheel.ad.interfaces;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/**
 * Stand-in for the FreeWheel ad SDK's ad context interface (one ad request and its slots); not
 * the real library. Only the members that com.jalsator.ads.freewheel calls.
 */
public interface IAdContext
{
	public IConstants getConstants();

	public void setActivity(Activity p_activity);
	public void setProfile(String p_profile, String p_globalProfile, String p_siteSectionProfile, String p_videoProfile);
	public void setCapability(String p_capability, int p_status);
	public void setSiteSection(String p_id, int p_random, int p_networkID, int p_idType, int p_fallbackID);
	public void setVideoAsset(String p_id, double p_duration, String p_location, boolean p_autoPlay, int p_random, int p_networkID, int p_idType, String p_durationType);
	public void setParameter(String p_name, Object p_value, int p_level);
	public void addSiteSectionNonTemporalSlot(String p_customID, String p_adUnit, int p_width, int p_height, String p_slotProfile, boolean p_acceptCompanion, String p_initialAdOption, String p_acceptContentType);
	public void registerVideoDisplay(View p_display);

	public void addEventListener(String p_eventType, IEventListener p_listener);
	public void submitRequest(double p_timeout);
	public ArrayList<ISlot> getSlotsByTimePositionClass(int p_class);

	public void setActivityState(String p_state);
	public void setVideoState(int p_state);
}
