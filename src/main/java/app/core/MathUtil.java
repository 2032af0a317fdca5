/*
 * Static helpers shared across the game: bounded random draws from one Random, point and box tests
 * on {left, top, right, bottom} arrays in int or short form, PNG decoding from assets, a black
 * canvas clear, and length-prefixed array framing for data streams. Each read method mirrors a
 * write method, so a stream must be read back in the same order it was written. scratchX and
 * scratchY are public mutable state with no locking.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welravio.changle.graphics.CanvasPainter;
import com.welravio.util.io.AssetReader;

import app.config.GameConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Static helpers: random numbers, box tests on {left, top, right, bottom} arrays, asset images and
 * the array framing of the save file.
 */
public final class MathUtil {
	/** Not final, so that a test can fix the draws. */
	private static Random random = new Random();

	/** Hero-to-actor offset in whole pixels, set by EnemyBrain before each state switch. */
	public static int scratchX;
	public static int scratchY;

	/** A random number from min to max, both ends included; min may be negative. */
	public static int randomInt(int min, int max) {
		// max - min + 1 is the count of values: min -2 and max 3 give nextInt(6), so 0..5 shifted
		// to -2..3. If max is below min the bound is not positive and nextInt throws
		// IllegalArgumentException.
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * Sets both offsets in one call, so readers see the pair from the latest call.
	 */
	public static void setScratchPoint(int dx, int dy) {
		scratchX = dx;
		scratchY = dy;
	}

	/**
	 * The box is half-open: left and top edges are inside, right and bottom are outside, so x 10
	 * falls outside {0,0,10,10}. Unlike intersects, touching the far edge does not count.
	 */
	public static boolean containsPoint(int x, int y, int[] r) {
		return x >= r[0] && x < r[2] && y >= r[1] && y < r[3];
	}

	public static boolean containsPoint(int x, int y, short[] r) {
		return x >= r[0] && x < r[2] && y >= r[1] && y < r[3];
	}

	/** Whether two boxes overlap or touch: feet on a platform's top are in contact with it. */
	public static boolean intersects(short[] a, short[] b) {
		// Closed test on each axis. For example, a {0,0,10,10} and b {10,5,20,15} share x 10 and y
		// 5..10, so the result is true.
		return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
	}

	/**
	 * The int box must come first, because no overload takes a short box followed by an int box.
	 */
	public static boolean intersects(int[] a, short[] b) {
		return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
	}

	/** Decodes the asset image img/NAME.png. */
	public static Bitmap loadBitmap(String name) {
		byte[] data = AssetReader.readBytes("img/" + name + ".png", GameView.appContext);
		// decodeByteArray returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** Clears the frame to black down to the given height, once the letterbox bars have closed. */
	public static void resetCanvas(CanvasPainter painter, int height) {
		painter.setColor(0);
		painter.fillRect(0, 0, GameConstants.canvasWidth, height);
	}

	/** Strings of bin/choice_cow.bin: DataOutputStream.writeUTF format. */
	public static String readString(DataInputStream dIns) throws IOException {
		return dIns.readUTF();
	}

	/** Reads what writeIntArray wrote: the length (-1 for null), then the elements. */
	public static short[] readIntArray(DataInputStream dIns) throws IOException {
		// Any negative length means null, and 0 reads back as an empty array rather than null.
		int length = dIns.readInt();
		if (length < 0) {
			return null;
		}
		short[] a = new short[length];
		for (int i = 0; i < length; i++) {
			// Each element takes two big-endian bytes, and a stream that ends early throws
			// EOFException.
			a[i] = dIns.readShort();
		}
		return a;
	}

	public static void writeIntArray(short[] a, DataOutputStream dOut) throws IOException {
		if (a == null) {
			// -1 lets the reader tell null apart from an empty array.
			dOut.writeInt(-1);
			return;
		}
		dOut.writeInt(a.length);
		for (int i = 0; i < a.length; i++) {
			dOut.writeShort(a[i]);
		}
	}

	/** Reads what writeByteArray wrote: the length (-1 for null), then the bytes. */
	public static byte[] readByteArray(DataInputStream dIns) throws IOException {
		int length = dIns.readInt();
		if (length < 0) {
			return null;
		}
		byte[] a = new byte[length];
		// readFully blocks until length bytes arrive, or throws EOFException, whereas plain read
		// may return fewer.
		dIns.readFully(a);
		return a;
	}

	public static void writeByteArray(byte[] a, DataOutputStream dOut) throws IOException {
		if (a == null) {
			dOut.writeInt(-1);
			return;
		}
		dOut.writeInt(a.length);
		dOut.write(a);
	}
}
