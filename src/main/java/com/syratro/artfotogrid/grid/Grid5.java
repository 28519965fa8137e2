/*
 * Runs a five-photo collage screen with two page layouts held in a ViewFlipper. Slots are filled
 * from the gallery or the camera and adjusted in place, and the displayed page is saved or shared
 * as a picture. The intent's position chooses the page (below 7 the first, otherwise the second)
 * and its background from the grid5_image array. Both pages share one set of five bitmaps, bmp1 to
 * bmp5, and the imageset flags, while each of the ten slots keeps its own Matrix for rotate, flip
 * and zoom. A returned picture goes from onActivityResult through decodeFile into setImage for the
 * selected slot, or into addImage as a free overlay when the gallery button started the picker.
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
 * One listener object serves every button, slot and dialog row; onClick and onLongClick dispatch
 * on the view id. Edit buttons act on currentView and imageview_no, so a slot must have been
 * tapped before they do anything useful.
 */
public class Grid5 extends Activity implements View.OnClickListener,View.OnLongClickListener {

	/**
	 * Holds the two page layouts: child 0 (l1, slots iv1 to iv5) and child 1 (l2, slots iv6 to
	 * iv10). save() captures whichever child is displayed.
	 */
	private ViewFlipper vf;
	private RelativeLayout l1,l2;
	private ImageView iv1, iv2, iv3, iv4, iv5;
	private RelativeLayout border_rl1,border_rl2, border_rl3, border_rl4, border_rl5;
	
	private RelativeLayout anticlock_l, clock_l, flip_h_l, flip_v_l, left_l, right_l, 
							up_l, down_l, zoom_l, swipe_l;
	private RelativeLayout layout_btn, sticker_btn, text_btn, gallery_btn;
	private RelativeLayout more_l, other_share_l, share_l, save_l;
	private LinearLayout buttom_layout,zoomLayout;
	
	/**
	 * Slots of the second page; each maps onto the same bitmap index as the first page, so iv6
	 * pairs with bmp1 and imageset1, up to iv10 with bmp5 and imageset5.
	 */
	private ImageView iv6, iv7, iv8, iv9, iv10;
	private RelativeLayout border_rl6,border_rl7, border_rl8, border_rl9, border_rl10;

	/**
	 * Index into layout_array taken from the launching intent; 0 when the extra is absent, which
	 * selects the first page.
	 */
	private int position;
	private Gallery gallery;
	private String[] layout_array;
	private String[] sticker_array;
	private RelativeLayout scroll_layout;
	private Dialog mDialog;
	private LinearLayout gallery_l,camera_l,cancel_l;
	
	private Uri fileUri; // file url to store image/video
	private String filePath;
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
	 */
	private static final int GALLERY_IMAGE_REQUEST_CODE = 100;
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 200;
	public static final int MEDIA_TYPE_IMAGE = 1;

	private static final String IMAGE_DIRECTORY_NAME = "Camera";

