package com.zenritec.anything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.zenritec.anything.data.Content;
import com.zenritec.anything.preferences.AppPrefs;
import com.zenritec.anything.preferences.LikesManager;
import com.zenritec.anything.events.GenericAlertEvent;
import com.zenritec.anything.states.BillboardState;
import com.zenritec.anything.states.ConfigState;
import com.zenritec.anything.ui.dialog.UIGenericDialog;
import com.zenritec.anything.ui.dialog.UITermsDialog;
import com.zenritec.anything.ui.dialog.constants.AlertButtonGroup;
import com.zenritec.anything.ui.intro.UIIntroVideo;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contentserver.ContentServer;

public class StartUpTest extends AppTestBase
{
	/** Job 1: intro plays while config, playlist and likes load; terms; start ad; billboard. */
	@Test
	public void firstRunGoesFromIntroThroughTermsToBillboard()
	{
		launch();

		assertTrue(m_activity.getApplication() instanceof App);
		// The activity starts in ConfigState and the intro video plays while config, playlist and
		// likes load in the background.
		assertTrue(m_activity.getCurrentState() instanceof ConfigState);
		VideoView video = find(find(m_activity.getWindow().getDecorView(), UIIntroVideo.class), VideoView.class);
		assertTrue(video.isPlaying());
		waitFor("config loaded", () -> m_activity.m_model.getConfigComplete());
		// A finished config load alone does not bring up the terms, because the dialog waits until
		// the intro ends.
		assertNull("terms wait for the intro", latestDialog());
		// The server's playlist answers with PAGE_SIZE cards per page (6, starting at item1 for
		// offset 0), so exactly one page has been loaded.
		assertEquals(ContentServer.PAGE_SIZE, m_activity.m_model.getContentList().size());
		// The model takes termsOfUsePath from the served config, which is the server base plus
		// /terms.
		assertEquals("http://127.0.0.1:8765/terms", m_activity.m_model.getTermsOfUsePath());

		endIntroVideo();
		assertTrue(latestDialog() instanceof UITermsDialog);
		latestDialog().findViewById(R.id.ui_acceptBtn).performClick();
		waitFor("billboard", () -> m_activity.getCurrentState() instanceof BillboardState);
		assertTrue(m_activity.m_model.getAcceptedTerms());
	}

