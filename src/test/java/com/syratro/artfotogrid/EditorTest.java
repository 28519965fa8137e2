/*
 * Runs the collage editors the way a user does, through the start screen, the gallery and camera
 * played by AppDriver, back presses and taps. Each test is run once per grid number. It checks the
 * results through pixels, comparing a cell's centre, a background's corner or a saved file against
 * known colours with near(). Filled cells are told apart by colour(i), so a photo can be followed
 * when it moves to another cell or another page.
 */
package com.syratro.artfotogrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.syratro.artfotogrid.singlefinger.SingleFingerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The jobs of the six collage editors, each run in every editor as the start opens it. */
public class EditorTest extends EachEditor {
	/**
	 * Twelve ids cover Grid6. The first page of grid g uses CELLS[0..g-1], and the page of a
	 * layout picked later uses CELLS[g..2g-1].
	 */
	static final int[] CELLS = { R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7,
			R.id.iv8, R.id.iv9, R.id.iv10, R.id.iv11, R.id.iv12 };
	static final int[] LAYOUTS = { R.array.grid1_image, R.array.grid2_image, R.array.grid3_image,
			R.array.grid4_image, R.array.grid5_image, R.array.grid6_image };

	public EditorTest(int grid) {
		super(grid);
	}

	/**
	 * The hue steps by 29 degrees, so i=0 is red at hue 0, i=1 is hue 29 and i=5 is hue 145. All
	 * six colours lie far enough apart for near(), whose tolerance is 12 per channel.
	 */
	private static int colour(int i) {
		return Color.HSVToColor(new float[] { i * 29 % 360, 1, 1 });
	}

	/**
	 * Stickers are added as children of this current page, so tests count or read its children.
	 */
	private ViewGroup page(Activity a) {
		return (ViewGroup) ((ViewFlipper) a.findViewById(R.id.viewflipper)).getCurrentView();
	}

	/**
	 * Resolves the layout list's entry at position to a drawable by name and returns its top-left
	 * pixel. A page whose background corner matches that pixel shows that layout.
	 */
	private int layoutColour(Activity a, int position) {
		String name = a.getResources().getStringArray(LAYOUTS[grid - 1])[position];
		int id = a.getResources().getIdentifier(name, "drawable", a.getPackageName());
		return BitmapFactory.decodeResource(a.getResources(), id).getPixel(0, 0);
	}

	/**
	 * Assumes the background is a BitmapDrawable. Pixel (0,0) is compared with layoutColour.
	 */
	private int background(View v) {
		Bitmap b = ((BitmapDrawable) v.getBackground()).getBitmap();
		return b.getPixel(0, 0);
	}

	@Test
	public void changeLayoutFromTheStripKeepsThePhotos() throws Exception {
		Activity a = everyCellFilled();
		tap(a, R.id.layout_btn);
		View strip = a.findViewById(R.id.galleryview);
		assertTrue(strip.isShown());
		// The index of the last entry in this grid's layout list.
		int last = a.getResources().getStringArray(LAYOUTS[grid - 1]).length - 1;
		tapItem(strip, last);
		assertEquals(layoutColour(a, last), background(page(a)));
		// Grid2..Grid6 show their second page, whose cells take the photos in order
		int first = grid == 1 ? 0 : grid;
		// For grid 3, first is 3, so iv4, iv5 and iv6 must show colours 0, 1 and 2.
		for (int i = 0; i < grid; i++) {
			ImageView cell = a.findViewById(CELLS[first + i]);
			assertTrue(cell.isShown());
			assertTrue("cell " + (first + i + 1), near(colour(i), pixel(cell)));
		}
	}

	/** Opens the editor and fills its cells from the gallery, one colour each. */
	private Activity everyCellFilled() throws Exception {
		Activity a = openEditor(grid, 0);
		for (int i = 0; i < grid; i++) {
			// fill taps the empty cell, which opens the picker, and then picks a photo of
			// colour(i).
			fill(a, CELLS[i], colour(i));
			assertTrue(a.findViewById(R.id.scroll_layout).isShown());
			// Closes the edit bar that the fill opened, leaving the bottom bar, before the next
			// cell is tapped.
			back(a);
		}
		return a;
	}

