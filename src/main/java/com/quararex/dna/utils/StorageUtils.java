/*
 * Returns external-storage/dna/cache whether or not mkdirs manages to create it.
 */
package com.quararex.dna.utils;

import android.os.Environment;

import java.io.File;

public class StorageUtils {

	/** The app's cache folder on external storage, made when missing. */
	public static String getCacheDirPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), "dna" + File.separator + "cache");
		dir.mkdirs();
		return dir.getPath();
	}
}
