/*
 * Carries a picture group across Binder in chunks, and the same object acts as both sender and
 * receiver. setSendGroup resets a send cursor (picIndex, picOffset). Each writeToParcel then emits
 * tagged records: a type-0 header on the first call only, type-1 byte chunks totalling at most
 * 30720 bytes, and a type-2 terminator. The cursor advances, so repeated writes continue where the
 * last one stopped, and isSendOk reports when every picture has gone out. The Parcel constructor
 * reads records until the terminator, rebuilds rgroup from the header and fills each picture's mem
 * from the chunks through mergeMemListToPicture.
 */
package com.solvodor.iwds.slpt;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.utils.IwdsAssert;

import java.util.ArrayList;

public class PreDrawedPictureInfo implements Parcelable {
	public static Parcelable.Creator<PreDrawedPictureInfo> CREATOR = new Parcelable.Creator<PreDrawedPictureInfo>() {
		public PreDrawedPictureInfo createFromParcel(Parcel source) {
			return new PreDrawedPictureInfo(source);
		}

		public PreDrawedPictureInfo[] newArray(int size) {
			return new PreDrawedPictureInfo[size];
		}
	};

	/**
	 * Receive-side state: rpicIndex is the picture the next chunk fills, and rpicOffset is how
	 * many of its bytes are already filled.
	 */
	private PreDrawedPictureGroup rgroup = null;
	private ArrayList<byte[]> memList = new ArrayList<byte[]>();
	private int rpicIndex = 0;
	private int rpicOffset = 0;

	/**
	 * Send-side cursor: picIndex is the next picture to send, and picOffset is how many of its
	 * bytes earlier parcels already carried.
	 */
	private PreDrawedPictureGroup group = null;
	private int picIndex = 0;
	private int picOffset = 0;

	public PreDrawedPictureInfo() {
	}

	public PreDrawedPictureInfo(Parcel source) {
		boolean end = false;
		while (!end) {
			int type = source.readInt();
			switch (type) {
			case 0: {
				// A parcel may carry only one header record.
				IwdsAssert.dieIf("PreDrawedPictureInfo", rgroup != null, "error: too many group");
				rgroup = new PreDrawedPictureGroup();
				rgroup.setName(source.readString());
				int N = source.readInt();
				for (int i = 0; i < N; ++i) {
					PreDrawedPictureGroup.PreDrawedPicture picture = new PreDrawedPictureGroup.PreDrawedPicture();
					rgroup.add(picture);
					picture.index = source.readInt();
					picture.width = source.readInt();
					picture.height = source.readInt();
					picture.data_count = source.readInt();
					picture.memLen = source.readInt();
				}
				break;
			}
			case 1: {
				// Chunks are buffered and merged only after the terminator, because merging needs
				// the sizes from the header.
				memList.add(source.createByteArray());
				break;
			}
			case 2: {
				end = true;
				break;
			}
			default:
				IwdsAssert.dieIf("PreDrawedPictureInfo", true, "unknow type " + type);
				break;
			}
		}
		// A parcel with no header leaves its chunks unmerged in memList.
		if (rgroup != null) {
			mergeMemListToPicture(memList);
		}
	}

	private void mergeMemListToPicture(ArrayList<byte[]> memList) {
		// Every chunk but the last must end exactly on a picture boundary, so there can be no more
		// chunks than pictures still unfilled.
		IwdsAssert.dieIf("PreDrawedPictureInfo", memList.size() > (rgroup.size() - rpicIndex),
				"error: too many byte array");
		for (int memIndex = 0; memIndex < memList.size(); ++memIndex) {
			byte[] mem = memList.get(memIndex);
			int newOffset = rpicOffset + mem.length;
			PreDrawedPictureGroup.PreDrawedPicture picture = rgroup.get(rpicIndex);
			// For example, with memLen 100 and 50 and chunks of 100 and 30: the first chunk gives
			// newOffset 100 and completes picture 0, and the second gives newOffset 30, which is
			// below 50 and allowed only because it is the last chunk.
			IwdsAssert.dieIf("PreDrawedPictureInfo", newOffset > picture.memLen, "error: too many bytes "
							+ mem.length);
			IwdsAssert.dieIf("PreDrawedPictureInfo", newOffset < picture.memLen
											&& memIndex != memList.size() - 1,
									"error: too many byte array for a picture "
											+ mem.length);

			if (newOffset < picture.memLen) {
				// A partial chunk at offset zero gets a full-size array allocated, so later bytes
				// can be appended to it.
				if (rpicOffset == 0) {
					picture.mem = new byte[picture.memLen];
				}
				System.arraycopy(mem, 0, picture.mem, rpicOffset, mem.length);
				rpicOffset += mem.length;
				break;
			} else {
				if (rpicOffset == 0) {
					// A chunk that fills a whole picture on its own is kept as that picture's
					// array, with no copy.
					picture.mem = mem;
				} else {
					System.arraycopy(mem, 0, picture.mem, rpicOffset, mem.length);
				}
				// The picture is complete, so the cursor moves to the start of the next one.
				rpicIndex += 1;
				rpicOffset = 0;
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isSendOk() {
		// Returns true when no group is set or every picture has been sent.
		if (group != null && group.size() != picIndex) {
			return false;
		} else {
			return true;
		}
	}

	public void setSendGroup(PreDrawedPictureGroup group) {
		this.group = group;
		picIndex = 0;
		picOffset = 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The header goes out only on the first write for a group, when both cursor values are
		// still zero.
		if (picIndex == 0 && picOffset == 0) {
			dest.writeInt(0);
			dest.writeString(group.getName());
			dest.writeInt(group.size());
			for (int i = 0; i < group.size(); ++i) {
				dest.writeInt(group.get(i).index);
				dest.writeInt(group.get(i).width);
				dest.writeInt(group.get(i).height);
				dest.writeInt(group.get(i).data_count);
				// The receiver stores this length as memLen and checks the incoming chunks against
				// it.
				dest.writeInt(group.get(i).mem.length);
			}
		}
		boolean overflow = false;
		int memoryCount = 0;
		while (picIndex < group.size()) {
			byte[] mem = group.get(picIndex).mem;
			int copyLen = 0;
			// at most 30720 bytes of picture data per parcel
			if (mem.length - picOffset + memoryCount <= 30720) {
				copyLen = mem.length - picOffset;
			} else {
				overflow = true;
				// For example, with memoryCount 20000 and 15000 bytes left, 35000 exceeds 30720,
				// so only 10720 bytes are sent, picOffset advances and the loop stops; the next
				// call resumes mid-picture without a header.
				copyLen = 30720 - memoryCount;
			}

			dest.writeInt(1);
			dest.writeByteArray(mem, picOffset, copyLen);
			if (overflow) {
				picOffset += copyLen;
				break;
			} else {
				memoryCount += copyLen;
				picIndex += 1;
				picOffset = 0;
			}
		}
		// The terminator ends the reader's record loop.
		dest.writeInt(2);
	}
}
