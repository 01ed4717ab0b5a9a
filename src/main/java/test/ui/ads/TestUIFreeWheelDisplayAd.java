/*
 * Shows a FreeWheel display ad for manual testing and logs its lifecycle. A config with network
 * ID, profile, server and a default site section configures the ad manager, and the ad view uses
 * that manager to load a 320x50 ad. The handler times the span from ad start to ads processed with
 * a shared stopwatch.
 */
package test.ui.ads;

import android.os.Bundle;
import android.util.Log;

import com.jalsator.ads.freewheel.AdHandler;
import com.jalsator.ads.freewheel.FreeWheelAdManager;
import com.jalsator.ads.freewheel.FreeWheelConfig;
import com.jalsator.ads.freewheel.UIFreeWheelDisplayAd;
import com.jalsator.app.BaseActivity;
import com.jalsator.time.StopWatch;

public class TestUIFreeWheelDisplayAd extends BaseActivity 
{
	protected static final String TAG = "TestUIFreeWheelDisplayAd";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate( savedInstanceState );

		// Final so the anonymous handler can capture it; it is started in onAdStarted and stopped
		// in onAdsProcessed.
		final StopWatch stopWatch = new StopWatch();
		FreeWheelConfig config = new FreeWheelConfig();
		FreeWheelAdManager adManager = new FreeWheelAdManager();
		UIFreeWheelDisplayAd uiAd = new UIFreeWheelDisplayAd( this );

		config.networkID = 42448;
		config.profile = "YOUR_FREEWHEEL_PROFILE";
		config.server = "http://bea4.v.fwmrm.net/";
		config.siteSectionIDs.put( "default", "YOUR_SITE_SECTION_ID" );
		
		adManager.configure( getApplicationContext(), config );
		
		uiAd.setAdManager( adManager );
		uiAd.setHandler( new AdHandler()
		{
			@Override public void onAdEnded() 
			{
				Log.i( TAG, "onAdEnded" );
			}
			
			@Override public void onAdStarted() 
			{
				stopWatch.start();
				
				Log.i( TAG, "onAdStarted" );
			}
			
			@Override public void onAdsProcessed() 
			{
				stopWatch.stop();
				
				// Elapsed milliseconds are divided by 1000 to log seconds.
				Log.i( TAG, "onAdsProcessed:" + stopWatch.getTimeInMilliseconds() / 1000 );
			}
		});
		// Manager, handler, duration and size are all set before load().
		uiAd.setDuration( 5000 );
		uiAd.setSize( 320, 50 );
		uiAd.load();
		
		setContentView( uiAd );
	}
}
