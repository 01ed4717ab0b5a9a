package com.zenritec.anything;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): starts the stand-in content server and
 * the app as Android launches it, plays the host's part (the intro video ends, the terms are
 * accepted, the intro content's page reports ready and complete), prints the state reached at each step and saves a screenshot of each under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase
{
	@Test
	public void start() throws Exception
	{
		launch();
		report("intro");

		endIntroVideo();
		waitFor("terms dialog", () -> latestDialog() != null);
		report("terms");

		latestDialog().findViewById(R.id.ui_acceptBtn).performClick();
		waitFor("billboard", () -> m_activity.getCurrentState() instanceof com.zenritec.anything.states.BillboardState);
		idle(1500);
		report("billboard");

		// the bundled intro content loads under the logo loop; once its page is ready the app goes into it
		waitForPage();
		ready();
		waitFor("content", () -> m_activity.getCurrentState() instanceof com.zenritec.anything.states.ContentState);
		report("content");

		// the page completes: back to the billboard with its screenshot as the previous item, the next item loading
		send("complete", "{\"savedItems\":\"\"}");
		waitFor("billboard", () -> m_activity.getCurrentState() instanceof com.zenritec.anything.states.BillboardState);
		waitForPage();
		ready();
		idle(1500);
		report("next");
	}

	protected void report(String p_step) throws Exception
	{
		View view = latestDialog() != null ? latestDialog().getWindow().getDecorView() : m_activity.getWindow().getDecorView();
		view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/start-" + p_step + ".png");
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("START " + p_step + ": " + m_activity.getClass().getSimpleName() + " in "
			+ m_activity.getCurrentState().getClass().getSimpleName()
			+ (latestDialog() != null ? " showing " + latestDialog().getClass().getSimpleName() : "")
			+ ", screenshot " + file.getPath());
	}
}
