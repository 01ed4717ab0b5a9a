package com.zenritec.anything;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.zenritec.anything.ui.intro.UIIntroVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * Starts the stand-in content server and the app the way Android starts it, and plays the host's
 * part: the main looper's clock, the intro video's end, taps on dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
	protected ContentServer m_server;
	protected ActivityController<MainController> m_activityController;
	protected MainController m_activity;

	@Before
	public void startServer()
	{
		m_server = ContentServer.start(8765);
	}

	@After
	public void stopAll()
	{
		if (m_activityController != null) m_activityController.pause().stop().destroy();
		m_server.stop();
	}

	protected MainController launch()
	{
		m_activityController = Robolectric.buildActivity(MainController.class).setup();
		m_activity = m_activityController.get();
		idle();
		return m_activity;
	}

	/** Runs what is due on the main looper, network answers included, for about the given time. */
	protected void idle(long p_ms)
	{
		long end = System.currentTimeMillis() + p_ms;
		do
		{
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			sleep(10);
		}
		while (System.currentTimeMillis() < end);
	}

	protected void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles until the condition holds; fails after ten seconds. */
	protected void waitFor(String p_what, BooleanSupplier p_condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!p_condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + p_what);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			sleep(20);
		}
	}

	/** Ends the intro video as the player would. */
	protected void endIntroVideo()
	{
		UIIntroVideo intro = find(m_activity.getWindow().getDecorView(), UIIntroVideo.class);
		VideoView video = find(intro, VideoView.class);
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		idle();
	}

	protected Dialog latestDialog()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** From a first run to the billboard: intro ends, config is in, terms accepted. */
	protected void startToBillboard()
	{
		launch();
		endIntroVideo();
		waitFor("terms dialog", () -> latestDialog() != null);
		latestDialog().findViewById(R.id.ui_acceptBtn).performClick();
		waitFor("billboard", () -> m_activity.getCurrentState() instanceof com.zenritec.anything.states.BillboardState);
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T find(View p_root, Class<T> p_type)
	{
		if (p_type.isInstance(p_root)) return (T) p_root;
		if (p_root instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) p_root;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				T found = find(group.getChildAt(i), p_type);
				if (found != null) return found;
			}
		}
		return null;
	}

	protected static void sleep(long p_ms)
	{
		try { Thread.sleep(p_ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
	}
}
