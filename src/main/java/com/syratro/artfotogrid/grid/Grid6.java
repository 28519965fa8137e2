/*
 * Runs a six-photo collage editor with two alternative grid pages held in a ViewFlipper: page 0
 * holds slots iv1–iv6 and page 1 holds iv7–iv12, and the background drawable plus the visible page
 * follow the chosen layout index. Tapping an empty slot opens a picker dialog for the gallery or
 * the camera. The result comes back through onActivityResult and goes either into the selected
 * slot (setImage) or, when the gallery button started the pick, onto the page as a movable overlay
 * (addImage). Slot k and slot k+6 share one loaded flag and one bitmap field, so both pages carry
 * the same six photos. The selected slot, kept in currentView and imageview_no, is what rotate,
 * zoom, flip, move and swap act on. Saving and sharing capture the visible page from its drawing
 * cache.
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
 * This one object is the click and long-click listener for every slot, toolbar button and
 * picker-dialog button, and the view id decides the action.
 */
public class Grid6 extends Activity implements View.OnClickListener, View.OnLongClickListener {
	/**
	 * Subfolder of the public Pictures directory that camera shots are written to; it is also the
	 * log tag when that folder can't be created.
	 */
	private static final String IMAGE_DIRECTORY_NAME = "Camera";
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * a camera result from a gallery result.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 200;
	public static final int MEDIA_TYPE_IMAGE = 1;
	/**
	 * Set by openCamera before the capture starts and read back in onActivityResult, so it has to
	 * survive the activity being recreated while the camera runs.
	 */
	private Uri fileUri; // file url to store image/video
	/**
	 * Path returned by the last save(); both share actions call save() and then read this field at
	 * once.
	 */
	private String filePath;
	private static final int GALLERY_IMAGE_REQUEST_CODE = 100;
	/**
	 * Set in onCreate to the newest instance; the static remove() casts it back to Grid6, so it
	 * must refer to a live Grid6.
	 */
	static Context ctx;
	/**
	 * One accumulated transform per slot, chosen by imageview_no; rotate, zoom and flip change the
	 * slot's matrix in place, so edits stack from tap to tap, and a swap leaves each matrix with
	 * its slot.
	 */
	Matrix matrix1 = new Matrix();
	Matrix matrix2 = new Matrix();
	Matrix matrix3 = new Matrix();
	Matrix matrix4 = new Matrix();
	Matrix matrix5 = new Matrix();
	Matrix matrix6 = new Matrix();
	Matrix matrix7 = new Matrix();
	Matrix matrix8 = new Matrix();
	Matrix matrix9 = new Matrix();
	Matrix matrix10 = new Matrix();
	Matrix matrix11 = new Matrix();
	Matrix matrix12 = new Matrix();
	/**
	 * Overlays created by addImage, in creation order; removeView indexes this list with a view id
	 * minus one, and entries are taken off the page but never out of this list.
	 */
	public ArrayList<SingleFingerView> imgView = new ArrayList<SingleFingerView>();
	/**
	 * Number for the next overlay; it starts at 1 and goes up by one on each addImage, so the
	 * first overlay gets 1 and sits at imgView index 0.
	 */
	private int imageNumber = 1;
	/**
	 * Its child 0 is page 0 (l1 with iv1–iv6) and child 1 is page 1 (l2 with iv7–iv12); save,
	 * addImage and removeView all use whichever child is on screen.
	 */
	private ViewFlipper vf;
	private LinearLayout zoomLayout;
	private RelativeLayout layout_btn,sticker_btn,text_btn,gallery_btn,swipe_l,zoom_l,anticlock_l,clock_l,flip_h_l,flip_v_l,left_l,right_l,up_l,down_l;
	private RelativeLayout zoomin_equal,zoomout_equal,zoomin_h,zoomout_h,zoomin_v,zoomout_v;
	private ImageView iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8,iv9,iv10,iv11,iv12;
	private RelativeLayout border_rl1,border_rl2,border_rl3,border_rl4,border_rl5,border_rl6;
	private RelativeLayout border_rl7,border_rl8,border_rl9,border_rl10,border_rl11,border_rl12;
	private RelativeLayout more_l,other_share_l,share_l,save_l,l1,l2;
	private RelativeLayout scroll_layout;
	private LinearLayout buttom_layout;

