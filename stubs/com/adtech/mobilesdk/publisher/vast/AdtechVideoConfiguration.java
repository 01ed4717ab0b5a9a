package com.adtech.mobilesdk.publisher.vast;

/**
 * Stand-in for the AdTech mobile SDK's video ad configuration; not the real library. It holds
 * the settings UIContent gives it; AdtechVideoView reads the domain.
 */
public class AdtechVideoConfiguration
{
	///////////////////////////////////////
	// VARIABLES
	///////////////////////////////////////

	protected String m_appName;
	protected AdType[] m_linearAdTypes = new AdType[0];
	protected int m_networkID;
	protected int m_subnetworkID;
	protected String m_alias;
	protected String m_domain;

	///////////////////////////////////////
	// CONSTRUCTOR
	///////////////////////////////////////

	public AdtechVideoConfiguration(String p_appName)
	{
		m_appName = p_appName;
	}

	///////////////////////////////////////
	// PUBLIC METHODS
	///////////////////////////////////////

	public void setLinearAdTypes(AdType... p_types){ m_linearAdTypes = p_types; }
	public void setNetworkId(int p_value){ m_networkID = p_value; }
	public void setSubnetworkId(int p_value){ m_subnetworkID = p_value; }
	public void setAlias(String p_value){ m_alias = p_value; }
	public void setDomain(String p_value){ m_domain = p_value; }
}
