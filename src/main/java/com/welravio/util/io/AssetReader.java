/*
 * Reads a whole asset into a byte array, turning I/O failure into an unchecked exception.
 */
package com.welravio.util.io;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetReader {
	/** The whole asset at path. */
	public static byte[] readBytes(String path, Context context) {
		try {
			InputStream in = context.getAssets().open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Copies 4096 bytes at a time until read returns -1 at the end.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			// The path is the message, so a failure names the missing asset.
			throw new RuntimeException(path, e);
		}
	}
}
