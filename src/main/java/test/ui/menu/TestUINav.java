/*
 * Uses a new UINav as the whole content view, so the navigation view can be inspected on its own.
 */
package test.ui.menu;

import android.os.Bundle;

import com.zenritec.anything.ui.menu.UINav;
import com.jalsator.app.BaseActivity;

public class TestUINav extends BaseActivity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		setContentView( new UINav( this ) );
	}
}
