package com.zenritec.anything.ui.dialog.constants;

/**
 * Callback for a click on an ad. It carries no data.
 */
public interface OnAdClick
{
	/**
	 * Called when the Ad is clicked.
	 */
	void onAdClick();
}
