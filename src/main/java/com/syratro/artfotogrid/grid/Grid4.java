/*
 * An Android activity that builds a four-photo collage on one of two frame layouts held in a
 * ViewFlipper: child 0 shows slots iv1 to iv4 and child 1 shows iv5 to iv8. Tapping an empty slot
 * opens a gallery/camera picker dialog. The result comes back through onActivityResult and either
 * fills the selected slot (setImage) or, when the gallery button started the pick, floats over the
 * shown frame as a SingleFingerView (addImage). currentView and imageview_no name the selected
 * slot that rotate, zoom, flip, move and swap act on. Slots n and n+4 share one imageset flag and
 * one bmp field, so a layout change can redraw the photos on the other frame. Saving renders the
 * shown frame to storage, and both share actions save first and send that file.
 */
package com.syratro.artfotogrid.grid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.syratro.artfotogrid.R;
import com.syratro.artfotogrid.TextDialog;
import com.syratro.artfotogrid.adapter.GridViewImageAdapter;
import com.syratro.artfotogrid.share.ShareDialog;
import com.syratro.artfotogrid.singlefinger.SingleFingerView;
import com.syratro.artfotogrid.utils.SaveFinalImageBitmap;
import com.syratro.artfotogrid.utils.SaveToStorageUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Screen for grid4 and set all components.
 */
