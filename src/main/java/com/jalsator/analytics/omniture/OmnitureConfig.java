package com.jalsator.analytics.omniture;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Hashtable;

public class OmnitureConfig implements Parcelable {
	public OmnitureConfig() {
		this(true, null, null, null);
	}

	public OmnitureConfig(boolean p_enabled, String p_reportSuiteID, String p_trackingServer) {
		this(p_enabled, p_reportSuiteID, p_trackingServer, new Hashtable<String, String>());
	}

	public OmnitureConfig(boolean p_enabled, String p_reportSuiteID, String p_trackingServer, Hashtable<String, String> p_context) {
		enabled = p_enabled;
		// Starts as a copy of p_context, or empty without one. OmnitureConfigJSONDecoder replaces it
		// when the JSON has persistentContext.
		persistentContext = new HashMap<String, String>();
		if (p_context != null) persistentContext.putAll(p_context);
		reportSuiteID = p_reportSuiteID;
		trackingServer = p_trackingServer;
	}

	/**
	 * Determines whether Omniture analytics can be used. Defaults to true.
	 */
	public boolean enabled;
	/**
	 * Persistent context (preferred known information throughout the lifecyle of the app)
	 */
	public HashMap<String, String> persistentContext;
	/**
	 * The report suite ID to use when sending report.
	 */
	public String reportSuiteID;
	/**
	 * The tracking server to send report to.
	 */
	public String trackingServer;

	@Override
	public Object clone() {
		OmnitureConfig data = new OmnitureConfig();
		data.enabled = enabled;
		// The persistent context map is shared with the copy, so changes through either instance
		// show in both.
		data.persistentContext = persistentContext;
		data.reportSuiteID = reportSuiteID;
		data.trackingServer = trackingServer;

		return data;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel p_out, int p_flags) {
		// The boolean is written as 1 or 0. The write order must match the read order in the
		// private Parcel constructor.
		p_out.writeInt(enabled?1:0);
		p_out.writeMap(persistentContext);
		p_out.writeString(reportSuiteID);
		p_out.writeString(trackingServer);
	}

	public static final Parcelable.Creator<OmnitureConfig> CREATOR = new Parcelable.Creator<OmnitureConfig>() {
		public OmnitureConfig createFromParcel(Parcel in) {
			return new OmnitureConfig(in);
		}

		public OmnitureConfig[] newArray(int size) {
			return new OmnitureConfig[size];
		}
	};    

	private OmnitureConfig(Parcel p_in) {
		enabled = p_in.readInt()==1;
		// Reads the map written by writeMap. Fields are read in the same order they were written.
		persistentContext = p_in.readHashMap(String.class.getClassLoader());
		reportSuiteID = p_in.readString();
		trackingServer = p_in.readString();
	}
}
