/*
 * Checks MathUtil's static helpers on the plain JVM, with no Robolectric. It tests that randomInt
 * includes both of its bounds, and that the array writers and readers round-trip through Data
 * streams, including null and empty arrays.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

public class MathUtilTest {

	@Test
	public void randomIntReachesBothEndsAndNoFurther() {
		boolean low = false, high = false;
		// 2000 draws over 11 values make missing an end very unlikely; hitting both -5 and 5 shows
		// both bounds are included.
		for (int i = 0; i < 2000; i++) {
			int r = MathUtil.randomInt(-5, 5);
			assertTrue(r >= -5 && r <= 5);
			low |= r == -5;
			high |= r == 5;
		}
		assertTrue(low && high);
		boolean one = false;
		for (int i = 0; i < 200; i++) {
			// Range 0..1 is checked apart: seeing 1 shows the upper bound is included even when
			// the range is one wide.
			one |= MathUtil.randomInt(0, 1) == 1;
		}
		assertTrue(one);
	}

	@Test
	public void savedArraysReadBackAsWritten() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream dOut = new DataOutputStream(bytes);
		// writeIntArray takes a short[]. null and empty are both written, and they read back as
		// null and as a zero-length array.
		MathUtil.writeIntArray(new short[] { 1, -2, 4096 }, dOut);
		MathUtil.writeIntArray(null, dOut);
		MathUtil.writeByteArray(new byte[] { 0, 1, -1 }, dOut);
		MathUtil.writeByteArray(null, dOut);
		MathUtil.writeIntArray(new short[0], dOut);
		// The trailing int reads back as 7 only if each reader consumed exactly what its writer
		// wrote.
		dOut.writeInt(7);

		DataInputStream dIns = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		assertArrayEquals(new short[] { 1, -2, 4096 }, MathUtil.readIntArray(dIns));
		assertNull(MathUtil.readIntArray(dIns));
		assertArrayEquals(new byte[] { 0, 1, -1 }, MathUtil.readByteArray(dIns));
		assertNull(MathUtil.readByteArray(dIns));
		assertEquals(0, MathUtil.readIntArray(dIns).length);
		assertEquals(7, dIns.readInt());
	}
}
