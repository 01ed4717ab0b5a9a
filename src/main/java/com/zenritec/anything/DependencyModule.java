/*
 * Guice module that creates the app's services once and binds each class to that single instance.
 * One HTTP client is built first and passed into every network service. The same content list and
 * content service objects go both to their bindings and to the Model, so injected users and the
 * Model share them. The context given at construction is used while configuring and then released.
 */
package com.zenritec.anything;

import android.content.Context;

import com.zenritec.anything.config.AppConfigService;
import com.zenritec.anything.services.ContentActionService;
import com.zenritec.anything.services.ContentListService;
import com.zenritec.anything.services.ContentService;
import com.zenritec.anything.services.ContentVerificationService;
import com.zenritec.anything.services.InterfaceService;
import com.zenritec.anything.services.TrackSponsorService;
import com.zenritec.anything.sound.SoundManifest;
import com.jalsator.ads.freewheel.FreeWheelAdManager;
import com.jalsator.analytics.TrackingManager;
import com.jalsator.sound.SoundManager;
import com.google.inject.AbstractModule;
import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.client.params.ClientPNames;

public class DependencyModule extends AbstractModule {
	
	///////////////////////////////////////
	//	VARIABLES
	///////////////////////////////////////
	
	protected Context m_context;
	
	///////////////////////////////////////
	//	CONSTRUCTOR
	///////////////////////////////////////
	
	public DependencyModule(Context p_context)
	{
		m_context = p_context;
	}

	///////////////////////////////////////
	//	PROTECTED METHODS
	///////////////////////////////////////

	@Override
	protected void configure()
	{
		// All the services below share this one client, so allowing circular redirects applies to
		// every request they make.
		AsyncHttpClient http = new AsyncHttpClient();
		http.getHttpClient().getParams().setParameter( ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true );
		
        bind(TrackingManager.class).toInstance(new TrackingManager());
        
        bind(FreeWheelAdManager.class).toInstance(new FreeWheelAdManager());
        
        bind(SoundManager.class).toInstance(new SoundManager(m_context, SoundManifest.LOOKUP));
        
        // These are kept in locals so the Model below receives the very instances that are bound,
        // not second copies.
        ContentListService contentListService = new ContentListService(http);
        ContentService contentService = new ContentService(m_context, http);
        
        bind(AppConfigService.class).toInstance(new AppConfigService(http));
        bind(ContentListService.class).toInstance(contentListService);
        bind(ContentService.class).toInstance(contentService);
        bind(ContentActionService.class).toInstance(new ContentActionService(http));
        bind(ContentVerificationService.class).toInstance(new ContentVerificationService(http));
        bind(InterfaceService.class).toInstance(new InterfaceService(http));
        bind(TrackSponsorService.class).toInstance(new TrackSponsorService(http));
        
        bind(Model.class).toInstance(new Model(m_context, contentListService, contentService));
        
        // Drops the context reference once bindings exist; configure must run only once per
        // module, because a second run would pass null to the constructors above.
        m_context = null;
	}
}
