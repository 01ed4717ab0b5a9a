/*
 * Runs app start-up configuration: it downloads the config and compares its published version code
 * with the one built into the app. It then either shows an update dialog or applies the config to
 * the model, ads, analytics, PlayHaven and services. After applying it, it loads the content list,
 * then verifies stored likes, and only then marks the model as configured and reports success to
 * the caller's handler. A failed config download or content list load reaches the handler as an
 * error, but a failed like verification does not.
 */
package com.zenritec.anything.config;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;
import android.view.Display;

import com.zenritec.anything.Model;
import com.zenritec.anything.R;
import com.zenritec.anything.services.ContentActionService;
import com.zenritec.anything.services.ContentListService;
import com.zenritec.anything.services.ContentVerificationService;
import com.zenritec.anything.services.InterfaceService;
import com.zenritec.anything.services.TrackSponsorService;
import com.jalsator.ads.freewheel.FreeWheelAdManager;
import com.jalsator.analytics.TrackingManager;
import com.jalsator.analytics.comscore.ComscoreTracker;
import com.jalsator.analytics.facebook.FacebookTracker;
import com.jalsator.analytics.omniture.OmnitureConfig;
import com.jalsator.analytics.omniture.OmnitureTracker;
import com.jalsator.app.BaseActivity;
import com.jalsator.data.AsyncDataHandler;
import com.jalsator.ioc.Actor;
import com.jalsator.utils.AppUtil;
import com.google.inject.Inject;
import com.playhaven.android.PlayHaven;

import java.util.ArrayList;

public class AppConfigurator extends Actor
{
	@Inject protected InterfaceService m_interfaceService;
	@Inject protected AppConfigService m_appConfigService;
	@Inject protected ContentActionService m_contentActionService;
	@Inject protected ContentVerificationService m_contentVerificationService;
	@Inject protected ContentListService m_contentListService;

	@Inject protected Model m_model;
	@Inject protected FreeWheelAdManager m_adMgr;
	@Inject protected TrackingManager m_trackingMgr;
	@Inject protected TrackSponsorService m_trackSponsorService;

	public AppConfigurator(Context p_context) { super(p_context); }

	public void configure(final BaseActivity p_context, final AsyncDataHandler p_handler)
	{
        String configURL = p_context.getString(R.string.app_config_url);
		m_appConfigService.load(p_context, configURL, new AsyncDataHandler()
		{
			public void onSucceeded(Object response) {
                AppConfig config = (AppConfig) data;
                String enforce = config.versionConfig.enforce;
                String storeLink = config.versionConfig.storeLink;
                int code = config.versionConfig.code;

                // version code of this build, compared against the latest published one
                int v_code = 473;

                if(config != null && enforce != null) {

                    // Example with this build at 473: a published code of 480 with enforce "true"
                    // shows the dialog without Cancel, so start-up stops there. A code of 480 with
                    // any other enforce value shows the dialog with Cancel, which resumes
                    // start-up. A code of 473 or lower skips the dialog.
                    if (enforce.equalsIgnoreCase("true") && v_code < code) {

                        showUpdateAlert(p_context, false, storeLink, p_handler, config);
                    }
                    else if (v_code < code) {

                        showUpdateAlert(p_context, true, storeLink, p_handler, config);
                    }
                    else {
                        configure(p_context, config);
                        loadContent(p_context, p_handler);
                    }
                }
                else {
                    // With no enforce value the version check is skipped and start-up continues
                    // straight away.
                    configure(p_context, config);
                    loadContent(p_context, p_handler);
                }
            }

			// A download or decode failure ends the flow here, and nothing is configured.
			public void onFailed(Throwable p_error) { p_handler.dispatchErrorAndFinished(p_error); }
		});
	}

	/**
	 * Stores the config in the model first, then pushes its parts into each component. It does not
	 * load content, so callers follow it with loadContent.
	 */
	public void configure(BaseActivity p_context, AppConfig p_config)
	{
		m_model.setAppConfig(p_config);
                
		configureAds(p_context, p_config);
		configureAnalytics(p_context, p_config);
		configurePlayhaven(p_context);
		configureServices(p_context, p_config);
		defineDisplaySize(p_context);
	}

	/**
	 * Configures all the advertisement 
	 */
	protected void configureAds(Context p_context, AppConfig p_config)
	{
		m_adMgr.configure(p_context.getApplicationContext(), p_config.freeWheel);
	}

