package test.ui.prev;

import android.os.Bundle;

import com.zenritec.anything.data.Content;
import com.zenritec.anything.ui.billboard.prev.UIPrevContent;
import com.jalsator.app.BaseActivity;

public class TestUIPrevContent extends BaseActivity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		UIPrevContent ui = new UIPrevContent( this );
		
		Content data = new Content();
		// Only the card image URL, content URL, post-like ad flag and action word are set; other
		// Content fields keep their defaults.
		data.contentCardURL = "http://cdn.example/app/assets/slates/s14.jpg";
		data.contentURL = "http://cdn.example/app/content3/modules/erase/1.zip";
		data.postLikeAD = false;
		data.actionWord = "WATCH ITZ";
		
		// Data is set before setContentView, so the view is shown with it.
		ui.setData( data );
		
		setContentView( ui );
	}

}
