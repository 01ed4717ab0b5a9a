/*
 * Checks the sound layer through the players recorded as Robolectric creates them. playing() looks
 * for a player built for a given raw resource that is in the STARTED state, so a sound counts as
 * playing only while it is started. The first test runs the app into content and sends the page's
 * playAudio and stopAudio messages. The second drives a SoundManager built on the app's lookup
 * table directly, with SoundRequest objects parsed from JSON.
 */
package com.zenritec.anything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.jalsator.sound.SoundManager;
import com.jalsator.sound.SoundRequest;
import com.google.gson.JsonParser;
import com.zenritec.anything.sound.SoundManifest;
import com.zenritec.anything.states.ContentState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Job 13: UI sounds by resource id, page sounds by name, loops and backgrounds, stopped on back and pause. */
public class SoundTest extends AppTestBase
{
	protected List<MediaPlayer> m_created = new ArrayList<MediaPlayer>();

	@Before
	public void recordPlayers()
	{
		// Every source reports a 1000 ms duration with no preparation delay, so a sound left alone
		// ends after one second.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Each new player is recorded for playing() to search.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> m_created.add(player));
	}

	@Test
	public void uiSoundsPlayOnTheBillboardAndPageSoundsStopOnBackAndPause()
	{
		startToBillboard();
		waitForPage();
		ready();
		// Ready plays the panel flip sound before the app enters content.
		assertTrue(playing(R.raw.sound_panelflipup_splitscreen) != null);
		waitFor("content", () -> m_activity.getCurrentState() instanceof ContentState);

		send("playAudio", "{\"name\":\"background_1\",\"loop\":true,\"background\":true}");
		send("playAudio", "{\"name\":\"correct_1\"}");
		// The background that was asked to loop is looping.
		assertTrue(playing(R.raw.sound_background_1).isLooping());
		send("stopAudio", "{\"name\":\"correct_1\"}");
		assertEquals(null, playing(R.raw.sound_correct_1));
		// 600 ms later the background still plays; stopping correct_1 left it alone.
		idle(600);
		assertTrue(playing(R.raw.sound_background_1) != null);

		// Back stops the page's background, and pausing the activity stops the next one; resume
		// then brings the activity back.
		m_activity.onBackPressed();
		assertEquals(null, playing(R.raw.sound_background_1));

		send("playAudio", "{\"name\":\"background_2\",\"loop\":true,\"background\":true}");
		assertTrue(playing(R.raw.sound_background_2) != null);
		m_activityController.pause();
		assertEquals(null, playing(R.raw.sound_background_2));
		m_activityController.resume();
	}

	@Test
	public void backgroundsReplaceEachOtherAndBadNamesOrFilesPlayNothing()
	{
		SoundManager sounds = new SoundManager(RuntimeEnvironment.getApplication(), SoundManifest.LOOKUP);
		// Loading the swipe_1 resource throws IOException, so playing it must start nothing.
		ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://com.zenritec.anything/" + R.raw.sound_swipe_1), new IOException("unreadable"));

		sounds.playRequest(request("{\"name\":\"background_1\",\"background\":true}"));
		// A second background replaces the first, and it loops even without a loop flag.
		sounds.playRequest(request("{\"name\":\"background_2\",\"background\":true}"));
		assertEquals(null, playing(R.raw.sound_background_1));
		assertTrue(playing(R.raw.sound_background_2).isLooping());

		int before = m_created.size();
		sounds.playByLookupID("no_such_sound");
		sounds.playRequest(request("{\"name\":\"no_such_sound\",\"background\":true}"));
		sounds.stopRequest(request("{\"name\":\"no_such_sound\"}"));
		// Unknown names, by lookup or by request, create no player and leave the background
		// playing.
		assertEquals(before, m_created.size());
		assertTrue(playing(R.raw.sound_background_2) != null);
		sounds.playByLookupID("swipe_1");
		assertEquals(null, playing(R.raw.sound_swipe_1));

		sounds.playRequest(request("{\"name\":\"counter_1\",\"loop\":true}"));
		sounds.playByLookupID("reveal_1");
		// stopLoopingSounds stops the looped counter and the background but leaves the one-shot
		// reveal playing.
		sounds.stopLoopingSounds();
		assertEquals(null, playing(R.raw.sound_counter_1));
		assertEquals(null, playing(R.raw.sound_background_2));
		MediaPlayer reveal = playing(R.raw.sound_reveal_1);
		// 1200 ms is past the 1000 ms duration, after which the reveal player is in the END state.
		idle(1200);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(reveal).getState());
	}

	protected static SoundRequest request(String p_json)
	{
		return SoundRequest.fromJSON(JsonParser.parseString(p_json).getAsJsonObject());
	}

	/** A player created for the sound that is still playing, or null. */
	protected MediaPlayer playing(int p_resID)
	{
		for (MediaPlayer player : m_created)
			if (shadowOf(player).getSourceResId() == p_resID && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) return player;
		return null;
	}
}
