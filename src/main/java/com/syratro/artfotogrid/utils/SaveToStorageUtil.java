package com.syratro.artfotogrid.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.syratro.artfotogrid.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a collage as a JPEG file into the folder named by app_file_path on external storage.
 */
public class SaveToStorageUtil {

	/**
	 * Each save gets a file of its own, IMG_ plus a time stamp down to the millisecond. Returns the
	 * file's path, or null when it could not be written.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String save(Bitmap bitmap, Context context) {
		File dir = new File(Environment.getExternalStorageDirectory(),
				context.getResources().getString(R.string.app_file_path));
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
		File file = new File(dir, "IMG_" + timeStamp + ".jpg");
		try {
			if (!dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("Failed create " + dir);
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e("SaveToStorageUtil", "image not saved", e);
			return null;
		}
		return file.getPath();
	}
}
