/*
 * Starts a remote config load as soon as the activity is created. An AppConfigService wraps a
 * fresh AsyncHttpClient and fetches the config URL, and the completion handler only defers to the
 * base onFinished.
 */
package test.services;

import android.os.Bundle;

import com.zenritec.anything.config.AppConfigService;
import com.jalsator.app.BaseActivity;
import com.jalsator.data.AsyncDataHandler;
import com.loopj.android.http.AsyncHttpClient;

public class TestAppConfigService extends BaseActivity 
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		
		AppConfigService service = new AppConfigService( new AsyncHttpClient() );
		
		service.load( this, "https://cdn.example/app/config/v5/config.js", new AsyncDataHandler()
		{
			@Override
			public void onFinished() 
			{
				super.onFinished();
			}
		});
	}
}
