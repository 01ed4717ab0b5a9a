/*
 * Holds ad-serving settings (enabled flag, network ids, domain, alias map) and carries them across
 * Android Parcels. writeToParcel and the private Parcel constructor must handle the fields in the
 * same order, or the values land in the wrong fields.
 */
package com.zenritec.anything.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class AdtechConfig implements Parcelable
{
	public boolean enabled = true;
	public int networkID = -1;
	public HashMap<String, String> alias;
    public String domain;
    public int subNetworkID = 1;

	public AdtechConfig() {}

	/**
	 * Copies the scalar fields, but both objects share the same alias map, so a change to one
	 * copy's map shows in the other.
	 */
	public AdtechConfig clone()
	{
        AdtechConfig data = new AdtechConfig();
		data.enabled = enabled;
		data.domain = domain;
		data.networkID = networkID;
		data.subNetworkID = subNetworkID;
		data.alias = alias;
		return data;
	}


	public int describeContents() { return 0; }

	public void writeToParcel(Parcel p_out, int p_flags)
	{
		// The flag is stored inverted, with 0 meaning true and 1 meaning false, to match the
		// readInt() == 0 test in the Parcel constructor.
		p_out.writeInt(enabled ? 0 : 1);
		p_out.writeInt(networkID);
        p_out.writeString(domain);
        p_out.writeInt(subNetworkID);
        p_out.writeValue(alias);
	}

	public static final Parcelable.Creator<AdtechConfig> CREATOR = new Parcelable.Creator<AdtechConfig>()
	{
		public AdtechConfig createFromParcel(Parcel p_in) { return new AdtechConfig(p_in); }
		public AdtechConfig[] newArray(int size) { return new AdtechConfig[size]; }
	};

	private AdtechConfig(Parcel p_in)
	{
		enabled = p_in.readInt() == 0;
		networkID = p_in.readInt();
        domain = p_in.readString();
        subNetworkID = p_in.readInt();
        alias = (HashMap) p_in.readValue(HashMap.class.getClassLoader());
	}
}
