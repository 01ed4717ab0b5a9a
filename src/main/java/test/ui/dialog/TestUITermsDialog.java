/*
 * Shows the terms dialog as soon as the activity is created, passing two empty strings, with no
 * content view set behind it.
 */
package test.ui.dialog;

import android.os.Bundle;

import com.zenritec.anything.ui.dialog.UITermsDialog;
import com.jalsator.app.BaseActivity;

public class TestUITermsDialog extends BaseActivity
{
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		UITermsDialog uiDialog = new UITermsDialog( this, "", "" );
		uiDialog.show();
	}
}