	@Test
	public void fillEveryCellFromTheGallery() throws Exception {
		Activity a = everyCellFilled();
		for (int i = 0; i < grid; i++) {
			assertTrue("cell " + (i + 1), near(colour(i), pixel(a.findViewById(CELLS[i]))));
		}
	}

	@Test
	public void fillACellFromTheCamera() throws Exception {
		// takeWithCamera also checks that the output URI was handed on in the clip data.
		Activity a = openEditor(grid, 0);
		tap(a, R.id.iv1);
		takeWithCamera(a, Color.BLUE);
		assertTrue(near(Color.BLUE, pixel(a.findViewById(R.id.iv1))));
	}

	@Test
	public void aCameraPhotoFillsTheCellAfterTheScreenIsRecreated() throws Exception {
		// The photo is written while the old instance waits. After recreation the result arrives
		// with no data, so the new instance must still know which cell and which file the capture
		// was for.
		Activity a = openEditor(grid, 0);
		tap(a, R.id.iv1);
		tapInDialog(R.id.camera_l);
		ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
		writePhoto(new File(Gallery.scanned), Color.BLUE);
		// the system destroys the screen while the camera is in front, then makes it anew
		controller.recreate();
		a = controller.get();
		// The new instance did not start the capture, so the result goes in directly by its
		// request code.
		shadowOf(a).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
		idle();
		assertTrue(near(Color.BLUE, pixel(a.findViewById(R.id.iv1))));
	}

