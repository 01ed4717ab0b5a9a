/*
 * A two-button dialog panel inflated from the cn_post_like_action_dialog layout. Its setters fill
 * in the title, message, button labels and button click handlers. Every setter looks its view up
 * again on each call, so init() must already have inflated the layout.
 */
package com.zenritec.anything.ui.billboard.prev;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zenritec.anything.R;
import com.jalsator.widget.UIButton;
import com.jalsator.widget.UIComponent;

public class UIPostLikeActionDialog extends UIComponent {

	public UIPostLikeActionDialog(Context p_context) {
		super(p_context);
	}

	public UIPostLikeActionDialog(Context p_context, AttributeSet p_attrs) {
		super(p_context, p_attrs, 0);
	}

	public UIPostLikeActionDialog(Context p_context, AttributeSet p_attrs, int p_defStyle) {
		super(p_context, p_attrs, p_defStyle);
	}

	@Override
	protected void init() {
		super.init();

		setContentView(R.layout.cn_post_like_action_dialog);
	}
	
	/**
	 * Replaces any earlier listener on the continue button. Passing null leaves the button with no
	 * click handler.
	 */
	public void setContinueListener(View.OnClickListener p_continueListener)
	{
		UIButton continueBtn = (UIButton) findViewById(R.id.cn_dialog_continue_button);
		continueBtn.setOnClickListener(p_continueListener);
	}
	
	/**
	 * Same as setContinueListener, but for the cancel button.
	 */
	public void setCancelListener(View.OnClickListener p_cancelListener)
	{
		UIButton cancelBtn = (UIButton) findViewById(R.id.cn_dialog_cancel_button);
		cancelBtn.setOnClickListener(p_cancelListener);
	}

	public void setTitle(String p_title)
	{
		TextView titleText = (TextView) findViewById(R.id.cn_dialog_title);
		titleText.setText(p_title);
	}

	public void setMessage(String p_message)
	{
		TextView messageText = (TextView) findViewById(R.id.cn_dialog_message);
		messageText.setText(p_message);
	}

	public void setContinueButtonLabel(String p_label)
	{
		UIButton continueBtn = (UIButton) findViewById(R.id.cn_dialog_continue_button);
		continueBtn.setText(p_label);
	}

	public void setCancelButtonLabel(String p_label)
	{
		UIButton cancelBtn = (UIButton) findViewById(R.id.cn_dialog_cancel_button);
		cancelBtn.setText(p_label);
	}
}
