/*
 * Tests run once per editor grid and check how stickers answer raw touches. A down on one sticker
 * hides the other's buttons, and a drag moves the image and its buttons together. The push button
 * scales and turns the sticker around its centre, and the cancel button removes it only after a
 * yes. twoStickers must run first, because it sets the activity and page that the helpers read;
 * positions are read back from FrameLayout margins.
 */
package com.syratro.artfotogrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.syratro.artfotogrid.singlefinger.SingleFingerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Stickers that an editor added: drag, scale and turn, delete. */
public class StickerTest extends EachEditor {

	private Activity a;
	private ViewGroup page;

	public StickerTest(int grid) {
		super(grid);
	}

	/** Opens the editor and adds two stickers from its strip. */
	private void twoStickers() throws Exception {
		a = openEditor(grid, 0);
		page = (ViewGroup) ((ViewFlipper) a.findViewById(R.id.viewflipper)).getCurrentView();
		tap(a, R.id.sticker_btn);
		tapItem(a.findViewById(R.id.galleryview), 0);
		tapItem(a.findViewById(R.id.galleryview), 1);
		back(a);
	}

	private SingleFingerView sticker(int n) {
		// The two stickers just added are taken to be the page's last two children: with five
		// children, sticker(0) is child 3 and sticker(1) is child 4.
		return (SingleFingerView) page.getChildAt(page.getChildCount() - 2 + n);
	}

	/** The sticker's image, push button and cancel button: 0, 1, 2 (the buttons take its number as id). */
	private static View part(View sticker, int i) {
		return ((ViewGroup) ((ViewGroup) sticker).getChildAt(0)).getChildAt(i);
	}

	/** A finger on the screen at (x, y). */
	private void touch(int action, float x, float y) {
		// Sending the event through the decor view gives it the window's normal hit-testing, so a
		// point reaches whichever sticker part lies under it; the coordinates are screen
		// positions, as centre gives them.
		a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		idle();
	}

	private void touch(int action, float[] at) {
		touch(action, at[0], at[1]);
	}

	/** The centre of a view on the screen. */
	private static float[] centre(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		// For a view at (100, 200) that is 60 by 40, this gives (130, 220).
		return new float[] { at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f };
	}

	/** The centre of a view in its parent, from its margins. */
	private static float[] inParent(View v) {
		// Margins are read instead of the laid-out position, because the touch handling moves
		// parts by changing their margins and size; with leftMargin 50 and width 100, the x is
		// 100.
		return new float[] { lp(v).leftMargin + lp(v).width / 2f, lp(v).topMargin + lp(v).height / 2f };
	}

	private static FrameLayout.LayoutParams lp(View v) {
		return (FrameLayout.LayoutParams) v.getLayoutParams();
	}

	@Test
	public void touchingAStickerHidesTheOthersButtonsOnly() throws Exception {
		twoStickers();
		View first = sticker(0), second = sticker(1);
		float[] on = centre(part(second, 0));
		touch(MotionEvent.ACTION_DOWN, on);
		// The down lands on the second sticker's image, so the first sticker loses both buttons
		// while the second keeps its push button.
		assertEquals(View.INVISIBLE, part(first, 1).getVisibility());
		assertEquals(View.INVISIBLE, part(first, 2).getVisibility());
		assertEquals(View.VISIBLE, part(second, 1).getVisibility());
		touch(MotionEvent.ACTION_UP, on);
		assertEquals(View.VISIBLE, part(second, 2).getVisibility());
		assertEquals(View.INVISIBLE, part(first, 1).getVisibility());
	}

	@Test
	public void dragMovesTheStickerAndItsButtons() throws Exception {
		twoStickers();
		View image = part(sticker(1), 0);
		View push = part(sticker(1), 1), cancel = part(sticker(1), 2);
		int[] before = { lp(image).leftMargin, lp(image).topMargin, lp(push).leftMargin, lp(push).topMargin,
				lp(cancel).leftMargin, lp(cancel).topMargin };
		float[] on = centre(image);
		touch(MotionEvent.ACTION_DOWN, on);
		touch(MotionEvent.ACTION_MOVE, on[0] + 30, on[1] - 10);
		touch(MotionEvent.ACTION_UP, on[0] + 30, on[1] - 10);
		// The image, push and cancel views must all move by the same (+30, -10) that the finger
		// moved.
		assertEquals(before[0] + 30, lp(image).leftMargin);
		assertEquals(before[1] - 10, lp(image).topMargin);
		assertEquals(before[2] + 30, lp(push).leftMargin);
		assertEquals(before[3] - 10, lp(push).topMargin);
		assertEquals(before[4] + 30, lp(cancel).leftMargin);
		assertEquals(before[5] - 10, lp(cancel).topMargin);
		assertEquals(View.VISIBLE, push.getVisibility());
	}

	@Test
	public void pushButtonScalesAndTurnsTheSticker() throws Exception {
		twoStickers();
		View image = part(sticker(1), 0);
		View push = part(sticker(1), 1), cancel = part(sticker(1), 2);
		int w = image.getWidth();
		float[] c = centre(image), p = centre(push), c0 = inParent(image);
		// the finger goes from the corner to twice as far, a quarter turn on
		touch(MotionEvent.ACTION_DOWN, p);
		// (dx, dy) runs from the image centre to the push button; the move point is that vector
		// turned a quarter turn to (-dy, dx) and doubled, so with (50, 50) the finger ends at the
		// centre plus (-100, 100).
		float dx = p[0] - c[0], dy = p[1] - c[1];
		touch(MotionEvent.ACTION_MOVE, c[0] - 2 * dy, c[1] + 2 * dx);
		touch(MotionEvent.ACTION_UP, c[0] - 2 * dy, c[1] + 2 * dx);
		assertEquals(2 * w, lp(image).width);
		assertEquals(90, image.getRotation(), 1);
		// the centre stays; the buttons sit on the bottom-right and bottom-left corners, turned
		float[] c2 = inParent(image), p2 = inParent(push), k2 = inParent(cancel);
		assertEquals(c0[0], c2[0], 2);
		assertEquals(c0[1], c2[1], 2);
		// A square of side 2w turned by 90 degrees has its corners w from the centre on each axis,
		// so push sits at (cx - w, cy + w) and cancel at (cx - w, cy - w), within two pixels of
		// rounding.
		assertEquals(c2[0] - w, p2[0], 2);
		assertEquals(c2[1] + w, p2[1], 2);
		assertEquals(c2[0] - w, k2[0], 2);
		assertEquals(c2[1] - w, k2[1], 2);
	}

	@Test
	public void cancelButtonDeletesTheStickerAfterYesOnly() throws Exception {
		twoStickers();
		SingleFingerView first = sticker(0), second = sticker(1);
		View cancel = part(second, 2);
		float[] on = centre(cancel);
		touch(MotionEvent.ACTION_DOWN, on);
		touch(MotionEvent.ACTION_UP, on);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure,you want to delete?",
				((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertSame(second, page.getChildAt(page.getChildCount() - 1));
		touch(MotionEvent.ACTION_DOWN, on);
		touch(MotionEvent.ACTION_UP, on);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// After Yes the second sticker is detached, and the first, untouched, becomes the page's
		// last child.
		assertFalse(second.isAttachedToWindow());
		assertTrue(first.isAttachedToWindow());
		assertSame(first, page.getChildAt(page.getChildCount() - 1));
	}
}
