package com.zenritec.anything;

import static org.junit.Assert.assertEquals;

import com.jalsator.data.AsyncDataHandler;
import com.zenritec.anything.preferences.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 7: the model pages through the server's playlist as ContentState advances it. */
public class PlaylistPagingTest extends AppTestBase
{
	protected Model m_model;

	protected void startPastIntro()
	{
		new AppPrefs(RuntimeEnvironment.getApplication()).setIntroContentComplete();
		startToBillboard();
		m_model = m_activity.m_model;
	}

	/** Advances as ContentState does on complete, then lets any page fetch come in. */
	protected void advance(Model p_model, int p_times)
	{
		for (int i = 0; i < p_times; i++)
		{
			p_model.advanceContent(m_activity, null);
			waitFor("next page", () -> p_model.m_contentIndex < p_model.getContentList().size() - 5);
		}
	}

	protected String id(Model p_model, int p_index)
	{
		return p_model.getContentList().get(p_index).contentID;
	}

	@Test
	public void nearingTheEndFetchesTheNextPageAndOldItemsAreTrimmed()
	{
		startPastIntro();
		assertEquals(6, m_model.getContentList().size());

		advance(m_model, 1);
		assertEquals(12, m_model.getContentList().size());
		assertEquals("item7", id(m_model, 6));
		assertEquals("item2", m_model.getCurrentContent().contentID);

		advance(m_model, 10);
		assertEquals(3, (int) m_model.m_contentIndex);
		assertEquals(10, m_model.getContentList().size());
		assertEquals("item12", m_model.getCurrentContent().contentID);
	}

	@Test
	public void positionListOffsetAndPlaylistSurviveARestart()
	{
		m_server.catalogue.remove("item12");
		startPastIntro();
		advance(m_model, 1);

		// a new process: a new model on the stored preferences, its services configured as before
		Model restarted = new Model(m_activity, m_model.m_contentListService, m_model.m_contentService);
		restarted.loadContentList(m_activity, new AsyncDataHandler());
		assertEquals(m_model.getContentList().size(), restarted.getContentList().size());
		assertEquals("item2", restarted.getCurrentContent().contentID);

		// 11 cards: the next page starts at offset 12, i.e. at the second card
		advance(restarted, 6);
		assertEquals("item2", id(restarted, 12));

		// SKIP drops the current item, the next one is played: a restart opens after that one
		restarted.removeCurrentContent();
		advance(restarted, 1);
		Model again = new Model(m_activity, m_model.m_contentListService, m_model.m_contentService);
		again.loadContentList(m_activity, new AsyncDataHandler());
		assertEquals(restarted.getContentList().size(), again.getContentList().size());
		assertEquals(restarted.getCurrentContent().contentID, again.getCurrentContent().contentID);
	}
}
