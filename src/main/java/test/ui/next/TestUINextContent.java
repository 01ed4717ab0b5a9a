/*
 * Renders a UINextContent fed with a Content holding only a card image URL and an action word.
 * setData is called before the view is attached as content.
 */
package test.ui.next;

import android.os.Bundle;

import com.zenritec.anything.data.Content;
import com.zenritec.anything.ui.billboard.next.UINextContent;
import com.jalsator.app.BaseActivity;

public class TestUINextContent extends BaseActivity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		UINextContent ui = new UINextContent( this );
		
		Content data = new Content();
		data.contentCardURL = "http://cdn.example/app/assets/slates/s14.jpg";
		data.actionWord = "WATCH ITZ";
		
		ui.setData( data );
		
		setContentView( ui );
	}

}
