/*
 * Builds a plain red full-screen view for checking swipe detection by hand; the touch listener
 * overrides only the bottom-swipe callback, which shows a short toast reading "bottom".
 */
package test.gestures;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jalsator.app.BaseActivity;
import com.jalsator.gestures.OnSwipeListener;

public class TestOnSwipeListener extends BaseActivity 
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate( savedInstanceState );
		
		View view = new View( this );
		view.setBackgroundColor( Color.RED );
		
		view.setOnTouchListener( new OnSwipeListener( this )
		{
			@Override public void onSwipeBottom() { Toast.makeText( TestOnSwipeListener.this, "bottom", Toast.LENGTH_SHORT ).show(); }
		});
		
		setContentView( view );
	}
}
