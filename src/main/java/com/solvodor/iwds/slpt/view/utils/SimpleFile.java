/*
 * Both entry points open a stream and pass it to read, which copies it whole into memory and
 * always closes it; any IOException becomes null.
 */
package com.solvodor.iwds.slpt.view.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole asset or file. Both return null when it cannot be read.
 */
public class SimpleFile {
	public static byte[] readFileFromAssets(Context context, String path) {
		try {
			return read(context.getAssets().open(path));
		} catch (IOException e) {
			return null;
		}
	}

	public static byte[] readFile(String path) {
		try {
			return read(new FileInputStream(path));
		} catch (IOException e) {
			return null;
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// Ends at end of stream (-1); a read into a non-empty buffer never returns 0, so only
			// the end stops the loop.
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