	private ImageView currentView,swap_img_view;
	private Gallery gallery;
	/**
	 * gallery_btn_clicked sends the next picked photo to an overlay instead of a slot;
	 * swap_btn_clicked means the next slot tap completes a swap; layout_btn_clicked tells the
	 * strip whether its items are layouts or stickers.
	 */
	private boolean gallery_btn_clicked,swap_btn_clicked,layout_btn_clicked;
	private String[] layout_array,sticker_array;
	/**
	 * Photos of the six logical slots, shared by both pages; finalBitmap holds the last page
	 * capture.
	 */
	private Bitmap bmp1,bmp2,bmp3,bmp4,bmp5,bmp6,finalBitmap;
	/**
	 * imageview_no is 1–12 for the selected slot and 0 until one is chosen; swap_img_no and
	 * swap_img_view remember the swap source; position is the layout index from the launching
	 * intent.
	 */
	private int swap_img_no,imageview_no,position;
	/**
	 * imagesetN turns true once logical slot N (view N or view N+6) has a photo; the swap button
	 * requires all six.
	 */
	private boolean imageset1 = false,imageset2 = false,imageset3 = false;
	private boolean imageset4 = false,imageset5 = false,imageset6 = false;
	private Dialog mDialog;
	private LinearLayout gallery_l,camera_l,cancel_l;
	/**
	 * Not filled in this class; onClick hides the push_img and cancel_img entries and clears the
	 * mImageView backgrounds for each index below push_img's size, so the other two lists must be
	 * at least that long.
	 */
	public static ArrayList<ImageView> push_img = new ArrayList<ImageView>();
	public static ArrayList<ImageView> cancel_img = new ArrayList<ImageView>();
	public static ArrayList<ImageView> mImageView = new ArrayList<ImageView>();
	/**
	 * Built in onCreate from the app name and package name, then sent as the text part of the
	 * generic share.
	 */
	private String shareText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid6);
		// Index into grid6_image: 0–6 choose a background for page 0, 7 and up one for page 1;
		// without the extra it is 0, which gives page 0 and the first background.
		position=this.getIntent().getIntExtra("position", 0);
		layout_array = getResources().getStringArray(R.array.grid6_image);
		// Views and listeners must exist before the page choice and background below use vf, l1
		// and l2.
		initComponent();
		ctx=this;	
		// Same page split as the layout strip: for position 3 page 0 is shown, for position 8 page
		// 1.
		if (position < 7) {
			vf.setDisplayedChild(0);
		} else {
			vf.setDisplayedChild(1);
		}
		changeLayoutBG(position);
		shareText = "\nCheck out '" + ctx.getResources().getString(R.string.app_name) + "' at "
					+ "https://play.google.com/store/apps/details?id=" + ctx.getPackageName();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera or gallery may outlive this instance; its photo is read from fileUri and goes
		// to currentView.
		outState.putParcelable("fileUri", fileUri);
		outState.putBoolean("gallery_btn_clicked", gallery_btn_clicked);
		// imageview_no is kept so that a photo arriving after recreation is recorded against the
		// right flag and bitmap in setImage.
		outState.putInt("imageview_no", imageview_no);
		// Only a selected slot has an id to save.
		if (currentView != null)
			outState.putInt("currentView", currentView.getId());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		fileUri = savedInstanceState.getParcelable("fileUri");
		gallery_btn_clicked = savedInstanceState.getBoolean("gallery_btn_clicked");
		imageview_no = savedInstanceState.getInt("imageview_no");
		// When no id was stored, getInt returns 0 and the lookup runs with that id.
		currentView = (ImageView) findViewById(savedInstanceState.getInt("currentView"));
	}

	/**
	 * Sets the background of the page the index belongs to: for no = 3, l1 gets the drawable named
	 * layout_array[3]; for no = 8, l2 gets layout_array[8]. An unknown name gives id 0 from
	 * getResID, which clears the background.
	 */
	private void changeLayoutBG(int no) {
		if (no < 7) {
			l1.setBackgroundResource(getResID(layout_array[no]));
		} else {
			l2.setBackgroundResource(getResID(layout_array[no]));
		}
	}

	@Override
	public void onClick(View v) {
		// Every click first clears the overlay markers, so only the view just tapped can show a
		// selection afterwards.
		for(int i=0;i<push_img.size();i++)
		{
			push_img.get(i).setVisibility(View.INVISIBLE);
			cancel_img.get(i).setVisibility(View.INVISIBLE);
			mImageView.get(i).setBackgroundColor(Color.TRANSPARENT);
		}
		switch (v.getId()) {
		// Toggles the strip and fills it with layout thumbnails; the flag makes an item tap switch
		// layouts instead of adding a sticker.
		case R.id.layout_btn:
			checkVisibilityOfViews();
			layout_btn_clicked= true;
			layout_array = getResources().getStringArray(R.array.grid6_image);
			gallery.setAdapter(new GridViewImageAdapter(this,layout_array,320,2));
			break;
		// Same strip, now with sticker thumbnails, and with the flag cleared so an item tap adds
		// the sticker as an overlay.
		case R.id.sticker_btn:
			layout_btn_clicked= false;
			sticker_array = getResources().getStringArray(R.array.stickerimage);
			gallery.setAdapter(new GridViewImageAdapter(this,sticker_array,320,2));
			checkVisibilityOfViews();
			break;
		case R.id.text_btn:
			if(gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			// The strip is hidden first so it doesn't stay over the page while the text dialog is
			// open.
			TextDialog td = new TextDialog(ctx,6);
			td.show();	
			break;
		case R.id.gallery_btn:
			if(gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			showDialog();
			// Set after showDialog, which clears it, so the picked photo becomes an overlay
			// through addImage instead of filling a slot.
			gallery_btn_clicked= true;
			mDialog.show();
			break;
		case R.id.swipe_l:
			// The check reads the six shared flags, so a swap can start only once every logical
			// slot holds a photo on either page.
			if(!imageset1||!imageset2||!imageset3||!imageset4||!imageset5||!imageset6)
				Toast.makeText(ctx, "Please,add image to empty grid", Toast.LENGTH_SHORT).show();
			else
			{
				// The selected slot becomes the swap source; the next slot tap runs swap() with
				// that slot as the target.
				swap_img_no=imageview_no;
				swap_img_view = currentView;
				swap_btn_clicked=true;
			}
			break;
		case R.id.zoom_l:
			// Shows or hides the row of six zoom buttons handled further down.
			if (!zoomLayout.isShown())
				zoomLayout.setVisibility(View.VISIBLE);
			else
				zoomLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.anticlock_l:
			// Each tap turns the selected slot by 10 degrees, negative for anticlockwise; see
			// rotate.
			rotate(-10);
			break;
		case R.id.clock_l:
			rotate(10);
			break;
		case R.id.flip_h_l:
			// (-1, 1) mirrors left to right and (1, -1) top to bottom, both about the bitmap's
			// centre.
			flipImage(-1, 1);
			break;
		case R.id.flip_v_l:
			flipImage(1, -1);
			break;
		case R.id.left_l:
			// Steps of 5 pixels through scrollBy; a positive x scrolls the view's content to the
			// left, which is why the left button passes +5.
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
			// These three ids belong to the picker dialog, whose listeners initDialogComponent
			// points back here; the dialog closes once the intent starts and the result arrives
			// later in onActivityResult.
			openGallery();
			mDialog.dismiss();
			break;
		case R.id.camera_l:
			openCamera();
			mDialog.dismiss();
			break;
		case R.id.cancel_l:
			// Cleared so that a later pick from a slot fills that slot.
			gallery_btn_clicked=false;
			mDialog.dismiss();
			break;
		case R.id.iv1:
			// Every slot tap follows one pattern: select the view and its number, hide the strip,
			// then open the picker for an empty slot or, for a filled one, show the edit toolbar
			// and highlight only this page's border around the slot.
			currentView=iv1;
			imageview_no=1;
			if(gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			if(!imageset1)
			   showDialog();
			else
			{
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl1.setBackgroundResource(R.drawable.border_color);
				border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			}
			// Selection comes before swap() so that currentView is already the target when a swap
			// is pending.
			if(swap_btn_clicked)
			{
				swap();
			}
			break;
		case R.id.iv2:
			currentView=iv2;
			imageview_no=2;
			if(gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			if(!imageset2)
			   showDialog();
			else
			{
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl2.setBackgroundResource(R.drawable.border_color);
				border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if(swap_btn_clicked)
			{
				swap();
			}
			break;
		case R.id.iv3:
			currentView=iv3;
			imageview_no=3;
			if(gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			if(!imageset3)
			   showDialog();
			else
			{
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl3.setBackgroundResource(R.drawable.border_color);
				border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if(swap_btn_clicked)
			{
				swap();
			}
			break;
		case R.id.iv4:
			currentView=iv4;
			imageview_no=4;
			if(gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			if(!imageset4)
			   showDialog();
			else
			{
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl4.setBackgroundResource(R.drawable.border_color);
				border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if(swap_btn_clicked)
			{
				swap();
			}
			break;
		case R.id.iv5:
			currentView=iv5;
			imageview_no=5;
			if(gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			if(!imageset5)
			   showDialog();
			else
			{
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl5.setBackgroundResource(R.drawable.border_color);
				border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if(swap_btn_clicked)
			{
				swap();
			}
			break;
		case R.id.iv6:
			currentView=iv6;
			imageview_no=6;
			if(gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			if(!imageset6)
			  showDialog();
			else
			{
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl6.setBackgroundResource(R.drawable.border_color);
				border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if(swap_btn_clicked)
			{
				swap();
			}
			break;
		case R.id.iv7:
			currentView=iv7;
			imageview_no=7;
			if(gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			// Page 1 slots 7–12 test imageset1–imageset6 in turn, matching setImage, which records
			// slot 7 as logical slot 1 and so on.
			if(!imageset1)
			   showDialog();
			else
			{
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl7.setBackgroundResource(R.drawable.border_color);
				border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl10.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl11.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl12.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if(swap_btn_clicked)
			{
				swap();
			}
			break;
		case R.id.iv8:
			currentView=iv8;
			imageview_no=8;
			if(gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			if(!imageset2)
			   showDialog();
			else
			{
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl8.setBackgroundResource(R.drawable.border_color);
				border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl10.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl11.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl12.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if(swap_btn_clicked)
			{
				swap();
			}
			break;
		case R.id.iv9:
			currentView=iv9;
			imageview_no=9;
			if(gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			if(!imageset3)
			   showDialog();
			else
			{
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl9.setBackgroundResource(R.drawable.border_color);
				border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl10.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl11.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl12.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if(swap_btn_clicked)
			{
				swap();
			}
			break;
		case R.id.iv10:
			currentView=iv10;
			imageview_no=10;
			if(gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			if(!imageset4)
			   showDialog();
			else
			{
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl10.setBackgroundResource(R.drawable.border_color);
				border_rl11.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl12.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if(swap_btn_clicked)
			{
				swap();
			}
			break;
		case R.id.iv11:
			currentView=iv11;
			imageview_no=11;
			if(gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			if(!imageset5)
			   showDialog();
			else
			{
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl11.setBackgroundResource(R.drawable.border_color);
				border_rl12.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl10.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if(swap_btn_clicked)
			{
				swap();
			}
			break;
		case R.id.iv12:
			currentView=iv12;
			imageview_no=12;
			if(gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			if(!imageset6)
			  showDialog();
			else
			{
				buttom_layout.setVisibility(View.INVISIBLE);
				scroll_layout.setVisibility(View.VISIBLE);
				border_rl12.setBackgroundResource(R.drawable.border_color);
				border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl10.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl11.setBackgroundResource(R.drawable.border_iv_trans);
			}
			if(swap_btn_clicked)
			{
				swap();
			}
			break;
		case R.id.more_l:
			if (gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			// Opens a view intent for a web address built from the account_name string.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id="
				+ getResources().getString(R.string.account_name))));
			break;
		case R.id.other_share_l:
			// All twelve borders are cleared before save() so the selection highlight is not
			// captured in the saved image.
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl10.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl11.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl12.setBackgroundResource(R.drawable.border_iv_trans);
			if (gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			// The share buttons save anew, so the shared file is the grid as it is now.
			save();
		
			// Generic share of the file save() just wrote, with the app name as subject and
			// shareText as body.
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpg");
			share.putExtra(Intent.EXTRA_SUBJECT, ctx.getResources().getString(R.string.app_name));
			share.putExtra(Intent.EXTRA_TEXT, shareText);
			// Built from the path that save() returned a moment before, as a file Uri.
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
			border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl10.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl11.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl12.setBackgroundResource(R.drawable.border_iv_trans);
			if (gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			save();
			// Same capture as above, but the path goes to ShareDialog instead of a system chooser.
			ShareDialog shareDialog = new ShareDialog(this, filePath);
			shareDialog.show();
			break;
		case R.id.save_l:
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl10.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl11.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl12.setBackgroundResource(R.drawable.border_iv_trans);
			if(gallery.isShown())
				gallery.setVisibility(View.INVISIBLE);
			save();
			break;
		case R.id.zoomin_equal:
			// 1.1 grows and 0.9 shrinks by ten percent per tap, and the _h and _v buttons scale
			// one axis only; two zoom-in taps give 1.1 × 1.1 = 1.21 on that axis, and one zoom-out
			// after them leaves 1.089, not 1.
			zoom((float) 1.1, (float) 1.1);
			break;
		case R.id.zoomout_equal:
			zoom((float) 0.9, (float) 0.9);
			break;
		case R.id.zoomin_h:
			zoom((float) 1.1, (float) 1.0);
			break;
		case R.id.zoomout_h:
			zoom((float) 0.9, (float) 1.0);
			break;
		case R.id.zoomin_v:
			zoom((float) 1.0, (float) 1.1);
			break;
		case R.id.zoomout_v:
			zoom((float) 1.0, (float) 0.9);
			break;
		default:
			break;
		}
	}

	/**
	 * Exchanges the pictures of the swap source and the current slot, and also in the shared
	 * bitmap fields so the exchange survives a layout switch.
	 */
	private void swap() {
		// Cleared first, so even a refused swap ends swap mode and the next tap is an ordinary
		// selection.
		swap_btn_clicked = false;
		// Picking the same slot number again, for instance source 3 and target 3, is refused with
		// a toast.
		if(swap_img_no==imageview_no)
			Toast.makeText(ctx, "Can not Swap", Toast.LENGTH_SHORT).show();
		else
		{
			// The bitmaps are exchanged in the two views and in bmp1..bmp6, so a later layout pick
			// keeps the swap. The per-slot matrices keep their order.
			Bitmap b1 = ((BitmapDrawable)swap_img_view.getDrawable()).getBitmap();
			// Both casts expect BitmapDrawable content, which setImage supplies; the swap button
			// only arms once all six flags are set.
			Bitmap b2 = ((BitmapDrawable)currentView.getDrawable()).getBitmap();
			currentView.setImageBitmap(b1);

			swap_img_view.setImageBitmap(b2);
			// Each field is matched by identity: if it held b1 it now holds b2, if it held b2 it
			// now holds b1, and otherwise it is kept. Swapping slots 2 and 5 gives bmp2 the old
			// bmp5 and bmp5 the old bmp2.
			bmp1 = bmp1 == b1 ? b2 : bmp1 == b2 ? b1 : bmp1;
			bmp2 = bmp2 == b1 ? b2 : bmp2 == b2 ? b1 : bmp2;
			bmp3 = bmp3 == b1 ? b2 : bmp3 == b2 ? b1 : bmp3;
			bmp4 = bmp4 == b1 ? b2 : bmp4 == b2 ? b1 : bmp4;
			bmp5 = bmp5 == b1 ? b2 : bmp5 == b2 ? b1 : bmp5;
			bmp6 = bmp6 == b1 ? b2 : bmp6 == b2 ? b1 : bmp6;
		}
	}

	/**
	 * Captures the visible page as a bitmap, hands it to the SaveFinalImageBitmap holder, writes
	 * it through SaveToStorageUtil and keeps the returned path in filePath for the share actions.
	 */
	private void save() {
		// The current flipper child is the page on screen, so the overlays added to it by addImage
		// are captured together with the slots and background.
		View view = vf.getCurrentView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		// The cache is built from the view as it is drawn now, selection borders cleared by the
		// caller included.
		finalBitmap =view.getDrawingCache();
		SaveFinalImageBitmap.getInstance().setFirstBitmap(finalBitmap);
		filePath = SaveToStorageUtil.save(finalBitmap, ctx);
		Toast.makeText(ctx, "image saved"+filePath, Toast.LENGTH_LONG).show();
	}

	/**
	 * Returns a new RGB_565 bitmap the size of the view, with nothing drawn into it here; a view
	 * not yet laid out has width or height 0, and Bitmap.createBitmap rejects that.
	 */
	public static Bitmap loadBitmapFromView(View v) {

		return Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
	}

	/**
	 * Toggles the thumbnail strip between visible and invisible.
	 */
	private void checkVisibilityOfViews() {
		if (gallery.isShown())
			gallery.setVisibility(View.INVISIBLE);
		else
			gallery.setVisibility(View.VISIBLE);
	}

	/**
	 * Turns a finished gallery pick or camera shot into a bitmap and places it according to
	 * gallery_btn_clicked, as an overlay or in the selected slot; any other request code is
	 * ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case GALLERY_IMAGE_REQUEST_CODE:

			switch (resultCode) {

			// Any other result code falls to the default toast.
			case RESULT_OK:
				// The picked item's content Uri, which retriveImage turns into a file path.
				Uri selectedImage = data.getData();
				Uri uri = retriveImage(selectedImage);
				// A failed path lookup or decode gives null, and both show the same failure toast;
				// a decoded image is at least about 290 pixels per side where the source allows,
				// see decodeFile.
				Bitmap bmp = uri == null ? null : decodeFile(uri.toString(),290,290);
				if(bmp == null)
				{
					Toast.makeText(getApplicationContext(), "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
				}
				else if(gallery_btn_clicked)
				{
					// The picked photo becomes a new overlay on the visible page.
					addImage(bmp);
				}
				else
				{
					// The picked photo fills the slot in currentView and marks its logical slot as
					// loaded.
					setImage(bmp);
				}
				break;
			// user cancelled picking an image
			case RESULT_CANCELED:
				Toast.makeText(getApplicationContext(), "you cancelled gallery", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(getApplicationContext(), "you cancelled image capture", Toast.LENGTH_SHORT).show();
				break;
			}

			break;
		// Here fileUri comes from openCamera, or from onRestoreInstanceState when the activity was
		// recreated while the camera ran.
		case CAMERA_CAPTURE_IMAGE_REQUEST_CODE:
			switch (resultCode) {

			case RESULT_OK:
				String str = fileUri.getPath();
				// The camera wrote the full image to the file passed as EXTRA_OUTPUT, so the path
				// is decoded directly and the result intent is not read.
				Bitmap bmp = decodeFile(str,290,290);
				if(bmp == null)
				{
					Toast.makeText(getApplicationContext(), "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
				}
				else if(gallery_btn_clicked)
				{
					addImage(bmp);
				}
				else
				{
					setImage(bmp);
				}
				break;

			// user chose not to take a picture
			case RESULT_CANCELED:
				Toast.makeText(getApplicationContext(), "Sorry! Failed to load image from camera",
						Toast.LENGTH_SHORT).show();
				break;

			// couldn't load image/video (capture not successful)
			default:
				Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
				break;
			}

			break;

		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// The strip is hidden first, as it is for a tap.
		if (gallery.isShown())
			gallery.setVisibility(View.INVISIBLE);
		switch (v.getId()) {
		case R.id.iv1:
			currentView=iv1;
			imageview_no=1;
			border_rl1.setBackgroundResource(R.drawable.border_color);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv2:
			currentView=iv2;
			imageview_no=2;
			border_rl2.setBackgroundResource(R.drawable.border_color);
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv3:
			currentView=iv3;
			imageview_no=3;
			border_rl3.setBackgroundResource(R.drawable.border_color);
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv4:
			currentView=iv4;
			imageview_no=4;
			border_rl4.setBackgroundResource(R.drawable.border_color);
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv5:
			currentView=iv5;
			imageview_no=5;
			border_rl5.setBackgroundResource(R.drawable.border_color);
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv6:
			currentView=iv6;
			imageview_no=6;
			border_rl6.setBackgroundResource(R.drawable.border_color);
			border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv7:
			currentView=iv7;
			imageview_no=7;
			border_rl7.setBackgroundResource(R.drawable.border_color);
			border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl10.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl11.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl12.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv8:
			currentView=iv8;
			imageview_no=8;
			border_rl8.setBackgroundResource(R.drawable.border_color);
			border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl10.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl11.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl12.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv9:
			currentView=iv9;
			imageview_no=9;
			border_rl9.setBackgroundResource(R.drawable.border_color);
			border_rl11.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl10.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl12.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv10:
			currentView=iv10;
			imageview_no=10;
			border_rl10.setBackgroundResource(R.drawable.border_color);
			border_rl11.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl12.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv11:
			currentView=iv11;
			imageview_no=11;
			border_rl11.setBackgroundResource(R.drawable.border_color);
			border_rl10.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl12.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		case R.id.iv12:
			currentView=iv12;
			imageview_no=12;
			border_rl12.setBackgroundResource(R.drawable.border_color);
			border_rl11.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl10.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
			border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
			showDialog();
			break;
		default:
			break;
		}
		// Consumed, so the click does not follow and open a second picker.
		return true;
	}

	/**
	 * Wraps the bitmap in a SingleFingerView numbered from imageNumber and stacks it centred,
	 * filling its parent, on the visible page; photo picks and sticker taps both come here.
	 */
	public void addImage(Bitmap bmp) {
		SingleFingerView sfv = new SingleFingerView(ctx, bmp, imageNumber++,6);
		imgView.add(sfv);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		((RelativeLayout) vf.getCurrentView()).addView(sfv, params);
		// Cleared so the next picked photo goes to a slot unless the gallery button is pressed
		// again.
		gallery_btn_clicked= false;
	}

	/**
	 * Puts the bitmap into the selected view, shows the edit toolbar, and records it against the
	 * logical slot of imageview_no.
	 */
	private void setImage(Bitmap b)
	{
		currentView.setImageBitmap(b);
		buttom_layout.setVisibility(View.INVISIBLE);
		scroll_layout.setVisibility(View.VISIBLE);
		// Numbers 1–6 and 7–12 both map onto logical slots 1–6, so 9 sets imageset3 and bmp3 and
		// the other page shows the same photo after a layout switch; any other number, 0 included,
		// still updates the view but leaves the flags alone.
		switch (imageview_no) {
		case 1:
			imageset1=true;
			bmp1=b;
			break;
		case 2:
			imageset2=true;
			bmp2=b;
			break;
		case 3:
			imageset3=true;
			bmp3=b;
			break;
		case 4:
			imageset4=true;
			bmp4=b;
			break;
		case 5:
			imageset5=true;
			bmp5=b;
			break;
		case 6:
			imageset6=true;
			bmp6=b;
			break;
		case 7:
			imageset1=true;
			bmp1=b;
			break;
		case 8:
			imageset2=true;
			bmp2=b;
			break;
		case 9:
			imageset3=true;
			bmp3=b;
			break;
		case 10:
			imageset4=true;
			bmp4=b;
			break;
		case 11:
			imageset5=true;
			bmp5=b;
			break;
		case 12:
			imageset6=true;
			bmp6=b;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Decodes the file at a reduced size: it reads only the bounds first, then picks a
	 * power-of-two sample size that keeps both sides at least width and height. Null when the file
	 * can't be decoded.
	 */
	public Bitmap decodeFile(String filePath,int width ,int height) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// With this flag set, decodeFile fills in outWidth and outHeight without allocating
			// pixels.
			o.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(filePath, o);

			// Find the correct scale value. It should be the power of 2.
			int scale = 1;
			// Doubling stops before either side would fall below the target. For a 1200 × 900
			// image and 290 × 290: at scale 1, 600 ≥ 290 and 450 ≥ 290, so scale becomes 2; at
			// scale 2, 300 ≥ 290 but 225 < 290, so scale stays 2 and the result is 600 × 450.
			while (o.outWidth / scale / 2 >= width && o.outHeight / scale / 2 >= height)
				scale *= 2;

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			bitmap = BitmapFactory.decodeFile(filePath, o2);

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	/**
	 * Starts the system picker over external image media; the choice returns under
	 * GALLERY_IMAGE_REQUEST_CODE.
	 */
	private void openGallery() {

		Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		startActivityForResult(i, GALLERY_IMAGE_REQUEST_CODE);
	}

	/**
	 * Reserves a new file for the shot, stores its Uri in fileUri for onActivityResult, and starts
	 * the camera; without a file the capture is not started and a toast is shown instead.
	 */
	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		if (fileUri == null) {
			Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
			return;
		}

		// With EXTRA_OUTPUT the camera app writes its picture to this file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file
															// name

		// start the image capture Intent
		startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
	}

	/**
	 * File Uri for a new media file, or null when getOutputMediaFile gives none.
	 */
	public Uri getOutputMediaFileUri(int type) {
		File file = getOutputMediaFile(type);
		return file == null ? null : Uri.fromFile(file);
	}

	/**
	 * Makes sure Pictures/Camera exists, then names a file in it from the current time; null if
	 * the folder can't be created or the type isn't MEDIA_TYPE_IMAGE. The file itself is not
	 * created here.
	 */
	private static File getOutputMediaFile(int type) {
		File mediaFile = null;
		File mediaStorageDir = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
		if (! mediaStorageDir.exists()){
			if (! mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
				return null;
			}
		}

		// The time has one-second precision, so two shots in the same second get the same IMG_
		// file name.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.getDefault()).format(new Date());
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
		} 
		return mediaFile;
	}
	/**
	 * This reads the DATA column of the first row only and wraps the path in a Uri. Its toString
	 * gives the path back unchanged for decodeFile. Null when there is no path.
	 */
	private Uri retriveImage(Uri selectedImage) {

		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		String picturePath = null;
		if (cursor != null) {
			try {
				// getColumnIndex gives -1 when the provider has no DATA column; the check then
				// leaves the path null and the caller shows the failure toast.
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst() && columnIndex >= 0)
					picturePath = cursor.getString(columnIndex);
			} finally {
				cursor.close();
			}
		}

		// Uri.parse keeps the plain path text, which decodeFile then receives through toString.
		return picturePath == null ? null : Uri.parse(picturePath);
	}

	/**
	 * A new dialog is built on every call, and mDialog is repointed to it. The listeners in
	 * initDialogComponent are attached to that newest dialog. Its picture fills a slot unless the
	 * gallery button sets the flag again after this call.
	 */
	private void showDialog() {
		gallery_btn_clicked = false;
		mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.gallerydialog);
		// Transparent window background so only the dialog layout's own drawing shows around its
		// buttons.
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		initDialogComponent();
		mDialog.show();
	}

	/**
	 * Takes an overlay off the visible page; the view's id minus one is used as its index in
	 * imgView, so ids are expected to be 1-based positions in that list.
	 */
	private void removeView(View v) {
		int id = v.getId();
		((ViewGroup) vf.getCurrentView()).removeView(imgView.get(id - 1));
	}

	/**
	 * Static entry that forwards to the activity held in ctx, which is the Grid6 created last.
	 */
	public static void remove(View v) {
		((Grid6) ctx).confirmRemoveView(v);
	}

	/**
	 * Asks for confirmation and removes the overlay only on "Yes"; "No" and a cancel just close
	 * the dialog.
	 */
	private void confirmRemoveView(final View v) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage("Are you sure,you want to delete?").setCancelable(true).setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						removeView(v);
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = alertDialog.show();
		// The message view exists only after show(), so it is looked up and centred after the
		// builder has shown the dialog.
		TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		dialog.show();
	}
	/**
	 * Mirrors the selected slot by changing its matrix and applying it again; with no slot
	 * selected, imageview_no is 0 and nothing happens.
	 */
	private void flipImage(float x, float y) {
		switch (imageview_no) {
		case 1:
			// preScale applies the mirror before the existing transform, in the bitmap's own
			// coordinates; the pivot is the bitmap centre from integer halves, so a 601 × 400
			// bitmap pivots at (300, 200).
			matrix1.preScale(x, y, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix1);
			break;
		case 2:
			matrix2.preScale(x, y, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix2);
			break;
		case 3:
			matrix3.preScale(x, y, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix3);
			break;
		case 4:
			matrix4.preScale(x, y, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix4);
			break;
		case 5:
			matrix5.preScale(x, y, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix5);
			break;
		case 6:
			matrix6.preScale(x, y, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix6);
			break;
		case 7:
			matrix7.preScale(x, y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix7);
			break;
		case 8:
			matrix8.preScale(x, y, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix8);
			break;
		case 9:
			matrix9.preScale(x, y, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix9);
			break;
		case 10:
			matrix10.preScale(x, y, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix10);
			break;
		case 11:
			matrix11.preScale(x, y, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable)currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix11);
			break;
		case 12:
			matrix12.preScale(x, y, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix12);
			break;
		default:
			break;
		}
	}
	/**
	 * Scales the selected slot with postScale, which applies on top of the existing transform,
	 * about the bitmap centre; slot 0 or an unknown number changes nothing.
	 */
	private void zoom(float x, float y) {
		switch (imageview_no) {
		case 1:
			matrix1.postScale(x, y, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix1);
			break;
		case 2:
			matrix2.postScale(x, y, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix2);
			break;
		case 3:
			matrix3.postScale(x, y, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix3);
			break;
		case 4:
			matrix4.postScale(x, y, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix4);
			break;
		case 5:
			matrix5.postScale(x, y, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix5);
			break;
		case 6:
			matrix6.postScale(x, y, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix6);
			break;
		case 7:
			matrix7.postScale(x, y, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix7);
			break;
		case 8:
			matrix8.postScale(x, y, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix8);
			break;
		case 9:
			matrix9.postScale(x, y, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix9);
			break;
		case 10:
			matrix10.postScale(x, y, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix10);
			break;
		case 11:
			matrix11.postScale(x, y, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix11);
			break;
		case 12:
			matrix12.postScale(x, y, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix12);
			break;
		default:
			break;
		}
	}
	/**
	 * Moves the selected view's scroll offset, not its matrix, so moves and matrix edits add up
	 * independently; with no slot chosen yet, currentView is null.
	 */
	private void move(int x, int y) {
		currentView.scrollBy(x, y);
	}

	/**
	 * Turns the selected slot with postRotate about the bitmap centre; three clockwise taps give
	 * 30 degrees, and one anticlockwise tap after them leaves 20.
	 */
	private void rotate(float degree) {
		switch (imageview_no) {
		case 1:
			matrix1.postRotate(degree, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix1);
			break;
		case 2:
			matrix2.postRotate(degree, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix2);
			break;
		case 3:
			matrix3.postRotate(degree, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix3);
			break;
		case 4:
			matrix4.postRotate(degree, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix4);
			break;
		case 5:
			matrix5.postRotate(degree, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix5);
			break;
		case 6:
			matrix6.postRotate(degree, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix6);
			break;
		case 7:
			matrix7.postRotate(degree, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix7);
			break;
		case 8:
			matrix8.postRotate(degree, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix8);
			break;
		case 9:
			matrix9.postRotate(degree, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix9);
			break;
		case 10:
			matrix10.postRotate(degree, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix10);
			break;
		case 11:
			matrix11.postRotate(degree, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix11);
			break;
		case 12:
			matrix12.postRotate(degree, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth() / 2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight() / 2);
			currentView.setImageMatrix(matrix12);
			break;
		default:
			break;
		}
	}

	/**
	 * Has to run after mDialog.setContentView, because it looks up the three buttons inside the
	 * dialog's own layout.
	 */
	private void initDialogComponent() {
		gallery_l = (LinearLayout) mDialog.findViewById(R.id.gallery_l);
		gallery_l.setOnClickListener(this);
		camera_l = (LinearLayout) mDialog.findViewById(R.id.camera_l);
		camera_l.setOnClickListener(this);
		cancel_l = (LinearLayout) mDialog.findViewById(R.id.cancel_l);
		cancel_l.setOnClickListener(this);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes one layer at a time: first the edit toolbar together with the zoom row,
			// then the strip, and only then the activity.
			if (scroll_layout.isShown()) {
				scroll_layout.setVisibility(View.INVISIBLE);
				zoomLayout.setVisibility(View.INVISIBLE);
				buttom_layout.setVisibility(View.VISIBLE);
			} else if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
				buttom_layout.setVisibility(View.VISIBLE);
			} else {
				finish();
			}
			// Back is always consumed here, also when finish() closes the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Looks up every view and registers this activity as the click listener; the twelve slots also
	 * get long-click handling, and the strip gets its own item listener.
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
		iv9 = (ImageView) findViewById(R.id.iv9);
		iv9.setOnClickListener(this);
		iv9.setOnLongClickListener(this);
		iv10 = (ImageView) findViewById(R.id.iv10);
		iv10.setOnClickListener(this);
		iv10.setOnLongClickListener(this);
		iv11 = (ImageView) findViewById(R.id.iv11);
		iv11.setOnClickListener(this);
		iv11.setOnLongClickListener(this);
		iv12 = (ImageView) findViewById(R.id.iv12);
		iv12.setOnClickListener(this);
		iv12.setOnLongClickListener(this);
		
		border_rl1 = (RelativeLayout) findViewById(R.id.border_rl1);
		border_rl2 = (RelativeLayout) findViewById(R.id.border_rl2);
		border_rl3 = (RelativeLayout) findViewById(R.id.border_rl3);
		border_rl4 = (RelativeLayout) findViewById(R.id.border_rl4);
		border_rl5 = (RelativeLayout) findViewById(R.id.border_rl5);
		border_rl6 = (RelativeLayout) findViewById(R.id.border_rl6);
		border_rl7 = (RelativeLayout) findViewById(R.id.border_rl7);
		border_rl8 = (RelativeLayout) findViewById(R.id.border_rl8);
		border_rl9 = (RelativeLayout) findViewById(R.id.border_rl9);
		border_rl10 = (RelativeLayout) findViewById(R.id.border_rl10);
		border_rl11 = (RelativeLayout) findViewById(R.id.border_rl11);
		border_rl12 = (RelativeLayout) findViewById(R.id.border_rl12);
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

		// The strip shows layout thumbnails or stickers, depending on which button last filled it.
		gallery = (Gallery) findViewById(R.id.galleryview);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
					// The lambda's position parameter is the tapped item, not the position field
					// read in onCreate.
					if(layout_btn_clicked)
					{
						// Items 0–6 show page 0 and items from 7 show page 1; the six shared
						// bitmaps are pushed into the views of the page now shown, so photos
						// follow the layout switch.
						if (position < 7) {
							vf.setDisplayedChild(0);
							iv1.setImageBitmap(bmp1);
							iv2.setImageBitmap(bmp2);
							iv3.setImageBitmap(bmp3);
							iv4.setImageBitmap(bmp4);
							iv5.setImageBitmap(bmp5);
							iv6.setImageBitmap(bmp6);
							l1.setBackgroundResource(getResID(layout_array[position]));
						} else {
							vf.setDisplayedChild(1);
							iv7.setImageBitmap(bmp1);
							iv8.setImageBitmap(bmp2);
							iv9.setImageBitmap(bmp3);
							iv10.setImageBitmap(bmp4);
							iv11.setImageBitmap(bmp5);
							iv12.setImageBitmap(bmp6);
							l2.setBackgroundResource(getResID(layout_array[position]));
						}
					}
					else
					{
						// The sticker drawable is found by the name in sticker_array and added as
						// an overlay like a picked photo.
						Bitmap bmp = BitmapFactory.decodeResource(getResources(), getResID(sticker_array[position]));
						addImage(bmp);
					}
			}
		});
	}

		/**
		 * Turns a drawable name into its resource id through a reflective field lookup on
		 * R.drawable.
		 */
		private int getResID(String name) {
			int resId = 0;
			try {
				Class<R.drawable> res = R.drawable.class;
				Field field = res.getField(name);
				// The ids are static fields, so no instance is passed.
				resId = field.getInt(null);
			} catch (Exception e) {
				// A missing name is logged and 0 is returned, which callers pass on as a resource
				// id.
				Log.e("MyTag", "Failure to get drawable id.", e);
			}
			return resId;
		}
}
