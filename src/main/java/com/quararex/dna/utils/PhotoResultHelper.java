/*
 * Lets the user choose camera or gallery, then starts that activity for the caller's result. The
 * activity passes the result Intent back to getResultBitmap. The camera writes to one fixed file
 * in the public Pictures folder, so both showPicker and getResultBitmap must agree on cameraFile.
 * The result is decoded through ImageUtils with a pixel-memory cap. Both start calls cast the
 * context to Activity, so it must be one.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.quararex.dna.R;

import java.io.File;

/**
 * Picking a picture: from the camera or the gallery, for the calling activity's result, then the
 * picture decoded from that result (cropped to a centred square when asked).
 */
public class PhotoResultHelper {
	/**
	 * Pixel-memory cap for loadScaledBitmap: 4,194,304 bytes, about 1,048,576 pixels at 4 bytes
	 * each.
	 */
	static final float MAX_BYTES = 4 * 1024 * 1024;

	/**
	 * Same path on every call, so each photo overwrites the last.
	 */
	static File cameraFile() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dna_camera.jpg");
	}

	/** Asks camera or gallery, then starts it for requestCode. */
	public static void showPicker(final Context context, View anchor, final int requestCode) {
		new AlertDialog.Builder(context).setItems(new String[] { context.getString(R.string.take_photo),
				context.getString(R.string.pick_photo) }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 is "take photo", item 1 "pick photo", matching the array order above.
				if (which == 0) {
					File file = cameraFile();
					// The Pictures folder is created first so the camera has somewhere to write.
					file.getParentFile().mkdirs();
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
					((Activity) context).startActivityForResult(intent, requestCode);
				} else {
					pickPhoto(context, requestCode);
				}
			}
		}).show();
	}

	/** Opens the gallery for request code 0. */
	public static void pickPhoto(Context context) {
		pickPhoto(context, 0);
	}

	static void pickPhoto(Context context, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/** The picked picture: the gallery's answer, else the camera's file; null when there is none. */
	public static Bitmap getResultBitmap(Context context, boolean crop, int requestCode, Intent data) {
		// Intent data means a gallery pick. Otherwise the fixed camera file is read, including
		// when the result Intent is null.
		String path = data != null && data.getData() != null ? data.getData().toString() : cameraFile().getPath();
		Bitmap bitmap = ImageUtils.loadScaledBitmap(context, path, MAX_BYTES);
		if (bitmap == null || !crop) {
			return bitmap;
		}
		// Crops the centred square: 300×400 gives side 300 at x 0, y 50.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
	}
}
