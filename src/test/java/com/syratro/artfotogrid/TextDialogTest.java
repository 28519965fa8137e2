/*
 * Tests run once per editor grid against the text button's dialog. OK with typed text adds one
 * sticker drawn in the text's font, bold style and picked colour, while OK with empty text only
 * shows a toast and Cancel adds nothing. The size buttons change the text size one pixel at a
 * time, after a first press that only records it. openTextDialog must run first, because it sets
 * the activity, dialog and page that the tests read.
 */
package com.syratro.artfotogrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The text button's dialog in every editor: a typed text becomes a sticker. */
public class TextDialogTest extends EachEditor {

	private Activity a;
	private Dialog dialog;
	private ViewGroup page;

	public TextDialogTest(int grid) {
		super(grid);
	}

	private void openTextDialog() throws Exception {
		a = openEditor(grid, 0);
		page = (ViewGroup) ((ViewFlipper) a.findViewById(R.id.viewflipper)).getCurrentView();
		tap(a, R.id.text_btn);
		dialog = ShadowDialog.getLatestDialog();
	}

	private void press(int id) {
		dialog.findViewById(id).performClick();
		idle();
	}

	@Test
	public void okAddsTheTextInItsFontStyleAndColourAsASticker() throws Exception {
		openTextDialog();
		// The count taken before OK is the index the new sticker takes, since it is added last.
		int stickers = page.getChildCount();
		EditText text = dialog.findViewById(R.id.edittext);
		text.setText("Hello");
		Typeface before = text.getTypeface();
		tapItem(dialog.findViewById(R.id.gridview), 5);
		assertNotSame(before, text.getTypeface());
		press(R.id.bold_txt);
		assertTrue(text.getTypeface().isBold());
		press(R.id.color_btn);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		int[] rgb = { 0, 128, 255 };
		int seen = 0;
		// seekBars collects the picker's bars in depth-first layout order, so 0, 128 and 255 go to
		// the first, second and third bar; the count check makes a missing or extra bar fail.
		for (SeekBar bar : seekBars(picker.getWindow().getDecorView(), new java.util.ArrayList<SeekBar>())) {
			bar.setProgress(rgb[seen++]);
		}
		assertEquals(3, seen);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		press(R.id.ok);
		assertEquals(stickers + 1, page.getChildCount());
		// The sticker's first child holds its parts, and part 0 is the image showing the rendered
		// text.
		ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) page.getChildAt(stickers)).getChildAt(0)).getChildAt(0);
		Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
		boolean coloured = false;
		// Every pixel is scanned, and one exact match of the picked colour is enough.
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++)
				coloured |= b.getPixel(x, y) == Color.rgb(0, 128, 255);
		assertTrue(coloured);
		assertTrue(!dialog.isShowing());
	}

	private static List<SeekBar> seekBars(android.view.View v, List<SeekBar> found) {
		// A SeekBar is not searched further, while any other group is walked child by child.
		if (v instanceof SeekBar) {
			found.add((SeekBar) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				seekBars(((ViewGroup) v).getChildAt(i), found);
		}
		return found;
	}

	@Test
	public void emptyTextOrCancelAddsNothing() throws Exception {
		openTextDialog();
		int stickers = page.getChildCount();
		// OK with nothing typed shows the toast and leaves the dialog open.
		press(R.id.ok);
		assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.edittext)).setText("Hi");
		press(R.id.cancel);
		assertTrue(!dialog.isShowing());
		assertEquals(stickers, page.getChildCount());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void onADenseScreenSizesStayInPixels() throws Exception {
		openTextDialog();
		EditText text = dialog.findViewById(R.id.edittext);
		int size = (int) text.getTextSize();
		// The first press only records the size and the second lowers it by one; the two big
		// presses then go from size - 1 through size to size + 1.
		press(R.id.small_font);
		press(R.id.small_font);
		assertEquals(size - 1, (int) text.getTextSize());
		press(R.id.big_font);
		press(R.id.big_font);
		assertEquals(size + 1, (int) text.getTextSize());
		text.setText("Hi");
		int stickers = page.getChildCount();
		press(R.id.ok);
		ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) page.getChildAt(stickers)).getChildAt(0)).getChildAt(0);
		// the sticker's text is as tall as the typed one
		int height = ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight();
		// The failure message shows both heights.
		assertTrue(height + " for " + text.getLineHeight(), height < 1.5f * text.getLineHeight());
	}

	@Test
	public void sizeButtonsStepOneFromTheRecordedSize() throws Exception {
		openTextDialog();
		EditText text = dialog.findViewById(R.id.edittext);
		TextView shown = dialog.findViewById(R.id.font_size_no);
		int size = (int) text.getTextSize();
		assertEquals("" + size, shown.getText().toString());
		// the first press only records the size
		press(R.id.big_font);
		assertEquals(size, (int) text.getTextSize());
		press(R.id.big_font);
		press(R.id.big_font);
		// After the recording press, two more presses raise the shown number by 2.
		assertEquals("" + (size + 2), shown.getText().toString());
		press(R.id.small_font);
		assertEquals(size + 1, (int) text.getTextSize());
		assertEquals("" + (size + 1), shown.getText().toString());
	}
}
