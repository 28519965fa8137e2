/*
 * Checks the share dialog of each grid's editor, one test run per grid. openShareDialog must run
 * first, because it sets the activity and the dialog that the other helpers read. post drives the
 * sign-in, the message dialog and the post, then checks the message kept in the app's files under
 * socialauth/<provider>. The chooser path is checked through the intent that was started and the
 * file its stream names.
 */
package com.syratro.artfotogrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syratro.artfotogrid.utils.SaveFinalImageBitmap;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The share button of every editor: Twitter and LinkedIn through the sign-in stand-in, or the chooser. */
public class ShareTest extends EachEditor {
	/**
	 * The leading space joins the store link to the typed text, so "Look" is kept as "Look" plus
	 * this string.
	 */
	static final String LINK = " http://play.google.com/store/apps/details?id=com.syratro.artfotogrid";

	private Activity a;
	/**
	 * The share dialog that openShareDialog found as the latest dialog.
	 */
	private Dialog share;

	public ShareTest(int grid) {
		super(grid);
	}

	private void openShareDialog() throws Exception {
		a = openEditor(grid, 0);
		// Fills iv1 with green so the collage has a known colour to look for in the shared file.
		fill(a, R.id.iv1, Color.GREEN);
		tap(a, R.id.share_l);
		share = ShadowDialog.getLatestDialog();
	}

	/** Taps a provider's row, signs in, types the message and posts it; returns the kept folder. */
	private File post(int row, String name, String message) throws Exception {
		GridView providers = share.findViewById(R.id.gridView1);
		// Exactly two provider rows: row 0 is Twitter and row 1 is Linkedin.
		assertEquals(2, providers.getChildCount());
		assertEquals(name, ((TextView) providers.getChildAt(row).findViewById(R.id.sharedialog_grid_item_title)).getText());
		providers.getChildAt(row).performClick();
		idle();
		// The toast uses the lower-case provider name.
		assertEquals(name.toLowerCase() + " connected", ShadowToast.getTextOfLatestToast());
		Dialog content = ShadowDialog.getLatestDialog();
		ImageView preview = content.findViewById(R.id.sharedialog_imageView);
		// The preview must show the first bitmap that SaveFinalImageBitmap holds.
		assertEquals(SaveFinalImageBitmap.getInstance().getFirstBitmap(), ((BitmapDrawable) preview.getDrawable()).getBitmap());
		((EditText) content.findViewById(R.id.sharedialog_edit_text)).setText(message);
		content.findViewById(R.id.sharedialog_post_button).performClick();
		idle();
		// The folder name is the lower-case provider name under socialauth in the app's files.
		File kept = new File(a.getFilesDir(), "socialauth/" + name.toLowerCase());
		assertEquals(message + LINK, new String(Files.readAllBytes(new File(kept, "message.txt").toPath()), StandardCharsets.UTF_8));
		return kept;
	}

	@Test
	public void twitterGetsTheMessageWithTheLinkAndTheCollage() throws Exception {
		openShareDialog();
		File kept = post(0, "Twitter", "My collage");
		assertEquals("Status Updated on twitter", ShadowToast.getTextOfLatestToast());
		Bitmap collage = SaveFinalImageBitmap.getInstance().getFirstBitmap();
		Bitmap sent = BitmapFactory.decodeFile(new File(kept, "icon.png").getPath());
		// The image kept for Twitter must match the collage pixel for pixel.
		assertTrue(sent.sameAs(collage));
	}

	@Test
	public void linkedInGetsTheMessageWithTheLinkAsAStatus() throws Exception {
		openShareDialog();
		File kept = post(1, "Linkedin", "Look");
		assertEquals("Message posted on linkedin", ShadowToast.getTextOfLatestToast());
		// For LinkedIn only the message file is kept, with no image.
		assertEquals(1, kept.list().length);
	}

	@Test
	public void aFailedLinkedInPostClosesThePleaseWaitAndSaysSo() throws Exception {
		openShareDialog();
		// the post can not be kept: a file stands where its folder goes
		File kept = new File(a.getFilesDir(), "socialauth/linkedin");
		kept.getParentFile().mkdirs();
		// A plain file now stands where the folder must be made, so keeping the post fails.
		assertTrue(kept.createNewFile());
		((GridView) share.findViewById(R.id.gridView1)).getChildAt(1).performClick();
		idle();
		Dialog content = ShadowDialog.getLatestDialog();
		content.findViewById(R.id.sharedialog_post_button).performClick();
		idle();
		Dialog wait = ShadowDialog.getLatestDialog();
		// The latest dialog after the post is the please-wait one, and it must be closed again.
		assertFalse(wait.isShowing());
		assertEquals("Message not posted onlinkedin", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theDialogsShareButtonOpensTheChooserWithTheSavedFile() throws Exception {
		openShareDialog();
		share.findViewById(R.id.butt).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The text ends with "at" followed by the store link.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("at" + LINK));
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Pixel (20, 20) of the sent file must be the green of the filled cell.
		assertTrue(near(Color.GREEN, BitmapFactory.decodeFile(stream.getPath()).getPixel(20, 20)));
	}
}
