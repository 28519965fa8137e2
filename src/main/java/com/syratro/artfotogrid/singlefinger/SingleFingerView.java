/*
 * Wraps an inflated layout holding an image, a push button and a cancel button. The constructor
 * adds these three views to the static lists of the GridN class chosen by gridNo, for gridNo 1 to
 * 6 only, and attaches touch listeners to them. Lifting a finger from the cancel button removes
 * the button's parent through that same GridN.remove. On the first measure that finds layout
 * params, the image is placed at its bitmap size and centred in the parent. The push button is
 * then centred on the image's bottom-right corner and the cancel button on its bottom-left corner.
 */
package com.syratro.artfotogrid.singlefinger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syratro.artfotogrid.R;
import com.syratro.artfotogrid.grid.Grid1;
import com.syratro.artfotogrid.grid.Grid2;
import com.syratro.artfotogrid.grid.Grid3;
import com.syratro.artfotogrid.grid.Grid4;
import com.syratro.artfotogrid.grid.Grid5;
import com.syratro.artfotogrid.grid.Grid6;

/**
 * The SingleFingerView class shows an image with push and cancel buttons and
 * registers these views with the grid given by its grid number.
 */
public class SingleFingerView extends LinearLayout 
{
	private ImageView mView;
	private Bitmap bmp;
	private Drawable mPushImageDrawable;
	private Drawable mCancelImageDrawable;
	private float mPushImageWidth;
	private float mPushImageHeight;
	private float mCancelImageWidth;
	private float mCancelImageHeight;

	private float mImageWidth;
	private float mImageHeight;

	/**
	 * No shown code sets this to false, so the layout is always centred and mLeft and mTop are
	 * never used.
	 */
	private boolean mCenterInParent = true;

	/**
	 * Used only when centring is off, and then only when greater than zero; otherwise the margin
	 * stays 0.
	 */
	private int mLeft = 0;
	private int mTop = 0;
	/**
	 * Set once real layout params exist, so later measure passes do not reset the layout.
	 */
	private boolean hasSetParamsForView = false;
	private ImageView mPushView;
	private ImageView mCancelView;
	// grid number
	private int mGrid_no;
	/**
	 * Used as the id of the root view, the push view and the cancel view, so all three share one
	 * id.
	 */
	int viewNumber;
	Context ctx ;
	public View tempView;

