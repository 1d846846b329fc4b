/*
 * Records what a client sends and draws nothing. Per-clock calls land in the Clock for the index
 * last passed to selectClockIndex (0 until then), which is created on first use. Flags go into the
 * shared state map, and print dumps both.
 */
package com.normezo.watch.wearservices;

import android.os.Parcel;

import com.solvodor.iwds.slpt.ISlptClockService;
import com.solvodor.iwds.slpt.ISlptClockServiceCallback;
import com.solvodor.iwds.slpt.PictureInfo;
import com.solvodor.iwds.slpt.PreDrawedPictureInfo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the watch's low-power display service (action com.normezo.watchface.SlptClockService,
 * package com.normezo.watch.wearservices), a system service that draws the low-power clocks on the
 * device. It draws nothing: it keeps what it is sent, per clock index (the view tree decoded from
 * the sview layout written at the top of SlptClock, the pictures rebuilt from their RLE pixels, the
 * pre-drawn groups, hour format and period) and the display state, and prints it.
 */
public class SlptClockService extends ISlptClockService.Stub {
	public static final String ACTION = "com.normezo.watchface.SlptClockService";
	public static final String PACKAGE = "com.normezo.watch.wearservices";

	public static class View {
		public String kind, role;
		public int x, y, w, h, id, background;
		public boolean show;
		public int[] values, pictures;
		public String[] strings;
		public String group;
		public final List<View> children = new ArrayList<View>();
	}

	public static class Picture {
		public final PictureInfo info;
		public final int[] pixels;
		public int filled;

		Picture(PictureInfo info) {
			this.info = info;
			pixels = new int[info.width * info.height];
		}
	}

	public static class Clock {
		public View root;
		public final Map<String, Picture> pictures = new HashMap<String, Picture>();
		/** Pre-drawn groups: name to { frames, bytes expected, bytes received }. */
		public final Map<String, int[]> groups = new LinkedHashMap<String, int[]>();
		public Integer hourFormat, period;
	}

	public final Map<Integer, Clock> clocks = new TreeMap<Integer, Clock>();
	public final Map<String, Object> state = new LinkedHashMap<String, Object>();
	private final Map<String, ISlptClockServiceCallback> callbacks = new HashMap<String, ISlptClockServiceCallback>();
	private final ArrayDeque<Picture> filling = new ArrayDeque<Picture>();
	public int selected;
	private String lockedBy;
	private int[] group;

	private Clock clock() {
		Clock c = clocks.get(selected);
		if (c == null)
			clocks.put(selected, c = new Clock());
		return c;
	}

	public synchronized boolean registerCallback(String uuid, ISlptClockServiceCallback callback) {
		return callbacks.put(uuid, callback) == null;
	}

	public synchronized boolean unregisterCallback(String uuid, ISlptClockServiceCallback callback) {
		return callbacks.remove(uuid) != null;
	}

	public synchronized void clearAllClock(String uuid) {
		clocks.clear();
	}

	public synchronized void clearPictureGroup(String uuid) {
		for (Clock c : clocks.values())
			c.groups.clear();
	}

	public void isAlive() {
	}

	public synchronized void disableSportMode() {
		state.put("sport mode", false);
	}

	public synchronized void enableSlpt() {
		state.put("enabled", true);
	}

	public synchronized void enableSportMode() {
		state.put("sport mode", true);
	}

	public synchronized boolean lockService(String uuid) {
		if (lockedBy != null && !lockedBy.equals(uuid))
			return false;
		lockedBy = uuid;
		return true;
	}

	public synchronized boolean unlockService(String uuid) {
		if (lockedBy == null || !lockedBy.equals(uuid))
			return false;
		lockedBy = null;
		return true;
	}

	public synchronized void selectClockIndex(String uuid, int index) {
		selected = index;
	}

	public synchronized void setClockPeriod(int period) {
		clock().period = period;
	}

	public synchronized void setHourFormat(int format) {
		clock().hourFormat = format;
	}

	public synchronized void setKeyWakeupStatus(int status) {
		state.put("key wakeup", status);
	}

	public synchronized void setLastHeartrate(int heartrate) {
		state.put("last heart rate", heartrate);
	}

	public synchronized void setLongUpKeyStatus(int status) {
		state.put("long up key", status);
	}

	public synchronized void setMeasurement(int measurement) {
		state.put("measurement", measurement);
	}

	public synchronized void setSportStopTime(long time) {
		state.put("sport stop time", time);
	}

	public synchronized void setTargetSportStep(int target) {
		state.put("step target", target);
	}

	public synchronized void setTodayDistance(float distance) {
		state.put("today distance", distance);
	}

	public synchronized void setTotalDistance(float distance) {
		state.put("total distance", distance);
	}

	public synchronized void writePictureGroup(String uuid, String baseName) {
		state.put("picture group", baseName);
	}

	/** Infos queue pictures; the (value, run length) pairs fill them in order. */
	public synchronized void writePictureRle(String uuid, PictureInfo[] info, int[] mem) {
		if (info != null) {
			for (PictureInfo i : info) {
				Picture p = new Picture(i);
				clock().pictures.put(i.name, p);
				filling.add(p);
			}
		}
		// Filling stops at the queued pictures' total, and a pair that lacks its length at the
		// array's end is skipped. The queue outlives the call, so one picture can be filled over
		// several calls. For example, infos 2x1 and 1x1 with mem {7,2,9,5}: the first picture gets
		// 7,7, the second gets one 9, and the other four 9s are dropped.
		for (int i = 0; mem != null && i + 1 < mem.length; i += 2) {
			for (int n = 0; n < mem[i + 1]; n++) {
				while (!filling.isEmpty() && filling.peek().filled == filling.peek().pixels.length)
					filling.poll();
				if (filling.isEmpty())
					return;
				Picture p = filling.peek();
				p.pixels[p.filled++] = mem[i];
			}
		}
	}

