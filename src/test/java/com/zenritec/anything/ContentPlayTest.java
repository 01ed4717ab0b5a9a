package com.zenritec.anything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.adtech.mobilesdk.publisher.vast.AdtechVideoView;
import com.zenritec.anything.config.AdtechConfig;
import com.zenritec.anything.config.AdtechConfigJSONDecoder;
import com.zenritec.anything.events.EventManager;
import com.zenritec.anything.events.InsertContentEvent;
import com.zenritec.anything.services.ContentService;
import com.zenritec.anything.states.BillboardState;
import com.zenritec.anything.states.ContentState;
import com.zenritec.anything.states.MenuState;
import com.zenritec.anything.ui.dialog.AdDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 3 to 6: the billboard loads the next item, swipes lead into it or the menu, and the page's
 * messages through the bridge drive the content's play and its end.
 */
public class ContentPlayTest extends AppTestBase
{
	@Test
	public void firstRunOpensBundledIntroUnderLogoLoopAndGoesStraightIntoIt()
	{
		startToBillboard();
		// The intro video is still playing while the first page is prepared underneath it.
		assertTrue(((VideoView) m_activity.findViewById(R.id.intro_video)).isPlaying());
		String page = waitForPage();
		assertEquals("file://" + ContentService.getStoredContentPath(m_activity, "file://jake_intro_v12") + "index.html", page);
		assertTrue(new File(page.substring(7)).exists());

		// After ready and 700 ms the app moves from the billboard into content by itself, removes
		// the intro video view and posts one view to the server.
		ready();
		idle(700);
		waitFor("content state", () -> m_activity.getCurrentState() instanceof ContentState);
		assertNull(m_activity.findViewById(R.id.intro_video));
		waitFor("view posted", () -> m_server.views.size() == 1);
	}

	@Test
	public void billboardLoadsNextItemAndLeftSwipeStartsIt()
	{
		// Index 0 makes the billboard load item1, as the posted view naming "item1" shows below.
		returningUser(0);
		String page = waitForPage();
		assertTrue(new File(page.substring(7)).exists());
		// File pages load with universal file-URL access switched off.
		assertFalse(webView().getSettings().getAllowUniversalAccessFromFileURLs());
		// JUMP is item1's action word; after the next item loads, later tests see SPIN instead.
		assertEquals("JUMP", ((TextView) m_activity.findViewById(R.id.actionTxt)).getText().toString());
		// The banner stays hidden until the page reports ready.
		assertEquals(View.INVISIBLE, m_activity.findViewById(R.id.banner).getVisibility());
		waitFor("card image", () -> ((ImageView) m_activity.findViewById(R.id.billboard).findViewById(R.id.image)).getDrawable() != null);
		ready();
		idle(700);
		assertEquals(View.VISIBLE, m_activity.findViewById(R.id.banner).getVisibility());

		// A swipe from 0.94 to 0.31 is the left swipe the test name means, and it enters content
		// at once; the view is posted asynchronously, so the test waits for it.
		swipe(0.94f, 0.31f);
		assertTrue(m_activity.getCurrentState() instanceof ContentState);
		waitFor("view posted", () -> m_server.views.size() == 1);
		assertTrue(m_server.views.get(0).contains("\"item1\""));

		m_activity.onBackPressed();
		assertTrue(m_activity.getCurrentState() instanceof BillboardState);
	}

	@Test
	public void rightSwipeOpensMenuAndShortSwipeEasesBack()
	{
		returningUser(0);
		waitForPage();
		ready();
		idle(700);

		// A swipe from 0.94 to only 0.9 is too short to change state, and the billboard settles
		// back at half the display width within 1 pixel, e.g. x = 540 on a 1080-wide display.
		swipe(0.94f, 0.9f);
		assertTrue(m_activity.getCurrentState() instanceof BillboardState);
		assertEquals(m_activity.m_model.getDisplayWidth() / 2, m_activity.findViewById(R.id.billboard).getX(), 1);

		// The reverse swipe, from 0.31 to 0.94, opens the menu.
		swipe(0.31f, 0.94f);
		assertTrue(m_activity.getCurrentState() instanceof MenuState);
		m_activity.onBackPressed();
		assertTrue(m_activity.getCurrentState() instanceof BillboardState);
	}