	/**
	 * Static, so every Grid5 instance sees the same lists; onClick walks all three with one index,
	 * so they must stay the same length.
	 */
	public static ArrayList<ImageView> push_img = new ArrayList<ImageView>();
	public static ArrayList<ImageView> cancel_img = new ArrayList<ImageView>();
	public static ArrayList<ImageView> mImageView = new ArrayList<ImageView>();
	/**
	 * Last capture made by save(), the drawing cache of the displayed page.
	 */
	private Bitmap finalBitmap;
	/**
	 * currentView is the slot the edit buttons act on; swap_img_view is the slot chosen when the
	 * swap button was pressed, and becomes the first half of the next swap.
	 */
	private ImageView currentView,swap_img_view;
	/**
	 * One bitmap per collage position, shared by both pages so switching layout keeps the photos.
	 */
	private Bitmap bmp1,bmp2,bmp3,bmp4,bmp5;
	/**
	 * imageview_no runs 1 to 10 and selects which matrix and which bmp/imageset pair an edit or a
	 * picked image goes to.
	 */
	private int imageview_no,swap_img_no;
	/**
	 * gallery_btn_clicked routes the next picked picture to addImage instead of setImage;
	 * layout_btn_clicked tells the strip listener whether its items are layouts or stickers;
	 * swap_btn_clicked makes the next slot tap run swap().
	 */
	private boolean gallery_btn_clicked,layout_btn_clicked,swap_btn_clicked;
	/**
	 * One matrix per slot, ten in all, so the two pages keep separate transforms even though they
	 * show the same bitmaps.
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
	/**
	 * Overlays added by addImage, in the order they were created; removeView indexes into this
	 * list.
	 */
	public  ArrayList<SingleFingerView> imgView = new ArrayList<SingleFingerView>();
    /**
     * Numbers handed to each new overlay; post-increment gives the first overlay 1, the next 2,
     * and so on.
     */
    private int imageNumber = 1;
    /**
     * Set in onCreate so the static remove() can reach the most recently created Grid5.
     */
    static Context ctx;
    private RelativeLayout zoomin_equal, zoomout_equal, zoomin_h, zoomout_h, zoomin_v, zoomout_v;
	/**
	 * One flag per collage position, set by setImage; slot taps check them to choose between
	 * opening the picker and showing the edit tools, and swapping needs all five.
	 */
	private boolean imageset1 = false,imageset2 = false,imageset3 = false,imageset4 = false,imageset5 = false;
	/**
	 * Text attached to shares from the other_share button: the app name followed by its store link
	 * built from the package name.
	 */
	private String shareText;
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid5);
		// The position chooses both the flipper child and the background entry; for example
		// position 9 shows child 1 and gives l2 the background named by layout_array[9].
		position = getIntent().getIntExtra("position", 0);

		layout_array = getResources().getStringArray(R.array.grid5_image);

		// Must run before the flipper and l1/l2 are used below, since it looks them up.
		initComponent();
		ctx = this;
		if (position < 7) {
			vf.setDisplayedChild(0);
		} else {
			vf.setDisplayedChild(1);
		}
		changeLayoutBG(position);
		
		// Built after ctx is assigned, because it reads resources through ctx.
		shareText = "\nCheck out '"+ctx.getResources().getString(R.string.app_name)+"' at https://play.google.com/store/apps/details?id="+ctx.getPackageName();

		
	}

	/**
	 * Keeps what an outstanding camera or gallery result needs: where the photo went, whether it
	 * becomes an overlay, and which slot it fills.
	 */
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

	/**
	 * Restores the picker state saved above; the slot view is looked up again by its stored id in
	 * the recreated layout.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		fileUri = savedInstanceState.getParcelable("fileUri");
		gallery_btn_clicked = savedInstanceState.getBoolean("gallery_btn_clicked");
		imageview_no = savedInstanceState.getInt("imageview_no");
		currentView = (ImageView) findViewById(savedInstanceState.getInt("currentView"));
	}

	/**
	 * Same rule as onCreate: indexes below 7 style the first page, the rest the second.
	 */
	private void changeLayoutBG(int no) {
		if (no < 7) {
			l1.setBackgroundResource(getResID(layout_array[no]));
		} else {
			l2.setBackgroundResource(getResID(layout_array[no]));
		}
	}

	/**
	 * Handles every tap routed to this activity, from toolbar buttons, edit controls and slots to
	 * the picker dialog rows and zoom buttons.
	 */
	@Override
	public void onClick(View v) {
		
		// Before any action, each marker in the static lists is hidden and its image background
		// cleared.
		for(int i=0;i<push_img.size();i++){
			push_img.get(i).setVisibility(View.INVISIBLE);
			cancel_img.get(i).setVisibility(View.INVISIBLE);
			mImageView.get(i).setBackgroundColor(Color.TRANSPARENT);
		}
			
		switch(v.getId())
		{
			// Toggles the strip and fills it with layout thumbnails; the flag tells the strip's
			// item listener to switch layout instead of adding a sticker.
			case R.id.layout_btn:
				checkVisibilityOfViews();
				layout_btn_clicked = true;
				layout_array = getResources().getStringArray(R.array.grid5_image);
				gallery.setAdapter(new GridViewImageAdapter(this, layout_array,320, 2));
				break;
			// Same strip, filled with sticker thumbnails; a pick then adds an overlay through
			// addImage.
			case R.id.sticker_btn:
				layout_btn_clicked = false;
				sticker_array = getResources().getStringArray(R.array.stickerimage);
				gallery.setAdapter(new GridViewImageAdapter(this, sticker_array,320, 2));
				checkVisibilityOfViews();
				break;
			// The strip is hidden before the text dialog opens so both are not shown together.
			case R.id.text_btn:
				if(gallery.isShown())
				{
					gallery.setVisibility(View.INVISIBLE);
				}
				TextDialog td = new TextDialog(ctx,5);
				td.show();
				break;
			// showDialog() clears gallery_btn_clicked, so the flag is set after it; the returned
			// picture then becomes a movable overlay instead of filling a slot.
			case R.id.gallery_btn:
				if(gallery.isShown())
				{
					gallery.setVisibility(View.INVISIBLE);
				}
				showDialog();
				gallery_btn_clicked = true;
				mDialog.show();
				break;
		
			// Arms a swap only when all five positions hold a bitmap: the slot selected now is
			// remembered, and the next slot tap calls swap() with it.
			case R.id.swipe_l:
				if(imageset1 && imageset2 && imageset3 && imageset4 && imageset5){
					swap_img_no = imageview_no;
					swap_img_view = currentView;
					swap_btn_clicked = true;
				}
				else{
					Toast.makeText(ctx, "Please,add image to empty grid", Toast.LENGTH_SHORT).show();
				}
				break;
			// Shows or hides the zoom controls on each press.
			case R.id.zoom_l:
				if(!zoomLayout.isShown())
				{
					zoomLayout.setVisibility(View.VISIBLE);
				}
				else{
					zoomLayout.setVisibility(View.INVISIBLE);
				}
				break;
			// Each press turns the selected slot by 10 degrees about its bitmap's centre; 36
			// presses make a full turn.
			case R.id.anticlock_l:
				 rotate(-10f);
				break;
			case R.id.clock_l:
				 rotate(10f);
				break;
			// A scale of -1 on one axis mirrors the image; horizontal flip negates x, vertical
			// flip negates y.
			case R.id.flip_h_l:
				flipImage(-1f,1f);
				break;
			case R.id.flip_v_l:
				flipImage(1f,-1f);
				break;
			// scrollBy shifts the view's content opposite to the scroll offset, so a positive x
			// moves the picture left and a positive y moves it up.
			case R.id.left_l:
				move(5,0);
				break;
			case R.id.right_l:
				move(-5,0);
				break;
			case R.id.up_l:
				move(0,5);
				break;
			case R.id.down_l:
				move(0,-5);
				break;
				
			// Dismissed after launching so the dialog is gone when the result comes back.
			case R.id.gallery_l:
				openGallery();
				mDialog.dismiss();
				break;
				
			case R.id.camera_l:
				openCamera();
				mDialog.dismiss();
				break;
				
			// Clears the overlay route so a later slot pick is not sent to addImage.
			case R.id.cancel_l:
				gallery_btn_clicked = false;
				mDialog.dismiss();
				break;
			// Selects slot 1. An empty slot opens the picker; a filled one shows the edit tools
			// and highlights only its own border.
			case R.id.iv1:
				currentView = iv1;
				imageview_no = 1;
				if(gallery.isShown())
				{
					gallery.setVisibility(View.INVISIBLE);
				}
				if(!imageset1){
					showDialog();
				}
				else{
					buttom_layout.setVisibility(View.INVISIBLE);
					scroll_layout.setVisibility(View.VISIBLE);
					border_rl1.setBackgroundResource(R.drawable.border_color);
					border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl5.setBackgroundResource(R.drawable.border_iv_trans);	
				}
				// When a swap is armed, this tap supplies the second slot.
				if(swap_btn_clicked){
					swap();
				}
				break;

			case R.id.iv2:
				currentView = iv2;
				imageview_no = 2;
				if(gallery.isShown())
				{
					gallery.setVisibility(View.INVISIBLE);
				}
				if(!imageset2){
					showDialog();
				}
				else{
					buttom_layout.setVisibility(View.INVISIBLE);
					scroll_layout.setVisibility(View.VISIBLE);
					border_rl2.setBackgroundResource(R.drawable.border_color);
					border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl5.setBackgroundResource(R.drawable.border_iv_trans);	
				}
				if(swap_btn_clicked){
					swap();
				}
				break;

			case R.id.iv3:
				currentView = iv3;
				imageview_no = 3;
				if(gallery.isShown())
				{
					gallery.setVisibility(View.INVISIBLE);
				}
				if(!imageset3){
					showDialog();
				}
				else{
					buttom_layout.setVisibility(View.INVISIBLE);
					scroll_layout.setVisibility(View.VISIBLE);
					border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl3.setBackgroundResource(R.drawable.border_color);
					border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl5.setBackgroundResource(R.drawable.border_iv_trans);	
				}
				if(swap_btn_clicked){
					swap();
				}
				break;
			case R.id.iv4:
				currentView = iv4;
				imageview_no = 4;
				if(gallery.isShown())
				{
					gallery.setVisibility(View.INVISIBLE);
				}
				if(!imageset4){
					showDialog();
				}
				else{
					buttom_layout.setVisibility(View.INVISIBLE);
					scroll_layout.setVisibility(View.VISIBLE);
					border_rl4.setBackgroundResource(R.drawable.border_color);
					border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl5.setBackgroundResource(R.drawable.border_iv_trans);	
				}
				if(swap_btn_clicked){
					swap();
				}
				break;
			case R.id.iv5:
				currentView = iv5;
				imageview_no = 5;
				if(gallery.isShown())
				{
					gallery.setVisibility(View.INVISIBLE);
				}
				if(!imageset5){
					showDialog();
				}
				else{
					buttom_layout.setVisibility(View.INVISIBLE);
					scroll_layout.setVisibility(View.VISIBLE);
					border_rl5.setBackgroundResource(R.drawable.border_color);
					border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl4.setBackgroundResource(R.drawable.border_iv_trans);	
				}
				if(swap_btn_clicked){
					swap();
				}
				break;

			// Second-page slots follow the same steps but check the flag of the matching
			// first-page position, so iv6 looks at imageset1.
			case R.id.iv6:
				currentView = iv6;
				imageview_no = 6;
				if(gallery.isShown())
				{
					gallery.setVisibility(View.INVISIBLE);
				}
				if(!imageset1){
					showDialog();
				}
				else{
					buttom_layout.setVisibility(View.INVISIBLE);
					scroll_layout.setVisibility(View.VISIBLE);
					border_rl6.setBackgroundResource(R.drawable.border_color);
					border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl10.setBackgroundResource(R.drawable.border_iv_trans);	
				}
				if(swap_btn_clicked){
					swap();
				}
				break;

			case R.id.iv7:
				currentView = iv7;
				imageview_no = 7;
				if(gallery.isShown())
				{
					gallery.setVisibility(View.INVISIBLE);
				}
				if(!imageset2){
					showDialog();
				}
				else{
					buttom_layout.setVisibility(View.INVISIBLE);
					scroll_layout.setVisibility(View.VISIBLE);
					border_rl7.setBackgroundResource(R.drawable.border_color);
					border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl10.setBackgroundResource(R.drawable.border_iv_trans);	
				}
				if(swap_btn_clicked){
					swap();
				}
				break;

			case R.id.iv8:
				currentView = iv8;
				imageview_no = 8;
				if(gallery.isShown())
				{
					gallery.setVisibility(View.INVISIBLE);
				}
				if(!imageset3){
					showDialog();
				}
				else{
					buttom_layout.setVisibility(View.INVISIBLE);
					scroll_layout.setVisibility(View.VISIBLE);
					border_rl8.setBackgroundResource(R.drawable.border_color);
					border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl10.setBackgroundResource(R.drawable.border_iv_trans);	
				}
				if(swap_btn_clicked){
					swap();
				}
				break;
			case R.id.iv9:
				currentView = iv9;
				imageview_no = 9;
				if(gallery.isShown())
				{
					gallery.setVisibility(View.INVISIBLE);
				}
				if(!imageset4){
					showDialog();
				}
				else{
					buttom_layout.setVisibility(View.INVISIBLE);
					scroll_layout.setVisibility(View.VISIBLE);
					border_rl9.setBackgroundResource(R.drawable.border_color);
					border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl10.setBackgroundResource(R.drawable.border_iv_trans);	
				}
				if(swap_btn_clicked){
					swap();
				}
				break;
			case R.id.iv10:
				currentView = iv10;
				imageview_no = 10;
				if(gallery.isShown())
				{
					gallery.setVisibility(View.INVISIBLE);
				}
				if(!imageset5){
					showDialog();
				}
				else{
					buttom_layout.setVisibility(View.INVISIBLE);
					scroll_layout.setVisibility(View.VISIBLE);
					border_rl10.setBackgroundResource(R.drawable.border_color);
					border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
					border_rl8.setBackgroundResource(R.drawable.border_iv_trans);	
				}
				if(swap_btn_clicked){
					swap();
				}
				break;
			// Opens the store's developer page for the account name held in resources.
			case R.id.more_l:
				if(gallery.isShown())
				{
					gallery.setVisibility(View.INVISIBLE);
				}
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id="+getResources().getString(R.string.account_name))));
				break;
			// Every border is reset to the transparent drawable before save() captures the
			// displayed page.
			case R.id.other_share_l:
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
				if(gallery.isShown())
				{
					gallery.setVisibility(View.INVISIBLE);
				}
				// Saved anew, so the shared picture is the collage as it is now.
				save();
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpg");
				share.putExtra(android.content.Intent.EXTRA_SUBJECT, ctx.getResources().getString(R.string.app_name));
				share.putExtra(android.content.Intent.EXTRA_TEXT,shareText);
				// filePath was just set by save(), so the file shared is the one written moments
				// before.
				Uri uri = Uri.fromFile(new File(filePath));
				share.putExtra(Intent.EXTRA_STREAM, uri );
				startActivity(Intent.createChooser(share, "Share Via"));
				break;
			// Saves first, then passes the new file's path to ShareDialog.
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
				if(gallery.isShown())
				{
					gallery.setVisibility(View.INVISIBLE);
				}
				save();
				ShareDialog shareDialog = new ShareDialog(this,filePath);
				 shareDialog.show();
				break;
			// Resets borders and hides the strip, then writes the page to storage through save().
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
				if(gallery.isShown())
				{
					gallery.setVisibility(View.INVISIBLE);
				}
				save();
				break;
			// Zoom steps multiply the current scale: in by 1.1, out by 0.9, on both axes or only
			// one. One step in and one out gives 1.1 × 0.9 = 0.99, so the scale does not return
			// exactly to where it was.
			case R.id.zoomin_equal:
				zoom(1.1f,1.1f);
				break;
			case R.id.zoomout_equal:
				zoom(.9f,.9f);
				break;
			case R.id.zoomin_h:
				zoom(1.1f,1f);
				break;
			case R.id.zoomout_h:
				zoom(.9f,1f);
				break;
			case R.id.zoomin_v:
				zoom(1f,1.1f);
				break;
			case R.id.zoomout_v:
				zoom(1f,.9f);
				break;
		}
	}

	/**
	 * Runs on the second slot tap after the swap button; the flag is cleared first so only one
	 * swap happens per press.
	 */
	private void swap() {
		swap_btn_clicked = false;
		// Choosing the same slot twice leaves everything unchanged and shows a message.
		if(swap_img_no==imageview_no)
		{
			Toast.makeText(ctx, "Can not Swap",Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The bitmaps are exchanged in the two views and in bmp1 to bmp5, so a later layout
			// switch keeps the swap. The slot matrices keep their earlier assignment.
			Bitmap b1 = ((BitmapDrawable) swap_img_view.getDrawable()).getBitmap();
			Bitmap b2 = ((BitmapDrawable) currentView.getDrawable()).getBitmap();
			currentView.setImageBitmap(b1);
			swap_img_view.setImageBitmap(b2);
			// Each of the five fields is remapped by identity. For example, with bmp1 = A and bmp3
			// = C, swapping slot 1 (b1 = A) with slot 3 (b2 = C) sets bmp1 to C and bmp3 to A, and
			// untouched fields keep their bitmap.
			bmp1 = bmp1 == b1 ? b2 : bmp1 == b2 ? b1 : bmp1;
			bmp2 = bmp2 == b1 ? b2 : bmp2 == b2 ? b1 : bmp2;
			bmp3 = bmp3 == b1 ? b2 : bmp3 == b2 ? b1 : bmp3;
			bmp4 = bmp4 == b1 ? b2 : bmp4 == b2 ? b1 : bmp4;
			bmp5 = bmp5 == b1 ? b2 : bmp5 == b2 ? b1 : bmp5;
		}
		
	}

	/**
	 * Renders the displayed flipper child through its drawing cache, hands the bitmap to
	 * SaveFinalImageBitmap, and stores the path returned by SaveToStorageUtil in filePath for the
	 * share actions.
	 */
	private void save() {
		View view = vf.getCurrentView();
		// The cache has to be enabled and built before getDrawingCache() returns the page's
		// current pixels.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		finalBitmap = view.getDrawingCache();
		SaveFinalImageBitmap.getInstance().setFirstBitmap(finalBitmap);
		filePath = SaveToStorageUtil.save(finalBitmap, ctx);
		Toast.makeText(ctx, "image saved"+filePath, Toast.LENGTH_LONG).show();
	}
	
	
	/**
	 * Creates an RGB_565 bitmap with the view's current width and height; nothing is drawn into it
	 * here.
	 */
	public static Bitmap loadBitmapFromView(View v) {
        return Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
    }

	/**
	 * Flips the strip between visible and invisible.
	 */
	private void checkVisibilityOfViews() {
		if (gallery.isShown()) {
			gallery.setVisibility(View.INVISIBLE);
		} else {
			gallery.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Turns a gallery or camera result into a bitmap at least about 290 by 290 pixels, then routes
	 * it by gallery_btn_clicked: true adds an overlay, false fills the selected slot.
	 */
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) 
	{
		switch (requestCode) 
		{      
	        case GALLERY_IMAGE_REQUEST_CODE:
	        	switch (resultCode) 
	        	{
				case RESULT_OK:

	                // The picker returns a content URI; retriveImage turns it into a file path so
	                // decodeFile can read it.
	                Uri selectedImage = data.getData();
	                Uri uri = retriveImage(selectedImage);
        			// A null path skips decoding and leads to the failure message below.
        			Bitmap bmp = uri == null ? null : decodeFile(uri.toString(),290,290);
        			
        			
        			// On success the picture goes to an overlay or into currentView, depending on
        			// which button started the picker.
        			if(bmp == null)
        				Toast.makeText(getApplicationContext(),"Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
        			else if(gallery_btn_clicked)
            			addImage(bmp);
        			else
        			setImage(bmp);
        			
				break;
	        	case RESULT_CANCELED:
	        		Toast.makeText(getApplicationContext(),"you cancelled gallery", Toast.LENGTH_SHORT).show();
	        		break;
				default:
					Toast.makeText(getApplicationContext(),"you cancelled image capture", Toast.LENGTH_SHORT).show();
					break;
		      }
	        break;
			// With EXTRA_OUTPUT set, the camera writes the photo to fileUri, so the file is read
			// from the path saved in openCamera (restored after recreation) and not from the
			// result intent.
			case CAMERA_CAPTURE_IMAGE_REQUEST_CODE:
				switch (resultCode)
				{
					case RESULT_OK:
						String imgpath = fileUri.getPath();
						Bitmap bmp = decodeFile(imgpath,290,290);
	        			
						if(bmp == null){
							Toast.makeText(getApplicationContext(),"Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
						}
						else if(gallery_btn_clicked){
	        			addImage(bmp);
						}
	        			else{
	        			setImage(bmp);
	        			}
					break;
					case RESULT_CANCELED:
						Toast.makeText(getApplicationContext(),"Sorry! Failed to load image from camera", Toast.LENGTH_SHORT).show();
					break;
					default:
						Toast.makeText(getApplicationContext(),"Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();		        
				}
	        break;
			default:
				break;
      }
	}
	
	/**
	 * A long press always opens the picker for the slot, even when it already holds a picture, so
	 * its image can be replaced; it also marks the slot as selected and highlights its border.
	 */
	@Override
	public boolean onLongClick(View v) {
		if(gallery.isShown())
		{
			gallery.setVisibility(View.INVISIBLE);
		}
		switch(v.getId())
		{
			// Only the five borders of this slot's page are changed; the other page's borders stay
			// as they were.
			case R.id.iv1:
				currentView = iv1;
				imageview_no = 1;
				border_rl1.setBackgroundResource(R.drawable.border_color);
				border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
				showDialog();
				break;

			case R.id.iv2:
				currentView = iv2;
				imageview_no = 2;
				border_rl2.setBackgroundResource(R.drawable.border_color);
				border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
				showDialog();
				break;

			case R.id.iv3:
				currentView = iv3;
				imageview_no = 3;
				border_rl3.setBackgroundResource(R.drawable.border_color);
				border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
				showDialog();
				break;
			case R.id.iv4:
				currentView = iv4;
				imageview_no = 4;
				border_rl4.setBackgroundResource(R.drawable.border_color);
				border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl5.setBackgroundResource(R.drawable.border_iv_trans);
				showDialog();
				break;
			case R.id.iv5:
				currentView = iv5;
				imageview_no = 5;
				border_rl5.setBackgroundResource(R.drawable.border_color);
				border_rl1.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl2.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl3.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl4.setBackgroundResource(R.drawable.border_iv_trans);
				showDialog();
				break;

			case R.id.iv6:
				currentView = iv6;
				imageview_no = 6;
				border_rl6.setBackgroundResource(R.drawable.border_color);
				border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl10.setBackgroundResource(R.drawable.border_iv_trans);
				showDialog();
				break;

			case R.id.iv7:
				currentView = iv7;
				imageview_no = 7;
				border_rl7.setBackgroundResource(R.drawable.border_color);
				border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl10.setBackgroundResource(R.drawable.border_iv_trans);
				showDialog();
				break;

			case R.id.iv8:
				currentView = iv8;
				imageview_no = 8;
				border_rl8.setBackgroundResource(R.drawable.border_color);
				border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl10.setBackgroundResource(R.drawable.border_iv_trans);
				showDialog();
				break;
			case R.id.iv9:
				currentView = iv9;
				imageview_no = 9;
				border_rl9.setBackgroundResource(R.drawable.border_color);
				border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl10.setBackgroundResource(R.drawable.border_iv_trans);
				showDialog();
				break;
			case R.id.iv10:
				currentView = iv10;
				imageview_no = 10;
				border_rl10.setBackgroundResource(R.drawable.border_color);
				border_rl7.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl8.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl9.setBackgroundResource(R.drawable.border_iv_trans);
				border_rl6.setBackgroundResource(R.drawable.border_iv_trans);
				showDialog();
				break;
		}
		// Consumed, so the click does not follow and open a second picker.
		return true;
	}
	/**
	 * Wraps the bitmap in a SingleFingerView and adds it to the displayed page at full size,
	 * centred. It is also recorded in imgView for later removal.
	 */
	public void addImage(Bitmap bmp) {
		// The last argument is the same 5 this screen passes to TextDialog.
		SingleFingerView sfv = new SingleFingerView(ctx,bmp,imageNumber++,5);
		imgView.add(sfv);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( 
        	    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);  
	   	((RelativeLayout)vf.getCurrentView()).addView(sfv, params);
    	// Reset so the next picked picture fills a slot unless the gallery button is pressed
    	// again.
    	gallery_btn_clicked = false;
	}
	
	/**
	 * Shows the bitmap in the selected slot and switches from the bottom bar to the edit tools,
	 * then records it under its collage position.
	 */
	private void setImage(Bitmap b)
	{
		currentView.setImageBitmap(b);
		 buttom_layout.setVisibility(View.INVISIBLE);
		 scroll_layout.setVisibility(View.VISIBLE);
		 
		 // Slots 6 to 10 write to the same fields as 1 to 5; for example imageview_no 8 sets
		 // imageset3 and bmp3, so the photo also appears in iv3 after a switch to the first page.
		 switch(imageview_no)
		 {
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
		 		imageset5 = true;
		 		bmp5 = b;
		 		break;
		 	case 6:
		 		imageset1 = true;
		 		bmp1 = b;
		 		break;
		 	case 7:
		 		imageset2 = true;
		 		bmp2 = b;
		 		break;
		 	case 8:
		 		imageset3 = true;
		 		bmp3 = b;
		 		break;
		 	case 9:
		 		imageset4 = true;
		 		bmp4 = b;
		 		break;
		 	case 10:
		 		imageset5 = true;
		 		bmp5 = b;
		 		break;
		 	
		 }	
	}
	   
	/**
	 * Decodes in two passes: the first reads only the dimensions, the second decodes with a
	 * power-of-two sample size that keeps both sides at least width and height. Any throwable,
	 * memory errors included, is printed and gives null.
	 */
	public Bitmap decodeFile(String filePath, int width, int height) {
		Bitmap bitmap = null;

		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// With inJustDecodeBounds, decodeFile allocates no pixels and only fills outWidth and
			// outHeight; these are -1 when the file cannot be decoded.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, o);
			
			int scale = 1;
			// The scale doubles while halving again still meets both limits. For a 4000 by 3000
			// photo at 290 by 290: at 2 the halves are 2000/1500, at 4 they are 1000/750, at 8
			// they are 500/375, and at 8 the next halves, 250/187, are too small. So scale ends at
			// 8 and the decode is about 500 by 375. An unreadable file gives -1 / 2 = 0, so scale
			// stays 1.
			while (o.outWidth / scale / 2 >= width
					&& o.outHeight / scale / 2 >= height)
				scale *= 2;

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			// Returns null when the file cannot be decoded.
			bitmap = BitmapFactory.decodeFile(filePath, o2);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Starts the media store image picker; the reply arrives in onActivityResult under
	 * GALLERY_IMAGE_REQUEST_CODE.
	 */
	private void openGallery()
    {
            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            startActivityForResult(i,GALLERY_IMAGE_REQUEST_CODE);
    }

	/**
	 * Reserves an output file first and passes it as EXTRA_OUTPUT, so the camera writes its
	 * full-size photo there.
	 */
	private void openCamera()
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Null when the directory cannot be created; the capture is then not started.
		fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		if (fileUri == null) {
			Toast.makeText(getApplicationContext(),"Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
			return;
		}

		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

		// start the image capture Intent
		startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
	}
	
	/**
	 * Wraps getOutputMediaFile in a file Uri, or returns null when no file could be named.
	 */
	public Uri getOutputMediaFileUri(int type)
	{
		File file = getOutputMediaFile(type);
		return file == null ? null : Uri.fromFile(file);
	}
	
	/**
	 * Names a new jpg under Pictures/Camera in public external storage, creating the directory if
	 * needed. It returns null if that fails or the type is not MEDIA_TYPE_IMAGE. The file is only
	 * named here, not created.
	 */
	private static File getOutputMediaFile(int type)
	{
		// External sdcard location
	    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
	                Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
	    // mkdirs also creates missing parent directories; failure is logged and ends the call.
	    if (!mediaStorageDir.exists()) 
	    {
	        if (!mediaStorageDir.mkdirs()) {
	            Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "+ IMAGE_DIRECTORY_NAME + " directory");
	            return null;
	        }
	    }
	 // Create a media file name
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.getDefault()).format(new Date());
	    // The name is IMG_ followed by the time to the second, formatted as yyyyMMdd_HHmmss, then
	    // .jpg.
	    File mediaFile;
	    if (type == MEDIA_TYPE_IMAGE)
	    {
	        mediaFile = new File(mediaStorageDir.getPath() + File.separator+ "IMG_"+ timeStamp + ".jpg");
	    } 
	    else 
	    {
	        return null;
	    }
	    return mediaFile;
	}

    
	/**
	 * Resolves the picker's content URI to a file path through the DATA column, reading only the
	 * first row. The path is wrapped in a Uri, and the caller turns it back into the same string
	 * for decodeFile. Null when there is no path.
	 */
	private Uri retriveImage(Uri selectedImage)
    {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		//retrive the selected image
		Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		String picturePath = null;
		// The query can return null; the cursor is closed in finally whether or not a row is read.
		if (cursor != null) {
			try {
				// getColumnIndex gives -1 when the provider has no DATA column, and that case
				// leaves the path null.
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst() && columnIndex >= 0)
					picturePath = cursor.getString(columnIndex);
			} finally {
				cursor.close();
			}
		}
		
		// The path is only wrapped; onActivityResult turns it back into a string with toString()
		// before decoding.
		return picturePath == null ? null : Uri.parse(picturePath);
    }
	
	/**
	 * Builds a new dialog on every call and rewires its three buttons, so mDialog always points at
	 * the most recent dialog. Its picture fills a slot unless the gallery button sets the flag
	 * again after this call.
	 */
	private void showDialog() {
		// Clears the overlay route; the gallery button sets it again only after this call returns.
		gallery_btn_clicked = false;
		// A fresh Dialog with no title and a transparent window background, laid out from
		// gallerydialog.
		mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.gallerydialog);
		// for making background of dialog transparent
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The rows must be wired after setContentView, because they are looked up inside the
		// dialog's own content.
		initDialogComponent();
		mDialog.show();
	}
	
	/**
	 * Removes the overlay found in imgView at the clicked view's id minus one from the displayed
	 * page; an id of 1 picks the first entry. The entry stays in imgView.
	 */
	private void removeView(View v)
	{
		int id = v.getId();
		((ViewGroup) vf.getCurrentView()).removeView(imgView.get(id-1));
	}
	/**
	 * Static entry point that forwards to the Grid5 stored in ctx, so callers without a reference
	 * to the activity can ask for a confirmed removal.
	 */
	public static void remove(final View v) {
		((Grid5) ctx).confirmRemoveView(v);
	}
	/**
	 * Asks for confirmation; only Yes calls removeView, and No simply dismisses.
	 */
	private void confirmRemoveView(final View v) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage("Are you sure,you want to delete?")
				.setCancelable(true)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int which) {
								removeView(v);
							}
						}).setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

		// show() creates the dialog's views, so the message TextView can only be found after it.
		AlertDialog dialog = alertDialog.show();

		// Centres the built-in message text of the alert.
		TextView messageText = (TextView) dialog
				.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		dialog.show();
	}
	
	/**
	 * preScale puts the flip before the slot's earlier transforms, about the bitmap's centre, so
	 * it mirrors the picture in its own axes. Flipping twice on the same axis restores it. The
	 * current drawable must be a BitmapDrawable, as setImageBitmap gives.
	 */
	private void flipImage(float x,float y) {
		switch(imageview_no){
		
		case 1:
			// The pivot is the bitmap's centre: a 500 by 375 bitmap flips about (250, 187) after
			// integer division.
			matrix1.preScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix1);
			break;
			
		case 2:
			matrix2.preScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix2);
			break;
			
		case 3:
			matrix3.preScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix3);
		break;
		case 4:
			matrix4.preScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix4);
			break;
			
		case 5:
			matrix5.preScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix5);
			break;
			
		case 6:
			matrix6.preScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix6);
			break;
			
		case 7:
			matrix7.preScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix7);
			break;
			
		case 8:
			matrix8.preScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix8);
			break;
			
		case 9:
			matrix9.preScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix9);
			break;
			
		case 10:
			matrix10.preScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix10);
			break;
		}
	}
	
	/**
	 * postScale applies the zoom after the earlier transforms, about the bitmap's centre in
	 * integer pixels, and stores the result in the slot's own matrix.
	 */
	private void zoom(float x,float y)
	{
		switch(imageview_no){
			case 1:
				// The matrix is set on currentView again each time so the view shows the updated
				// transform.
				matrix1.postScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
				currentView.setImageMatrix(matrix1);
				break;
			case 2:
				matrix2.postScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
				currentView.setImageMatrix(matrix2);
				break;
			case 3:
				matrix3.postScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
				currentView.setImageMatrix(matrix3);
			break;
			case 4:
				matrix4.postScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
				currentView.setImageMatrix(matrix4);
				break;
			case 5:
				matrix5.postScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
				currentView.setImageMatrix(matrix5);
				break;
				
			case 6:
				matrix6.postScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
				currentView.setImageMatrix(matrix6);
				break;
			case 7:
				matrix7.postScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
				currentView.setImageMatrix(matrix7);
				break;
			case 8:
				matrix8.postScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
				currentView.setImageMatrix(matrix8);
				break;
			case 9:
				matrix9.postScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
				currentView.setImageMatrix(matrix9);
				break;
			case 10:
				matrix10.postScale(x,y,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
				currentView.setImageMatrix(matrix10);
				break;
		}
		
	}
	
	/**
	 * Moves the selected slot's content by scrolling, which needs no matrix and holds for every
	 * slot number.
	 */
	private void move(int x,int y)
	{
		currentView.scrollBy(x,y);
	}
	
	/**
	 * postRotate adds the angle after the slot's existing transforms, pivoting on the bitmap's
	 * centre; negative degrees turn anticlockwise.
	 */
	private void rotate(float degree) {
		switch(imageview_no){
		
		case 1:
			// Turns accumulate in matrix1, so a clockwise and an anticlockwise press cancel out.
			matrix1.postRotate(degree,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix1);
			break;
		case 2:
			matrix2.postRotate(degree,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix2);
			break;
		case 3:
			matrix3.postRotate(degree,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix3);
		break;
		case 4:
			matrix4.postRotate(degree,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix4);
			break;
		case 5:
			matrix5.postRotate(degree,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix5);
			break;
			
		case 6:
			matrix6.postRotate(degree,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix6);
			break;
		case 7:
			matrix7.postRotate(degree,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix7);
			break;
		case 8:
			matrix8.postRotate(degree,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix8);
			break;
		case 9:
			matrix9.postRotate(degree,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix9);
			break;
		case 10:
			matrix10.postRotate(degree,((BitmapDrawable) currentView.getDrawable()).getBitmap().getWidth()/2, ((BitmapDrawable) currentView.getDrawable()).getBitmap().getHeight()/2);
			currentView.setImageMatrix(matrix10);
			break;
		}	
	}
	
	/**
	 * Points the picker dialog's three rows at onClick; it must run on each new mDialog, because
	 * every showDialog builds fresh views.
	 */
	private void initDialogComponent()
	{
		gallery_l = (LinearLayout)mDialog.findViewById(R.id.gallery_l);
		gallery_l.setOnClickListener(this);
		camera_l = (LinearLayout)mDialog.findViewById(R.id.camera_l);
		camera_l.setOnClickListener(this);
		cancel_l = (LinearLayout)mDialog.findViewById(R.id.cancel_l);
		cancel_l.setOnClickListener(this);
	} 
		/**
		 * Back first closes the edit tools (and the zoom panel), then the strip, and finishes the
		 * activity only when neither is showing.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) 
		{
		    if (keyCode == KeyEvent.KEYCODE_BACK) 
		    {   	   			
				// Both branches bring the bottom bar back, undoing what a slot tap or strip action
				// hid.
				if(scroll_layout.isShown())
				{
					scroll_layout.setVisibility(View.INVISIBLE);
					zoomLayout.setVisibility(View.INVISIBLE);
					buttom_layout.setVisibility(View.VISIBLE);
				}
				else if(gallery.isShown())
				{
					gallery.setVisibility(View.INVISIBLE);
					buttom_layout.setVisibility(View.VISIBLE);
				}
				else
				{
					finish();
				}
		        // Returning true consumes the key, so the default back handling does not also run.
		        return true;
		    }
		    return super.onKeyDown(keyCode, event);
		}
		
	/**
	 * Looks up every view from the grid5 layout and registers this activity as click listener; the
	 * ten slots also get the long-press listener.
	 */
	private void initComponent() 
	{
		vf = (ViewFlipper) findViewById(R.id.viewflipper);
		l1 = (RelativeLayout) findViewById(R.id.l1);
		l2 = (RelativeLayout) findViewById(R.id.l2);

		// Each slot gets both listeners: a tap selects or fills it, and a long press always
		// reopens the picker.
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
		
		// Border frames for the ten slots; selection sets border_color on one and border_iv_trans
		// on the others of its page.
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
		
		layout_btn = (RelativeLayout) findViewById(R.id.layout_btn);
		layout_btn.setOnClickListener(this);
		sticker_btn = (RelativeLayout) findViewById(R.id.sticker_btn);
		sticker_btn.setOnClickListener(this);
		text_btn = (RelativeLayout) findViewById(R.id.text_btn);
		text_btn.setOnClickListener(this);
		gallery_btn = (RelativeLayout) findViewById(R.id.gallery_btn);
		gallery_btn.setOnClickListener(this);

		
		swipe_l = (RelativeLayout)findViewById(R.id.swipe_l);
		zoom_l = (RelativeLayout)findViewById(R.id.zoom_l);
		anticlock_l = (RelativeLayout)findViewById(R.id.anticlock_l);
		clock_l = (RelativeLayout)findViewById(R.id.clock_l);
		flip_h_l = (RelativeLayout)findViewById(R.id.flip_h_l);
		flip_v_l = (RelativeLayout)findViewById(R.id.flip_v_l);
		left_l = (RelativeLayout)findViewById(R.id.left_l);
		right_l = (RelativeLayout)findViewById(R.id.right_l);
		up_l = (RelativeLayout)findViewById(R.id.up_l);
		down_l = (RelativeLayout)findViewById(R.id.down_l);
		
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
		buttom_layout = (LinearLayout)findViewById(R.id.buttom_layout);
		
		more_l = (RelativeLayout)findViewById(R.id.more_l);
		other_share_l = (RelativeLayout)findViewById(R.id.other_share_l);
		share_l = (RelativeLayout)findViewById(R.id.share_l);
		save_l = (RelativeLayout)findViewById(R.id.save_l);
		
		more_l.setOnClickListener(this);
		other_share_l.setOnClickListener(this);
		share_l.setOnClickListener(this);
		save_l.setOnClickListener(this);
		
		// The zoom panel is registered too; a tap on it reaches onClick, where its id matches no
		// case, so only the shared marker reset runs.
		zoomLayout = (LinearLayout)findViewById(R.id.zoom_layout);
		zoomLayout.setOnClickListener(this);
		
		zoomin_equal = (RelativeLayout)findViewById(R.id.zoomin_equal);
		zoomout_equal = (RelativeLayout)findViewById(R.id.zoomout_equal);

		zoomin_h = (RelativeLayout)findViewById(R.id.zoomin_h);
		zoomout_h = (RelativeLayout)findViewById(R.id.zoomout_h);
		
		zoomin_v = (RelativeLayout)findViewById(R.id.zoomin_v);
		zoomout_v = (RelativeLayout)findViewById(R.id.zoomout_v);

		zoomin_equal.setOnClickListener(this);
		zoomout_equal.setOnClickListener(this);

		zoomin_h.setOnClickListener(this);
		zoomout_h.setOnClickListener(this);
		zoomin_v.setOnClickListener(this);
		zoomout_v.setOnClickListener(this);
		
		// The horizontal strip is shared by the layout and sticker lists; its item listener tells
		// them apart by layout_btn_clicked.
		gallery = (Gallery) findViewById(R.id.galleryview);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A layout pick switches page and copies the five shared bitmaps into that page's
				// slots, so the photos follow the user. The slot matrices are not copied.
				if (layout_btn_clicked) {
					// Indexes below 7 belong to the first page; for example item 3 shows child 0
					// and l1 gets layout_array[3] as its background.
					if (position < 7) {
						vf.setDisplayedChild(0);
						iv1.setImageBitmap(bmp1);
						iv2.setImageBitmap(bmp2);
						iv3.setImageBitmap(bmp3);
						iv4.setImageBitmap(bmp4);
						iv5.setImageBitmap(bmp5);
						l1.setBackgroundResource(getResID(layout_array[position]));
					} else {
						vf.setDisplayedChild(1);
						iv6.setImageBitmap(bmp1);
						iv7.setImageBitmap(bmp2);
						iv8.setImageBitmap(bmp3);
						iv9.setImageBitmap(bmp4);
						iv10.setImageBitmap(bmp5);
						l2.setBackgroundResource(getResID(layout_array[position]));
					}
				} else {
					// A sticker is decoded at full resource size, with no sampling, and added as
					// an overlay on the displayed page.
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),getResID(sticker_array[position]));
					addImage(bmp);
				}
			}
		});
	}

	/**
	 * Finds a drawable id by name through reflection on R.drawable, so the string arrays can list
	 * drawable names.
	 */
	private int getResID(String name) {
		int id;
		try {
			Class<R.drawable> res = R.drawable.class;
			// getField finds public fields only; the R.drawable ids are public static ints, so a
			// null receiver is enough for getInt.
			Field field = res.getField(name);
			id = field.getInt(null);
		} catch (Exception e) {
			Log.e("MyTag", "Failure to get drawable id.", e);
			// Any lookup failure is logged and gives 0, so callers receive 0 instead of an
			// exception.
			id = 0;
		}
		return id;
	}
}
