/*
 * Covers liking the previous item, the post-like panel, the stored likes list, the menu's
 * sections, the privacy pane and the idle hint; most tests start as a returning user through
 * returnTo. Stored likes are keyed by the decimal string of the content URL's hashCode. They are
 * read back newest first into a grid of three per row whose first slot is a title tile, and tile()
 * maps a slot number onto that grid. Frames are paused and stepped by the looper, so idle(ms) also
 * advances animations, and the waits after taps are long enough for slides and turns to finish.
 */
package com.zenritec.anything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.playhaven.android.view.FullScreen;
import com.zenritec.anything.data.Content;
import com.zenritec.anything.events.EventManager;
import com.zenritec.anything.preferences.AppPrefs;
import com.zenritec.anything.preferences.LikesManager;
import com.zenritec.anything.services.decoders.ContentJSONDecoder;
import com.zenritec.anything.states.BillboardState;
import com.zenritec.anything.states.MenuState;
import com.zenritec.anything.ui.dialog.Hint;
import com.zenritec.anything.ui.dialog.UIGenericDialog;
import com.zenritec.anything.ui.dialog.constants.AlertButtonGroup;
import com.zenritec.anything.ui.menu.likes.UILikeDisplay;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 8 to 12: like, post-like, menu, privacy pane and hint, from the app's start. */
public class LikesMenuTest extends AppTestBase
{
	/** Frames follow the looper's clock, so the hint's endless bounce can't hold idle() forever. */
	@Before
	public void pauseFrames()
	{
		ShadowChoreographer.setPaused(true);
		// Frames then come every 16 ms of looper time, e.g. idle(1000) steps about 62 frames.
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
	}

	@Test
	public void likeOnPreviousItemPostsItStoresItAndMarksIt() throws Exception
	{
		returnTo("item1");
		m_activity.findViewById(R.id.likeBtn).performClick();
		// Three seconds give the like post time to reach the server and the screen time to update.
		idle(3000);

		assertEquals(1, m_server.likes.size());
		assertTrue(m_server.likes.get(0).contains("\"cardId\": \"item1\""));
		assertTrue(m_activity.findViewById(R.id.likeBtn).isSelected());
		assertEquals(View.VISIBLE, m_activity.findViewById(R.id.likedLabel).getVisibility());
		// The like is stored under the decimal hashCode of item1's content URL.
		assertTrue(stored().has("" + card("item1").contentURL.hashCode()));
		// No post-like page: the panel stays hidden; touches are back once the slide ends.
		assertEquals(View.INVISIBLE, m_activity.findViewById(R.id.postlike_layout).getVisibility());
		// A swipe from 0.2 to 0.9 opens the menu, where the new like is in the first slot.
		swipe(0.2f, 0.9f);
		assertTrue(m_activity.getCurrentState() instanceof MenuState);
		assertEquals("JUMP", word(tile(0)));
	}

	@Test
	public void postLikePanelGoBringsInTheBufferAndCloseTakesItAway() throws Exception
	{
		// item7 has a post-like page, so liking it shows the panel.
		returnTo("item7");
		m_activity.findViewById(R.id.likeBtn).performClick();
		idle(3000);

		assertEquals(View.VISIBLE, m_activity.findViewById(R.id.postlike_layout).getVisibility());
		assertEquals("Make your own tap move", ((TextView) m_activity.findViewById(R.id.postlike_title)).getText().toString());
		assertEquals(View.VISIBLE, m_activity.findViewById(R.id.postlike_ad).getVisibility());

		// Go slides the buffer to y = 0 and loads item7's post-like URL; close hides it again, and
		// the menu swipe works afterwards.
		m_activity.findViewById(R.id.postlike_goBtn).performClick();
		idle(1000);
		View buffer = m_activity.findViewById(R.id.postlike_buffer);
		assertEquals(View.VISIBLE, buffer.getVisibility());
		assertEquals(0f, buffer.getY(), 0.1f);
		assertEquals("http://127.0.0.1:8765/postlike/item7", shadowOf((WebView) m_activity.findViewById(R.id.postlike_webview)).getLastLoadedUrl());

		m_activity.findViewById(R.id.postlike_close_btn).performClick();
		idle(1000);
		assertEquals(View.INVISIBLE, buffer.getVisibility());
		swipe(0.2f, 0.9f);
		assertTrue(m_activity.getCurrentState() instanceof MenuState);
	}

	@Test
	public void storedLikesSurviveARestartNewestFirstAndATapPlaysOne() throws Exception
	{
		// item3 is stored before item4, so item4 is the newest.
		like("item3", "item4");
		returnTo("item4");

		assertTrue("already liked", m_activity.findViewById(R.id.likeBtn).isSelected());
		// Tapping like on an item that is already liked posts nothing.
		m_activity.findViewById(R.id.likeBtn).performClick();
		idle(500);
		assertEquals(0, m_server.likes.size());

		swipe(0.2f, 0.9f);
		// Newest first: item4's MATCH in slot 0, item3's DRAW in slot 1, and slot 2 empty.
		assertEquals("MATCH", word(tile(0)));
		assertEquals("DRAW", word(tile(1)));
		assertNull(word(tile(2)));

		((View) tile(-1)).performClick();
		idle(500);
		assertTrue("the title tile plays nothing", m_activity.getCurrentState() instanceof MenuState);
		((View) tile(1)).performClick();
		waitFor("billboard", () -> m_activity.getCurrentState() instanceof BillboardState);
		assertEquals("item3", m_activity.m_model.getCurrentContent().contentID);
		idle(1000);
		assertEquals("DRAW", ((TextView) m_activity.findViewById(R.id.actionTxt)).getText().toString());
	}

