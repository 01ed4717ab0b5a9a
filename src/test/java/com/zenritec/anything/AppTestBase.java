package com.zenritec.anything;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.jalsator.external.JavaScriptInterface;
import com.jalsator.utils.ViewUtil;
import com.zenritec.anything.events.EventManager;
import com.zenritec.anything.preferences.AppPrefs;
import com.zenritec.anything.preferences.LikesManager;
import com.zenritec.anything.states.BillboardState;
import com.zenritec.anything.ui.dialog.Hint;
import com.zenritec.anything.ui.intro.UIIntroVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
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

	/** A Hint and its listener left by an earlier test's activity are dropped. */
	@Before
	public void startServer() throws Exception
	{
		Field instance = Hint.class.getDeclaredField("K_INSTANCE"), listener = Hint.class.getDeclaredField("m_likeClickListener");
		instance.setAccessible(true);
		listener.setAccessible(true);
		if (instance.get(null) != null) EventManager.bus.unregister(listener.get(instance.get(null)));
		instance.set(null, null);

		m_server = ContentServer.start(8765);
	}

	/** The static bus outlives the activity: its state and likes leave it. */
	@After
	public void stopAll()
	{
		if (m_activity != null)
		{
			m_activity.getCurrentState().destroy();
			EventManager.bus.unregister(m_activity.m_model.m_likesManager);
		}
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

	/** Advances the main looper's clock by the given time in 50 ms steps, letting network answers in between. */
	protected void idle(long p_ms)
	{
		for (long t = 0; t < p_ms; t += 50)
		{
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			sleep(10);
		}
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
		waitFor("billboard", () -> m_activity.getCurrentState() instanceof BillboardState);
	}

	/** Sets up a returning user (intro done, terms accepted) at the given playlist index and starts to the billboard. */
	protected void returningUser(int p_index)
	{
		AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
		prefs.setIntroContentComplete();
		prefs.setAcceptedTerms(true);
		prefs.setContentIndex(p_index);
		launch();
		endIntroVideo();
		waitFor("billboard", () -> m_activity.getCurrentState() instanceof BillboardState);
	}

	/** The likes as stored, read as the app reads them at start, off the bus. */
	protected static LikesManager stored()
	{
		LikesManager likes = new LikesManager(RuntimeEnvironment.getApplication());
		EventManager.bus.unregister(likes);
		return likes;
	}

	protected WebView webView()
	{
		return find(m_activity.findViewById(R.id.content), WebView.class);
	}

	/** Waits until the content web view has been given a file page and returns its URL. */
	protected String waitForPage()
	{
		waitFor("page loaded", () -> String.valueOf(shadowOf(webView()).getLastLoadedUrl()).startsWith("file://"));
		return shadowOf(webView()).getLastLoadedUrl();
	}

	/** Plays the page: it finishes loading and reports ready. */
	protected void ready()
	{
		WebView view = webView();
		// The host's web view never sets its frame (a device's web view provider does): it takes its frame's size.
		view.setRight(((View) view.getParent()).getWidth());
		view.setBottom(((View) view.getParent()).getHeight());
		shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
		send("ready", "{}");
	}

	protected void send(String p_name, String p_json)
	{
		((JavaScriptInterface) shadowOf(webView()).getJavascriptInterface("NativeInterface")).execute(p_name, p_json);
		idle();
	}


	/** A finger across the screen through the window, at the given fractions of its width. */
	protected void swipe(float... p_xs)
	{
		touch(MotionEvent.ACTION_DOWN, p_xs[0]);
		for (float x : p_xs) touch(MotionEvent.ACTION_MOVE, x);
		touch(MotionEvent.ACTION_UP, p_xs[p_xs.length - 1]);
		idle(1000);
	}

	protected void touch(int p_action, float p_x)
	{
		View decor = m_activity.getWindow().getDecorView();
		MotionEvent event = MotionEvent.obtain(0, 0, p_action, decor.getWidth() * p_x, decor.getHeight() * 0.6f, 0);
		m_activity.dispatchTouchEvent(event);
		event.recycle();
	}

	protected static <T extends View> T find(View p_root, Class<T> p_type)
	{
		return p_type.isInstance(p_root) ? p_type.cast(p_root) : ViewUtil.getChildOfClassType(p_root, p_type);
	}

	protected static void sleep(long p_ms)
	{
		try { Thread.sleep(p_ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
	}
}
