package com.zenritec.anything;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.VideoView;

import com.zenritec.anything.states.ConfigState;
import com.zenritec.anything.ui.intro.UIIntroVideo;

import org.junit.Test;

public class StartUpTest extends AppTestBase
{
	@Test
	public void appStartsIntoConfigStateWithIntroPlayingAndConfigRequested()
	{
		launch();

		assertTrue(m_activity.getApplication() instanceof App);
		assertTrue(m_activity.getCurrentState() instanceof ConfigState);
		VideoView video = find(find(m_activity.getWindow().getDecorView(), UIIntroVideo.class), VideoView.class);
		assertNotNull(video);
		assertTrue(video.isPlaying());
		waitFor("config loaded", () -> m_activity.m_model.getConfigComplete());
	}
}
