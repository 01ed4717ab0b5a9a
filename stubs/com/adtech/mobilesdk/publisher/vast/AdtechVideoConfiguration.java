package com.adtech.mobilesdk.publisher.vast;

/**
 * Stand-in for the AdTech mobile SDK's video ad configuration; not the real library. It holds
 * the domain UIContent gives it, which AdtechVideoView reads; the other settings go unused.
 */
public class AdtechVideoConfiguration
{
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected String m_domain;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	public AdtechVideoConfiguration(String p_appName)
	{
	}

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public void setLinearAdTypes(AdType... p_types){ }
	public void setNetworkId(int p_value){ }
	public void setSubnetworkId(int p_value){ }
	public void setAlias(String p_value){ }
	public void setDomain(String p_value){ m_domain = p_value; }
}
