/*
 * Builds a photo collage on one of two arrangements held in a ViewFlipper: iv1 to iv3 on l1, or
 * iv4 to iv6 on l2, each over a background taken from the grid3_image array. Tapping an empty
 * cell, or long-pressing any cell, opens a picker dialog. onActivityResult then decodes the
 * gallery or camera file at reduced size and puts it into the selected cell, or into a movable
 * SingleFingerView overlay if the gallery button started the pick. Cells 1/4, 2/5 and 3/6 share
 * one bitmap field and one filled flag. A filled cell's edit bar rotates, flips, zooms, scrolls or
 * swaps its picture, and save captures the flipper child that is showing.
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

public class Grid3 extends Activity implements View.OnClickListener,
		View.OnLongClickListener {
	/**
	 * One cumulative transform per cell, chosen by imageview_no 1 to 6. Rotate, zoom and flip only
	 * add to these matrices and nothing here resets them, so edits keep adding up across pictures
	 * placed in the same cell.
	 */
	Matrix matrix1 = new Matrix();
	Matrix matrix2 = new Matrix();
	Matrix matrix3 = new Matrix();
	Matrix matrix4 = new Matrix();
	Matrix matrix5 = new Matrix();
	Matrix matrix6 = new Matrix();
	private ViewFlipper vf;
	private RelativeLayout l1, l2;
	private ImageView iv1, iv2, iv3, iv4, iv5, iv6;
	private RelativeLayout border_rl1, border_rl2, border_rl3, border_rl4,
			border_rl5, border_rl6;
	private RelativeLayout layout_btn, sticker_btn, text_btn, gallery_btn;
	private RelativeLayout swipe_l, zoom_l, anticlock_l, clock_l, flip_h_l,
			flip_v_l, left_l, right_l, up_l, down_l;
	private RelativeLayout more_l, other_share_l, share_l, save_l;
	private LinearLayout zoomLayout;
	private RelativeLayout scroll_layout;
	private RelativeLayout zoomin_equal, zoomout_equal, zoomin_h, zoomout_h,
			zoomin_v, zoomout_v;
	private String[] layout_array, sticker_array;
	private Gallery gallery;
	private Dialog mDialog;
	private LinearLayout buttom_layout, gallery_l, camera_l, cancel_l;
	/**
	 * Layout index from the launching intent, 0 when the extra is absent. Below 6 means flipper
	 * child 0 and l1; otherwise child 1 and l2.
	 */
	private int position;
	/**
	 * Next number handed to a new SingleFingerView, starting at 1. removeView takes an overlay's
	 * id minus one as its index in imgView, so this counter and that list must advance together.
	 */
	private int imageNumber = 1;
	/**
	 * imageview_no is the selected cell, 1 to 6, and picks the Matrix in rotate, zoom and flip.
	 * swap_img_no and swap_img_view remember the cell that was selected when swap was pressed.
	 */
	private int imageview_no, swap_img_no;
	private ImageView swap_img_view, currentView;
	/**
	 * Pictures for the cell pairs 1/4, 2/5 and 3/6. They are copied into the showing cells
	 * whenever a layout is picked from the strip.
	 */
	private Bitmap bmp1, bmp2, bmp3;
	private Bitmap finalBitmap;
	private String filePath;
	/**
	 * Filled flags, shared by the same cell pairs. A cell whose flag is set opens the edit bar on
	 * tap instead of the picker, and a swap needs all three flags set.
	 */
	private boolean imageset1 = false;
	private boolean imageset2 = false;
	private boolean imageset3 = false;
	/**
	 * Set to the latest instance in onCreate; the static remove method casts it back to Grid3.
	 */
	static Context ctx;
	private Uri fileUri;
	/**
	 * gallery_btn_clicked sends the next picked picture to an overlay instead of a cell.
	 * layout_btn_clicked makes a strip item click pick a layout instead of a sticker.
	 */
	private boolean gallery_btn_clicked, swap_btn_clicked, layout_btn_clicked;
	/**
	 * Static lists walked together at the start of onClick. The loop is bounded only by push_img's
	 * size, so every index it reaches must exist in all three lists.
	 */
	public static ArrayList<ImageView> push_img = new ArrayList<ImageView>();
	public static ArrayList<ImageView> cancel_img = new ArrayList<ImageView>();
	public static ArrayList<ImageView> mImageView = new ArrayList<ImageView>();
	/**
	 * Overlays in the order they were added. removeView indexes this list by view id minus one and
	 * never takes entries out, so later indices stay aligned.
	 */
	public ArrayList<SingleFingerView> imgView = new ArrayList<SingleFingerView>();
	private String shareText;
	/**
	 * Request codes that let onActivityResult tell a gallery pick from a camera capture.
	 */
	private final static int GALLERY_IMAGE_REQUEST_CODE = 100;
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 200;
	/**
	 * Subfolder of the public Pictures directory where camera photos are written.
	 */
	private static final String IMAGE_DIRECTORY_NAME = "Camera";
	/**
	 * The only type for which getOutputMediaFile makes a file; any other type gives null.
	 */
	public static final int MEDIA_TYPE_IMAGE = 1;

	/**
	 * Order matters here. initComponent must find the views before the flipper child and
	 * background are set. layout_array must be loaded before changeLayoutBG indexes it. ctx must
	 * be set before shareText reads resources through it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid3);
		position = getIntent().getIntExtra("position", 0);
		layout_array = getResources().getStringArray(R.array.grid3_image);
		initComponent();
		ctx = this;
		if (position < 6)
			vf.setDisplayedChild(0);
		else
			vf.setDisplayedChild(1);
		// position indexes layout_array directly, so it must be below the array's length.
		changeLayoutBG(position);
		// Share text is built once from the app name and package name, and is used as EXTRA_TEXT
		// by the other-share path.
		shareText = "\nCheck out '"
				+ ctx.getResources().getString(R.string.app_name) + "' at https://play.google.com/store/apps/details?id="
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
		if (currentView != null)
			outState.putInt("currentView", currentView.getId());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores what a returning picker result needs: the camera file, whether to add an
		// overlay, and which cell to fill.
		super.onRestoreInstanceState(savedInstanceState);
		fileUri = savedInstanceState.getParcelable("fileUri");
		gallery_btn_clicked = savedInstanceState.getBoolean("gallery_btn_clicked");
		imageview_no = savedInstanceState.getInt("imageview_no");
		currentView = (ImageView) findViewById(savedInstanceState.getInt("currentView"));
	}

	/**
	 * Puts the chosen background on the arrangement that position selects, using the same below-6
	 * split as onCreate and the strip's item click.
	 */
	private void changeLayoutBG(int position) {
		if (position < 6) {
			l1.setBackgroundResource(getResID(layout_array[position]));
		} else
			l2.setBackgroundResource(getResID(layout_array[position]));
	}

	/**
	 * Central dispatcher for the bars, the dialog buttons, the cells and the zoom row, all
	 * registered to this activity in initComponent and initDialogComponent. Cell clicks set
	 * currentView and imageview_no, which rotate, zoom, flip, move and swap then act on.
	 */
	public void onClick(View v) {
		// Every click first hides the controls held in the three static lists and clears their
		// highlight.
		for (int i = 0; i < push_img.size(); i++) {
			push_img.get(i).setVisibility(View.INVISIBLE);
			cancel_img.get(i).setVisibility(View.INVISIBLE);
			mImageView.get(i).setBackgroundColor(Color.TRANSPARENT);
		}
		switch (v.getId()) {
		// Layout mode: the strip is toggled and refilled with layout backgrounds, and an item
		// click then switches arrangement.
		case R.id.layout_btn:
			checkVisibilityOfViews();
			layout_btn_clicked = true;
			layout_array = getResources().getStringArray(R.array.grid3_image);
			gallery.setAdapter(new GridViewImageAdapter(this, layout_array, 320, 2));
			break;
		// Sticker mode: an item clicked in the strip is added as an overlay.
		case R.id.sticker_btn:
			layout_btn_clicked = false;
			sticker_array = getResources().getStringArray(R.array.stickerimage);
			gallery.setAdapter(new GridViewImageAdapter(this, sticker_array, 320, 2));
			checkVisibilityOfViews();
			break;
		case R.id.text_btn:
			if (gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			TextDialog td = new TextDialog(ctx, 3);
			td.show();
			break;
		// showDialog clears gallery_btn_clicked, so the flag has to be set after that call for the
		// result to become an overlay.
		case R.id.gallery_btn:
			if (gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			showDialog();
			gallery_btn_clicked = true;
			mDialog.show();
			break;
		// Arms a swap from the selected cell; the next cell tap completes it in swap. Example:
		// cell 2 is selected, swap is pressed, cell 3 is tapped, and the pictures of cells 2 and 3
		// trade places.
		case R.id.swipe_l:
			if (imageset1 && imageset2 && imageset3) {
				swap_img_no = imageview_no;
				swap_img_view = currentView;
				swap_btn_clicked = true;
			} else
				Toast.makeText(ctx, "Please,add image to empty grid", Toast.LENGTH_SHORT).show();
			break;
		// Toggles the row of zoom buttons handled further down.
		case R.id.zoom_l:
			if (!zoomLayout.isShown()) {
				zoomLayout.setVisibility(View.VISIBLE);
			} else
				zoomLayout.setVisibility(View.INVISIBLE);
			break;
		// Rotation steps are 10 degrees, so 36 presses make a full turn.
		case R.id.anticlock_l:
			rotate(-10);
			break;
		case R.id.clock_l:
			rotate(10);
			break;
		// A scale of -1 on one axis mirrors that axis: flip_h negates x and flip_v negates y.
		case R.id.flip_h_l:
			flipImage(-1, 1);
			break;
		case R.id.flip_v_l:
			flipImage(1, -1);
			break;
		// scrollBy moves the view's content opposite to the offset, so left passes +5 and right
		// -5. Up and down follow the same sign rule.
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
		// Each dialog button closes the picker dialog. Cancel also drops the overlay routing set
		// by the gallery button.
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
		// An empty cell opens the picker; a filled one shows the edit bar and highlights its
		// border. The swap check runs after either branch.
		case R.id.iv1:
			currentView = iv1;
			imageview_no = 1;
			if (gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			if (!imageset1) {
				showDialog();
			} else {
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl1.setBackgroundResource(R.drawable.border_color);
				border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if (swap_btn_clicked) {
				swap();
			}
			break;
		case R.id.iv2:
			currentView = iv2;
			imageview_no = 2;
			if (gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			if (!imageset2) {
				showDialog();
			} else {
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl2.setBackgroundResource(R.drawable.border_color);
				border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if (swap_btn_clicked) {
				swap();
			}
			break;
		case R.id.iv3:
			currentView = iv3;
			imageview_no = 3;
			if (gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			if (!imageset3) {
				showDialog();
			} else {
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl3.setBackgroundResource(R.drawable.border_color);
			}
			if (swap_btn_clicked) {
				swap();
			}
			break;
		// Cells 4 to 6 test the flags of cells 1 to 3, since each pair shares one flag and one
		// bitmap.
		case R.id.iv4:
			currentView = iv4;
			imageview_no = 4;
			if (gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			if (!imageset1) {
				showDialog();
			} else {
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl4.setBackgroundResource(R.drawable.border_color);
				border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if (swap_btn_clicked) {
				swap();
			}
			break;
		case R.id.iv5:
			currentView = iv5;
			imageview_no = 5;
			if (gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			if (!imageset2) {
				showDialog();
			} else {
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl5.setBackgroundResource(R.drawable.border_color);
				border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if (swap_btn_clicked) {
				swap();
			}
			break;
		case R.id.iv6:
			currentView = iv6;
			imageview_no = 6;
			if (gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			if (!imageset3) {
				showDialog();
			} else {
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl6.setBackgroundResource(R.drawable.border_color);
				border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if (swap_btn_clicked) {
				swap();
			}
			break;

		// Opens the developer listing named by R.string.account_name through ACTION_VIEW.
		case R.id.more_l:
			if (gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			Intent intent = new Intent(Intent.ACTION_VIEW)
					.setData(Uri.parse("http://play.google.com/store/apps/developer?id="
							+ getResources().getString(R.string.account_name)));
			startActivity(intent);
			break;
		case R.id.other_share_l:
			// Borders are cleared before the capture, so no highlight shows in the saved picture.
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			if (gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			// Saved anew, so the shared file is the collage as it is now.
			save();

			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpg");
			share.putExtra(Intent.EXTRA_SUBJECT, Grid3.ctx.getResources()
					.getString(R.string.app_name) + "");
			share.putExtra(Intent.EXTRA_TEXT, shareText);
			// filePath was just set by save, so the stream points at the newly written file.
			Uri uri = Uri.fromFile(new File(filePath));
			share.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(share, "Share Via"));
			break;
		case R.id.share_l:
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			if (gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			// Same rule as the other share path: the collage is saved anew.
			save();
			// ShareDialog gets the path of the collage that save has just written.
			ShareDialog shareDialog = new ShareDialog(this, filePath);
			shareDialog.show();
			break;
		case R.id.save_l:
			// Plain save, with the same border reset so highlights stay out of the picture.
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			if (gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			save();
			break;
		// Zoom factors multiply into the cell's matrix: three presses of 1.1 give 1.331, and 1.1
		// followed by 0.9 gives 0.99, not 1. The _h and _v buttons scale only one axis.
		case R.id.zoomin_equal:
			zoom(1.1f, 1.1f);
			break;
		case R.id.zoomout_equal:
			zoom(.9f, .9f);
			break;
		case R.id.zoomin_h:
			zoom(1.1f, 1f);
			break;
		case R.id.zoomout_h:
			zoom(.9f, 1f);
			break;
		case R.id.zoomin_v:
			zoom(1f, 1.1f);
			break;
		case R.id.zoomout_v:
			zoom(1f, .9f);
			break;
		default:
			break;
		}

	}

	/**
	 * Trades pictures between the armed cell and the cell just tapped. swap_btn_clicked is cleared
	 * first, so tapping the same cell only ends the swap with a message. Both views must hold
	 * BitmapDrawables; onClick checks all three filled flags before arming.
	 */
	private void swap() {
		swap_btn_clicked = false;
		if (swap_img_no == imageview_no) {
			Toast.makeText(ctx, "Can not Swap", Toast.LENGTH_SHORT).show();
		} else {
			// The bitmaps trade places in the views and in bmp1 to bmp3, so a layout pick keeps
			// the swap; each view's matrix stays with its slot.
			Bitmap b1 = ((BitmapDrawable) swap_img_view.getDrawable())
					.getBitmap();
			Bitmap b2 = ((BitmapDrawable) currentView.getDrawable()).getBitmap();
			currentView.setImageBitmap(b1);
			swap_img_view.setImageBitmap(b2);
			// Example: with bmp1 = A and bmp2 = B, swapping cells 1 and 2 gives b1 = A and b2 = B.
			// bmp1 becomes B, bmp2 becomes A, and bmp3 stays as it was.
			bmp1 = bmp1 == b1 ? b2 : bmp1 == b2 ? b1 : bmp1;
			bmp2 = bmp2 == b1 ? b2 : bmp2 == b2 ? b1 : bmp2;
			bmp3 = bmp3 == b1 ? b2 : bmp3 == b2 ? b1 : bmp3;
		}
	}

	/**
	 * Captures the showing flipper child, cells and overlays included, through its drawing cache.
	 * The bitmap goes to the SaveFinalImageBitmap singleton and is stored with SaveToStorageUtil.
	 * The returned path lands in filePath, which the share cases read right after.
	 */
	private void save() {
		View v = vf.getCurrentView();
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		finalBitmap = v.getDrawingCache();
		SaveFinalImageBitmap.getInstance().setFirstBitmap(finalBitmap);
		filePath = SaveToStorageUtil.save(finalBitmap, ctx);
		Toast.makeText(ctx, "image saved" + filePath, Toast.LENGTH_LONG).show();
	}

	/**
	 * Makes a bitmap sized to the view in RGB_565, which has no alpha. createBitmap throws if the
	 * view has zero width or height.
	 */
	public static Bitmap loadBitmapFromView(View v) {
		return Bitmap.createBitmap(v.getWidth(),
				v.getHeight(), Bitmap.Config.RGB_565);
	}

	/**
	 * Switches the strip between visible and invisible. isShown also needs every ancestor to be
	 * visible, so a strip under a hidden parent is set visible.
	 */
	private void checkVisibilityOfViews() {
		if (gallery.isShown()) {
			gallery.setVisibility(View.INVISIBLE);
		} else {
			gallery.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case GALLERY_IMAGE_REQUEST_CODE:
			switch (resultCode) {
			case RESULT_OK:
				// The gallery returns a content URI. retriveImage turns it into a file path and
				// gives null when none is found, which leads to the failure message.
				Uri selectedImage = data.getData();
				Uri uri = retriveImage(selectedImage);

				Bitmap bmp = uri == null ? null : decodeFile(uri.toString(), 290, 290);
				if (bmp == null) {
					Toast.makeText(getApplicationContext(), "Sorry! Failed to load image",
							Toast.LENGTH_SHORT).show();
				} else if (gallery_btn_clicked) {
					addImage(bmp);
				} else
					setImage(bmp);
				break;
			case RESULT_CANCELED:
				Toast.makeText(getApplicationContext(),
						"you cancelled gallery", Toast.LENGTH_SHORT).show();
				break;

			// Any result code other than OK or cancelled lands here.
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
				// With EXTRA_OUTPUT the photo is written to that file, so its path is read from
				// fileUri. After a restart, onRestoreInstanceState brings fileUri back.
				String UriStr = fileUri.getPath();
				Bitmap bmp1 = decodeFile(UriStr, 290, 290);
				if (bmp1 == null)
					Toast.makeText(getApplicationContext(), "Sorry! Failed to load image",
								Toast.LENGTH_SHORT).show();
				else if (gallery_btn_clicked)
					addImage(bmp1);
				else
					setImage(bmp1);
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
		default:
			break;
		}
	}

	/**
	 * A long press selects and highlights the cell and always opens the picker, so a filled cell
	 * can get a new picture. A plain click on a filled cell opens the edit bar instead.
	 */
	public boolean onLongClick(View v) {
		if (gallery.isShown())
			gallery.setVisibility(View.INVISIBLE);
		switch (v.getId()) {
		case R.id.iv1:
			currentView = iv1;
			imageview_no = 1;
			border_rl1.setBackgroundResource(R.drawable.border_color);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv2:
			currentView = iv2;
			imageview_no = 2;
			border_rl2.setBackgroundResource(R.drawable.border_color);
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv3:
			currentView = iv3;
			imageview_no = 3;
			border_rl3.setBackgroundResource(R.drawable.border_color);
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv4:
			currentView = iv4;
			imageview_no = 4;
			border_rl4.setBackgroundResource(R.drawable.border_color);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv5:
			currentView = iv5;
			imageview_no = 5;
			border_rl5.setBackgroundResource(R.drawable.border_color);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv6:
			currentView = iv6;
			imageview_no = 6;
			border_rl6.setBackgroundResource(R.drawable.border_color);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		}
		// Consumed, so the click does not follow and open a second picker.
		return true;
	}

	/**
	 * Wraps the bitmap in a SingleFingerView numbered from imageNumber and records it in imgView.
	 * It is added to the showing flipper child, filling it and centred, so save captures it.
	 * Clearing gallery_btn_clicked sends the next picked picture back to a cell.
	 */
	public void addImage(Bitmap bmp) {
		SingleFingerView sfv = new SingleFingerView(ctx, bmp, imageNumber++,
				3);
		imgView.add(sfv);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		((RelativeLayout) vf.getCurrentView()).addView(sfv, params);
		gallery_btn_clicked = false;
	}

	/**
	 * Fills currentView, switches to the edit bar, and records the bitmap in the shared field of
	 * the cell's pair. Example: imageview_no 5 sets imageset2 and bmp2, so picking a layout below
	 * 6 later shows the same picture in iv2.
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
			imageset1 = true;
			bmp1 = b;
			break;
		case 5:
			imageset2 = true;
			bmp2 = b;
			break;
		case 6:
			imageset3 = true;
			bmp3 = b;
			break;
		default:
			break;
		}
	}

	/**
	 * Works in two passes. The first reads only the size; the second decodes with inSampleSize set
	 * to the largest power of two that keeps both sides at or above the requested size. Any
	 * Throwable, out-of-memory included, is caught and gives null.
	 */
	public Bitmap decodeFile(String filePath, int width, int height) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, o);
			int scale = 1;
			// Example: a 2000 by 1500 file with 290 by 290 requested moves scale from 1 to 2 to 4.
			// At 4, 2000/4/2 = 250 is below 290, so the loop stops and a 500 by 375 bitmap is
			// decoded.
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

	private void openGallery() {
		// ACTION_PICK over the external images table; the chosen item's content URI comes back
		// with GALLERY_IMAGE_REQUEST_CODE.
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		startActivityForResult(i, GALLERY_IMAGE_REQUEST_CODE);
	}

	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// fileUri is stored in a field before launch because onActivityResult reads the photo back
		// from it. If no file can be made, the camera is not started.
		fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		if (fileUri == null) {
			Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image",
					Toast.LENGTH_SHORT).show();
			return;
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
	}

	public Uri getOutputMediaFileUri(int type) {
		File file = getOutputMediaFile(type);
		return file == null ? null : Uri.fromFile(file);
	}

	/**
	 * Builds an IMG_ name stamped with the yyyyMMdd_HHmmss pattern inside Pictures/Camera,
	 * creating the folder when needed. Returns null when the folder cannot be made or type is not
	 * MEDIA_TYPE_IMAGE. Only a path is produced; nothing is written here.
	 */
	private static File getOutputMediaFile(int type) {
		File mediaFile = null;
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);
		// mkdirs runs only when the folder is missing; a failure is logged and leaves mediaFile
		// null.
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			Log.d(IMAGE_DIRECTORY_NAME,
					"Oops! Failed create " + IMAGE_DIRECTORY_NAME
							+ " directory");
		} else {
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
					Locale.getDefault()).format(new Date());
			if (type == MEDIA_TYPE_IMAGE) {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator
						+ "IMG_" + timeStamp + ".jpg");
			}
		}
		return mediaFile;
	}

	/**
	 * Turns a gallery content URI into a file path through the DATA column. The path is wrapped in
	 * a Uri only to be read back with toString. Null when there is no path.
	 */
	private Uri retriveImage(Uri selectedImage) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		String picturePath = null;
		// A null cursor, an empty result or a missing DATA column all leave the path null. Once
		// the cursor is open, it is closed on every path through the try.
		if (cursor != null) {
			try {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst() && columnIndex >= 0)
					picturePath = cursor.getString(columnIndex);
			} finally {
				cursor.close();
			}
		}
		return picturePath == null ? null : Uri.parse(picturePath);
	}

	/**
	 * Builds a new Dialog on each call and stores it in mDialog, which the gallery, camera and
	 * cancel cases dismiss. initDialogComponent has to run after setContentView, since it finds
	 * its buttons inside that layout.
	 */
	private void showDialog() {
		// A picker opened from a cell fills that cell; the gallery button sets the flag again after
		// this call.
		gallery_btn_clicked = false;
		mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.gallerydialog);
		mDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		initDialogComponent();
		mDialog.show();
	}

	/**
	 * Removes the overlay indexed by v's id minus one from the showing flipper child. Example: an
	 * overlay with id 2 maps to imgView.get(1), the second one added. The list entry itself is
	 * kept.
	 */
	private void removeView(View v) {
		int id = v.getId();
		((ViewGroup) vf.getCurrentView()).removeView(imgView.get(id - 1));
	}

	/**
	 * Static entry point that reaches the latest Grid3 through ctx and opens the removal
	 * confirmation for v.
	 */
	public static void remove(View v) {
		((Grid3) ctx).confirmRemoveView(v);
	}

	private void confirmRemoveView(final View v) {
		// Yes removes the overlay through removeView; No only dismisses the dialog.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog
				.setMessage("Are you sure,you want to delete?")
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
		// The message view is looked up after show, because the dialog builds its content at that
		// point; centring the text needs that order.
		TextView messageText = (TextView) dialog
				.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		dialog.show();
	}

	/**
	 * preScale applies the mirror before the cell's existing transforms, about the bitmap's own
	 * centre. Integer division makes the pivot (145, 100) for a 291 by 200 bitmap. The selected
	 * cell must hold a BitmapDrawable.
	 */
	private void flipImage(float a, float b) {
		switch (imageview_no) {
		case 1:
			matrix1.preScale(a, b,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix1);
			break;
		case 2:
			matrix2.preScale(a, b,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix2);
			break;
		case 3:
			matrix3.preScale(a, b,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix3);
			break;
		case 4:
			matrix4.preScale(a, b,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix4);
			break;
		case 5:
			matrix5.preScale(a, b,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix5);
			break;
		case 6:
			matrix6.preScale(a, b,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix6);
			break;
		default:
			break;
		}
	}

	/**
	 * postScale applies after the existing transforms, about the point at half the bitmap's width
	 * and height in view coordinates. A rotated or moved picture therefore scales about that fixed
	 * point, not its own centre. The selected cell must hold a BitmapDrawable.
	 */
	private void zoom(float scaleX, float scaleY) {
		switch (imageview_no) {
		case 1:
			matrix1.postScale(scaleX, scaleY,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix1);
			break;
		case 2:
			matrix2.postScale(scaleX, scaleY,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix2);
			break;
		case 3:
			matrix3.postScale(scaleX, scaleY,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix3);
			break;
		case 4:
			matrix4.postScale(scaleX, scaleY,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix4);
			break;
		case 5:
			matrix5.postScale(scaleX, scaleY,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix5);
			break;
		case 6:
			matrix6.postScale(scaleX, scaleY,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix6);
			break;
		default:
			break;
		}

	}

	/**
	 * Shifts the whole view content with scrollBy, so this offset is kept by the view, not by
	 * matrix1 to matrix6.
	 */
	private void move(int x, int y) {
		currentView.scrollBy(x, y);
	}

	/**
	 * postRotate turns the picture about (width/2, height/2) in view coordinates, after any
	 * earlier transforms. Positive degrees turn clockwise on screen.
	 */
	private void rotate(float degree) {
		switch (imageview_no) {
		case 1:
			matrix1.postRotate(degree,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix1);
			break;
		case 2:
			matrix2.postRotate(degree,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix2);
			break;
		case 3:
			matrix3.postRotate(degree,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix3);
			break;
		case 4:
			matrix4.postRotate(degree,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix4);
			break;
		case 5:
			matrix5.postRotate(degree,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix5);
			break;
		case 6:
			matrix6.postRotate(degree,
					((BitmapDrawable) currentView.getDrawable()).getBitmap()
							.getWidth() / 2, ((BitmapDrawable) currentView
							.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix6);
			break;
		default:
			break;
		}

	}

	/**
	 * Wires the three buttons of the newly inflated picker dialog to onClick. These references are
	 * replaced each time showDialog builds a new dialog.
	 */
	private void initDialogComponent() {
		gallery_l = (LinearLayout) mDialog.findViewById(R.id.gallery_l);
		gallery_l.setOnClickListener(this);
		camera_l = (LinearLayout) mDialog.findViewById(R.id.camera_l);
		camera_l.setOnClickListener(this);
		cancel_l = (LinearLayout) mDialog.findViewById(R.id.cancel_l);
		cancel_l.setOnClickListener(this);
	}

	/**
	 * Back removes one layer per press: first the edit bar with its zoom row, then the layout or
	 * sticker strip, restoring the main buttons each time, and only then finishes. Back is always
	 * consumed; other keys get the default handling.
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
			} else
				finish();
			return true;

		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Looks up the views of R.layout.grid3 and registers this activity as their click listener;
	 * the six cells also get the long-click listener. It must run after setContentView, as
	 * onCreate does.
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
		border_rl1 = (RelativeLayout) findViewById(R.id.border_rl1);
		border_rl2 = (RelativeLayout) findViewById(R.id.border_rl2);
		border_rl3 = (RelativeLayout) findViewById(R.id.border_rl3);
		border_rl4 = (RelativeLayout) findViewById(R.id.border_rl4);
		border_rl5 = (RelativeLayout) findViewById(R.id.border_rl5);
		border_rl6 = (RelativeLayout) findViewById(R.id.border_rl6);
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
		// An item click picks a layout in layout mode and a sticker otherwise, as set by
		// layout_btn_clicked.
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int positions, long id) {
				if (layout_btn_clicked) {
					// A layout below 6 shows child 0 and copies bmp1 to bmp3 into iv1 to iv3;
					// otherwise child 1 and iv4 to iv6. The pictures follow the switch, and a null
					// bitmap leaves that cell empty.
					if (positions < 6) {
						vf.setDisplayedChild(0);
						iv1.setImageBitmap(bmp1);
						iv2.setImageBitmap(bmp2);
						iv3.setImageBitmap(bmp3);
						l1.setBackgroundResource(getResID(layout_array[positions]));
					} else {
						vf.setDisplayedChild(1);
						iv4.setImageBitmap(bmp1);
						iv5.setImageBitmap(bmp2);
						iv6.setImageBitmap(bmp3);
						l2.setBackgroundResource(getResID(layout_array[positions]));
					}

				} else {
					// A sticker is decoded at full resource size and added as an overlay, the same
					// path a gallery-button picture takes.
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),getResID(sticker_array[positions]));
					addImage(bmp);
				}
			}
		});
	}

	// Resolves a drawable resource id from its name; 0 when not found.
	private int getResID(String name) {
		int resId = 0;
		try {
			// Reads the public static int field of R.drawable named by the string; getInt(null)
			// works because the field is static. A missing name is logged and gives 0, which
			// setBackgroundResource treats as no background.
			Class<R.drawable> res = R.drawable.class;
			Field field = res.getField(name);
			resId = field.getInt(null);
		} catch (Exception e) {
			Log.e("MyTag", "Failure to get drawable id.", e);
		}
		return resId;

	}
}