	@Test
	public void completeShowsScreenshotAsPreviousLoadsNextAndHandsSavedItemsBack()
	{
		returningUser(0);
		String first = playUntilContent();
		// hideProgressBar in startSegment hides the progress bar.
		send("startSegment", "{\"hideProgressBar\":true}");
		assertEquals(View.INVISIBLE, m_activity.findViewById(R.id.progress_bar).getVisibility());
		// A tick at 1500 of 3000 is half the duration, so the bar's width becomes half the display
		// width, truncated to int because layout params hold ints.
		send("tick", "{\"time\":1500,\"duration\":3000}");
		assertEquals((int) (m_activity.m_model.getDisplayWidth() / 2), m_activity.findViewById(R.id.progress_bar).getLayoutParams().width);

		// The savedItems string "7" is kept for the time this item comes back.
		complete("{\"savedItems\":\"7\"}");
		assertEquals("item1", m_activity.m_model.getPreviousContent().contentID);
		assertTrue(new File(m_activity.m_model.getPreviousBitmapPath(m_activity).substring(7)).exists());
		assertNotNull(((ImageView) m_activity.findViewById(R.id.previous).findViewById(R.id.image)).getDrawable());
		assertEquals(View.VISIBLE, m_activity.findViewById(R.id.likeBtn).getVisibility());
		// Waits until the web view's last URL differs from the first item's and waitForPage yields
		// a page.
		waitFor("next page", () -> !first.equals(shadowOf(webView()).getLastLoadedUrl()) && waitForPage() != null);
		assertEquals("SPIN", ((TextView) m_activity.findViewById(R.id.actionTxt)).getText().toString());
		// Once the next item loads, the first item's extracted page is gone from disk.
		assertFalse(new File(first.substring(7)).exists());

		// Posting InsertContentEvent with the previous item brings it back, so its page loads
		// again at the same file URL.
		EventManager.bus.post(new InsertContentEvent(m_activity.m_model.getPreviousContent()));
		waitFor("first page again", () -> first.equals(shadowOf(webView()).getLastLoadedUrl()));
		ready();
		idle(700);
		// The reloaded URL carries savedItems:'7', the value given at complete; the URL itself is
		// the failure message.
		assertTrue(shadowOf(webView()).getLastLoadedUrl(), shadowOf(webView()).getLastLoadedUrl().contains("savedItems:'7'"));
	}

	@Test
	public void completeBeforeThePageIsLaidOutStillLeadsToTheBillboard()
	{
		returningUser(0);
		waitForPage();
		// This test sends the bare ready message and swipes right away instead of using
		// playUntilContent; complete must still reach the billboard and record item1 as the
		// previous item.
		send("ready", "{}");
		idle(700);
		swipe(0.94f, 0.31f);
		complete("{\"savedItems\":\"\"}");
		assertEquals("item1", m_activity.m_model.getPreviousContent().contentID);
	}

	@Test
	public void sponsoredItemPingsItsTrackingUrlOnComplete()
	{
		// Index 2 is the sponsored item3, whose sponsored image shows during content.
		returningUser(2);
		playUntilContent();
		assertEquals(View.VISIBLE, m_activity.findViewById(R.id.sponsoredImage).getVisibility());
		complete("{\"savedItems\":\"\"}");
		waitFor("sponsor hit", () -> m_server.sponsorHits.size() == 1);
		// Expects exactly one hit, with id=item3 and a numeric t parameter.
		assertTrue(m_server.sponsorHits.get(0).matches("id=item3&t=\\d+"));
	}

