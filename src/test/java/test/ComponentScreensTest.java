/*
 * Builds each test screen activity through Robolectric's full lifecycle and checks its views,
 * toasts, logs and played sounds. open calls setup and then idle(200) before returning the
 * activity, and content, text and sound are small lookups the tests share.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenritec.anything.AppTestBase;
import com.zenritec.anything.R;
import com.zenritec.anything.ui.dialog.UITermsDialog;
import com.zenritec.anything.ui.menu.UINav;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Opens each component screen of src/main/java/test as Android would and checks what it shows. */
public class ComponentScreensTest extends AppTestBase
{
	@Test
	public void swipeAndSoundScreensAnswerTouches()
	{
		View red = content(open(test.gestures.TestOnSwipeListener.class));
		red.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
		// A press at (50,50) released 10 ms later at (50,300) is a 250 px downward swipe, which
		// the screen reports with a "bottom" toast.
		red.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 300, 0));
		assertEquals("bottom", ShadowToast.getTextOfLatestToast());

		List<DataSource> played = new ArrayList<DataSource>();
		// Every MediaPlayer data source is recorded and given a 1000 ms duration with no
		// preparation delay, so each sound can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> { played.add(ds); return new ShadowMediaPlayer.MediaInfo(1000, 0); });
		Activity sounds = open(test.sound.TestSoundManager.class);
		for (int i = 0; i < 2; i++) sounds.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
		// Two touches play the correct sound first and then the background sound, in that order.
		assertEquals(Arrays.asList(sound(R.raw.sound_correct_1), sound(R.raw.sound_background_1)), played);
	}

	@Test
	public void componentScreensShowTheirComponents()
	{
		open(test.ui.dialog.TestUITermsDialog.class);
		assertTrue(latestDialog() instanceof UITermsDialog);
		assertNotNull(latestDialog().findViewById(R.id.ui_acceptBtn));

		UINav menuNav = find(content(open(test.ui.menu.TestUIMenu.class)), UINav.class);
		assertTrue(menuNav.isShown() && menuNav.findViewById(R.id.likesBtn).isSelected());
		assertTrue(find(content(open(test.ui.menu.TestUINav.class)), UINav.class).findViewById(R.id.moreAppsBtn).isShown());

		assertEquals("WATCH ITZ", text(open(test.ui.next.TestUIBanner.class), R.id.actionTxt));
		assertEquals("WATCH ITZ", text(open(test.ui.next.TestUINextContent.class), R.id.actionTxt));
		Activity prev = open(test.ui.prev.TestUIPrevContent.class);
		assertEquals("THAT JUST HAPPENED", text(prev, R.id.titleTxt));
		assertFalse(prev.findViewById(R.id.likeBtn).isSelected());

		open(test.ui.ads.TestUIFreeWheelDisplayAd.class);
		assertTrue(ShadowLog.getLogsForTag("TestUIFreeWheelDisplayAd").get(0).msg.startsWith("onAdsProcessed"));
	}

	protected Activity open(Class<? extends Activity> p_screen)
	{
		// setup drives the activity through create, start, post-create, resume and visible, as a
		// real launch would.
		Activity activity = Robolectric.buildActivity(p_screen).setup().get();
		idle(200);
		return activity;
	}

	protected static DataSource sound(int p_id)
	{
		// The android.resource URI is built from the package name and the raw resource id, so it
		// compares equal to the DataSource the screen handed to MediaPlayer.
		return DataSource.toDataSource("android.resource://com.zenritec.anything/" + p_id);
	}

	protected static View content(Activity p_activity)
	{
		// The first child of android.R.id.content is the view the screen passed to setContentView.
		return ((ViewGroup) p_activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected static String text(Activity p_activity, int p_id)
	{
		return ((TextView) p_activity.findViewById(p_id)).getText().toString();
	}
}
