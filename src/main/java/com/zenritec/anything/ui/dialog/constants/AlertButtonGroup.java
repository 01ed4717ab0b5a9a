package com.zenritec.anything.ui.dialog.constants;

/**
 * Button sets for UIGenericDialog. OK and RETRY show only their first button; the others show both.
 */
public enum AlertButtonGroup
{
	OK("OK", null),
	RETRY("RETRY", null),
	OK_CANCEL("OK", "CANCEL"),
	YES_NO("YES", "NO"),
	RETRY_SKIP("RETRY", "SKIP");

	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////

	protected final String m_title0;
	protected final String m_title1;

	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////

	AlertButtonGroup(String p_title0, String p_title1)
	{
		m_title0 = p_title0;
		m_title1 = p_title1;
	}

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public String title_0()
	{
		return m_title0;
	}

	public String title_1()
	{
		return m_title1;
	}
}