	@Test
	public void likesKeepTheNewestTwentyOnceEachAndAFailedCheckKeepsThemAll()
	{
		LikesManager likes = stored();
		// Adds 21 likes, u0 to u20, then u20 again; verify(null) stands for the failed check,
		// which removes none.
		for (int i = 0; i <= 20; i++) likes.add(content("u" + i));
		likes.add(content("u20"));
		likes.verify(null);

		ArrayList<Content> kept = stored().getLikes();
		// Only 20 are kept: the oldest, u0, is dropped, and the repeated u20 is not stored twice.
		assertEquals(20, kept.size());
		assertEquals("u1", kept.get(0).contentURL);
		assertEquals("u20", kept.get(19).contentURL);
		assertFalse(likes.has("" + "u0".hashCode()));

		// A check that returns only u5's key keeps only that like.
		likes.verify(new ArrayList<String>(Arrays.asList("" + "u5".hashCode())));
		assertEquals(1, likes.getLikes().size());
	}

	@Test
	public void navTurnsBetweenLikesHelpAndLegalMoreAppsOpensPlayHavenAndLeftSwipeReturns() throws Exception
	{
		returnTo("item1");
		swipe(0.2f, 0.9f);
		assertTrue(m_activity.getCurrentState() instanceof MenuState);
		// The menu opens on its likes section.
		assertTrue(m_activity.findViewById(R.id.likesBtn).isSelected());

		assertEquals("http://127.0.0.1:8765/faq", page(R.id.helpBtn, R.id.help));
		assertEquals("http://127.0.0.1:8765/legal", page(R.id.legalBtn, R.id.legal));
		// The legal button is not clickable while its section is on show.
		assertFalse(m_activity.findViewById(R.id.legalBtn).isClickable());
		m_activity.findViewById(R.id.likesBtn).performClick();
		idle(1000);
		assertEquals(View.VISIBLE, m_activity.findViewById(R.id.likes).getVisibility());
		assertEquals(View.INVISIBLE, m_activity.findViewById(R.id.legal).getVisibility());

		// a second section picked before the first turn ends
		m_activity.findViewById(R.id.helpBtn).performClick();
		// Legal is picked before help's turn ends; legal is the section shown, and help and likes
		// are both hidden.
		m_activity.findViewById(R.id.legalBtn).performClick();
		idle(1000);
		assertEquals(View.VISIBLE, m_activity.findViewById(R.id.legal).getVisibility());
		assertEquals(View.INVISIBLE, m_activity.findViewById(R.id.help).getVisibility());
		assertEquals(View.INVISIBLE, m_activity.findViewById(R.id.likes).getVisibility());

		m_activity.findViewById(R.id.moreAppsBtn).performClick();
		Intent intent = shadowOf(m_activity).getNextStartedActivity();
		// More apps starts PlayHaven's FullScreen activity with the app_moregames placement.
		assertEquals(FullScreen.class.getName(), intent.getComponent().getClassName());
		assertEquals("app_moregames", intent.getStringExtra(FullScreen.EXTRA_PLACEMENT));

		page(R.id.helpBtn, R.id.help);
		// From help, a three-point swipe goes back to the billboard; the menu is reset to likes
		// and the help view is no longer in the hierarchy.
		swipe(0.9f, 0.8f, 0.1f);
		assertTrue(m_activity.getCurrentState() instanceof BillboardState);
		assertTrue("menu back on likes", m_activity.findViewById(R.id.likesBtn).isSelected());
		assertNull(m_activity.findViewById(R.id.help));
	}

	@Test
	public void privacyFrameOpensThePrivacyPaneAndCloseClosesIt() throws Exception
	{
		returnTo("item1");
		View frame = m_activity.findViewById(R.id.privacyFrame), pane = m_activity.findViewById(R.id.privacyWebView);
		assertEquals(View.VISIBLE, frame.getVisibility());

		// The frame opens the privacy pane and loads the privacy URL in its web view.
		frame.performClick();
		idle();
		assertEquals(View.VISIBLE, pane.getVisibility());
		assertEquals("http://127.0.0.1:8765/privacy", shadowOf(find(pane, WebView.class)).getLastLoadedUrl());

		m_activity.findViewById(R.id.privacyCloseBtn).performClick();
		// Close hides the pane and detaches it; opening it again adds it back under R.id.frame.
		assertEquals(View.INVISIBLE, pane.getVisibility());
		assertNull(pane.getParent());

		frame.performClick();
		idle();
		assertEquals(View.VISIBLE, pane.getVisibility());
		assertEquals(m_activity.findViewById(R.id.frame), pane.getParent());
	}

