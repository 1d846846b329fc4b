/*
 * Loads pre-drawn frames into memory. The asset constructor reads each path, splits off the
 * three-int header and keeps the rest as raw bytes. The no-argument constructor, with setName and
 * add, lets a caller build a group by hand. SlptClock sends the group by name, and PredrawedView
 * sizes itself from frame 0.
 */
package com.solvodor.iwds.slpt.view.core;

import android.content.Context;
import android.util.Log;

import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Frames drawn ahead of time (hand positions), sent to the display once and shown by the
 * predrawed views. Each frame is an asset "….png.color_map" in this plain format, big-endian:
 * <pre>
 * int32 width, int32 height, int32 data_count (number of colours)
 * data_count x int32 ARGB colour
 * width * height x uint8 colour index, row by row
 * </pre>
 * A frame's mem is everything after the 12-byte header; its index is its place in the path list.
 * The group is named after its first frame's path, so two groups whose frames share a folder
 * (hour and minute frames side by side) keep apart.
 */
public class PreDrawedPictureGroup {
	public static class PreDrawedPicture {
		public int index;
		public int width;
		public int height;
		public int data_count;
		/**
		 * Always mem.length when read from assets: a 2x2 frame with 3 colours is a 28-byte file,
		 * giving 3*4 + 4 = 16.
		 */
		public int memLen;
		public byte[] mem;
	}

	private String name;
	private final ArrayList<PreDrawedPicture> pictures = new ArrayList<PreDrawedPicture>();

	public PreDrawedPictureGroup() {
	}

	/** Reads the frames; a missing asset is left out. */
	public PreDrawedPictureGroup(Context context, String[] assetPaths) {
		// Named after path 0 even when that frame is missing; an empty list gives "".
		name = assetPaths.length == 0 ? "" : assetPaths[0];
		for (int i = 0; i < assetPaths.length; i++) {
			byte[] file = SimpleFile.readFileFromAssets(context, assetPaths[i]);
			// Fewer than 12 bytes cannot hold the header, so the frame is skipped.
			if (file == null || file.length < 12) {
				Log.w("PreDrawedPictureGroup", "no frame " + assetPaths[i]);
				continue;
			}
			ByteBuffer in = ByteBuffer.wrap(file);
			PreDrawedPicture p = new PreDrawedPicture();
			// The path's position, not the count kept: skipping path 1 of 3 leaves frames indexed
			// 0 and 2 in a group of size 2.
			p.index = i;
			p.width = in.getInt();
			p.height = in.getInt();
			p.data_count = in.getInt();
			p.mem = new byte[in.remaining()];
			in.get(p.mem);
			p.memLen = p.mem.length;
			pictures.add(p);
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void add(PreDrawedPicture picture) {
		pictures.add(picture);
	}

	public PreDrawedPicture get(int i) {
		return pictures.get(i);
	}

	public int size() {
		return pictures.size();
	}
}
