/*
 * Runs a one-photo collage screen: a background layout fills l1, one main photo sits in iv1, and
 * stickers or extra photos are laid over it as SingleFingerView children. Every tapped control
 * goes through onClick, which first clears the markers held in the three static lists and then
 * switches on the view id to toggle panels, transform iv1, open pickers, or save and share. Photos
 * return through onActivityResult from the gallery or the camera and are decoded to roughly 290
 * pixels. The gallery_btn_clicked flag decides whether a photo replaces iv1 or is added as an
 * overlay. Rotate, flip and zoom all change one shared matrix, so they need a photo already set in
 * iv1; sharing uses the path that save returns.
 */
package com.syratro.artfotogrid.grid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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

public class Grid1 extends Activity implements View.OnClickListener,
		View.OnLongClickListener {
	/**
	 * Static so the static remove method can reach this activity; it holds whichever Grid1 ran
	 * onCreate last.
	 */
	static Context ctx;
	private ViewFlipper vf;
	private RelativeLayout l1, layout_btn, sticker_btn, text_btn, gallery_btn,
			swipe_l, zoom_l, anticlock_l, clock_l, flip_h_l, flip_v_l, left_l,
			right_l, up_l, down_l, border_rl;
	private RelativeLayout share_l, other_share_l, save_l, more_l;
	private ImageView iv1;
	private LinearLayout buttom_layout, gallery_l, camera_l, cancel_l;
	private RelativeLayout zoomin_equal, zoomout_equal, zoomin_h, zoomout_h,
			zoomin_v, zoomout_v;
	/**
	 * Accumulates every rotate, flip and zoom applied to iv1, so each tap builds on the earlier
	 * ones rather than starting from the original image.
	 */
	Matrix matrix = new Matrix();
	private LinearLayout zoomLayout;
	private RelativeLayout scroll_layout;
	/**
	 * Every overlay added by addImage, in order of creation; removeView looks views up here by
	 * position, and entries are never taken out.
	 */
	public ArrayList<SingleFingerView> imgView = new ArrayList<SingleFingerView>();
	/**
	 * Number handed to the next SingleFingerView, starting at 1 and rising by one per overlay, so
	 * the nth overlay gets n and sits at imgView index n - 1.
	 */
	private int imageNumber = 1;
	private Gallery gallery;
	private Bitmap bmp;
	/**
	 * imageset becomes true once iv1 holds a photo. gallery_btn_clicked sends the next picked
	 * photo to addImage rather than setImage. layout_btn_clicked makes a gallery tap change the
	 * background rather than add a sticker.
	 */
	private boolean imageset = false, gallery_btn_clicked, layout_btn_clicked;
	private int position;
	private Dialog mDialog;
	private String[] layout_array, sticker_array;
	/**
	 * Shared across instances; onClick walks these three lists together by push_img's size, so
	 * they are expected to stay the same length.
	 */
	public static ArrayList<ImageView> push_img = new ArrayList<ImageView>();
	public static ArrayList<ImageView> cancel_img = new ArrayList<ImageView>();
	public static ArrayList<ImageView> mImageView = new ArrayList<ImageView>();
	/********* CAMERA *****************/
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 200;
	/**
	 * Request codes that let onActivityResult tell a gallery pick from a camera capture.
	 */
	private static final int GALLERY_IMAGE_REQUEST_CODE = 100;
	private Uri fileUri; // file url to store image
	/**
	 * Subfolder of the public Pictures directory where camera photos are written, also used as the
	 * log tag when that folder cannot be made.
	 */
	private static final String IMAGE_DIRECTORY_NAME = "Camera";
	public static final int MEDIA_TYPE_IMAGE = 1;
	/**********************************/
	private String shareText, filePath;
	Canvas c;
	Paint paint = new Paint();
	private Bitmap finalBitmap;

	/**
	 * Sets up the screen for the layout chosen by the caller. The "position" extra indexes
	 * grid1_image and defaults to 0, the first layout.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid1);
		position = getIntent().getIntExtra("position", 0);

		layout_array = getResources().getStringArray(R.array.grid1_image);
		// Must run before changeLayoutBG, which draws onto l1, and l1 is only looked up here.
		initComponent();
		changeLayoutBG(position);
		ctx = this;
		// Built once here and attached as the text of every share sent from other_share_l.
		shareText = "\nCheck out '" + ctx.getResources().getString(R.string.app_name)
				+ "' at https://play.google.com/store/apps/details?id="
				+ ctx.getPackageName();
		paint.setColor(Color.RED);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera may outlive this instance; its photo is read from fileUri.
		outState.putParcelable("fileUri", fileUri);
		// The flag is kept as well, so a photo arriving after the activity is recreated still goes
		// to the same target.
		outState.putBoolean("gallery_btn_clicked", gallery_btn_clicked);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		fileUri = savedInstanceState.getParcelable("fileUri");
		gallery_btn_clicked = savedInstanceState.getBoolean("gallery_btn_clicked");
	}

	/**
	 * Sets l1's background to the drawable named at index no of layout_array; a name that is not
	 * found gives id 0, which clears the background.
	 */
	private void changeLayoutBG(int no) {
		l1.setBackgroundResource(getResID(layout_array[no]));

	}

	/**
	 * The loop hides every push and cancel marker and clears each image background before any
	 * action, so no marker stays up after another control is used.
	 */
	public void onClick(View v) {
		for (int i = 0; i < push_img.size(); i++) {
			push_img.get(i).setVisibility(View.INVISIBLE);
			cancel_img.get(i).setVisibility(View.INVISIBLE);
			mImageView.get(i).setBackgroundColor(Color.TRANSPARENT);
		}

		switch (v.getId()) {
		case R.id.layout_btn:
			// Toggles the strip: a second tap on the layout button hides it again.
			checkVisibilityOfViews();
			layout_btn_clicked = true;
			layout_array = getResources().getStringArray(R.array.grid1_image);
			// The two trailing numbers are passed through to GridViewImageAdapter unchanged, the
			// same for layouts and stickers.
			gallery.setAdapter(new GridViewImageAdapter(this, layout_array,
					320, 2));
			break;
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
			TextDialog td = new TextDialog(ctx, 1);
			td.show();
			break;

		case R.id.gallery_btn:
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			// showDialog clears gallery_btn_clicked, so the flag is set again right after it to
			// route the picked photo to addImage as an overlay.
			showDialog();
			gallery_btn_clicked = true;
			mDialog.show();
			break;

		case R.id.swipe_l:
			Toast.makeText(getApplicationContext(), "Can not Swap",
					Toast.LENGTH_LONG).show();
			break;
		case R.id.zoom_l:
			if (!zoomLayout.isShown()) {
				zoomLayout.setVisibility(View.VISIBLE);
			} else {
				zoomLayout.setVisibility(View.INVISIBLE);
			}
			break;

		case R.id.anticlock_l:
			// Each tap turns by 10 degrees about the bitmap centre, so 36 taps make a full turn.
			rotate(-10.0f);
			break;

		case R.id.clock_l:
			rotate(10.0f);
			break;

		case R.id.flip_h_l:
			// A scale of -1 on x mirrors left to right; the flip is applied before earlier
			// transforms through preScale.
			flipImage(-1.0f, +1.0f);
			break;

		case R.id.flip_v_l:
			flipImage(+1.0f, -1.0f);
			break;

		case R.id.left_l:
			// scrollBy moves the view's content the opposite way, so a positive x of 5 shifts the
			// photo 5 pixels to the left.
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

		case R.id.gallery_l:
			openGallery();
			// The dialog is dismissed after the picker starts, while gallery_btn_clicked stays as
			// it was, so the result still reaches the right target.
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
		// Tapping the photo opens the picker while iv1 is empty, and once a photo is set it
		// switches to the editing controls and marks iv1 with a coloured border.
		case R.id.iv1:
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			if (!imageset) {
				showDialog();
			} else {
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl.setBackgroundResource(R.drawable.border_color);
			}
			break;

		case R.id.more_l:
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/developer?id="
							+ getResources().getString(R.string.account_name))));
			break;

		case R.id.other_share_l:
			// Border drawable switches to the transparent version before the layout is captured in
			// save.
			border_rl.setBackgroundResource(R.drawable.border_iv_trans);

			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			// Saved anew, so the shared image is the collage as it is now.
			save();
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpg");
			share.putExtra(Intent.EXTRA_SUBJECT,
					ctx.getResources().getString(R.string.app_name));
			share.putExtra(Intent.EXTRA_TEXT, shareText);

			// Builds a file Uri from the path that save just returned.
			Uri uri = Uri.fromFile(new File(filePath));
			share.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(share, "Share Via"));

			break;
		case R.id.share_l:
			border_rl.setBackgroundResource(R.drawable.border_iv_trans);
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			save();
			// ShareDialog receives the path of the freshly saved image.
			ShareDialog shareDialog = new ShareDialog(this, filePath);
			shareDialog.show();
			break;
		case R.id.save_l:
			border_rl.setBackgroundResource(R.drawable.border_iv_trans);
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			}
			save();
			break;

		case R.id.zoomin_equal:
			// Zoom steps multiply the existing scale: 1.1 grows by 10 percent and 0.9 shrinks by
			// 10 percent, so one step in and one step out leaves 0.99, not 1.0.
			zoom(1.1f, 1.1f);
			break;

		case R.id.zoomout_equal:
			zoom(0.9f, 0.9f);
			break;

		case R.id.zoomin_h:
			zoom(1.1f, 1.0f);
			break;

		case R.id.zoomout_h:
			zoom(0.9f, 1.0f);
			break;

		case R.id.zoomin_v:
			zoom(1.0f, 1.1f);
			break;

		case R.id.zoomout_v:
			zoom(1.0f, 0.9f);
			break;
			
		default:
			break;
		}
	}

	/**
	 * Captures l1 as drawn, hands the bitmap to SaveFinalImageBitmap and stores it through
	 * SaveToStorageUtil. The path returned there is kept in filePath for the share actions.
	 */
	private void save() {
		l1.setDrawingCacheEnabled(true);

		l1.buildDrawingCache();
		finalBitmap = l1.getDrawingCache();
		SaveFinalImageBitmap.getInstance().setFirstBitmap(finalBitmap);
		filePath = SaveToStorageUtil.save(finalBitmap, ctx);
		Toast.makeText(ctx, "image saved" + filePath, Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * Returns a new RGB_565 bitmap sized to v; Bitmap.createBitmap throws when either size is
	 * zero, as it is before layout.
	 */
	@SuppressLint("DrawAllocation")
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
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case GALLERY_IMAGE_REQUEST_CODE:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// Gallery results go content Uri to file path to decoded bitmap, and a null at any
				// step ends in the failure toast.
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
			}
			break;

		case CAMERA_CAPTURE_IMAGE_REQUEST_CODE:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// The camera writes to the file named by fileUri, which was chosen in openCamera
				// or restored from saved state, so the path is read from there rather than from
				// data.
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
				// failed to capture image
				Toast.makeText(getApplicationContext(),
						"Sorry! Failed to capture image", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	/**
	 * A long press on iv1 always reopens the picker, even when a photo is already set, and the new
	 * photo replaces it.
	 */
	public boolean onLongClick(View v) {
		if (gallery.isShown()) {
			gallery.setVisibility(View.INVISIBLE);
		}
		switch (v.getId()) {
		case R.id.iv1:
			showDialog();

			break;

		default:
			break;
		}
		// Consumed, so the click does not follow and open a second picker.
		return true;
	}

	/**
	 * Wraps bmp in a new SingleFingerView, records it in imgView and centres it over l1 at full
	 * size. The flag is then cleared so that later picks replace iv1 again.
	 */
	public void addImage(Bitmap bmp) {
		SingleFingerView sfv = new SingleFingerView(ctx, bmp, imageNumber++, 1);
		imgView.add(sfv);

		// setting layout params to image views to appear as relative layout
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		l1.addView(sfv, params);

		gallery_btn_clicked = false;

	}

	/**
	 * Puts b into iv1 and switches to the editing controls. The bitmap is also kept in bmp, since
	 * the transforms use its size as the pivot.
	 */
	private void setImage(Bitmap b) {
		bmp = b;
		iv1.setImageBitmap(bmp);
		buttom_layout.setVisibility(View.INVISIBLE);
		scroll_layout.setVisibility(View.VISIBLE);
		imageset = true;
		border_rl.setBackgroundResource(R.drawable.border_color);
	}

	/**
	 * Reads only the image bounds first, then doubles the sample size while both halved sides stay
	 * at or above the target. Example: a 1200x900 source with a 290x290 target gives scale 2,
	 * since 1200/2/2 = 300 still passes but 900/2/2 = 225 does not, so it decodes at about
	 * 600x450. Any Throwable, including running out of memory, is caught and yields null.
	 */
	public Bitmap decodeFile(String filePath, int width, int height) {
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
	 * Lets the user pick from the external image store; the result arrives under
	 * GALLERY_IMAGE_REQUEST_CODE.
	 */
	private void openGallery() {
		Intent i = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, GALLERY_IMAGE_REQUEST_CODE);

	}

	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The target file is chosen before launch, so the full-size photo is written there instead
		// of being returned in the result.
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
	 * Returns null when no file could be named, which openCamera reports with a toast.
	 */
	public Uri getOutputMediaFileUri(int type) {
		File file = getOutputMediaFile(type);
		return file == null ? null : Uri.fromFile(file);
	}

	@SuppressLint("SimpleDateFormat")
	private static File getOutputMediaFile(int type) {

		// External sdcard location
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
						+ IMAGE_DIRECTORY_NAME + " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else {
			return null;
		}

		return mediaFile;
	}

	private Uri retriveImage(Uri selectedImage) {
		// Reads the file path from the DATA column; Uri.parse keeps the path string unchanged, so
		// decodeFile gets the plain path back through toString. Null when there is no path.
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
		return picturePath == null ? null : Uri.parse(picturePath);
	}

	private void showDialog() {
		// A new dialog is built on every call, and initDialogComponent rebinds the buttons so that
		// gallery_l, camera_l and cancel_l refer to the dialog now showing. Its photo goes to iv1
		// unless the gallery button sets the flag again after this call.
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
	 * Remove the added image view whose id matches the given view
	 * 
	 * @param v
	 */
	private void removeView(View v) {
		// Expects v's id to be the 1-based number the overlay got when added, so id 1 maps to
		// imgView index 0.
		int id = v.getId();

		// The overlay leaves l1 but stays in imgView, which keeps the positions of later overlays
		// unchanged.
		l1.removeView(imgView.get(id - 1));
	}

	/**
	 * invoke remove view function
	 * 
	 * @param v
	 */
	public static void remove(View v) {
		// Goes through the static ctx, so it acts on the most recently created Grid1 and fails on
		// the cast if ctx holds another kind of Context.
		Grid1 activity = (Grid1) ctx;
		activity.confirmRemoveView(v);
	}

	/**
	 * confirm for image delete
	 * 
	 * @param v
	 */
	private void confirmRemoveView(final View v) {
		// Asks before deleting; only Yes calls removeView, and No or a cancel leaves the overlay
		// in place.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// Setting Dialog Message
		alertDialog.setMessage("Are you sure,you want to delete?")
				.setCancelable(true)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								removeView(v);
							}

						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		// Showing Alert Message
		AlertDialog dialog = alertDialog.show();
		((TextView) dialog.findViewById(android.R.id.message))
				.setGravity(Gravity.CENTER);
		// The message view can only be found after the first show, which builds the dialog's
		// content; this call shows it again.
		dialog.show();
	}

	/**
	 * Pivots at the centre of bmp, so a photo must be set first; with a 600x400 bitmap the pivot
	 * is (300, 200).
	 */
	private void flipImage(float x, float y) {
		this.matrix.preScale(x, y,
				bmp.getWidth() / 2,
				bmp.getHeight() / 2);
		this.iv1.setImageMatrix(matrix);
	}

	/**
	 * postScale applies the step after every earlier transform, about the same centre pivot as the
	 * flips.
	 */
	private void zoom(float x, float y) {
		this.matrix.postScale(x, y,
				bmp.getWidth() / 2,
				bmp.getHeight() / 2);
		this.iv1.setImageMatrix(matrix);
	}

	private void move(int x, int y) {
		// Moves only the view's scroll offset and leaves the shared matrix alone.
		this.iv1.scrollBy(x, y);
	}

	/**
	 * Added after the existing transforms, so rotations stack on earlier zooms and flips.
	 */
	private void rotate(float degree) {
		this.matrix.postRotate(degree,
				bmp.getWidth() / 2,
				bmp.getHeight() / 2);
		this.iv1.setImageMatrix(matrix);
	}

	/**
	 * Binds the three dialog rows to this activity's onClick; it needs mDialog's content view
	 * already set.
	 */
	private void initDialogComponent() {
		gallery_l = (LinearLayout) mDialog.findViewById(R.id.gallery_l);
		gallery_l.setOnClickListener(this);
		camera_l = (LinearLayout) mDialog.findViewById(R.id.camera_l);
		camera_l.setOnClickListener(this);
		cancel_l = (LinearLayout) mDialog.findViewById(R.id.cancel_l);
		cancel_l.setOnClickListener(this);

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the editing controls first, then the gallery strip, and only finishes the
		// activity when neither is showing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (scroll_layout.isShown()) {
				scroll_layout.setVisibility(View.INVISIBLE);
				zoomLayout.setVisibility(View.INVISIBLE);
				buttom_layout.setVisibility(View.VISIBLE);
				border_rl.setBackgroundResource(R.drawable.border_iv_trans);
			} else if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
				buttom_layout.setVisibility(View.VISIBLE);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * initialize the components
	 */
	private void initComponent() {
		vf = (ViewFlipper) findViewById(R.id.viewflipper);
		l1 = (RelativeLayout) findViewById(R.id.l1);

		iv1 = (ImageView) findViewById(R.id.iv1);
		iv1.setOnClickListener(this);
		iv1.setOnLongClickListener(this);
		border_rl = (RelativeLayout) findViewById(R.id.border_rl);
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
		// zoomLayout has no case of its own, so a tap on it only clears the markers in onClick.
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
		// A tap adds or applies the item at the same position in whichever array was loaded last,
		// as chosen by layout_btn_clicked.
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				if (layout_btn_clicked) {
					l1.setBackgroundResource(getResID(layout_array[position]));
				} else {
					// Stickers are decoded at full resource size and added as overlays like picked
					// photos.
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),
							getResID(sticker_array[position]));
					addImage(bmp);
				}

			}
		});

	}

	/**
	 * Finds a drawable id by reading the public static field with that name on R.drawable through
	 * reflection. Any failure is logged and gives 0.
	 */
	private int getResID(String name) {
		int resId = 0;
		try {
			Class<?> res = R.drawable.class;
			Field field = res.getField(name);
			resId = field.getInt(null);
		} catch (Exception e) {
			Log.e("MyTag", "Failure to get drawable id.", e);
		}

		return resId;
	}

}
