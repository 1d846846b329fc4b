/*
 * Collects a root layout and pre-drawn picture groups into one clock, then lays the tree out and
 * streams it to the display service through the client. Layout fills a Pictures table that numbers
 * each picture. The sview records and the picture uploads both use those numbers, so both must
 * come from the same call. Pictures go first, then the view tree, then each group.
 */
package com.solvodor.iwds.slpt;

import android.graphics.Bitmap;
import android.util.Log;

import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One low-power clock: a tree of views under a root layout, and the pre-drawn picture groups its
 * views show. SlptClockClient.enableOneClock sends it to the clock index selected before.
 * <p>
 * writeToSlptService lays the tree out, then sends, in this order:
 * <ol>
 * <li>every picture the views show, decoded to ARGB pixels, through writePicture and one
 * flushPicture. Picture n (numbered as first met in the tree, each byte array once) goes under the
 * name "n" with dataCount = width * height;</li>
 * <li>the view tree through writeSview: the root's record, each record big-endian as
 * DataOutputStream writes it:
 * <pre>
 * utf    kind           the view's class name, e.g. "SlptHourHView"
 * int    x, y, w, h     where its content is drawn on the 320x320 screen (a layout: its box)
 * int    id; boolean show; int background colour (ARGB, 0 none); utf role ("" none, see SlptSportUtil)
 * int    n, n x int     the kind's own values (number, angles, unit, frame count)
 * int    n, n x int     its pictures, by the number they were sent under (-1 for a missing one)
 * int    n, n x utf     its strings; then float text size and int text colour (ARGB)
 * utf    pre-drawn group name ("" none)
 * int    n, n records   its children, in the order they were added
 * </pre></li>
 * <li>each pre-drawn group, through writePreDrawedPicture until the group is sent.</li>
 * </ol>
 */
public class SlptClock {
	/** Clock indexes run from 0 to CLOCK_INDEX_OVERFOLLOW - 1. */
	public static final int CLOCK_INDEX_OVERFOLLOW = 8;
	/** Selected after enableSlpt: show the clock the display has chosen. */
	public static final int CLOCK_INDEX_SHOW = 8;

	/**
	 * Set by the public constructor or by setRootView from a subclass; writeToSlptService needs it
	 * set before it runs.
	 */
	private SlptLayout root;
	/**
	 * Sent in the order added; adding one group twice sends it twice.
	 */
	private final ArrayList<PreDrawedPictureGroup> groups = new ArrayList<PreDrawedPictureGroup>();

	protected SlptClock() {
	}

	public SlptClock(SlptLayout root) {
		this.root = root;
	}

	protected void setRootView(SlptLayout root) {
		this.root = root;
	}

	public void addPreDrawedPicture(PreDrawedPictureGroup group) {
		groups.add(group);
	}

	/** True when every write succeeded. */
	boolean writeToSlptService(SlptClockClient client) {
		// A new table on every call, so picture numbers restart at 0 for each send and match only
		// this call's sview.
		SlptViewComponent.Pictures pictures = new SlptViewComponent.Pictures();
		root.layoutTree(pictures);
		ByteArrayOutputStream sview = new ByteArrayOutputStream();
		try {
			// The tree is written to memory before any picture goes out. Any picture that
			// writeSview numbers late is still in pictures when the loop below sends them.
			root.writeSview(new DataOutputStream(sview), pictures);
		} catch (IOException e) {
			Log.e("SlptClock", "sview", e);
			return false;
		}
		// i is the number the sview records use for this bitmap, so the name must be
		// String.valueOf(i); a 2x3 picture sends 6 ints.
		for (int i = 0; i < pictures.size(); i++) {
			Bitmap b = pictures.bitmap(i);
			int w = b.getWidth(), h = b.getHeight();
			int[] pixels = new int[w * h];
			b.getPixels(pixels, 0, w, 0, 0, w, h);
			client.writePicture(String.valueOf(i), w, h, pixels, w * h);
		}
		// ok gathers every result with &=, so later writes still run after an earlier one fails.
		boolean ok = client.flushPicture();
		ok &= client.writeSview(sview.toByteArray());
		for (PreDrawedPictureGroup group : groups) {
			PreDrawedPictureInfo info = new PreDrawedPictureInfo();
			info.setSendGroup(group);
			boolean sent;
			// Repeats while the client reports success and info is not yet marked sent; a failed
			// call ends the loop for this group and makes the result false.
			do {
				sent = client.writePreDrawedPicture(info);
			} while (sent && !info.isSendOk());
			ok &= sent;
		}
		return ok;
	}
}
