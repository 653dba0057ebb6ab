/*
 * Carries the url of the audio that was playing, so it can travel in a broadcast as a Parcelable.
 */
package com.mivorio.dev385961.app532148;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio that was playing, as carried in the audio broadcast.
 */
public class AudioItem implements Parcelable
{
	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>()
	{
		public AudioItem createFromParcel(Parcel in)
		{
			// Reads back the single string that writeToParcel writes, so the two must keep the
			// same fields in the same order.
			return new AudioItem(in.readString());
		}

		public AudioItem[] newArray(int size)
		{
			return new AudioItem[size];
		}
	};

	/** The address of the audio. */
	public final String url;

	public AudioItem(String url)
	{
		this.url = url;
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(this.url);
	}
}