	@Test
	public void termsLinksOpenTheirPagesAndBackFinishes()
	{
		launch();
		endIntroVideo();
		waitFor("terms dialog", () -> latestDialog() != null);

		latestDialog().findViewById(R.id.ui_privacyBtn).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1:8765/privacy", intent.getDataString());
		// Opening the privacy link dismisses the terms dialog, so no dialog is showing while the
		// browser is in front.
		assertNull(latestDialog());

		// back from the browser: the terms are asked again
		m_activityController.pause().resume();
		idle();
		latestDialog().findViewById(R.id.ui_termsBtn).performClick();
		assertEquals("http://127.0.0.1:8765/terms", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

		m_activityController.pause().resume();
		idle();
		// Backing out of the terms finishes the activity, and acceptance stays unrecorded.
		latestDialog().onBackPressed();
		assertTrue(m_activity.isFinishing());
		assertFalse(m_activity.m_model.getAcceptedTerms());
	}

	@Test
	public void acceptedTermsGoStraightToBillboard()
	{
		// Acceptance has to be stored before launch, so the app reads it on its first start.
		new AppPrefs(RuntimeEnvironment.getApplication()).setAcceptedTerms(true);
		launch();
		endIntroVideo();
		waitFor("billboard", () -> m_activity.getCurrentState() instanceof BillboardState);
		assertNull(latestDialog());

		// a second launch in the same process skips the intro too
		m_activityController.pause().stop().destroy();
		launch();
		// The new activity opens in BillboardState right away, and its window holds no
		// UIIntroVideo.
		assertTrue(m_activity.getCurrentState() instanceof BillboardState);
		assertNull(find(m_activity.getWindow().getDecorView(), UIIntroVideo.class));
	}

	@Test
	public void serverDownShowsRetryWhichRetriesOnceUp()
	{
		// With the server stopped every request fails, so after the intro the retry alert appears
		// with its ui_button0.
		m_server.stop();
		launch();
		endIntroVideo();
		waitFor("retry dialog", () -> m_activity.findViewById(R.id.ui_button0) != null);

		// Retrying while the server is still down brings the retry alert back.
		m_activity.findViewById(R.id.ui_button0).performClick();
		waitFor("retry dialog again", () -> m_activity.findViewById(R.id.ui_button0) != null);

		// The server is restarted on port 8765, the port behind every URL asserted in these tests.
		m_server = ContentServer.start(8765);
		m_activity.findViewById(R.id.ui_button0).performClick();
		waitFor("terms dialog", () -> latestDialog() instanceof UITermsDialog);
		assertNull(m_activity.findViewById(R.id.ui_button0));
	}

	@Test
	public void okAlertReportsItsOneButtonAndEachAlertRemovesOnlyItself()
	{
		launch();
		List<Integer> clicks = new ArrayList<Integer>();
		ViewGroup root = m_activity.findViewById(android.R.id.content);
		// Each UIGenericDialog adds its view to the content root when it is built, so the root's
		// last child straight after the constructor is that dialog.
		new UIGenericDialog("Title", "Message", AlertButtonGroup.OK).registerListener(new Object()
		{
			@Subscribe public void onClick(GenericAlertEvent p_event) { clicks.add(p_event.type); }
		});
		View ok = root.getChildAt(root.getChildCount() - 1);
		new UIGenericDialog("Title", "Message", AlertButtonGroup.RETRY);
		View retry = root.getChildAt(root.getChildCount() - 1);
		// An OK alert has a single button, and its second slot is hidden as INVISIBLE rather than
		// GONE.
		assertEquals(View.INVISIBLE, ok.findViewById(R.id.fl_button1).getVisibility());

		ok.findViewById(R.id.ui_button0).performClick();
		// The listener received exactly one GenericAlertEvent, with type 0 for the first button.
		assertEquals(Arrays.asList(0), clicks);
		assertNull(ok.getParent());
		// The click removed only the OK dialog, and the RETRY dialog is still attached to root.
		assertEquals(root, retry.getParent());
	}

	@Test
	public void newerVersionAlertsAndOnlyOptionalOneContinues()
	{
		// 474 is one above the server's default versionCode of 473, and forceUpdate stays false,
		// so the config sends enforce "false".
		m_server.versionCode = 474;
		launch();
		endIntroVideo();
		waitFor("update alert", () -> latestDialog() instanceof AlertDialog);
		((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor("terms dialog", () -> latestDialog() instanceof UITermsDialog);
	}

	@Test
	public void forcedUpdateOffersOnlyTheStore()
	{
		m_server.versionCode = 474;
		// With forceUpdate set, the version entry carries enforce "true".
		m_server.forceUpdate = true;
		launch();
		endIntroVideo();
		waitFor("update alert", () -> latestDialog() instanceof AlertDialog);
		AlertDialog alert = (AlertDialog) latestDialog();
		// A forced update hides the negative button (GONE), which leaves the store as the only
		// choice.
		assertEquals(View.GONE, alert.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The store intent carries the storeLink from the served config.
		assertEquals("market://details?id=com.zenritec.anything", intent.getDataString());
		idle(300);
		// Even after a further idle of 300, config is still not marked complete, so start-up does
		// not go past a forced update.
		assertFalse(m_activity.m_model.getConfigComplete());
	}

	@Test
	public void likesOfRemovedCardsAreDroppedAtStart()
	{
		LikesManager likes = stored();
		for (String id : new String[] { "item1", "item2" })
		{
			Content content = new Content();
			content.contentID = id;
			content.contentURL = "http://127.0.0.1:8765/content/" + id + ".zip";
			likes.add(content);
		}
		// The server's verify only returns ids that are still in the catalogue, so after this
		// removal it answers for item1 and not item2.
		m_server.catalogue.remove("item2");

		launch();
		waitFor("config loaded", () -> m_activity.m_model.getConfigComplete());
		// Both stored likes are sent for verification, only item1 comes back, and the model keeps
		// that one like.
		assertEquals(1, m_activity.m_model.getLikes().size());
		assertEquals("item1", m_activity.m_model.getLikes().get(0).contentID);
	}
}
