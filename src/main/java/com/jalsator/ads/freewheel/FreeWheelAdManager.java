/*
 * Holds the ad manager and config that ad views read, reports whether ads are ready, and builds ad
 * contexts set up for one activity and one site section. UIFreeWheelDisplayAd.load checks
 * isInitialized before doing anything, and createContext reads both fields, so both must be set
 * before a context is built.
 */
package com.jalsator.ads.freewheel;

import android.app.Activity;
import android.content.Context;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdManager;
import tv.freewheel.ad.interfaces.IConstants;

public class FreeWheelAdManager
{
	private IAdManager m_adManager;
	private FreeWheelConfig m_adConfig;
	private boolean m_initialized = false;

	public IAdManager getManager(){ return m_adManager; }
	public FreeWheelConfig getConfig(){ return m_adConfig; }
	/**
	 * True only when the flag is set and a config exists with enabled on; a null config counts as
	 * not ready.
	 */
	public boolean isInitialized()
	{
		return 	m_initialized && 
				m_adConfig != null && m_adConfig.enabled == true;
	}
	
	public boolean configure(Context p_appContext, FreeWheelConfig p_config)
	{
		// Every call clears readiness, and this method stores neither argument.
		m_initialized = false;
		
		return true;
	}

    public IAdContext createContext(final Activity p_activity, String p_siteSection)
    {
        final IAdContext context = m_adManager.newContext();
        final IConstants constants = context.getConstants();


        String siteSectionId = null;

        // A null or unknown section falls back to the "default" entry. For example, "news" absent
        // from the map yields the default ID, and if there is no default entry the ID stays null.
        if (p_siteSection != null && m_adConfig.siteSectionIDs.containsKey(p_siteSection))
        {
            siteSectionId = m_adConfig.siteSectionIDs.get(p_siteSection);
        }
        else
        {
            siteSectionId = m_adConfig.siteSectionIDs.get("default");
        }

        context.setActivity(p_activity);
        context.setProfile(m_adConfig.profile, null, null, null);
        context.setCapability(constants.CAPABILITY_SLOT_TEMPLATE(), constants.CAPABILITY_STATUS_ON());
        // The second argument is a fresh random int from 0 to Integer.MAX_VALUE - 1, drawn for
        // each context.
        context.setSiteSection(siteSectionId, (int) (Math.random() * Integer.MAX_VALUE), m_adConfig.networkID, 0, 0);

        return context;
    }
}
