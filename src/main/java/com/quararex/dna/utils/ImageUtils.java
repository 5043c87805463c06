/*
 * loadScaledBitmap decodes twice: first only the bounds, to learn the size, then the pixels with a
 * power-of-two sample size. decode reads a plain path straight from the file and sends content:
 * and file: URIs through the ContentResolver. encode steps the JPEG quality down until the bytes
 * fit. All output is Base64 with no line breaks.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures for upload: loaded small enough, and sent as Base64 JPEG of at most a given size.
 */
public class ImageUtils {

	/** The picture at path (a file path or a content/file URI), scaled down by powers of two to about maxBytes of pixels. */
	public static Bitmap loadScaledBitmap(Context context, String path, float maxBytes) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(context, path, options);
		int sample = 1;
		// The estimate is 4 bytes per pixel, and each doubling of the sample quarters it. For
		// 4000×3000 with 4 MiB: 48,000,000, then 12,000,000 at sample 2, then 3,000,000 ≤
		// 4,194,304 at sample 4.
		while ((long) options.outWidth * options.outHeight * 4 / ((long) sample * sample) > maxBytes) {
			sample *= 2;
		}
		// Fresh options turn off inJustDecodeBounds, so this pass returns real pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return decode(context, path, options);
	}

	private static Bitmap decode(Context context, String path, BitmapFactory.Options options) {
		if (path == null) {
			return null;
		}
		if (!path.startsWith("content:") && !path.startsWith("file:")) {
			return BitmapFactory.decodeFile(path, options);
		}
		// An unreadable URI yields null, just as decodeFile does for a missing file. The stream is
		// closed even when decoding throws.
		try {
			InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				if (in != null) {
					in.close();
				}
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** Base64 of the picture as a JPEG of quality 90. */
	public static String encodeBase64(Bitmap bitmap) {
		return Base64.encodeToString(compress(bitmap, 90), Base64.NO_WRAP);
	}

	/** Base64 of the picture as a JPEG, its quality lowered until it takes at most maxBytes. */
	public static String encode(Bitmap bitmap, float maxBytes) {
		int quality = 90;
		byte[] jpeg = compress(bitmap, quality);
		// Quality goes 90, 80, … down to 10. If 10 is still too large, that result is returned
		// anyway.
		while (jpeg.length > maxBytes && quality > 10) {
			quality -= 10;
			jpeg = compress(bitmap, quality);
		}
		return Base64.encodeToString(jpeg, Base64.NO_WRAP);
	}

	private static byte[] compress(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}
}
