/*
 * Holds one intro item (content id, action word, content and card URLs, alias map) and carries it
 * across Android Parcels. The protected Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so a field added to one must be added to the other at the same
 * position.
 */
package com.zenritec.anything.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class IntroConfig implements Parcelable
{
	public int contentID;
	public String actionWord;
    public String contentURL;
    public String contentCardURL;

	public HashMap<String, String> alias;

	public IntroConfig() {}

	public IntroConfig clone()
	{
		IntroConfig data = new IntroConfig();
		data.contentID = contentID;
		data.actionWord = actionWord;
		data.contentURL = contentURL;
		data.contentCardURL = contentCardURL;
		// The copy shares the same alias map object with the original.
		data.alias = alias;
		return data;
	}

    protected IntroConfig(Parcel in) {
        contentID = in.readInt();
        actionWord = in.readString();
        contentURL = in.readString();
        contentCardURL = in.readString();
        alias = (HashMap) in.readValue(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contentID);
        dest.writeString(actionWord);
        dest.writeString(contentURL);
        dest.writeString(contentCardURL);
        // writeValue records the map's type along with its data, which lets readValue rebuild the
        // map using the given class loader.
        dest.writeValue(alias);
    }

    public static final Creator<IntroConfig> CREATOR = new Creator<IntroConfig>() {
        @Override
        public IntroConfig createFromParcel(Parcel in) {
            return new IntroConfig(in);
        }

        @Override
        public IntroConfig[] newArray(int size) {
            return new IntroConfig[size];
        }
    };
}
