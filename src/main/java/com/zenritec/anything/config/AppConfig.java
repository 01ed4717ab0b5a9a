/*
 * Gathers the analytics, ad and version sub-configs along with the service and legal page paths.
 * AppConfigJSONDecoder fills it, and AppConfigurator stores it in the model and copies the paths
 * into the services.
 */
package com.zenritec.anything.config;

import com.zenritec.anything.data.Content;
import com.jalsator.ads.freewheel.FreeWheelConfig;
import com.jalsator.analytics.omniture.OmnitureConfig;

/**
 * Plain holder for the decoded app config.
 */
public class AppConfig
{
	public OmnitureConfig analytics;
	public AdtechConfig adtech;
	public FreeWheelConfig freeWheel;
	public String contentPath;
	public String faqPath;
	public String interfacePath;
	public String privacyPolicyPath;
	public String termsOfUsePath;
	public String legalPath;
	public Content introContent;
	public String sponsorTrackPath;
	public String verifyPath;
	public String viewPath;
	public String likePath;
	public String introLikeContentURL;
	public String isSponsored;
	public VersionConfig versionConfig;

    public AppConfig() {}
}
