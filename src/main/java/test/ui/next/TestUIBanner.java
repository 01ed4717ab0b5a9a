/*
 * Renders a UIBanner fed with a Content whose only set field is the action word, to check how the
 * banner shows that label.
 */
package test.ui.next;

import android.os.Bundle;

import com.zenritec.anything.data.Content;
import com.zenritec.anything.ui.billboard.next.UIBanner;
import com.jalsator.app.BaseActivity;

public class TestUIBanner extends BaseActivity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		UIBanner ui = new UIBanner( this );
		
		Content data = new Content();
		data.actionWord = "WATCH ITZ";
		
		ui.setData( data );
		
		setContentView( ui );
	}
}
