package com.syratro.artfotogrid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Drives the app as a user does, from the launcher that the manifest names. The gallery and the
 * camera are other apps: this class plays them.
 */
public abstract class AppDriver {
	/** The last activity started, to recreate it as the system does. */
	protected ActivityController<? extends Activity> controller;

	/**
	 * The media provider: answers a picked URI's DATA column with the picked file, and scans a
	 * file that an intent hands on into a content URI.
	 */
	public static class Gallery extends ContentProvider {
		static String picked;
		static String scanned;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { picked });
			return cursor;
		}

		public Bundle call(String method, String path, Bundle extras) {
			scanned = path;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build());
			return out;
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void installGallery() {
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
	}

	protected Activity startApp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return start(launch);
	}

	protected Activity start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(type, intent).setup();
		Activity activity = controller.get();
		idle();
		return activity;
	}

	/** From the start: grid's button, then the layout at position. */
	protected Activity openEditor(int grid, int position) throws Exception {
		Activity start = startApp();
		((LinearLayout) start.findViewById(R.id.liner)).getChildAt(grid - 1).performClick();
		tapItem(start.findViewById(R.id.gridview), position);
		return start(shadowOf(start).getNextStartedActivity());
	}

	protected static void idle() {
		ShadowLooper.idleMainLooper();
	}

	protected static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	protected static void tapItem(View adapterView, int position) {
		((AdapterView<?>) adapterView).performItemClick(null, position, position);
		idle();
	}

	protected static void tapInDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		idle();
	}

	protected static void back(Activity a) {
		a.onKeyDown(4, new android.view.KeyEvent(0, 4));
		idle();
	}

	protected static File writePhoto(File file, int color) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(color);
		try (OutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file;
	}

	/** The gallery app: the user picks a photo of this colour. */
	protected static void pickFromGallery(Activity a, int color) throws Exception {
		pickFromGallery(a, writePhoto(File.createTempFile("picked", ".jpg"), color).getPath());
	}

	/** The gallery app: the user picks the item whose file path is path (null: it has none). */
	protected static void pickFromGallery(Activity a, String path) {
		tapInDialog(R.id.gallery_l);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		Gallery.picked = path;
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
		idle();
	}

	/** The camera app: it writes a photo of this colour where it was told to. */
	protected static void takeWithCamera(Activity a, int color) throws Exception {
		tapInDialog(R.id.camera_l);
		Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
		// the app's file was handed on as a media URI: the camera writes the file behind it
		Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(out, capture.getClipData().getItemAt(0).getUri());
		writePhoto(new File(Gallery.scanned), color);
		shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
		idle();
	}

	/** Fills an empty cell from the gallery. */
	protected static void fill(Activity a, int ivId, int color) throws Exception {
		tap(a, ivId);
		pickFromGallery(a, color);
	}

	protected static int pixel(ImageView view) {
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	protected static boolean near(int expected, int actual) {
		return Math.abs(((expected >> 16) & 255) - ((actual >> 16) & 255)) < 12
				&& Math.abs(((expected >> 8) & 255) - ((actual >> 8) & 255)) < 12
				&& Math.abs((expected & 255) - (actual & 255)) < 12;
	}
}