	/** Marshals the info as the binder would, and reads the tagged stream PreDrawedPictureInfo writes. */
	public synchronized void writePreDrawedPicture(String uuid, PreDrawedPictureInfo info) {
		Parcel p = Parcel.obtain();
		info.writeToParcel(p, 0);
		p.setDataPosition(0);
		// Tag 0 opens a group, and the fifth int of each of its frames is summed as the expected
		// bytes. Any other tag except 2 adds a byte array's length to the group opened last, which
		// is kept across calls.
		for (int tag; (tag = p.readInt()) != 2;) {
			if (tag == 0) {
				String name = p.readString();
				int frames = p.readInt(), bytes = 0;
				for (int i = 0; i < frames; i++) {
					p.readInt();
					p.readInt();
					p.readInt();
					p.readInt();
					bytes += p.readInt();
				}
				group = new int[] { frames, bytes, 0 };
				clock().groups.put(name, group);
			} else {
				group[2] += p.createByteArray().length;
			}
		}
		p.recycle();
	}

	public synchronized void writeSview(String uuid, byte[] mem) {
		try {
			clock().root = read(new DataInputStream(new ByteArrayInputStream(mem)));
		} catch (IOException e) {
			throw new IllegalArgumentException("bad sview", e);
		}
	}

	private static View read(DataInputStream in) throws IOException {
		View v = new View();
		v.kind = in.readUTF();
		v.x = in.readInt();
		v.y = in.readInt();
		v.w = in.readInt();
		v.h = in.readInt();
		v.id = in.readInt();
		v.show = in.readBoolean();
		v.background = in.readInt();
		v.role = in.readUTF();
		v.values = new int[in.readInt()];
		for (int i = 0; i < v.values.length; i++)
			v.values[i] = in.readInt();
		v.pictures = new int[in.readInt()];
		for (int i = 0; i < v.pictures.length; i++)
			v.pictures[i] = in.readInt();
		v.strings = new String[in.readInt()];
		for (int i = 0; i < v.strings.length; i++)
			v.strings[i] = in.readUTF();
		in.readFloat();
		in.readInt();
		v.group = in.readUTF();
		for (int n = in.readInt(); n > 0; n--)
			v.children.add(read(in));
		return v;
	}

	public synchronized void print(PrintStream out) {
		out.println("low-power display " + state + ", selected index " + selected + (lockedBy == null ? "" : " locked by " + lockedBy));
		for (Map.Entry<Integer, Clock> e : clocks.entrySet()) {
			Clock c = e.getValue();
			out.println("clock " + e.getKey() + ": hour format " + c.hourFormat + ", period " + c.period);
			if (c.root != null)
				print(out, c, c.root, "  ");
			for (Map.Entry<String, int[]> g : c.groups.entrySet())
				out.println("  pre-drawn group " + g.getKey() + ": " + g.getValue()[0] + " frames, "
						+ g.getValue()[2] + "/" + g.getValue()[1] + " bytes");
		}
	}

	private static void print(PrintStream out, Clock c, View v, String indent) {
		StringBuilder s = new StringBuilder(indent + v.kind + " at " + v.x + "," + v.y + " " + v.w + "x" + v.h);
		if (!v.show)
			s.append(" hidden");
		if (v.id != 0)
			s.append(" id ").append(v.id);
		if (v.background != 0)
			s.append(" background ").append(Integer.toHexString(v.background));
		if (v.role.length() > 0)
			s.append(" role ").append(v.role);
		if (v.values.length > 0)
			s.append(" values ").append(java.util.Arrays.toString(v.values));
		if (v.pictures.length > 0) {
			// sizes of the pictures, "n of WxH" for a run of n alike
			s.append(" pictures");
			String last = null;
			int run = 0;
			// k runs one past the end so that the last run is flushed. For example, pictures 3x3,
			// 3x3 and a missing one print " 2 of 3x3 -".
			for (int k = 0; k <= v.pictures.length; k++) {
				Picture p = k < v.pictures.length ? c.pictures.get(String.valueOf(v.pictures[k])) : null;
				String size = k == v.pictures.length ? null : p == null ? "-" : p.info.width + "x" + p.info.height;
				if (last != null && !last.equals(size)) {
					s.append(run > 1 ? " " + run + " of " + last : " " + last);
					run = 0;
				}
				last = size;
				run++;
			}
			Picture p = c.pictures.get(String.valueOf(v.pictures[0]));
			if (v.pictures.length == 1 && p != null && p.pixels.length > 0)
				s.append(" centre ").append(Integer.toHexString(p.pixels[p.info.height / 2 * p.info.width + p.info.width / 2]));
		}
		if (v.strings.length > 0)
			s.append(" text ").append(java.util.Arrays.toString(v.strings));
		if (v.group.length() > 0)
			s.append(" group ").append(v.group);
		String line = line(v);
		if (line != null)
			s.append(" text \"").append(line).append('"');
		out.println(s);
		for (int i = 0; line == null && i < v.children.size(); i++)
			print(out, c, v.children.get(i), indent + "  ");
	}

	/** A row of one-character text pictures (a line of text) as its string, else null. */
	public static String line(View v) {
		StringBuilder t = new StringBuilder();
		for (View c : v.children) {
			if (c.strings.length != 1 || c.strings[0].length() != 1 || c.pictures.length > 0 || c.role.length() > 0
					|| !c.children.isEmpty())
				return null;
			t.append(c.strings[0]);
		}
		return t.length() > 1 ? t.toString() : null;
	}
}