public class Grid4 extends Activity implements View.OnClickListener,
		View.OnLongClickListener {
	/**
	 * currentView is the selected slot and is null until a slot is tapped. The layout picker shows
	 * iv1 to iv4 with flipper child 0 and iv5 to iv8 with child 1.
	 */
	private ImageView currentView, iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8;
	/**
	 * border_rl1 to border_rl8 frame the slots and get border_color when their slot is selected.
	 * l1 and l2 are the two frames whose background is the chosen layout drawable. The remaining
	 * views are toolbar buttons wired to onClick.
	 */
	private RelativeLayout scroll_layout, left_l, right_l, up_l, down_l,
			anticlock_l, clock_l, flip_h_l, flip_v_l, zoom_l, swipe_l,
			border_rl1, border_rl2, border_rl3, border_rl4, border_rl5,
			border_rl6, border_rl7, border_rl8, sticker_btn, text_btn,
			gallery_btn,layout_btn, more_l, other_share_l, share_l, save_l,
			zoomin_equal, zoomout_equal, zoomin_h, zoomout_h, zoomin_v,
			zoomout_v, l1, l2;
	private LinearLayout zoomLayout, buttom_layout;
	private Gallery gallery;
	private ViewFlipper vf;
	/**
	 * Each entry is a drawable name that getResID resolves. The strip's adapter is built from one
	 * of these arrays, and onItemClick indexes that same array by position.
	 */
	private String[] sticker_array, layout_array;
	private Dialog mDialog;
	private LinearLayout gallery_l, camera_l, cancel_l;
	/**
	 * layout_btn_clicked decides whether a strip tap picks a layout or adds a sticker.
	 * gallery_btn_clicked decides whether a picked photo floats or fills the slot.
	 * swap_btn_clicked arms the next slot tap to swap.
	 */
	private boolean layout_btn_clicked,gallery_btn_clicked, swap_btn_clicked;
	/**
	 * Set in openCamera before the camera starts; the camera result reads the captured file from
	 * this path.
	 */
	private Uri fileUri;
	public static final int MEDIA_TYPE_IMAGE = 1;
	/**
	 * The two request codes let onActivityResult tell a gallery result from a camera result.
	 */
	private static final int GALLERY_IMAGE_REQUEST_CODE = 100;
	private String filePath;
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 200;
	private static final String IMAGE_DIRECTORY_NAME = "Camera";
	private Bitmap finalBitmap;
	/**
	 * imageview_no, from 1 to 8, picks the slot's matrix in rotate, zoom and flipImage, and the
	 * imageset/bmp pair in setImage. swap_img_no and swap_img_view remember the first slot of a
	 * pending swap.
	 */
	private int imageview_no, swap_img_no;
	private String shareText;
	/**
	 * Index into layout_array taken from the launching intent: 0 to 5 select flipper child 0, and
	 * 6 and above select child 1.
	 */
	private int position;
	/**
	 * One matrix per slot. Each rotate, zoom or flip composes onto the matrix's earlier state, so
	 * a slot's transforms accumulate.
	 */
	Matrix matrix1 = new Matrix();
	Matrix matrix2 = new Matrix();
	Matrix matrix3 = new Matrix();
	Matrix matrix4 = new Matrix();
	Matrix matrix5 = new Matrix();
	Matrix matrix6 = new Matrix();
	Matrix matrix7 = new Matrix();
	Matrix matrix8 = new Matrix();
	/**
	 * Floating views in the order they were added. removeView uses a view's id minus one as its
	 * index here.
	 */
	public ArrayList<SingleFingerView> imgView = new ArrayList<SingleFingerView>();
	/**
	 * Next number handed to a new SingleFingerView; it starts at 1 and is post-incremented on each
	 * add.
	 */
	private int imageNumber = 1;
	/**
	 * Shared by slot pairs 1/5, 2/6, 3/7 and 4/8. A swap can only be armed when all four are true.
	 */
	private boolean imageset1 = false, imageset2 = false, imageset3 = false,
			imageset4 = false;
	/**
	 * Last bitmap set in each slot pair, copied into whichever frame the layout picker shows. Each
	 * stays null until its pair is filled.
	 */
	private Bitmap bmp1, bmp2, bmp3, bmp4;
	private ImageView swap_img_view;
	/**
	 * Holds the latest created Grid4 so the static remove() can reach its instance methods.
	 */
	static Context ctx;
	/**
	 * onClick walks these three lists together by index i up to push_img.size(), so cancel_img and
	 * mImageView must be at least as long as push_img.
	 */
	public static ArrayList<ImageView> push_img = new ArrayList<ImageView>();
	public static ArrayList<ImageView> cancel_img = new ArrayList<ImageView>();
	public static ArrayList<ImageView> mImageView = new ArrayList<ImageView>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid4);
		// Defaults to 0, the first layout, when the intent carries no position.
		position = this.getIntent().getIntExtra("position", 0);
		// Loaded before changeLayoutBG, which indexes this array.
		layout_array = getResources().getStringArray(R.array.grid4_image);
		initComponent();
		ctx=this;
		// Example: position 7 shows child 1 and sets l2's background to the drawable named by
		// layout_array[7].
		if (position < 6)
			vf.setDisplayedChild(0);
		else
			vf.setDisplayedChild(1);
		changeLayoutBG(position);
		// Sent as EXTRA_TEXT by the other_share_l action.
		shareText = "\nCheck out '"
				+ ctx.getResources().getString(R.string.app_name)
				+ "' at https://play.google.com/store/apps/details?id="
				+ ctx.getPackageName();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera or gallery may outlive this instance; its photo is read from fileUri and goes
		// to currentView.
		outState.putParcelable("fileUri", fileUri);
		outState.putBoolean("gallery_btn_clicked", gallery_btn_clicked);
		outState.putInt("imageview_no", imageview_no);
		// When no slot is selected the key is absent, and on restore getInt returns 0 for it.
		if (currentView != null)
			outState.putInt("currentView", currentView.getId());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restored so that a camera or gallery result delivered to a recreated activity still
		// knows the file, the mode and the target slot.
		fileUri = savedInstanceState.getParcelable("fileUri");
		gallery_btn_clicked = savedInstanceState.getBoolean("gallery_btn_clicked");
		imageview_no = savedInstanceState.getInt("imageview_no");
		currentView = (ImageView) findViewById(savedInstanceState.getInt("currentView"));
	}

	/**
	 * Uses the same 6 threshold as onCreate and the strip handler: below 6 paints l1, otherwise
	 * l2.
	 */
	private void changeLayoutBG(int no) {
		if (no < 6) {
			l1.setBackgroundResource(getResID(layout_array[no]));
		} else {
			l2.setBackgroundResource(getResID(layout_array[no]));
		}
	}

	/*****************
	 * on click implementation *
	 *******************************/
	@Override
	public void onClick(View v) {
		// Every click first hides the push and cancel images and clears the mImageView backgrounds
		// held in the shared static lists.
		for (int i = 0; i < push_img.size(); i++) {
			push_img.get(i).setVisibility(View.INVISIBLE);
			cancel_img.get(i).setVisibility(View.INVISIBLE);
			mImageView.get(i).setBackgroundColor(Color.TRANSPARENT);
		}
		// One listener serves the toolbar, the picker dialog's three buttons and all eight slot
		// views.
		switch (v.getId()) {
		// Toggles the strip and reloads layout_array into a fresh adapter each time; the flag
		// makes strip taps pick layouts.
		case R.id.layout_btn:
			checkVisibilityOfViews();
			layout_btn_clicked = true;
			layout_array = getResources().getStringArray(R.array.grid4_image);
			gallery.setAdapter(new GridViewImageAdapter(this, layout_array, 320,
					2));
			break;
		// Clearing the flag makes later strip taps add stickers instead of changing the layout.
		case R.id.sticker_btn:
			layout_btn_clicked = false;
			sticker_array = getResources().getStringArray(R.array.stickerimage);

			gallery.setAdapter(new GridViewImageAdapter(this, sticker_array,
					320, 2));
			checkVisibilityOfViews();
			break;
		case R.id.text_btn:
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			// Opens the text dialog with 4 as its second argument; the strip is hidden first.
			TextDialog td = new TextDialog(ctx, 4);
			td.show();
			break;
		case R.id.gallery_btn:
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			// showDialog clears gallery_btn_clicked, so the flag has to be set after this call for
			// the pick to float.
			showDialog();
			gallery_btn_clicked = true;
			mDialog.show();
			break;
		
		// First half of a swap: records the selected slot and arms the flag, and the next slot tap
		// calls swap().
		case R.id.swipe_l: {
			if (imageset1 && imageset2 && imageset3 && imageset4) {
				swap_img_no = imageview_no;
				swap_img_view = currentView;
				swap_btn_clicked = true;
			} else
				Toast.makeText(ctx, "Please,add image to empty grid",
						Toast.LENGTH_SHORT).show();
			break;
		}
		case R.id.zoom_l: {
			if (!zoomLayout.isShown())
				zoomLayout.setVisibility(View.VISIBLE);
			else
				zoomLayout.setVisibility(View.INVISIBLE);
			break;
		}
		// Rotation steps are 10 degrees. A flip negates one axis. Each move step is 5 pixels
		// through scrollBy, where a positive x shifts the image left and a positive y shifts it
		// up.
		case R.id.anticlock_l:
			rotate(-10);
			break;
		case R.id.clock_l:
			rotate(10);
			break;
		case R.id.flip_h_l:
			flipImage(-1, 1);
			break;
		case R.id.flip_v_l:
			flipImage(1, -1);
			break;
		case R.id.left_l: {
			move(5, 0);
			break;
		}
		case R.id.right_l:
			move(-5, 0);
			break;
		case R.id.up_l:
			move(0, 5);
			break;
		case R.id.down_l:
			move(0, -5);
			break;
		// gallery_btn_clicked is left unchanged here, so it still decides the outcome when the
		// result arrives.
		case R.id.gallery_l: {
			openGallery();
			mDialog.dismiss();
			break;
		}
		case R.id.camera_l:
			openCamera();
			mDialog.dismiss();
			break;
		// Cancelling clears the flag so a later pick from a slot fills that slot.
		case R.id.cancel_l:
			gallery_btn_clicked = false;
			mDialog.dismiss();
			break;
		// A slot tap selects the slot. An empty slot opens the picker; a filled one shows the edit
		// toolbar and highlights only its own border. A pending swap then completes with this slot
		// as the second one.
		case R.id.iv1:
			currentView = iv1;
			imageview_no = 1;
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			if (!imageset1) {
				showDialog();
			} else {
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl1.setBackgroundResource(R.drawable.border_color);
				border_rl2
						.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl3
						.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl4
						.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if (swap_btn_clicked)
				swap();
			break;
		case R.id.iv2:
			currentView = iv2;
			imageview_no = 2;
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			if (!imageset2) {
				showDialog();
			} else {
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl2.setBackgroundResource(R.drawable.border_color);
				border_rl1
						.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl3
						.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl4
						.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if (swap_btn_clicked)
				swap();
			break;
		case R.id.iv3:
			currentView = iv3;
			imageview_no = 3;
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			if (!imageset3) {
				showDialog();
			} else {
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl1
						.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl2
						.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl3.setBackgroundResource(R.drawable.border_color);
				border_rl4
						.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if (swap_btn_clicked)
				swap();
			break;
		case R.id.iv4:
			currentView = iv4;
			imageview_no = 4;
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			if (!imageset4) {
				showDialog();
			} else {
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl4.setBackgroundResource(R.drawable.border_color);
				border_rl3
						.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl1
						.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl2
						.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if (swap_btn_clicked)
				swap();
			break;
		// Slots 5 to 8 test the flags of slots 1 to 4 because each pair shares one flag.
		case R.id.iv5:
			currentView = iv5;
			imageview_no = 5;
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			if (!imageset1) {
				showDialog();
			} else {
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl5.setBackgroundResource(R.drawable.border_color);
				border_rl7
						.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl6
						.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl8
						.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if (swap_btn_clicked)
				swap();
			break;
		case R.id.iv6:
			currentView = iv6;
			imageview_no = 6;
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			if (!imageset2) {
				showDialog();
			} else {
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl6.setBackgroundResource(R.drawable.border_color);
				border_rl7
						.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl8
						.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl5
						.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if (swap_btn_clicked)
				swap();
			break;
		case R.id.iv7:
			currentView = iv7;
			imageview_no = 7;
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			if (!imageset3) {
				showDialog();
			} else {
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl7.setBackgroundResource(R.drawable.border_color);
				border_rl5
						.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl8
						.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl6
						.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if (swap_btn_clicked)
				swap();
			break;
		case R.id.iv8:
			currentView = iv8;
			imageview_no = 8;
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			if (!imageset4) {
				showDialog();
			} else {
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl8.setBackgroundResource(R.drawable.border_color);
				border_rl7
						.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl6
						.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl5
						.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if (swap_btn_clicked)
				swap();
			break;
			
		// Opens the store's developer page for the account named in the account_name string.
		case R.id.more_l:
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/developer?id="
							+ getResources().getString(R.string.account_name))));
			break;
			
		// All highlights are cleared and the strip hidden before saving, so the saved frame shows
		// no selection border.
		case R.id.other_share_l: {
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			// Saved anew, so the shared file is the collage as it is now.
			save();

			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpg");
			share.putExtra(Intent.EXTRA_SUBJECT,
					ctx.getResources().getString(R.string.app_name));
			share.putExtra(Intent.EXTRA_TEXT, shareText);
			Uri uri = Uri.fromFile(new File(filePath));
			share.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(share, "Share Via"));
			break;
		}
		case R.id.share_l: {
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			// As with the other share action, the collage is saved anew.
			save();

			ShareDialog share = new ShareDialog(this, filePath);
			share.show();
			break;
		}
		case R.id.save_l: {
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			save();
			break;
		}
		// Zoom steps multiply: two zoom-ins give 1.21, and a zoom-out after that gives 1.089, not
		// 1.1.
		case R.id.zoomin_equal:
			zoom(1.1f, 1.1f);
			break;
		case R.id.zoomout_equal:
			zoom(0.9f, 0.9f);
			break;
		case R.id.zoomin_h:
			zoom(1.1f, 1);
			break;
		case R.id.zoomout_h:
			zoom(0.9f, 1);
			break;
		case R.id.zoomin_v:
			zoom(1, 1.1f);
			break;
		case R.id.zoomout_v:
			zoom(1, 0.9f);
			break;
		}
	}

	/**
	 * The flag is cleared first, so a refused swap also disarms it. Tapping the same slot twice
	 * only shows a toast.
	 */
	private void swap() {
		swap_btn_clicked = false;
		if (swap_img_no == imageview_no)
			Toast.makeText(ctx, "Can not Swap", Toast.LENGTH_SHORT).show();
		else {
			// Both slots must hold a BitmapDrawable. The bitmaps are exchanged in the two views
			// and in bmp1 to bmp4, so a layout pick keeps the swap; the slot matrices stay.
			Bitmap b1 = ((BitmapDrawable) swap_img_view.getDrawable())
					.getBitmap();
			Bitmap b2 = ((BitmapDrawable) currentView.getDrawable())
					.getBitmap();
			currentView.setImageBitmap(b1);
			swap_img_view.setImageBitmap(b2);
			// Example: if bmp1 held b1 it now holds b2, if it held b2 it now holds b1, and any
			// other bitmap stays.
			bmp1 = bmp1 == b1 ? b2 : bmp1 == b2 ? b1 : bmp1;
			bmp2 = bmp2 == b1 ? b2 : bmp2 == b2 ? b1 : bmp2;
			bmp3 = bmp3 == b1 ? b2 : bmp3 == b2 ? b1 : bmp3;
			bmp4 = bmp4 == b1 ? b2 : bmp4 == b2 ? b1 : bmp4;
		}
	}

	/**
	 * Renders the ViewFlipper's shown child through its drawing cache, so the floating stickers
	 * and text on that frame are included.
	 */
	private void save() {
		View view = vf.getCurrentView();

		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		finalBitmap = view.getDrawingCache();
		SaveFinalImageBitmap.getInstance().setFirstBitmap(finalBitmap);
		// The share actions send the file at this path.
		filePath = SaveToStorageUtil.save(finalBitmap, ctx);
		// The path is appended to the message with no separator.
		Toast.makeText(ctx, "image saved" + filePath, Toast.LENGTH_LONG).show();
	}

	/**
	 * Returns a new RGB_565 bitmap sized to the view. createBitmap throws if the view's width or
	 * height is zero.
	 */
	public static Bitmap loadBitmapFromView(View v) {
		return Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.RGB_565);
	}

	/**
	 * Shows the strip if it is hidden and hides it if it is shown.
	 */
	private void checkVisibilityOfViews() {
		if (gallery.isShown()) {
			gallery.setVisibility(View.INVISIBLE);
		} else
			gallery.setVisibility(View.VISIBLE);

	}

	/*********
	 * onActivityResult implementation *
	 **************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both sources decode to about 290 by 290 through decodeFile. A null bitmap gives a toast;
		// otherwise gallery_btn_clicked chooses between floating the photo and filling the slot.
		Bitmap bmp;
		switch (requestCode) {
		case GALLERY_IMAGE_REQUEST_CODE:
			switch (resultCode) {
			case RESULT_OK:
				// The content URI is turned into a file path, and uri.toString() gives that path
				// back for decodeFile.
				Uri selectedImage = data.getData();
				Uri uri = retriveImage(selectedImage);
				bmp = uri == null ? null : decodeFile(uri.toString(), 290, 290);
				if (bmp == null)
					Toast.makeText(getApplicationContext(), "Sorry! Failed to load image",
							Toast.LENGTH_SHORT).show();
				else if (gallery_btn_clicked)
					addImage(bmp);
				else
					setImage(bmp);
				break;
			case RESULT_CANCELED:
				Toast.makeText(getApplicationContext(), "you cancelled gallery",
						Toast.LENGTH_SHORT).show();
				break;
			// Result codes other than OK and CANCELED land here.
			default:
				Toast.makeText(getApplicationContext(),
						"you cancelled image capture", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			break;
		case CAMERA_CAPTURE_IMAGE_REQUEST_CODE:
			switch (resultCode) {
			case RESULT_OK:
				// The camera wrote to the file openCamera chose, so the bitmap is decoded from
				// fileUri's path.
				String str = fileUri.getPath();
				bmp = decodeFile(str, 290, 290);
				if (bmp == null)
					Toast.makeText(getApplicationContext(), "Sorry! Failed to load image",
							Toast.LENGTH_SHORT).show();
				else if (gallery_btn_clicked)
					addImage(bmp);
				else
					setImage(bmp);
				break;
			case RESULT_CANCELED:
				Toast.makeText(getApplicationContext(),
						"Sorry! Failed to load image from camera",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(getApplicationContext(),
						"Sorry! Failed to capture image", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (gallery.isShown()) {
			gallery.setVisibility(View.INVISIBLE);
		}
		switch (v.getId()) {
		case R.id.iv1:
			currentView = iv1;
			imageview_no = 1;
			border_rl1.setBackgroundResource(R.drawable.border_color);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv2:
			currentView = iv2;
			imageview_no = 2;
			border_rl2.setBackgroundResource(R.drawable.border_color);
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv3:
			currentView = iv3;
			imageview_no = 3;
			border_rl3.setBackgroundResource(R.drawable.border_color);
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv4:
			currentView = iv4;
			imageview_no = 4;
			border_rl4.setBackgroundResource(R.drawable.border_color);
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv5:
			currentView = iv5;
			imageview_no = 5;
			border_rl5.setBackgroundResource(R.drawable.border_color);
			border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv6:
			currentView = iv6;
			imageview_no = 6;
			border_rl6.setBackgroundResource(R.drawable.border_color);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv7:
			currentView = iv7;
			imageview_no = 7;
			border_rl7.setBackgroundResource(R.drawable.border_color);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv8:
			currentView = iv8;
			imageview_no = 8;
			border_rl8.setBackgroundResource(R.drawable.border_color);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		}
		// Consumed, so the click does not follow and open a second picker.
		return true;
	}

	/**
	 * The new view fills and centres in the shown frame and is appended to imgView. The first view
	 * gets imageNumber 1. The flag is cleared so the next pick fills a slot.
	 */
	public void addImage(Bitmap bmp) {
		SingleFingerView sfv;

		sfv = new SingleFingerView(ctx, bmp, imageNumber++, 4);

		imgView.add(sfv);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		((RelativeLayout) vf.getCurrentView()).addView(sfv, params);
		gallery_btn_clicked = false;
	}

	/**
	 * Shows the bitmap in the selected slot, opens the edit toolbar and records the pair. Example:
	 * imageview_no 6 sets imageset2 and bmp2. A value outside 1 to 8 records nothing.
	 */
	private void setImage(Bitmap b) {
		currentView.setImageBitmap(b);
		buttom_layout.setVisibility(View.INVISIBLE);
		scroll_layout.setVisibility(View.VISIBLE);
		switch (imageview_no) {
		case 1:
			imageset1 = true;
			bmp1 = b;
			break;
		case 2:
			imageset2 = true;
			bmp2 = b;
			break;
		case 3:
			imageset3 = true;
			bmp3 = b;
			break;
		case 4:
			imageset4 = true;
			bmp4 = b;
			break;
		case 5:
			imageset1 = true;
			bmp1 = b;
			break;
		case 6:
			imageset2 = true;
			bmp2 = b;
			break;
		case 7:
			imageset3 = true;
			bmp3 = b;
			break;
		case 8:
			imageset4 = true;
			bmp4 = b;
			break;
		}
	}

	/**
	 * For the height and width of the bitmap.
	 * 
	 * @param filePath
	 *            pass path of the image.
	 * @param width
	 *            width through which bitmap create.
	 * @param height
	 *            height through which bitmap create.
	 * @return bitmap
	 */
	public Bitmap decodeFile(String filePath, int width, int height) {
		// The first pass reads only the size. The sample size then doubles while halving still
		// leaves both sides at least the target. Example: 4000x3000 with a 290 target gives scale
		// 8 (250 < 290 stops it) and decodes about 500x375. An unreadable file keeps scale 1 and
		// decodes to null. The catch also turns OutOfMemoryError into a null result.
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, o);

			int scale = 1;

			while (o.outWidth / scale / 2 >= width
					&& o.outHeight / scale / 2 >= height)
				scale *= 2;

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			bitmap = BitmapFactory.decodeFile(filePath, o2);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Lets the user pick from the external image store; the result arrives with the gallery
	 * request code.
	 */
	private void openGallery() {
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, GALLERY_IMAGE_REQUEST_CODE);
	}

	/**
	 * fileUri is stored before launch so the camera result can find the file. With no file, a
	 * toast is shown and nothing starts.
	 */
	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		if (fileUri == null) {
			Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image",
					Toast.LENGTH_SHORT).show();
			return;
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
	}

	/**
	 * Returns null when no output file could be made.
	 */
	public Uri getOutputMediaFileUri(int type) {
		File file = getOutputMediaFile(type);
		return file == null ? null : Uri.fromFile(file);
	}

	/**
	 * Builds Pictures/Camera/IMG_yyyyMMdd_HHmmss.jpg and creates the folder if needed. Two
	 * captures in the same second get the same name. Any type other than MEDIA_TYPE_IMAGE, or a
	 * failed mkdirs, gives null.
	 */
	private static File getOutputMediaFile(int type) {
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);
		File mediaFile = null;
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			Log.d(IMAGE_DIRECTORY_NAME,
					"Oops! Failed create " + IMAGE_DIRECTORY_NAME
							+ " directory");
		} else {
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
					Locale.getDefault()).format(new Date());

			if (type == MEDIA_TYPE_IMAGE) {
				mediaFile = new File(mediaStorageDir.getPath()
						+ File.separator + "IMG_" + timeStamp + ".jpg");
			}
		}
		return mediaFile;
	}

	/**
	 * Reads the DATA column of the picked item, and the cursor is closed in finally. A null
	 * cursor, an empty result or a missing column leaves the path null.
	 */
	private Uri retriveImage(Uri selectedImage) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		String picturePath = null;
		if (cursor != null) {
			try {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst() && columnIndex >= 0)
					picturePath = cursor.getString(columnIndex);
			} finally {
				cursor.close();
			}
		}
		// Null when the picked item has no file path.
		return picturePath == null ? null : Uri.parse(picturePath);
	}

	/*****************************
	 * Dialog initialization(Gallary Camera Cancel) *
	 ************************************************/
	private void showDialog() {
		// Builds a new dialog on each call. mDialog always refers to the latest one, and its three
		// buttons route to this activity's onClick. Its photo fills a slot unless the gallery
		// button sets the flag again after this call.
		gallery_btn_clicked = false;
		mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.gallerydialog);
		mDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		// Runs after setContentView, since the buttons only exist once the dialog's layout is set.
		initDialogComponent();
		mDialog.show();
	}

	/**
	 * Removes the floating view at index id minus one from the shown frame only. The entry stays
	 * in imgView, so later ids still map to the same index.
	 */
	private void removeView(View view) {
		int id = view.getId();
		((ViewGroup) vf.getCurrentView()).removeView(imgView.get(id - 1) );
	}

	/**
	 * Entry point for other classes; it casts the static ctx, so it needs a live Grid4 to have
	 * been created.
	 */
	public static void remove(View v) {
		((Grid4) ctx).confirmRemoveView(v);
	}

	/**
	 * Yes removes the view and No only dismisses. The message view is looked up after show(), when
	 * the dialog's views exist.
	 */
	private void confirmRemoveView(final View v) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog
				.setMessage("Are you sure,you want to delete?")
				.setCancelable(true)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						removeView(v);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog dialog = alertDialog.show();
		TextView messageText = (TextView) dialog
				.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		dialog.show();
	}

	/**
	 * preScale applies the flip before the slot's earlier transforms, mirroring about the bitmap's
	 * centre. Example: for a 500-wide bitmap the pivot is 250, so x=100 maps to 400. Each case
	 * needs a BitmapDrawable in currentView.
	 */
	private void flipImage(float x, float y) {
		switch (imageview_no) {
		case 1:
			matrix1.preScale(x, y,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix1);
			break;
		case 2:
			matrix2.preScale(x, y,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix2);
			break;
		case 3:
			matrix3.preScale(x, y,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix3);
			break;
		case 4:
			matrix4.preScale(x, y,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix4);
			break;
		case 5:
			matrix5.preScale(x, y,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix5);
			break;
		case 6:
			matrix6.preScale(x, y,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix6);
			break;
		case 7:
			matrix7.preScale(x, y,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix7);
			break;
		case 8:
			matrix8.preScale(x, y,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix8);
			break;
		}
	}

	/**
	 * postScale applies after earlier transforms, around the bitmap-centre point in view
	 * coordinates; a factor of 1 leaves that axis unchanged.
	 */
	private void zoom(float x, float y) {
		switch (imageview_no) {
		case 1:
			matrix1.postScale(x, y,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix1);
			break;
		case 2:
			matrix2.postScale(x, y,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix2);
			break;
		case 3:
			matrix3.postScale(x, y,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix3);
			break;
		case 4:
			matrix4.postScale(x, y,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix4);
			break;
		case 5:
			matrix5.postScale(x, y,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix5);
			break;
		case 6:
			matrix6.postScale(x, y,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix6);
			break;
		case 7:
			matrix7.postScale(x, y,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix7);
			break;
		case 8:
			matrix8.postScale(x, y,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix8);
			break;
		}
	}

	/**
	 * Moves the view's scroll offset, not its matrix, so a move is kept apart from the slot's
	 * rotate, zoom and flip state.
	 */
	private void move(int x, int y) {
		currentView.scrollBy(x, y);
	}

	/**
	 * postRotate turns about the bitmap's centre after earlier transforms; 36 taps of 10 degrees
	 * make a full turn.
	 */
	private void rotate(float degree) {
		switch (imageview_no) {
		case 1:
			matrix1.postRotate(degree, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix1);
			break;
		case 2:
			matrix2.postRotate(degree, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix2);
			break;
		case 3:
			matrix3.postRotate(degree, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix3);
			break;
		case 4:
			matrix4.postRotate(degree, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix4);
			break;
		case 5:
			matrix5.postRotate(degree, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix5);
			break;
		case 6:
			matrix6.postRotate(degree, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix6);
			break;
		case 7:
			matrix7.postRotate(degree, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix7);
			break;
		case 8:
			matrix8.postRotate(degree, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix8);
			break;
		}
	}

	private void initDialogComponent() {
		gallery_l = (LinearLayout) mDialog.findViewById(R.id.gallery_l);
		gallery_l.setOnClickListener(this);
		camera_l = (LinearLayout) mDialog.findViewById(R.id.camera_l);
		camera_l.setOnClickListener(this);
		cancel_l = (LinearLayout) mDialog.findViewById(R.id.cancel_l);
		cancel_l.setOnClickListener(this);
	}

	/**
	 * Back first closes the edit toolbar and zoom panel, then the strip, and only then finishes.
	 * The key is always consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (scroll_layout.isShown()) {
				scroll_layout.setVisibility(View.INVISIBLE);
				zoomLayout.setVisibility(View.INVISIBLE);
				buttom_layout.setVisibility(View.VISIBLE);
			} else if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
				buttom_layout.setVisibility(View.VISIBLE);
			} else{
				finish();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Looks up every view and attaches this activity as listener. onCreate runs it before
	 * changeLayoutBG and the flipper calls, which use these fields.
	 */
	private void initComponent() {

		vf = (ViewFlipper) findViewById(R.id.viewflipper);

		l1 = (RelativeLayout) findViewById(R.id.l1);
		l2 = (RelativeLayout) findViewById(R.id.l2);

		iv1 = (ImageView) findViewById(R.id.iv1);
		iv1.setOnClickListener(this);
		iv1.setOnLongClickListener(this);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv2.setOnClickListener(this);
		iv2.setOnLongClickListener(this);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv3.setOnClickListener(this);
		iv3.setOnLongClickListener(this);
		iv4 = (ImageView) findViewById(R.id.iv4);
		iv4.setOnClickListener(this);
		iv4.setOnLongClickListener(this);
		iv5 = (ImageView) findViewById(R.id.iv5);
		iv5.setOnClickListener(this);
		iv5.setOnLongClickListener(this);
		iv6 = (ImageView) findViewById(R.id.iv6);
		iv6.setOnClickListener(this);
		iv6.setOnLongClickListener(this);
		iv7 = (ImageView) findViewById(R.id.iv7);
		iv7.setOnClickListener(this);
		iv7.setOnLongClickListener(this);
		iv8 = (ImageView) findViewById(R.id.iv8);
		iv8.setOnClickListener(this);
		iv8.setOnLongClickListener(this);

		border_rl1 = (RelativeLayout) findViewById(R.id.border_rl1);
		border_rl2 = (RelativeLayout) findViewById(R.id.border_rl2);
		border_rl3 = (RelativeLayout) findViewById(R.id.border_rl3);
		border_rl4 = (RelativeLayout) findViewById(R.id.border_rl4);
		border_rl5 = (RelativeLayout) findViewById(R.id.border_rl5);
		border_rl6 = (RelativeLayout) findViewById(R.id.border_rl6);
		border_rl7 = (RelativeLayout) findViewById(R.id.border_rl7);
		border_rl8 = (RelativeLayout) findViewById(R.id.border_rl8);

		layout_btn = (RelativeLayout) findViewById(R.id.layout_btn);
		layout_btn.setOnClickListener(this);
		sticker_btn = (RelativeLayout) findViewById(R.id.sticker_btn);
		sticker_btn.setOnClickListener(this);
		text_btn = (RelativeLayout) findViewById(R.id.text_btn);
		text_btn.setOnClickListener(this);
		gallery_btn = (RelativeLayout) findViewById(R.id.gallery_btn);
		gallery_btn.setOnClickListener(this);

		swipe_l = (RelativeLayout) findViewById(R.id.swipe_l);
		zoom_l = (RelativeLayout) findViewById(R.id.zoom_l);
		anticlock_l = (RelativeLayout) findViewById(R.id.anticlock_l);
		clock_l = (RelativeLayout) findViewById(R.id.clock_l);
		flip_h_l = (RelativeLayout) findViewById(R.id.flip_h_l);
		flip_v_l = (RelativeLayout) findViewById(R.id.flip_v_l);
		left_l = (RelativeLayout) findViewById(R.id.left_l);
		right_l = (RelativeLayout) findViewById(R.id.right_l);
		up_l = (RelativeLayout) findViewById(R.id.up_l);
		down_l = (RelativeLayout) findViewById(R.id.down_l);
		swipe_l.setOnClickListener(this);
		zoom_l.setOnClickListener(this);
		anticlock_l.setOnClickListener(this);
		clock_l.setOnClickListener(this);
		flip_h_l.setOnClickListener(this);
		flip_v_l.setOnClickListener(this);
		left_l.setOnClickListener(this);
		right_l.setOnClickListener(this);
		up_l.setOnClickListener(this);
		down_l.setOnClickListener(this);

		scroll_layout = (RelativeLayout) findViewById(R.id.scroll_layout);
		buttom_layout = (LinearLayout) findViewById(R.id.buttom_layout);
		more_l = (RelativeLayout) findViewById(R.id.more_l);
		other_share_l = (RelativeLayout) findViewById(R.id.other_share_l);
		share_l = (RelativeLayout) findViewById(R.id.share_l);
		save_l = (RelativeLayout) findViewById(R.id.save_l);
		more_l.setOnClickListener(this);
		other_share_l.setOnClickListener(this);
		share_l.setOnClickListener(this);
		save_l.setOnClickListener(this);

		zoomLayout = (LinearLayout) findViewById(R.id.zoom_layout);
		// onClick has no case for this id, so a tap on the panel only runs the loop that hides the
		// push images.
		zoomLayout.setOnClickListener(this);
		zoomin_equal = (RelativeLayout) findViewById(R.id.zoomin_equal);
		zoomout_equal = (RelativeLayout) findViewById(R.id.zoomout_equal);
		zoomin_h = (RelativeLayout) findViewById(R.id.zoomin_h);
		zoomout_h = (RelativeLayout) findViewById(R.id.zoomout_h);
		zoomin_v = (RelativeLayout) findViewById(R.id.zoomin_v);
		zoomout_v = (RelativeLayout) findViewById(R.id.zoomout_v);
		zoomin_equal.setOnClickListener(this);
		zoomout_equal.setOnClickListener(this);
		zoomin_h.setOnClickListener(this);
		zoomout_h.setOnClickListener(this);
		zoomin_v.setOnClickListener(this);
		zoomout_v.setOnClickListener(this);

		gallery = (Gallery) findViewById(R.id.galleryview);
		// In layout mode, positions 0 to 5 show child 0 and later ones child 1. bmp1 to bmp4 are
		// copied into the shown frame's slots so the photos follow the layout. In sticker mode the
		// drawable is decoded and floated.
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position here is the tapped item, which shadows the field of the same name.
				if (layout_btn_clicked) {
					if (position < 6) {
						vf.setDisplayedChild(0);
						iv1.setImageBitmap(bmp1);
						iv2.setImageBitmap(bmp2);
						iv3.setImageBitmap(bmp3);
						iv4.setImageBitmap(bmp4);
						l1.setBackgroundResource(getResID(layout_array[position]));
					} else {
						vf.setDisplayedChild(1);
						iv5.setImageBitmap(bmp1);
						iv6.setImageBitmap(bmp2);
						iv7.setImageBitmap(bmp3);
						iv8.setImageBitmap(bmp4);
						l2.setBackgroundResource(getResID(layout_array[position]));
					}
				} else {
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),
							getResID(sticker_array[position]));
					addImage(bmp);
					
				}
			}
		});
	}

	/**
	 * Finds the R.drawable field with this exact name by reflection. An unknown name is logged and
	 * yields 0, and setBackgroundResource(0) removes the background.
	 */
	private int getResID(String name) {
		int resId = 0;
		try {
			Class<R.drawable> drawableClass = R.drawable.class;
			Field field = drawableClass.getField(name);
			resId = field.getInt(null);
		} catch (Exception e) {
			Log.e("MyTag", "Failure to get drawable id.", e);
		}
		return resId;
	}
}