	protected void configureAnalytics(Context p_context, AppConfig p_config)
	{
		OmnitureTracker omnitureTracker = new OmnitureTracker();

		OmnitureConfig config = p_config.analytics;
		// Adds the app name and an "SdkVersion" value shaped "<tracker version>:<app versionName>"
		// to the config object itself, so the AppConfig held by the model also sees these entries.
		config.persistentContext.put("AppName", p_context.getString(R.string.omniture_app_name));
		config.persistentContext.put("SdkVersion", omnitureTracker.getVersion() + ":" + AppUtil.getPackageInfo(p_context).versionName);

		omnitureTracker.config = config;

		// Trackers are registered under fixed names, and only the Omniture tracker receives
		// settings from the config.
		m_trackingMgr.addTracker("OmnitureTracker", omnitureTracker);
		m_trackingMgr.addTracker("ComscoreTracker", new ComscoreTracker());
		m_trackingMgr.addTracker("FacebookTracker", new FacebookTracker());
	}


	protected void configurePlayhaven(Context p_context)
	{
        // A PlayHaven setup failure is logged and ignored, so it does not block start-up.
        try {
                PlayHaven.configure(p_context, R.string.playhaven_token, R.string.playhaven_secret);
        } catch (Exception e) {
                Log.d("MainController", "PlayHaven fail");
        }
	}

	protected void configureServices(Context p_context, AppConfig p_config)
	{
        // All three content services share the same auth key from resources, while the interface
        // service gets only its URL.
        String authKey = p_context.getString(R.string.services_authkey);

		m_contentActionService.authKey = authKey;
		m_contentActionService.likeURL = p_config.likePath;
		m_contentActionService.viewURL = p_config.viewPath;

		m_contentListService.authKey = authKey;
		m_contentListService.url = p_config.contentPath;

        m_contentVerificationService.authKey = authKey;
		m_contentVerificationService.url = p_config.verifyPath;

        m_interfaceService.url = p_config.interfacePath;

	}

	protected void defineDisplaySize(BaseActivity p_context)
	{
		Display display = p_context.getWindowManager().getDefaultDisplay();

        Point size = new Point();
        // Stores the width and height that getSize reports for the default display in the model.
        display.getSize(size);

        m_model.setDisplayWidth(size.x);
        m_model.setDisplayHeight(size.y);
	}

	protected void loadContent(final Context p_context, final AsyncDataHandler p_handler)
	{
		m_model.loadContentList(p_context, new AsyncDataHandler()
		{
			public void onFailed(Throwable p_error) { p_handler.dispatchErrorAndFinished(p_error); }
			// Likes are verified only after the content list has loaded.
			public void onSucceeded(Object p_response) { verifyLikes(p_context, p_handler); }
		});
	}

	protected void verifyLikes(Context p_context, final AsyncDataHandler p_handler)
	{
		m_contentVerificationService.verify(p_context, m_model.getLikes(), new AsyncDataHandler()
		{
			// The succeeded check means this runs after either outcome. On failure the likes stay
			// unverified, but configuration is still marked complete and success is reported.
			public void onFinished()
			{
				if (succeeded) m_model.verifyLikes((ArrayList) data);
				m_model.setConfigComplete(true);
                p_handler.dispatchSuccessAndFinished(true);
			}
		});
	}


    /**
     * Shows the update prompt. GET IT opens storeLink with an ACTION_VIEW intent and does not
     * continue start-up. Cancel, added only when isCancelNeeded is true, closes the dialog and
     * resumes with configure and loadContent.
     */
    private void showUpdateAlert(final Context p_context, boolean isCancelNeeded, final String storeLink, final AsyncDataHandler p_handler, final AppConfig config){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(p_context);
        alertDialog.setTitle("NEW VERSION");
        alertDialog.setMessage("There is a newer version of the app available on the app store. Please make sure to update as soon as possible to benefit from feature improvements and fixes");

        alertDialog.setPositiveButton("GET IT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
                ((BaseActivity)p_context).startActivity(intent);
            }
        });
        if(isCancelNeeded){
            alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    configure((BaseActivity) p_context, config);
                    loadContent(p_context, p_handler);
                }
            });
        }
        alertDialog.show();
    }
}