	@Test
	public void adSlotItemPlaysPreRollBeforeTheScreenshot()
	{
		// Index 4 is an item in an ad slot.
		returningUser(4);
		playUntilContent();
		// Uses send rather than complete(), because complete() waits for the billboard while the
		// pre-roll keeps the app in content.
		send("complete", "{\"savedItems\":\"\"}");
		View ad = m_activity.findViewById(R.id.video_view_layout);
		assertEquals(View.VISIBLE, ad.getVisibility());
		VideoView video = find(ad, VideoView.class);
		assertTrue(video.isPlaying());
		// 500 ms later the state is still content while the video plays.
		idle(500);
		assertTrue(m_activity.getCurrentState() instanceof ContentState);

		// Calling the completion listener directly, with a null player, ends the ad; the app then
		// goes to the billboard and the ad layout becomes GONE.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		waitFor("billboard", () -> m_activity.getCurrentState() instanceof BillboardState);
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void adSlotItemWithAdsDisabledGoesStraightToTheScreenshot()
	{
		// With the server's ads switch off, completing the same ad-slot item leaves the ad layout
		// GONE.
		m_server.adsEnabled = false;
		returningUser(4);
		playUntilContent();
		complete("{\"savedItems\":\"\"}");
		assertEquals(View.GONE, m_activity.findViewById(R.id.video_view_layout).getVisibility());
	}

	@Test
	public void adtechConfigKeepsItsAliasThroughAParcelAndAClone() throws Exception
	{
		// Decodes a config with ads disabled and an android alias, then checks that both survive a
		// Parcel and a clone.
		AdtechConfig config = new AdtechConfigJSONDecoder().decode(new JSONObject("{\"enabled\":false,\"networkID\":1,\"domain\":\"127.0.0.1\",\"alias\":{\"android\":\"anything-preroll\"}}"));
		Parcel parcel = Parcel.obtain();
		config.writeToParcel(parcel, 0);
		// The read has to start from position 0; otherwise the CREATOR would read from the end of
		// what was just written.
		parcel.setDataPosition(0);
		AdtechConfig received = AdtechConfig.CREATOR.createFromParcel(parcel);
		assertFalse(received.enabled);
		assertEquals("anything-preroll", received.alias.get("android"));
		assertEquals("anything-preroll", config.clone().alias.get("android"));
	}

	@Test
	public void adLandingTapAsksFirstAndContinueOpensItThenLeadsOn()
	{
		returningUser(4);
		playUntilContent();
		send("complete", "{\"savedItems\":\"\"}");
		// Tapping the ad video does not leave the app straight away; an AdDialog asks first.
		find(m_activity.findViewById(R.id.video_view_layout), AdtechVideoView.class).performClick();
		assertTrue(latestDialog() instanceof AdDialog);

		// Continue starts an activity for the landing URL, and the app still moves on to the
		// billboard.
		latestDialog().findViewById(R.id.ui_continue_ad).performClick();
		assertEquals("http://127.0.0.1/", shadowOf(m_activity).getNextStartedActivity().getDataString());
		waitFor("billboard", () -> m_activity.getCurrentState() instanceof BillboardState);
	}

	@Test
	public void failedDownloadOffersRetryAndSkipAndSkipMovesOn()
	{
		// Pointing item1 at a zip the server does not have makes its download fail.
		m_server.catalogue.get("item1").put("contentURL", "http://127.0.0.1:8765/content/missing.zip");
		returningUser(0);
		waitFor("alert", () -> m_activity.findViewById(R.id.ui_button0) != null);
		// The alert's second button reads SKIP.
		assertEquals("SKIP", ((TextView) m_activity.findViewById(R.id.ui_button1)).getText().toString());

		// Clicking fl_button1 skips item1 and loads the next item, whose action word is SPIN.
		m_activity.findViewById(R.id.fl_button1).performClick();
		waitForPage();
		assertEquals("SPIN", ((TextView) m_activity.findViewById(R.id.actionTxt)).getText().toString());
	}

	@Test
	public void offlineFailureOffersOnlyRetryWhichLoadsTheSameItem()
	{
		m_server.catalogue.get("item1").put("contentURL", "http://127.0.0.1:8765/content/missing.zip");
		// With no active network, the same failure counts as offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		returningUser(0);
		waitFor("alert", () -> m_activity.findViewById(R.id.ui_button0) != null);
		// Offline, the skip button's frame is invisible, so only retry is left.
		assertEquals(View.INVISIBLE, m_activity.findViewById(R.id.fl_button1).getVisibility());

		// Before retrying, the catalogue gains a "missing" entry copied from item1; after retry
		// the action word is JUMP again, item1's word, not the next item's.
		m_server.catalogue.put("missing", m_server.catalogue.get("item1"));
		m_activity.findViewById(R.id.ui_button0).performClick();
		waitForPage();
		assertEquals("JUMP", ((TextView) m_activity.findViewById(R.id.actionTxt)).getText().toString());
	}

	@Test
	public void noReadyWithinTenSecondsOffersRetryWhichWaitsAgainAndSkipWhichMovesOn()
	{
		returningUser(0);
		String first = waitForPage();
		// Ten seconds with no ready bring up the retry and skip alert.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals("SKIP", ((TextView) m_activity.findViewById(R.id.ui_button1)).getText().toString());
		// Retry removes the alert and waits again; another ten silent seconds bring it back, and
		// skip then loads a different page whose word is SPIN.
		m_activity.findViewById(R.id.ui_button0).performClick();
		assertNull(m_activity.findViewById(R.id.ui_button0));
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

		m_activity.findViewById(R.id.fl_button1).performClick();
		waitFor("next page", () -> !first.equals(shadowOf(webView()).getLastLoadedUrl()));
		assertEquals("SPIN", ((TextView) m_activity.findViewById(R.id.actionTxt)).getText().toString());
	}

	/** Loads the billboard's item, plays its ready and swipes into it; returns the page's URL. */
	protected String playUntilContent()
	{
		String page = waitForPage();
		ready();
		idle(700);
		swipe(0.94f, 0.31f);
		assertTrue(m_activity.getCurrentState() instanceof ContentState);
		return page;
	}

	/** The page's complete message; waits for the billboard it leads back to. */
	protected void complete(String p_json)
	{
		// Callers that expect a pre-roll send complete themselves, because this wait would only
		// pass once the ad ended.
		send("complete", p_json);
		waitFor("billboard", () -> m_activity.getCurrentState() instanceof BillboardState);
	}




}
