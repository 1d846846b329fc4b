/*
 * Run-length encodes int pixels into a fixed buffer of 10000 ints as (value, run length) pairs.
 * add encodes from offset up to an end index and returns where it stopped, which is earlier than
 * the end if the buffer fills. getBuffer hands out the encoded ints and resets the buffer for the
 * next batch.
 */
package com.solvodor.iwds.slpt;

import java.util.Arrays;

/**
 * 图片在传输前会采用简单而有效的rle算法进行压缩，RleBuffer就是进行压缩用到的缓冲区
 */
public class RleBuffer {
	private int[] rleBuf = new int[10000];
	private int rleOffset = 0;

	public int add(int[] mem, int offset, int count) {
		if (mem.length <= offset)
			return 0;
		if (!(rleBuf.length > rleOffset))
			return 0;
		int val = mem[offset];
		int num = 0;
		// count is an end index, not a length; for [5,5,7] with offset 0 and count 3, the buffer
		// gets (5,2),(7,1) and add returns 3.
		for (; offset < count; ++offset) {
			if (mem[offset] == val) {
				num += 1;
			} else {
				rleBuf[rleOffset++] = val;
				rleBuf[rleOffset++] = num;

				// Returns the index of the value not yet encoded, so the caller can flush and
				// resume from there.
				if (rleOffset >= rleBuf.length)
					return offset;

				val = mem[offset];
				num = 1;
			}
		}
		if (rleOffset < rleBuf.length) {
			rleBuf[rleOffset++] = val;
			rleBuf[rleOffset++] = num;
		}
		return offset;
	}

	public void clear() {
		rleOffset = 0;
	}

	public int[] getBuffer() {
		int[] newMem = null;
		if (rleOffset == 0) {
			newMem = null;
		} else if (rleOffset == rleBuf.length) {
			// When the buffer is exactly full, the internal array itself is returned, and later
			// add calls write into that same array.
			newMem = rleBuf;
		} else {
			newMem = Arrays.copyOfRange(rleBuf, 0, rleOffset);
		}
		clear();
		return newMem;
	}

	public int getOffset() {
		return rleOffset;
	}
}