	@Test
	public void hintSlidesInAfterTenIdleSecondsOnBillboardAndMenuAndATouchClearsIt() throws Exception
	{
		returnTo("item1");
		// returnTo has already idled 1 s, so at 9 s there is no hint and at 10.5 s the billboard's
		// hint is there.
		idle(8000);
		assertNull(hint());
		idle(1500);
		assertEquals("Swipe left to play, right for the menu", hint());

		// Opening the menu clears the hint, 10.5 more idle seconds bring the menu's own hint, and
		// a touch down clears that one.
		swipe(0.2f, 0.9f);
		assertNull(hint());
		idle(10500);
		assertEquals("Swipe left to go back", hint());
		touch(MotionEvent.ACTION_DOWN, 0.9f);
		assertNull(hint());

		// an alert added over the hint stays when the hint is taken away
		idle(10500);
		// shown is the hint on top; a generic alert is then added over it, and resetHint removes
		// the hint without taking the alert off the root.
		ViewGroup root = m_activity.findViewById(android.R.id.content);
		View shown = root.getChildAt(root.getChildCount() - 1);
		new UIGenericDialog("Title", "Message", AlertButtonGroup.RETRY);
		View alert = root.getChildAt(root.getChildCount() - 1);
		Hint.getInstance().resetHint();
		assertNull(shown.getParent());
		assertEquals(root, alert.getParent());
	}

	@Test
	public void likesPageAndContentLeaveTheBusWithTheirActivity() throws Exception
	{
		returnTo("item1");
		View likes = m_activity.findViewById(R.id.likes), content = m_activity.findViewById(R.id.content);
		// The first activity is destroyed and a new one launched; unregistering its likes and
		// content views then throws IllegalArgumentException, which shows they had already left
		// the bus.
		m_activityController.pause().stop().destroy();
		launch();
		for (View old : new View[] { likes, content })
			assertThrows(IllegalArgumentException.class, () -> EventManager.bus.unregister(old));
	}

	///////////////////////////////////////
	//	HELPERS
	///////////////////////////////////////

	protected Content card(String p_id) throws Exception
	{
		// A catalogue entry goes through Gson to JSON and back through the app's decoder, so tests
		// get a Content the way the app builds one.
		return new ContentJSONDecoder().decode(new JSONObject(new Gson().toJson(m_server.catalogue.get(p_id))));
	}

	protected static Content content(String p_url)
	{
		// Only the URL is set, which is all the likes key is built from.
		Content content = new Content();
		content.contentURL = p_url;
		return content;
	}

	/** Likes stored before the app starts, oldest first. */
	protected void like(String... p_ids) throws Exception
	{
		LikesManager likes = stored();
		for (String id : p_ids) likes.add(card(id));
	}

	/**
	 * A returning user whose last item was p_previous: launch, the intro ends, the billboard's
	 * next item loads and its page reports ready; one second on.
	 */
	protected void returnTo(String p_previous) throws Exception
	{
		// Stores p_previous and a screenshot name as the last run's item, then starts with the
		// billboard on item1 and waits one second past ready.
		AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
		prefs.setPreviousContent(card(p_previous));
		prefs.setPreviousBitmapName("previous.png");

		returningUser(0);
		waitForPage();
		ready();
		idle(1000);
	}


	/** The likes grid's slot p_slot, newest first; slot -1 is the title tile. */
	protected UILikeDisplay tile(int p_slot)
	{
		// Three tiles per row, shifted by one for the title tile: slot -1 gives row 0 tile 0, slot
		// 1 gives row 0 tile 2, and slot 2 gives row 1 tile 0.
		ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) m_activity.findViewById(R.id.likes_layout)).getChildAt((p_slot + 1) / 3)).getChildAt(0);
		return (UILikeDisplay) row.getChildAt((p_slot + 1) % 3);
	}

	protected static String word(UILikeDisplay p_tile)
	{
		// A tile without a visible banner is empty and yields null.
		return p_tile.findViewById(R.id.likes_banner).getVisibility() == View.VISIBLE ? ((TextView) p_tile.findViewById(R.id.text)).getText().toString() : null;
	}

	/** Taps a nav button; returns the URL of the page it turned to, once it shows alone. */
	protected String page(int p_button, int p_page)
	{
		m_activity.findViewById(p_button).performClick();
		idle(1000);
		View page = m_activity.findViewById(p_page);
		// Both asserts require the chosen page to show and the likes section to be hidden.
		assertEquals(View.VISIBLE, page.getVisibility());
		assertEquals(View.INVISIBLE, m_activity.findViewById(R.id.likes).getVisibility());
		return shadowOf(find(page, WebView.class)).getLastLoadedUrl();
	}

	/** The text of the hint on screen, or null. */
	protected String hint()
	{
		ViewGroup root = m_activity.findViewById(android.R.id.content);
		View last = root.getChildAt(root.getChildCount() - 1);
		// If the app's own frame is on top, or the top view is hidden, there is no hint.
		return last.getId() == R.id.frame || last.getVisibility() != View.VISIBLE ? null : find(last, TextView.class).getText().toString();
	}
}
