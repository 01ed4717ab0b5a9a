/*
 * Uses a new UIMenu as the whole content view, so the menu can be inspected on its own.
 */
package test.ui.menu;

import android.os.Bundle;

import com.zenritec.anything.ui.menu.UIMenu;
import com.jalsator.app.BaseActivity;

public class TestUIMenu extends BaseActivity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		setContentView( new UIMenu( this ) );
	}
}
