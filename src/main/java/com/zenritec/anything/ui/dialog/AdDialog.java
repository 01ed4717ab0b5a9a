/*
 * Shows a modal confirmation before leaving for an ad's URL. The constructor keeps the host
 * Activity, the URL and the callback, and onCreate inflates ad_pop_up and wires its two buttons.
 */
package com.zenritec.anything.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenritec.anything.R;
import com.zenritec.anything.ui.dialog.constants.OnAdClick;
import com.jalsator.app.BaseDialog;

/**
 * AdDialog asks the user to confirm before an ad's URL is opened. Clicking Continue
 * opens the URL with an ACTION_VIEW Intent; either button notifies the OnAdClick
 * callback. Pressing back finishes the Activity.
 */

public class AdDialog extends BaseDialog {
	// ===========================================================
	// Constants
	// ===========================================================

	// ===========================================================
	// Fields
	// ===========================================================

	protected Button m_uiAcceptBtn;
	protected Button m_uiCancelBtn;
	protected Activity m_activity;
	private String url;
	private OnAdClick mOnAdClick;

	// ===========================================================
	// Constructor
	// ===========================================================

	public AdDialog(Context p_context, String url, OnAdClick onAdClick) {
		// Uses the device-default dialog theme rather than the Activity's own.
		super(p_context, android.R.style.Theme_DeviceDefault_Dialog);

		// p_context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		m_activity = (Activity) p_context;
		this.url = url;
		this.mOnAdClick = onAdClick;
	}

	// ===========================================================
	// Public Methods
	// ===========================================================

	// ===========================================================
	// Protected Methods
	// ===========================================================

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		m_activity.finish();
	}

	@Override
	public void onCreate(Bundle p_savedState) {
		super.onCreate(p_savedState);

		setContentView(R.layout.ad_pop_up);

		setTitle(R.string.adHeading);
		// Outside touches are ignored, so only the two buttons or back can close the dialog.
		setCanceledOnTouchOutside(false);

		m_uiAcceptBtn = (Button) findViewById(R.id.ui_continue_ad);
		m_uiCancelBtn = (Button) findViewById(R.id.ad_pop_up_cancel);


		m_uiAcceptBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View p_view) {
				// The dialog is dismissed before the Intent starts. Uri.parse does no validation,
				// and if no app handles the URL, startActivity throws ActivityNotFoundException
				// and onAdClick is not reached.
				dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
				getContext().startActivity(intent);

				// mOnAdClick is called without a null check, so a null callback throws here.
				mOnAdClick.onAdClick();
			}

		});

		m_uiCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();

				// Cancel fires the same onAdClick as Continue, so the callback cannot tell which
				// button was pressed.
				mOnAdClick.onAdClick();
			}
		});
	}

	// ===========================================================
	// Event Handlers
	// ===========================================================

	// ===========================================================
	// Private Methods
	// ===========================================================

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

}