	@Test
	public void theCameraIsNotOpenedWithoutAFolderForItsPhoto() throws Exception {
		Activity a = openEditor(grid, 0);
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// the camera's folder leads into a plain file, so it can not be made
		File plain = new File(pictures.getParentFile(), "plain");
		assertTrue(plain.createNewFile());
		Files.createSymbolicLink(new File(pictures, "Camera").toPath(), new File(plain, "Camera").toPath());
		tap(a, R.id.iv1);
		tapInDialog(R.id.camera_l);
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		// Passes when nothing was started, or when what was started is not a capture.
		assertFalse(started != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction()));
		assertEquals("Sorry! Failed to capture image", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPickedItemThatIsNoPhotoLeavesTheCellEmpty() throws Exception {
		Activity a = openEditor(grid, 0);
		tap(a, R.id.iv1);
		// an item without a file path
		pickFromGallery(a, (String) null);
		assertEquals("Sorry! Failed to load image", ShadowToast.getTextOfLatestToast());
		// a file that does not decode
		File text = File.createTempFile("picked", ".jpg");
		// A .jpg name with text bytes inside, which the decoder turns into nothing.
		Files.write(text.toPath(), "no photo".getBytes());
		tap(a, R.id.iv1);
		pickFromGallery(a, text.getPath());
		assertEquals("Sorry! Failed to load image", ShadowToast.getTextOfLatestToast());
		// After both failures the cell has no drawable and the edit bar stays hidden.
		assertNull(((ImageView) a.findViewById(R.id.iv1)).getDrawable());
		assertFalse(a.findViewById(R.id.scroll_layout).isShown());
	}

	@Test
	public void aLongPressOnACellOpensOnePicker() throws Exception {
		Activity a = openEditor(grid, 0);
		View cell = a.findViewById(R.id.iv1);
		long down = SystemClock.uptimeMillis();
		cell.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Advances the clock past the long-press timeout with the finger still down, so the long
		// press fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		// The lift after a long press must not count as a click. A second picker would replace the
		// latest dialog and break assertSame.
		cell.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
		assertSame(picker, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aCellFilledAfterACancelledStickerPickTakesThePhoto() throws Exception {
		Activity a = openEditor(grid, 0);
		int before = page(a).getChildCount();
		tap(a, R.id.gallery_btn);
		tapInDialog(R.id.gallery_l);
		// The sticker pick is cancelled with no data.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		idle();
		fill(a, R.id.iv1, Color.MAGENTA);
		assertTrue(near(Color.MAGENTA, pixel(a.findViewById(R.id.iv1))));
		// Neither pick added a sticker view to the page.
		assertEquals(before, page(a).getChildCount());
	}

	@Test
	public void zoomTurnFlipAndMoveThePhoto() throws Exception {
		Activity a = openEditor(grid, 0);
		fill(a, R.id.iv1, Color.GREEN);
		ImageView cell = a.findViewById(R.id.iv1);
		Bitmap photo = ((BitmapDrawable) cell.getDrawable()).getBitmap();
		// Integer halves of the bitmap's size, used as the pivot for every expected step.
		float cx = photo.getWidth() / 2, cy = photo.getHeight() / 2;
		tap(a, R.id.iv1);
		tap(a, R.id.zoom_l);
		assertTrue(a.findViewById(R.id.zoom_layout).isShown());
		tap(a, R.id.zoomin_equal);
		tap(a, R.id.clock_l);
		tap(a, R.id.flip_h_l);
		tap(a, R.id.left_l);
		// One zoom-in step scales by 1.1 and one clockwise step turns by 10 degrees. preScale puts
		// the horizontal flip first in the point mapping, so a point is mirrored, then scaled,
		// then turned, all about the centre.
		Matrix expected = new Matrix();
		expected.postScale(1.1f, 1.1f, cx, cy);
		expected.postRotate(10, cx, cy);
		expected.preScale(-1, 1, cx, cy);
		assertEquals(expected, cell.getImageMatrix());
		// Moving left shows up as the view's scroll of 5 px, not in the image matrix.
		assertEquals(5, cell.getScrollX());
	}

	@Test
	public void swapPhotos() throws Exception {
		Activity a = everyCellFilled();
		tap(a, R.id.iv1);
		tap(a, R.id.swipe_l);
		// Grid1 has no second cell, so it only toasts.
		if (grid == 1) {
			assertEquals("Can not Swap", ShadowToast.getTextOfLatestToast());
			return;
		}
		// With two cells the swap happens at once. With more cells the target must be tapped.
		if (grid > 2) {
			tap(a, R.id.iv2);
		}
		assertTrue(near(colour(1), pixel(a.findViewById(R.id.iv1))));
		assertTrue(near(colour(0), pixel(a.findViewById(R.id.iv2))));
		// the swap holds when another layout is picked
		back(a);
		tap(a, R.id.layout_btn);
		tapItem(a.findViewById(R.id.galleryview), a.getResources().getStringArray(LAYOUTS[grid - 1]).length - 1);
		// The swap carries over to the new page. For grid 3, iv4 must show colour 1 and iv5 colour
		// 0.
		assertTrue(near(colour(1), pixel(a.findViewById(CELLS[grid]))));
		assertTrue(near(colour(0), pixel(a.findViewById(CELLS[grid + 1]))));
	}

	@Test
	public void addAStickerFromTheStrip() throws Exception {
		Activity a = openEditor(grid, 0);
		tap(a, R.id.sticker_btn);
		// Item 2 of the sticker strip is drawable s3.
		tapItem(a.findViewById(R.id.galleryview), 2);
		SingleFingerView sticker = (SingleFingerView) page(a).getChildAt(page(a).getChildCount() - 1);
		// Pixel (48, 48) of the resource is compared with the centre pixel that the sticker's
		// image view shows.
		int s3 = BitmapFactory.decodeResource(a.getResources(), R.drawable.s3).getPixel(48, 48);
		assertEquals(s3, pixel(sticker.findViewById(R.id.view)));
	}

	@Test
	public void addAPhotoAsASticker() throws Exception {
		Activity a = openEditor(grid, 0);
		int before = page(a).getChildCount();
		tap(a, R.id.gallery_btn);
		pickFromGallery(a, Color.MAGENTA);
		// The picked photo becomes the first child added after the page's old children.
		SingleFingerView sticker = (SingleFingerView) page(a).getChildAt(before);
		assertTrue(near(Color.MAGENTA, pixel(sticker.findViewById(R.id.view))));
		// A photo added as a sticker does not go into the empty cell.
		assertEquals(null, ((ImageView) a.findViewById(R.id.iv1)).getDrawable());
	}

	@Test
	public void saveWritesWhatTheScreenShows() throws Exception {
		Activity a = openEditor(grid, 0);
		fill(a, R.id.iv1, Color.YELLOW);
		back(a);
		tap(a, R.id.sticker_btn);
		tapItem(a.findViewById(R.id.galleryview), 0);
		tap(a, R.id.save_l);
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("image saved"));
		// The file path follows the prefix directly, with no separator.
		File file = new File(toast.substring("image saved".length()));
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		ViewGroup page = page(a);
		// The saved image is exactly the page's width.
		assertEquals(page.getWidth(), saved.getWidth());
		assertTrue(near(layoutColour(a, 0), saved.getPixel(2, 2)));
		View cell = a.findViewById(R.id.iv1);
		// Window coordinates of a view minus the page's give its place in the saved image, which
		// starts at the page's corner. The offset of 10 px stays inside the cell.
		int[] at = new int[2], origin = new int[2];
		cell.getLocationInWindow(at);
		page.getLocationInWindow(origin);
		assertTrue(near(Color.YELLOW, saved.getPixel(at[0] - origin[0] + 10, at[1] - origin[1] + 10)));
		View sticker = page.getChildAt(page.getChildCount() - 1).findViewById(R.id.view);
		sticker.getLocationInWindow(at);
		int s1 = BitmapFactory.decodeResource(a.getResources(), R.drawable.s1).getPixel(48, 48);
		// The centre of the sticker that was added last, from item 0 or s1, must show s1's pixel
		// (48, 48).
		assertTrue(near(s1, saved.getPixel(at[0] - origin[0] + sticker.getWidth() / 2, at[1] - origin[1] + sticker.getHeight() / 2)));
	}

	@Test
	public void shareThroughTheChooser() throws Exception {
		Activity a = openEditor(grid, 0);
		fill(a, R.id.iv1, Color.CYAN);
		tap(a, R.id.other_share_l);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream is a file path that decodes to a bitmap.
		assertNotNull(BitmapFactory.decodeFile(stream.getPath()));
		// a later share sends the collage as it is then
		tap(a, R.id.layout_btn);
		tapItem(a.findViewById(R.id.galleryview), 1);
		tap(a, R.id.other_share_l);
		send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The corner must match layout 1. A stream that still held the first share's collage would
		// keep layout 0's corner.
		assertTrue(near(layoutColour(a, 1), BitmapFactory.decodeFile(stream.getPath()).getPixel(2, 2)));
	}

	@Test
	public void moreOpensTheMakersPage() throws Exception {
		// The page id comes from the account_name string.
		Activity a = openEditor(grid, 0);
		tap(a, R.id.more_l);
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://play.google.com/store/apps/developer?id=Syratro", page.getDataString());
	}

	@Test
	public void backClosesTheEditBarThenTheStripThenTheScreen() throws Exception {
		Activity a = openEditor(grid, 0);
		fill(a, R.id.iv1, Color.RED);
		assertTrue(a.findViewById(R.id.scroll_layout).isShown());
		back(a);
		assertFalse(a.findViewById(R.id.scroll_layout).isShown());
		// Closing the edit bar brings back the bottom bar.
		assertTrue(a.findViewById(R.id.buttom_layout).isShown());
		tap(a, R.id.sticker_btn);
		back(a);
		// The first back only hides the sticker strip and leaves the screen open.
		assertFalse(a.findViewById(R.id.galleryview).isShown());
		assertFalse(a.isFinishing());
		back(a);
		// Only the third back finishes the activity.
		assertTrue(a.isFinishing());
	}
}
