/*
 * The file name uses the current millisecond, so saves never overwrite each other. Nothing happens
 * before the picture has loaded. The gallery scan is started after the stream is closed. Any
 * IOException, including failing to open the file, ends in the failure toast.
 */
package com.quararex.dna.widgets;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import com.quararex.dna.R;
import com.quararex.dna.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the shown picture as a JPEG in the public Pictures folder and tells the gallery.
 */
class SaveClickListener implements View.OnClickListener {
	private final ImageZoomDialog host;

	SaveClickListener(ImageZoomDialog host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.bitmap == null) {
			return;
		}
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
		try {
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				host.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				// Closed in finally, so the file handle is released even if compress throws.
				out.close();
			}
			MediaScannerConnection.scanFile(host, new String[] { file.getPath() }, null, null);
			ToastUtils.showToast(host, R.string.save_success);
		} catch (IOException e) {
			ToastUtils.showToast(host, R.string.save_failure);
		}
	}
}
