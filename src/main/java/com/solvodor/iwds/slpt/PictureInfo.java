/*
 * A parcelable record of four fixed fields, which writeToParcel writes and the private constructor
 * reads back in the same order: name, width, height, dataCount. On the service side,
 * createTypedArray uses CREATOR to rebuild an array of these records.
 */
package com.solvodor.iwds.slpt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes one picture sent through writePictureRle: its name, size and data count. The picture's
 * pixels follow in the RLE stream, width * height of them.
 */
public class PictureInfo implements Parcelable {
	public static final Parcelable.Creator<PictureInfo> CREATOR = new Parcelable.Creator<PictureInfo>() {
		public PictureInfo createFromParcel(Parcel source) {
			return new PictureInfo(source);
		}

		public PictureInfo[] newArray(int size) {
			return new PictureInfo[size];
		}
	};

	public final String name;
	public final int width;
	public final int height;
	public final int dataCount;

	public PictureInfo(String name, int width, int height, int dataCount) {
		this.name = name;
		this.width = width;
		this.height = height;
		this.dataCount = dataCount;
	}

	private PictureInfo(Parcel source) {
		// Java evaluates arguments left to right, so the three readInt calls fill width, height
		// and dataCount in the order they were written.
		this(source.readString(), source.readInt(), source.readInt(), source.readInt());
	}

	@Override
	public int describeContents() {
		// The record carries no file descriptors, so it reports no special contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeInt(dataCount);
	}
}
