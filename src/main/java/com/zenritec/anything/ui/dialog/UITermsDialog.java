package com.zenritec.anything.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenritec.anything.R;
import com.jalsator.app.BaseDialog;
import com.jalsator.intents.URLIntent;

/**
 * UITermsDialog allows the presentation of the <b>terms of service</b> dialog to the user,
 * with links to the terms of service and the <b>privacy policy</b>. If a URL can't be
 * launched, nothing happens.
 * <p>
 * Set the accepted OnClickListener to an OnClickListener you wish to trigger upon Accept.
 * This is essentially how you wish the user to progress into the app.
 * <p>
 * Pressing back finishes the Activity.
 */

public class UITermsDialog extends BaseDialog {
	// ===========================================================
	// Constants
	// ===========================================================

	// ===========================================================
	// Fields
	// ===========================================================

	protected View.OnClickListener m_acceptedOnClickListener;
	protected View m_uiAcceptBtn;
	protected TextView m_uiPrivacyBtn;
	protected TextView m_uiTermsBtn;
	protected Activity m_activity;
	protected String m_privacyURL;
	protected String m_termsURL;

	// ===========================================================
	// Constructor
	// ===========================================================

	public UITermsDialog(Context p_context, String p_privacyURL, String p_termsURL) {
		super(p_context, android.R.style.Theme_DeviceDefault_Dialog);

		m_activity = (Activity) p_context;
		m_privacyURL = p_privacyURL;
		m_termsURL = p_termsURL;
	}

	// ===========================================================
	// Public Methods
	// ===========================================================

	public void setAcceptedOnClickListener(View.OnClickListener p_value) {
		m_acceptedOnClickListener = p_value;
	}

	// ===========================================================
	// Protected Methods
	// ===========================================================

	protected void launchURL(String p_URL) {
		try {

			URLIntent.createAndStart(getContext(), p_URL);

			// Clear the dismiss listener before closing the dialog for the launched URL.
			setOnDismissListener(null);
			dismiss();
		} catch(Throwable p_value) { }
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		m_activity.finish();
	}

	@Override
	public void onCreate(Bundle p_savedState) {
		super.onCreate(p_savedState);

		setContentView(R.layout.dialog_accept_terms);

		setTitle(R.string.acceptTermsTitle);
		setCanceledOnTouchOutside(false);

		m_uiAcceptBtn = findViewById(R.id.ui_acceptBtn);

		m_uiAcceptBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View p_view) {
				dismiss();

				if (m_acceptedOnClickListener != null) {
					m_acceptedOnClickListener.onClick(p_view);
				}
			}

		});

		m_uiPrivacyBtn = (TextView) findViewById(R.id.ui_privacyBtn);
		m_uiPrivacyBtn.setPaintFlags(m_uiPrivacyBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		m_uiPrivacyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View p_view) {
				launchURL(m_privacyURL);
			}

		});

		m_uiTermsBtn = (TextView) findViewById(R.id.ui_termsBtn);
		m_uiTermsBtn.setPaintFlags(m_uiTermsBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		m_uiTermsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View p_view) {
				launchURL(m_termsURL);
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
