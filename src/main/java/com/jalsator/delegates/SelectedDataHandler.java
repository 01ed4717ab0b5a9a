package com.jalsator.delegates;

/**
 * Told which value the user selected.
 */
public interface SelectedDataHandler
{
	public void onDataSelected(Object p_data);
}