	public SingleFingerView(Context context,Bitmap bitmap,int number,int gridNo) 
	{
		super( context );
		ctx = context;
		viewNumber = number;
		bmp = bitmap;
		mGrid_no = gridNo;
		// Reads bmp, so the bitmap must already be assigned and must not be null.
		setImage();
		View mRoot = View.inflate(context, R.layout.test_image_view, null);
		mRoot.setId(viewNumber);
		addView( mRoot, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
		mPushView = (ImageView)mRoot.findViewById( R.id.push_view );
		mView = (ImageView)mRoot.findViewById( R.id.view );
		mCancelView = (ImageView)mRoot.findViewById( R.id.cancel_view );
		mPushView.setId(viewNumber);
		mCancelView.setId(viewNumber);
		mPushView.setOnTouchListener( new PushBtnTouchListener( mView, mCancelView));
		mView.setOnTouchListener(new ViewOnTouchListener(mPushView, mCancelView,mGrid_no));
		// Runs after the three views are found, because it adds those references to the grid's
		// lists.
		registerWithGrid(mGrid_no);
		mCancelView.setOnTouchListener(new OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// The cancel button's direct parent is what gets removed from the grid.
				View view = (View)v.getParent();
				switch (event.getAction() & MotionEvent.ACTION_MASK)
				{    
				case MotionEvent.ACTION_DOWN:       
					break;
				// This case has no break and falls into default, which just breaks, so nothing
				// more happens.
				case MotionEvent.ACTION_UP:
					switch(mGrid_no)
					{
					case 1:				
						Grid1.remove(view);
						break;
					case 2:
						Grid2.remove(view);
						break;
					case 3:
						Grid3.remove(view);
						break;
					case 4:
						Grid4.remove(view);
						break;
					case 5:
						Grid5.remove(view);
						break;
					case 6:
						Grid6.remove(view);
						break;
					default:				
						break;
					}
				default:
					break;
				}

				// Returning false does not consume the event, so the view's own touch handling
				// still runs.
				return false;
			}
		});
	}	 
	private void registerWithGrid(int gridNo) 
	{
		// Any grid number other than 1 to 6 registers nothing, so that grid's lists never see
		// these views.
		switch (gridNo) 
		{
		case 1:
			Grid1.push_img.add(mPushView);
			Grid1.cancel_img.add(mCancelView);
			Grid1.mImageView.add(mView);
			break;
		case 2:
			Grid2.push_img.add(mPushView);
			Grid2.cancel_img.add(mCancelView);
			Grid2.mImageView.add(mView);
			break;
		case 3:
			Grid3.push_img.add(mPushView);
			Grid3.cancel_img.add(mCancelView);
			Grid3.mImageView.add(mView);
			break;
		case 4:
			Grid4.push_img.add(mPushView);
			Grid4.cancel_img.add(mCancelView);
			Grid4.mImageView.add(mView);
			break;
		case 5:
			Grid5.push_img.add(mPushView);
			Grid5.cancel_img.add(mCancelView);
			Grid5.mImageView.add(mView);
			break;
		case 6:
			Grid6.push_img.add(mPushView);
			Grid6.cancel_img.add(mCancelView);
			Grid6.mImageView.add(mView);
			break;

		default:
			break;
		}

	}

	public void setImage() 
	{
		mCenterInParent=true;
		mImageWidth = bmp.getWidth();
		mImageHeight = bmp.getHeight();
		mPushImageDrawable = getResources().getDrawable(R.drawable.push_btn);
		// These sizes go straight into layout params as pixels, so both buttons are 50 by 50
		// pixels at any screen density.
		mPushImageWidth = 50f;
		mPushImageHeight= 50f;
		mLeft = 0;
		mTop = 0;
		mCancelImageDrawable = getResources().getDrawable(R.drawable.cancel_btn);
		mCancelImageWidth = 50f;
		mCancelImageHeight= 50f;	

	}
	public void hideView()
	{
		mCancelView.setVisibility(View.GONE);	
		mPushView.setVisibility(View.GONE);	
	}
	public static void hide()
	{
	}
	private void setViewToAttr(int pWidth, int pHeight ){
		if ( bmp != null ){
			mView.setImageBitmap( bmp);
		}
		if ( mPushImageDrawable != null ){
			mPushView.setBackgroundDrawable(mPushImageDrawable);
		}
		if ( mCancelView != null ){
			mCancelView.setBackgroundDrawable(mCancelImageDrawable);
		}
		// The casts assume that the image and both buttons sit directly in a FrameLayout in the
		// inflated layout.
		FrameLayout.LayoutParams viewLP = (FrameLayout.LayoutParams) mView.getLayoutParams();
		// The image is sized to the bitmap's pixel size and is not scaled to fit the parent.
		viewLP.width = (int) mImageWidth;
		viewLP.height = (int) mImageHeight;
		int left = 0;
		int top = 0;
		if ( mCenterInParent ){
			// For a 720×1000 parent and a 400×300 bitmap, left = 360 - 200 = 160 and top = 500 -
			// 150 = 350.
			left = pWidth/2-viewLP.width/2;
			top = pHeight/2-viewLP.height/2;
		} else {
			if ( mLeft > 0 ){
				left = mLeft;
			}
			if ( mTop > 0 ){
				top = mTop;
			}
		}
		viewLP.leftMargin = left;
		viewLP.topMargin = top;
		mView.setLayoutParams(viewLP);	
		FrameLayout.LayoutParams pushViewLP = (FrameLayout.LayoutParams) mPushView.getLayoutParams();
		pushViewLP.width = (int) mPushImageWidth;
		pushViewLP.height = (int) mPushImageHeight;
		// Centres the button on the image's bottom-right corner; in the example above, left = 160
		// + 400 - 25 = 535 and top = 350 + 300 - 25 = 625.
		pushViewLP.leftMargin =  (int) ( viewLP.leftMargin + mImageWidth - mPushImageWidth/2);
		pushViewLP.topMargin =  (int) ( viewLP.topMargin + mImageHeight - mPushImageHeight/2);
		mPushView.setLayoutParams(pushViewLP);
		FrameLayout.LayoutParams cancelViewLP = (FrameLayout.LayoutParams) mCancelView.getLayoutParams();
		cancelViewLP.width = (int) mCancelImageWidth;
		cancelViewLP.height = (int) mCancelImageHeight;
		// Centres the button on the bottom-left corner; in the same example, left = 160 - 25 = 135
		// and top = 625.
		cancelViewLP.leftMargin =  (int) ( viewLP.leftMargin - mCancelImageWidth/2);
		cancelViewLP.topMargin =  (int) ( viewLP.topMargin + mImageHeight - mCancelImageHeight/2);		
		mCancelView.setLayoutParams(cancelViewLP);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs after super.onMeasure on every pass, but the guard inside applies the layout only
		// once.
		setParamsForView(widthMeasureSpec,heightMeasureSpec );
	}

	private void setParamsForView(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup.LayoutParams tmpParams = getLayoutParams();
		// Without layout params nothing is done and the flag stays false, so the next measure pass
		// tries again.
		if (tmpParams == null) {
		} else {
			if (hasSetParamsForView)
				return;
			hasSetParamsForView = true;
			int width = 0;
			int height = 0;
			// MATCH_PARENT takes the size from the measure spec; any other value in the params is
			// used directly as the width in pixels.
			if (getLayoutParams().width==ViewGroup.LayoutParams.MATCH_PARENT) {
				width = MeasureSpec.getSize(widthMeasureSpec);
			}else{
				width = getLayoutParams().width;
			}
			if (getLayoutParams().height==ViewGroup.LayoutParams.MATCH_PARENT) {
				height = MeasureSpec.getSize(heightMeasureSpec);
			}else{
				height = getLayoutParams().height;
			}			
			setViewToAttr(width, height );
		}
	}
}
