/*
 * Runs the app to the billboard through AppTestBase and checks that its analytics follow the
 * activity. With analytics on, Adobe's life cycle flag follows pause and resume, and comScore logs
 * on pause. Facebook also has an application ID, and an install referrer broadcast reaches Adobe's
 * acquisition callback. With analytics off in the server's config, the flag stays unset.
 */
package com.zenritec.anything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.adobe.mobile.Config;
import com.facebook.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Job 14: life cycle changes after config reach Adobe, comScore and Facebook; an install referrer reaches Adobe. */
public class AnalyticsTest extends AppTestBase
{
	@Test
	public void trackersFollowTheLifeCycleAndReferrerReachesAdobe()
	{
		// The lambda can only capture final locals, so this holder carries the install data out of
		// the callback.
		AtomicReference<Map<String, Object>> install = new AtomicReference<Map<String, Object>>();
		Config.registerAdobeDataCallback((event, data) -> {
			if (event == Config.MobileDataEvent.MOBILE_EVENT_ACQUISITION_INSTALL) install.set(data);
		});

		startToBillboard();
		waitFor("Adobe lifecycle started", () -> adobeLifecycleRunning());
		assertNotNull(Settings.getApplicationId());

		m_activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER"));
		// The first broadcast has no referrer extra. The wait passes only once install data
		// arrives, and its campaign must be this one's utm_campaign.
		m_activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=store&utm_campaign=spring"));
		waitFor("install referrer in Adobe", () -> install.get() != null);
		assertEquals("spring", install.get().get("a.referrer.campaign.name"));

		m_activityController.pause();
		waitFor("Adobe lifecycle paused", () -> !adobeLifecycleRunning());
		assertFalse(ShadowLog.getLogsForTag("comScore").isEmpty());

		m_activityController.resume();
		waitFor("Adobe lifecycle resumed", () -> adobeLifecycleRunning());
	}

	@Test
	public void disabledAnalyticsCollectNoAdobeLifecycle()
	{
		// Set before launch, since the app reads the config while it starts.
		m_server.analyticsEnabled = false;
		startToBillboard();
		m_activityController.pause().resume();
		// Runs the work queued by pause and resume before the flag is checked.
		idle();
		assertFalse(adobeLifecycleRunning());
	}

	/** The Adobe library's own flag: collecting life cycle data, from collectLifecycleData to pauseCollectingLifecycleData. */
	protected static boolean adobeLifecycleRunning()
	{
		try
		{
			// The field is static, so getBoolean takes null as its instance.
			Field running = Class.forName("com.adobe.mobile.Lifecycle").getDeclaredField("lifecycleHasRun");
			running.setAccessible(true);
			return running.getBoolean(null);
		}
		catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
	}
}
