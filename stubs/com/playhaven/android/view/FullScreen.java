package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the PlayHaven SDK's full-screen content activity; not the real library and no
 * content is fetched. It shows the placement it was opened for and a Close button that finishes it.
 */
public class FullScreen extends Activity
{
	///////////////////////////////////////
	//	CONSTANTS
	///////////////////////////////////////

	public static final String EXTRA_PLACEMENT = "com.playhaven.android.placement";

	///////////////////////////////////////
	//	PUBLIC METHODS
	///////////////////////////////////////

	public static Intent createIntent(Context p_context, String p_placement)
	{
		return new Intent(p_context, FullScreen.class).putExtra(EXTRA_PLACEMENT, p_placement);
	}

	///////////////////////////////////////
	//	PROTECTED METHODS
	///////////////////////////////////////

	@Override
	protected void onCreate(Bundle p_savedState)
	{
		super.onCreate(p_savedState);

		TextView text = new TextView(this);
		text.setText("PlayHaven stand-in: " + getIntent().getStringExtra(EXTRA_PLACEMENT));

		Button close = new Button(this);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View p_view)
			{
				finish();
			}
		});

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.addView(text);
		layout.addView(close);
		setContentView(layout);
	}
}
