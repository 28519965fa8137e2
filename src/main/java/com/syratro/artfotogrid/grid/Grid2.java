/*
 * Runs a two-cell photo collage editor whose two layout variants live in a ViewFlipper: child 0
 * holds cells iv1 and iv2 on l1, child 1 holds iv3 and iv4 on l2, and the layout index picks the
 * child and its background. Photos come from the gallery or camera picker and are downsampled by
 * decodeFile. Each photo then either fills the selected cell through setImage or becomes a movable
 * SingleFingerView overlay through addImage, as gallery_btn_clicked decides; stickers from the
 * gallery strip become overlays too. Cells iv1 and iv3 share slot bitmap bmp1, and iv2 and iv4
 * share bmp2, so switching layout or swapping carries both photos along. Rotate, flip and zoom
 * edit a per-cell Matrix on the cell held in currentView, and save captures the shown child as a
 * bitmap that the share actions then send.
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

public class Grid2 extends Activity implements View.OnClickListener,
		View.OnLongClickListener {

	/**
	 * Read by shared index: onClick walks push_img and reads the same index from cancel_img and
	 * mImageView, so those two must hold at least as many entries as push_img.
	 */
	public static ArrayList<ImageView> push_img = new ArrayList<ImageView>();
	public static ArrayList<ImageView> cancel_img = new ArrayList<ImageView>();
	public static ArrayList<ImageView> mImageView = new ArrayList<ImageView>();
	private ViewFlipper vf;
	private RelativeLayout zoomin_equal, zoomin_h, zoomin_v, zoomout_equal,
			zoomout_h, zoomout_v, anticlock_l, clock_l, flip_h_l, flip_v_l,
			left_l, right_l, up_l, down_l;
	private RelativeLayout zoom_l;
	private LinearLayout cancel_l, gallery_l, camera_l, buttom_layout,
			zoomLayout;
	private RelativeLayout gallery_btn, layout_btn, sticker_btn, text_btn,
			swipe_l;
	private RelativeLayout save_l, share_l, other_share_l, more_l;
	/**
	 * Cell the edit tools act on; null until a cell is tapped or long pressed, and looked up again
	 * by id after recreation.
	 */
	ImageView currentView;
	/**
	 * Number of the selected cell, 1 to 4; setImage and swap branch on it, with cells 1 and 3
	 * mapped to slot 1 and cells 2 and 4 mapped to slot 2.
	 */
	private int imageview_no;
	Bitmap finalBitmap;
	RelativeLayout scroll_layout;
	private String filePath, shareText;
	private static final int GALLERY_IMAGE_REQUEST_CODE = 100;
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 200;

	private static final String IMAGE_DIRECTORY_NAME = "Camera";
	private Uri fileUri;
	public static final int MEDIA_TYPE_IMAGE = 1;

	// string array
	private String[] layout_array, sticker_array;
	/**
	 * True routes the next picked photo to addImage as an overlay, false routes it to setImage for
	 * the selected cell; showDialog and addImage both clear it.
	 */
	private boolean gallery_btn_clicked;
	/**
	 * Chooses what a gallery strip tap does: true switches the layout, false adds the tapped
	 * sticker.
	 */
	private boolean layout_btn_clicked;
	private Gallery gallery;
	private RelativeLayout l1, l2;
	private Dialog mDialog;
	private RelativeLayout border_rl1, border_rl2, border_rl3, border_rl4;
	private ImageView iv1, iv2, iv3, iv4;
	/**
	 * Whether slot 1 (iv1 or iv3) and slot 2 (iv2 or iv4) hold a photo; tapping an empty cell
	 * opens the picker, and swap needs both.
	 */
	private boolean imageset1 = false;
	private boolean imageset2 = false;
	/**
	 * Slot bitmaps that follow the photos across layout changes and swaps; the gallery strip
	 * handler redraws the shown pair from them.
	 */
	private Bitmap bmp1, bmp2;
	/**
	 * Layout index from the launching intent, defaulting to 0; values below 7 use the first
	 * flipper child, 7 and up the second.
	 */
	private int position;
	/**
	 * One matrix per cell, never reset here, so each rotate, flip and zoom builds on the earlier
	 * ones for that cell.
	 */
	Matrix matrix1 = new Matrix();
	Matrix matrix2 = new Matrix();
	Matrix matrix3 = new Matrix();
	Matrix matrix4 = new Matrix();
	/**
	 * Static so the static remove can reach the running activity; it is assigned in onCreate and
	 * cast back to Grid2 there.
	 */
	static Context ctx;

	/**
	 * Overlays added by addImage, in order; removeView finds one by its number minus one.
	 */
	public ArrayList<SingleFingerView> imgView = new ArrayList<SingleFingerView>();
	/**
	 * Number given to the next overlay; it starts at 1 and rises with each add while imgView grows
	 * by one, so the overlay numbered n sits at index n - 1.
	 */
	private int imageNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid2);
		position = getIntent().getIntExtra("position", 0);
		layout_array = getResources().getStringArray(R.array.grid2_image);
		initComponent();
		ctx = this;
		// Same split as changeLayoutBG: positions 0 to 6 belong to the first flipper child, the
		// rest to the second.
		if (position < 7) {
			vf.setDisplayedChild(0);
		} else {
			vf.setDisplayedChild(1);
		}
		changeLayoutBG(position);
		shareText = "\nCheck out '" + ctx.getResources().getString(R.string.app_name) + "' at https://play.google.com/store/apps/details?id=" + ctx.getPackageName();
	}// onCreate

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera or gallery may outlive this instance; its photo is read from fileUri and goes
		// to currentView.
		outState.putParcelable("fileUri", fileUri);
		outState.putBoolean("gallery_btn_clicked", gallery_btn_clicked);
		outState.putInt("imageview_no", imageview_no);
		if (currentView != null)
			outState.putInt("currentView", currentView.getId());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Called after onCreate has rebuilt the views, so the saved id resolves to the matching
		// cell of the new layout, and the restored flag and camera Uri let onActivityResult route
		// the photo as before.
		fileUri = savedInstanceState.getParcelable("fileUri");
		gallery_btn_clicked = savedInstanceState.getBoolean("gallery_btn_clicked");
		imageview_no = savedInstanceState.getInt("imageview_no");
		currentView = (ImageView) findViewById(savedInstanceState.getInt("currentView"));
	}

	/**
	 * Looks up the background drawable by name through getResID. Example: no 2 gives l1 the
	 * drawable named by layout_array[2], while no 8 styles l2. A name with no match yields id 0,
	 * which clears the background.
	 */
	private void changeLayoutBG(int no) {
		if (no < 7) {
			l1.setBackgroundResource(getResID(layout_array[no]));
		} else {
			l2.setBackgroundResource(getResID(layout_array[no]));
		}
	}// changeLayoutBG

	@Override
	public void onClick(View v) {
		// Every click first hides the push and cancel icons and clears the backgrounds held in the
		// shared lists, whatever view was tapped.
		for (int i = 0; i < push_img.size(); i++) {
			push_img.get(i).setVisibility(View.INVISIBLE);
			cancel_img.get(i).setVisibility(View.INVISIBLE);
			mImageView.get(i).setBackgroundColor(Color.TRANSPARENT);
		}
		switch (v.getId()) {
		// The strip is toggled before its adapter is replaced; layout mode makes strip taps change
		// the grid layout.
		case R.id.layout_btn:
			checkVisibilityOfViews();
			layout_btn_clicked = true;
			layout_array = getResources().getStringArray(R.array.grid2_image);
			gallery.setAdapter(new GridViewImageAdapter(this, layout_array,
					320, 2));
			break;
		// Sticker mode: strip taps decode the named drawable and add it as an overlay through
		// addImage.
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
			TextDialog td = new TextDialog(ctx, 2);
			td.show();
			break;
		// The photo picked through this button becomes an overlay rather than filling a cell.
		case R.id.gallery_btn:
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			showDialog();
			gallery_btn_clicked = true;
			mDialog.show();
			break;

		// Both flipper children need both slots filled; swap then trades the two photos of the
		// pair that holds the selected cell.
		case R.id.swipe_l:
			if (vf.getDisplayedChild() == 0) {
				if (imageset1 && imageset2) {
					swap();
				} else {
					Toast.makeText(ctx, "Please,add image to empty grid",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if (imageset1 && imageset2) {
					swap();
				} else {
					Toast.makeText(ctx, "Please,add image to empty grid",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;

		// Toggles the row of zoom buttons.
		case R.id.zoom_l:
			if (!zoomLayout.isShown()) {
				zoomLayout.setVisibility(View.VISIBLE);
			} else {
				zoomLayout.setVisibility(View.INVISIBLE);
			}
			break;

		// Each press turns the selected cell by 10 degrees about its bitmap centre, and repeated
		// presses add up in that cell's matrix.
		case R.id.anticlock_l:
			rotate(-10);
			break;
		case R.id.clock_l:
			rotate(10);
			break;
		// A scale of -1 on one axis mirrors the image: -1,1 flips left to right, 1,-1 flips top to
		// bottom.
		case R.id.flip_h_l:
			flipImage(-1, 1);
			break;
		case R.id.flip_v_l:
			flipImage(1, -1);
			break;
		// scrollBy moves the view's content the opposite way, so +5 on x shifts the image 5 pixels
		// left and -5 shifts it right; up and down work the same way on y.
		case R.id.left_l:
			move(5, 0);
			break;
		case R.id.right_l:
			move(-5, 0);
			break;
		case R.id.up_l:
			move(0, 5);
			break;
		case R.id.down_l:
			move(0, -5);
			break;

		// Picker dialog rows: each launch closes the dialog, and cancel also drops the overlay
		// routing.
		case R.id.gallery_l:
			openGallery();
			mDialog.dismiss();
			break;
		case R.id.camera_l:
			openCamera();
			mDialog.dismiss();
			break;
		case R.id.cancel_l:
			gallery_btn_clicked = false;
			mDialog.dismiss();
			break;
		// A filled cell becomes the edit target and gets the highlight border while the other cell
		// of its pair is cleared; an empty cell opens the picker instead.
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
				border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			}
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
				border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			}
			break;
		// iv3 and iv4 read slot flags 1 and 2, since the second layout shows the same slot photos
		// as iv1 and iv2.
		case R.id.iv3:
			currentView = iv3;
			imageview_no = 3;
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			if (!imageset1) {
				showDialog();
			} else {
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl3.setBackgroundResource(R.drawable.border_color);
				border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			}
			break;
		case R.id.iv4:
			currentView = iv4;
			imageview_no = 4;
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			if (!imageset2) {
				showDialog();
			} else {
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl4.setBackgroundResource(R.drawable.border_color);
				border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			}
			break;

		case R.id.more_l:
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/developer?id="
							+ getResources().getString(
									R.string.account_name))));

			break;
		case R.id.other_share_l:
			// Borders go transparent before saving, so the selection highlight is not captured in
			// the shared image.
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);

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
				// filePath is the path that save has just set.
				Uri uri = Uri.fromFile(new File(filePath));
				share.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(share, "Share Via"));
			
			break;
		case R.id.share_l:
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			// Same rule as the chooser share: the collage is saved anew.
			save();
			// ShareDialog gets the path of the collage that was just saved.
			ShareDialog shareDialog = new ShareDialog(this, filePath);
			shareDialog.show();
			break;
		case R.id.save_l:
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			save();
			break;
		// Zoom steps are 10 percent: 1.1 grows, 0.9 shrinks, and a 1 keeps that axis, so zoomin_h
		// widens only. Example: two zoomin_equal presses give 1.1 × 1.1 = 1.21.
		case R.id.zoomin_equal:
			zoom(+1.1f, +1.1f);
			break;
		case R.id.zoomout_equal:
			zoom(0.9f, 0.9f);
			break;
		case R.id.zoomin_h:
			zoom(1.1f, 1.00f);
			break;
		case R.id.zoomout_h:
			zoom(0.9f, 1f);
			break;
		case R.id.zoomin_v:
			zoom(1.0f, 1.1f);
			break;
		case R.id.zoomout_v:
			zoom(1.0f, 0.9f);
			break;

		}// switch
	}// onclick

	private void swap() {

		// Cases 1 and 2 swap within the first layout's pair, and cases 3 and 4 within the
		// second's. The identity test checks whether the first cell still shows bmp1: if so, the
		// two photos trade cells; otherwise the pair is put back in slot order.
		switch (imageview_no) {

		case 1:
			if (bmp1 == ((BitmapDrawable) iv1.getDrawable()).getBitmap()) {
				iv1.setImageBitmap(bmp2);
				iv2.setImageBitmap(bmp1);
			} else {
				iv1.setImageBitmap(bmp1);
				iv2.setImageBitmap(bmp2);
			}
			break;
		case 2:
			if (bmp1 == ((BitmapDrawable) iv1.getDrawable()).getBitmap()) {
				iv1.setImageBitmap(bmp2);
				iv2.setImageBitmap(bmp1);
			} else {
				iv1.setImageBitmap(bmp1);
				iv2.setImageBitmap(bmp2);
			}
			break;
		case 3:
			if (bmp1 == ((BitmapDrawable) iv3.getDrawable()).getBitmap()) {
				iv3.setImageBitmap(bmp2);
				iv4.setImageBitmap(bmp1);
			} else {
				iv3.setImageBitmap(bmp1);
				iv4.setImageBitmap(bmp2);
			}
			break;
		case 4:
			if (bmp1 == ((BitmapDrawable) iv3.getDrawable()).getBitmap()) {
				iv3.setImageBitmap(bmp2);
				iv4.setImageBitmap(bmp1);
			} else {
				iv3.setImageBitmap(bmp1);
				iv4.setImageBitmap(bmp2);
			}
			break;
		default:
			break;

		}
		// The slot bitmaps trade places too, so a layout pick keeps the swap.
		Bitmap b = bmp1;
		bmp1 = bmp2;
		bmp2 = b;
	}// swap

	/**
	 * Captures the shown flipper child, as drawn with its cells, overlays and background, from the
	 * view's drawing cache. It hands the bitmap to SaveFinalImageBitmap and stores it through
	 * SaveToStorageUtil, whose returned path becomes filePath for sharing.
	 */
	private void save() {
		View v1 = vf.getCurrentView();
		v1.setDrawingCacheEnabled(true);
		v1.buildDrawingCache();
		finalBitmap = v1.getDrawingCache();
		SaveFinalImageBitmap.getInstance().setFirstBitmap(finalBitmap);
		filePath = SaveToStorageUtil.save(finalBitmap, ctx);
		Toast.makeText(ctx, "image saved" + filePath, Toast.LENGTH_LONG).show();
	}// save

	public static Bitmap loadBitmapFromView(View v) {
		return Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.RGB_565);

	}

	/**
	 * Flips the gallery strip between shown and hidden.
	 */
	private void checkVisibilityOfViews() {
		if (gallery.isShown()) {
			gallery.setVisibility(View.INVISIBLE);
		} else {
			gallery.setVisibility(View.VISIBLE);
		}
	}// checkVisibilityofViews

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both pickers decode with 290 as the target size, then send the bitmap to an overlay or
		// to the selected cell according to gallery_btn_clicked.
		switch (requestCode) {
		case GALLERY_IMAGE_REQUEST_CODE:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// The gallery returns a content Uri, which retriveImage turns into a plain file
				// path; a null path or a failed decode only shows a toast.
				Uri selectedImage = data.getData();
				Uri uri = retriveImage(selectedImage);
				Bitmap bmp = uri == null ? null : decodeFile(uri.toString(), 290, 290);
				if (bmp == null) {
					Toast.makeText(getApplicationContext(), "Sorry! Failed to load image",
							Toast.LENGTH_SHORT).show();
				} else if (gallery_btn_clicked) {
					addImage(bmp);
				} else {
					setImage(bmp);
				}
				break;
			case Activity.RESULT_CANCELED:
				Toast.makeText(getApplicationContext(), "you cancelled gallery",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(getApplicationContext(),
						"you cancelled image capture", Toast.LENGTH_SHORT)
						.show();
				break;
			}

			break;

		case CAMERA_CAPTURE_IMAGE_REQUEST_CODE:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// With EXTRA_OUTPUT set, the camera writes to fileUri, so the photo is read from
				// that file rather than from data.
				String str = fileUri.getPath();
				Bitmap bmp = decodeFile(str, 290, 290);
				if (bmp == null) {
					Toast.makeText(getApplicationContext(), "Sorry! Failed to load image",
							Toast.LENGTH_SHORT).show();
				} else if (gallery_btn_clicked) {
					addImage(bmp);
				} else {
					setImage(bmp);
				}
				break;
			case Activity.RESULT_CANCELED:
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

		default:
			break;
		}

	}// onActivityResult

	@Override
	public boolean onLongClick(View v) {
		if (gallery.isShown()) {
			gallery.setVisibility(View.INVISIBLE);
		}
		// A long press always reselects the cell and reopens the picker, so a filled cell can be
		// replaced; the border shows which cell will receive the photo.
		switch (v.getId()) {
		case R.id.iv1:
			currentView = iv1;
			imageview_no = 1;
			border_rl1.setBackgroundResource(R.drawable.border_color);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;

		case R.id.iv2:
			currentView = iv2;
			imageview_no = 2;
			border_rl2.setBackgroundResource(R.drawable.border_color);
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv3:
			currentView = iv3;
			imageview_no = 3;
			border_rl3.setBackgroundResource(R.drawable.border_color);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();

			break;
		case R.id.iv4:
			currentView = iv4;
			imageview_no = 4;
			border_rl4.setBackgroundResource(R.drawable.border_color);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;

		default:
			break;
		}
		// Consumed, so the click does not follow and open a second picker.
		return true;
	}// onLongClick

	/**
	 * The overlay gets the next number and is centred over the whole shown flipper child; the flag
	 * is cleared so later picks fill cells again.
	 */
	public void addImage(Bitmap bmp) {
		final SingleFingerView sfv = new SingleFingerView(ctx, bmp, imageNumber++, 2);
		imgView.add(sfv);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		((RelativeLayout) vf.getCurrentView()).addView(sfv, params);
		gallery_btn_clicked = false;
	}

	/**
	 * Shows the photo in the selected cell, switches the bottom bar to the edit tools and records
	 * the photo in its slot: cells 1 and 3 fill bmp1, cells 2 and 4 fill bmp2.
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
			imageset1 = true;
			bmp1 = b;
			break;
		case 4:
			imageset2 = true;
			bmp2 = b;
			break;
		default:
			break;
		}
	}// setImage

	/**
	 * Reads only the image size first, then picks the largest power of two that keeps both halved
	 * sides at least w by h, and decodes at that sample size. Any error is printed and gives null.
	 */
	public Bitmap decodeFile(String filePath, int w, int h) {
		
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, o);

			// Example: a 4000 × 3000 file with 290 × 290 steps the scale through 1, 2, 4 and 8,
			// and stops when 4000 / 8 / 2 = 250 falls under 290, so it decodes at about 500 × 375.
			// An unreadable file leaves the scale at 1.
			int scale = 1;
			while (o.outWidth / scale / 2 >= w
					&& o.outHeight / scale / 2 >= h)
				scale *= 2;

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			bitmap = BitmapFactory.decodeFile(filePath, o2);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return bitmap;
	}// decodeFile

	/**
	 * ACTION_PICK on the external image store; the result comes back in onActivityResult under
	 * GALLERY_IMAGE_REQUEST_CODE.
	 */
	private void openGallery() {
		Intent i = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, GALLERY_IMAGE_REQUEST_CODE);
	}// openGallery

	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The target Uri is kept in the field, and saved with the instance, because
		// onActivityResult reads the photo from it.
		fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE); // create a file to
															// save the image
		if (fileUri == null) {
			Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image",
					Toast.LENGTH_SHORT).show();
			return;
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image
															// file name
		startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
	}// openCamera

	public Uri getOutputMediaFileUri(int type) {
		File file = getOutputMediaFile(type);
		return file == null ? null : Uri.fromFile(file);
	}

	/**
	 * Builds a timestamped path in the Camera directory under the public Pictures folder, creating
	 * the directory if needed. It returns null when the directory can't be made or the type is not
	 * MEDIA_TYPE_IMAGE. The file itself is not created here, and two calls within the same second
	 * give the same name.
	 */
	private static File getOutputMediaFile(int type) {
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME,
						"Oops! Failed create " + IMAGE_DIRECTORY_NAME
								+ " directory");
				return null;
			}
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else {
			return null;
		}
		return mediaFile;
	}// getOutputMediaFile

	/**
	 * Looks up the file path behind a content Uri through the MediaStore DATA column. The returned
	 * Uri wraps that plain path, and its toString gives the path back for decodeFile. Null when
	 * there is no path.
	 */
	private Uri retriveImage(Uri selectedImage) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		String picturePath = null;
		if (cursor != null) {
			try {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				// An empty cursor or a missing DATA column leaves the path null.
				if (cursor.moveToFirst() && columnIndex >= 0)
					picturePath = cursor.getString(columnIndex);
			} finally {
				cursor.close();
			}
		}
		return picturePath == null ? null : Uri.parse(picturePath);
	}// retrieveImage

	/**
	 * Builds a fresh dialog on each call and wires its rows to this activity's onClick.
	 */
	private void showDialog() {
		// A picker opened from a cell fills that cell; the gallery button sets the flag again after
		// this call.
		gallery_btn_clicked = false;
		mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.gallerydialog);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initDialogComponent();
		mDialog.show();
		
	}// showDialog

	/**
	 * Removes the overlay from the shown flipper child only; it stays in imgView, so later numbers
	 * and indexes keep lining up.
	 */
	private void removeView(View v) {
		int id = v.getId();
		((ViewGroup) vf.getCurrentView()).removeView(imgView.get(id - 1));
	}

	/**
	 * Goes through the static ctx, so it can be called without an activity reference, and asks for
	 * confirmation first.
	 */
	public static void remove(View v) {
		((Grid2) ctx).confirmRemoveView(v);
	}

	/**
	 * Only Yes removes the view. The message is centred after show because the message TextView
	 * exists only once the dialog has been built.
	 */
	private void confirmRemoveView(final View v) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage("Are you sure,you want to delete?")
				.setCancelable(true)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						removeView(v);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		AlertDialog dialog = alertDialog.show();
		TextView messageText = (TextView) dialog
				.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		dialog.show();
	}// confirmRemoveView

	/**
	 * Needs currentView to hold a BitmapDrawable; the mirror pivots on the bitmap centre. preScale
	 * applies the flip before the cell's earlier transforms, so it mirrors the picture in its own
	 * frame.
	 */
	private void flipImage(float x, float y) {

		if (currentView == iv1) {
			matrix1.preScale(x, y, ((BitmapDrawable) currentView.getDrawable())
					.getBitmap().getWidth() / 2, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix1);
		} else if (currentView == iv2) {
			matrix2.preScale(x, y, ((BitmapDrawable) currentView.getDrawable())
					.getBitmap().getWidth() / 2, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix2);
		} else if (currentView == iv3) {
			matrix3.preScale(x, y, ((BitmapDrawable) currentView.getDrawable())
					.getBitmap().getWidth() / 2, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix3);
		} else if (currentView == iv4) {
			matrix4.preScale(x, y, ((BitmapDrawable) currentView.getDrawable())
					.getBitmap().getWidth() / 2, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix4);
		}
	}// flipImage

	/**
	 * postScale applies after the cell's earlier transforms, about the bitmap centre. The pivot
	 * uses integer halves of width and height, so a 501 × 375 bitmap pivots at 250, 187.
	 */
	private void zoom(float x, float y) {

		if (currentView == iv1) {
			matrix1.postScale(x, y, ((BitmapDrawable) currentView.getDrawable())
					.getBitmap().getWidth() / 2, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix1);
		} else if (currentView == iv2) {
			matrix2.postScale(x, y, ((BitmapDrawable) currentView.getDrawable())
					.getBitmap().getWidth() / 2, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix2);
		} else if (currentView == iv3) {
			matrix3.postScale(x, y, ((BitmapDrawable) currentView.getDrawable())
					.getBitmap().getWidth() / 2, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix3);
		} else if (currentView == iv4) {
			matrix4.postScale(x, y, ((BitmapDrawable) currentView.getDrawable())
					.getBitmap().getWidth() / 2, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix4);
		}

	}// zoom

	/**
	 * Scrolls the view's content instead of editing the matrix, so moves stay separate from
	 * rotate, flip and zoom.
	 */
	private void move(int x, int y) {
		currentView.scrollBy(x, y);
	}// move

	/**
	 * Rotates the selected cell's matrix about its bitmap centre, after any earlier transforms;
	 * negative degrees turn it anticlockwise on screen.
	 */
	private void rotate(float degree) {

		if (currentView == iv1) {
			matrix1.postRotate(degree, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix1);
		} else if (currentView == iv2) {
			matrix2.postRotate(degree, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix2);
		} else if (currentView == iv3) {
			matrix3.postRotate(degree, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix3);
		} else if (currentView == iv4) {
			matrix4.postRotate(degree, ((BitmapDrawable) currentView
					.getDrawable()).getBitmap().getWidth() / 2,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getHeight() / 2);
			currentView.setImageMatrix(matrix4);
		}
	}// rotate

	/**
	 * Must run after the dialog's content view is set, since the rows are looked up inside the
	 * dialog.
	 */
	private void initDialogComponent() {
		// LinearLayout
		gallery_l = (LinearLayout) mDialog.findViewById(R.id.gallery_l);
		gallery_l.setOnClickListener(this);
		camera_l = (LinearLayout) mDialog.findViewById(R.id.camera_l);
		camera_l.setOnClickListener(this);
		cancel_l = (LinearLayout) mDialog.findViewById(R.id.cancel_l);
		cancel_l.setOnClickListener(this);
	}// initDialogComponent

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps out one level, from the edit tools (also hiding the zoom row) or from the
		// gallery strip to the bottom bar, and finishes only when neither is shown. Back is
		// consumed in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (scroll_layout.isShown()) {
				scroll_layout.setVisibility(View.INVISIBLE);
				zoomLayout.setVisibility(View.INVISIBLE);
				buttom_layout.setVisibility(View.VISIBLE);
			} else if(gallery.isShown())
			{
				gallery.setVisibility(View.INVISIBLE);
				buttom_layout.setVisibility(View.VISIBLE);
			}else {
				finish();
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Looks up the views and makes this activity the click listener for the cells, tool buttons
	 * and zoom buttons, and the long click listener for the cells; onCreate calls it before
	 * anything else touches the views.
	 */
	private void initComponent() {
		// viewflipper
		vf = (ViewFlipper) findViewById(R.id.viewflipper);
		l1 = (RelativeLayout) findViewById(R.id.l1);
		l2 = (RelativeLayout) findViewById(R.id.l2);
		// ImageView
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

		// border
		border_rl1 = (RelativeLayout) findViewById(R.id.border_rl1);
		border_rl2 = (RelativeLayout) findViewById(R.id.border_rl2);
		border_rl3 = (RelativeLayout) findViewById(R.id.border_rl3);
		border_rl4 = (RelativeLayout) findViewById(R.id.border_rl4);

		// buttons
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
		// 2nd layout
		more_l = (RelativeLayout) findViewById(R.id.more_l);
		other_share_l = (RelativeLayout) findViewById(R.id.other_share_l);
		share_l = (RelativeLayout) findViewById(R.id.share_l);
		save_l = (RelativeLayout) findViewById(R.id.save_l);
		more_l.setOnClickListener(this);
		other_share_l.setOnClickListener(this);
		share_l.setOnClickListener(this);
		save_l.setOnClickListener(this);

		// zoom_layout
		zoomLayout = (LinearLayout) findViewById(R.id.zoom_layout);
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

		// gallery
		gallery = (Gallery) findViewById(R.id.galleryview);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Layout mode: the tapped position picks the flipper child as changeLayoutBG does,
				// and the slot bitmaps are redrawn into that child's pair so the photos follow the
				// layout change.
				if (layout_btn_clicked) {
					if (position < 7) {
						vf.setDisplayedChild(0);
						iv1.setImageBitmap(bmp1);
						iv2.setImageBitmap(bmp2);
						l1.setBackgroundResource(getResID(layout_array[position]));
					} else {
						vf.setDisplayedChild(1);
						iv3.setImageBitmap(bmp1);
						iv4.setImageBitmap(bmp2);
						l2.setBackgroundResource(getResID(layout_array[position]));
					}
				} else {
					// sticker
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),
							getResID(sticker_array[position]));
					addImage(bmp);

				}
			}
		});
	}// initComponent

	/**
	 * Resolves a drawable name to its id by reading the static field of that name from R.drawable;
	 * a name with no such field logs the error and returns 0.
	 */
	private int getResID(String name) {
		int id = 0;
		try {
		    Class<R.drawable> res = R.drawable.class;
		    Field field = res.getField(name);
		    id = field.getInt(null);
		} catch (Exception e) {
		    Log.e("MyTag", "Failure to get drawable id.", e);
		}
		
		return id;
	}

}// class
