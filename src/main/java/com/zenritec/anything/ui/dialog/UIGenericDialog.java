/*
 * Builds an in-layout alert rather than an Android Dialog. The constructor inflates generic_alert,
 * fills the title, message and button labels from p_buttons, and adds the view on top of the
 * activity's content root. Each button click posts a GenericAlertEvent with a result code on this
 * instance's own Otto Bus and then removes the view. Callers hear the result only by passing a
 * subscriber to registerListener, which can happen after construction because events are posted on
 * click. Codes: OK 0, RETRY 1, OK_CANCEL 0 or 2, YES_NO 4 or 5, RETRY_SKIP 1 or 3.
 */
package com.zenritec.anything.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenritec.anything.MainController;
import com.zenritec.anything.R;
import com.zenritec.anything.events.GenericAlertEvent;
import com.zenritec.anything.ui.dialog.constants.AlertButtonGroup;
import com.jalsator.widget.UIText;
import com.squareup.otto.Bus;

/**
 * @description This class allows us to simply specify a title, message and button configuration
 * 				in the constructor to create dialog popups.
 */

public class UIGenericDialog {
	// ===========================================================
	// Constants
	// ===========================================================

	// ===========================================================
	// Fields
	// ===========================================================

	protected View m_dialog;
	/**
	 * A new Bus per dialog, so subscribers of one dialog never receive another dialog's events.
	 */
	protected Bus m_eventDispatcher;

	// ===========================================================
	// Constructors
	// ===========================================================

	public UIGenericDialog(final String p_title, final String p_message, final AlertButtonGroup p_buttons) {

		m_eventDispatcher = new Bus();

		removeDialog();

		LayoutInflater controllerInflater = MainController.activity.getLayoutInflater();
		m_dialog = controllerInflater.inflate(R.layout.generic_alert, null);

        UIText title = (UIText) m_dialog.findViewById(R.id.title);
		title.setText(p_title);

		TextView message = (TextView) m_dialog.findViewById(R.id.message);
		message.setText(p_message);

		// Set up the space to place up to 2 button OnClickListeners
        UIText button0 = (UIText) m_dialog.findViewById(R.id.ui_button0);
		// button0 always shows title_0(); title_1() is read only when the second button is shown.
		button0.setText(p_buttons.title_0());

		// button1 is the FrameLayout container. In single-button groups it is made INVISIBLE,
		// which hides it but still keeps its space in the layout.
		FrameLayout button1 = (FrameLayout) m_dialog.findViewById(R.id.fl_button1);

		//
		// Custom onClickListener create and set below
		//

		if(p_buttons.equals(AlertButtonGroup.RETRY) || p_buttons.equals(AlertButtonGroup.OK)) {
			// If its just the retry or ok button, hide the second button
			button1.setVisibility(View.INVISIBLE);

			// Set up the button0 listener
			button0.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Only OK (0) and RETRY (1) reach this listener.
					if(p_buttons ==AlertButtonGroup.OK)
						m_eventDispatcher.post(new GenericAlertEvent(0));
					else if(p_buttons == AlertButtonGroup.RETRY)
						m_eventDispatcher.post(new GenericAlertEvent(1));

					removeDialog();
				}
			});

		}
		else {
			// Set up the space to place up to 2 button OnClickListeners
            UIText uiButton1 = (UIText) button1.findViewById(R.id.ui_button1);
			// Every group other than RETRY and OK reaches this branch. A group that is not
			// OK_CANCEL, YES_NO or RETRY_SKIP would show two buttons whose clicks post nothing and
			// only remove the dialog.
			uiButton1.setText(p_buttons.title_1());

			// Set up the button0 listener
			button0.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					if(p_buttons == AlertButtonGroup.OK_CANCEL)
						m_eventDispatcher.post(new GenericAlertEvent(0));
					else if(p_buttons == AlertButtonGroup.YES_NO)
						m_eventDispatcher.post(new GenericAlertEvent(4));
					else if(p_buttons == AlertButtonGroup.RETRY_SKIP)
						m_eventDispatcher.post(new GenericAlertEvent(1));

					removeDialog();
				}
			});

			// Set up the button1 listener
			button1.setOnClickListener(new View.OnClickListener() {
				// The listener sits on the whole FrameLayout container rather than on the UIText
				// inside it.
				@Override
				public void onClick(View view) {

					if(p_buttons == AlertButtonGroup.OK_CANCEL)
						m_eventDispatcher.post(new GenericAlertEvent(2));
					else if(p_buttons == AlertButtonGroup.YES_NO)
						m_eventDispatcher.post(new GenericAlertEvent(5));
					else if(p_buttons == AlertButtonGroup.RETRY_SKIP)
						m_eventDispatcher.post(new GenericAlertEvent(3));

					removeDialog();
				}
			});

		}

		FrameLayout root;
		root = (FrameLayout)MainController.activity.findViewById(android.R.id.content);
		// Added as the last child of the content root, so it draws above the existing content.
		root.addView(m_dialog);

	}

	// ===========================================================
	// Public Methods
	// ===========================================================

	public void removeDialog()
	{
		// A second call, such as after a button has already removed the dialog, finds m_dialog
		// null and does nothing.
		if(m_dialog != null) {
			m_dialog.setVisibility(View.INVISIBLE);
			FrameLayout root;
			root = (FrameLayout)MainController.activity.findViewById(android.R.id.content);
			root.removeView(m_dialog);

			m_dialog = null;
		}
	}

	public void registerListener(Object p_object) {
		// A default Otto Bus enforces use on the main thread, so register, unregister and the
		// click posts all run there, and subscribers receive GenericAlertEvent through their
		// @Subscribe methods.
		m_eventDispatcher.register(p_object);
	}

	public void unregisterListener(Object p_object) {
		m_eventDispatcher.unregister(p_object);
	}

	// ===========================================================
	// Protected Methods
	// ===========================================================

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
