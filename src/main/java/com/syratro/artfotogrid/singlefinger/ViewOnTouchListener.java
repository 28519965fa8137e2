/*
 * Lets one finger drag an image view around a FrameLayout, moving its push and cancel control
 * views by the same amount. On ACTION_DOWN it outlines the touched view, hides the controls of
 * every other cell in the chosen grid's shared static lists, and records the finger's screen point
 * and the starting margins of all three views. Each ACTION_MOVE sets the margins to those starting
 * values plus the finger offset and hides the controls. On lift, the controls are shown again.
 * ACTION_DOWN must come first, because it fills the starting point and layout params that MOVE
 * reads.
 */
package com.syratro.artfotogrid.singlefinger;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.syratro.artfotogrid.R;
import com.syratro.artfotogrid.grid.Grid1;
import com.syratro.artfotogrid.grid.Grid2;
import com.syratro.artfotogrid.grid.Grid3;
import com.syratro.artfotogrid.grid.Grid4;
import com.syratro.artfotogrid.grid.Grid5;
import com.syratro.artfotogrid.grid.Grid6;

class ViewOnTouchListener implements View.OnTouchListener {
	/**
	 * Starting margins captured on ACTION_DOWN; MOVE adds the total offset to these rather than to
	 * current margins, so int truncation never accumulates across moves.
	 */
	int lastImgLeft;
	int lastImgTop;
	int lastPushBtnLeft;
	int lastPushBtnTop;
	int lastCancelBtnLeft;
	int lastCancelBtnTop;
	/**
	 * Cached on the first ACTION_DOWN and then mutated in place, so the casts assume all three
	 * views sit in a FrameLayout.
	 */
	FrameLayout.LayoutParams viewLP;
	Point pushPoint;
	FrameLayout.LayoutParams pushBtnLP;
	FrameLayout.LayoutParams cancelBtnLP;
	private View mPushView;
	private View mCancelView;
	private int grid_no;

	ViewOnTouchListener(View mPush, View mCancel, int no) {
		mPushView = mPush;
		mCancelView = mCancel;
		grid_no = no;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Masking drops the pointer-index bits, so POINTER_DOWN and POINTER_UP match whichever
		// finger caused them.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// 手指压下屏幕
			case MotionEvent.ACTION_DOWN:
				view.setBackgroundResource(R.drawable.border_color);
				// The parent's id is what hideOtherControls matches against the grid's push views.
				View v = (View) view.getParent();
				hideOtherControls(v);
				if (viewLP == null) {
					viewLP = (FrameLayout.LayoutParams) view.getLayoutParams();
				}
				if (pushBtnLP == null) {
					pushBtnLP = (FrameLayout.LayoutParams) mPushView.getLayoutParams();
				}
				if (cancelBtnLP == null) {
					cancelBtnLP = (FrameLayout.LayoutParams) mCancelView.getLayoutParams();
				}
				// 记录触摸点坐标
				pushPoint = getRawPoint(event);
				// 记录图片此时的位置
				lastImgLeft = viewLP.leftMargin;
				lastImgTop = viewLP.topMargin;
				// 记录按钮此时的位置
				lastPushBtnLeft = pushBtnLP.leftMargin;
				lastPushBtnTop = pushBtnLP.topMargin;
				lastCancelBtnLeft = cancelBtnLP.leftMargin;
				lastCancelBtnTop = cancelBtnLP.topMargin;
				break;
			// 手指在屏幕上移动
			case MotionEvent.ACTION_MOVE:
				/**
				 * 同理,图片位置的偏移，也等于手指的偏移
				 */
				mPushView.setVisibility(View.INVISIBLE);
				// The controls stay hidden for the whole drag and come back on ACTION_UP or a
				// pointer change.
				mCancelView.setVisibility(View.INVISIBLE);
				Point movePoint = getRawPoint(event);
				// Raw screen coordinates keep the offset stable while the view moves under the
				// finger: down at (100,200) with margins (30,40), then move to (130,190), gives
				// offset (30,-10) and margins (60,30).
				float xOffset = movePoint.x - pushPoint.x;
				float yOffset = movePoint.y - pushPoint.y;
				// 控件新的位置等于旧的位置，加上偏移量
				viewLP.leftMargin = (int) (lastImgLeft + xOffset);
				viewLP.topMargin = (int) (lastImgTop + yOffset);
				// Reassigning the params requests a new layout so the changed margins take effect.
				view.setLayoutParams(viewLP);
				// 按钮新的位置等于旧的位置，加上偏移量
				pushBtnLP.leftMargin = (int) (lastPushBtnLeft + xOffset);
				pushBtnLP.topMargin = (int) (lastPushBtnTop + yOffset);
				mPushView.setLayoutParams(pushBtnLP);
				// 按钮新的位置等于旧的位置，加上偏移量
				cancelBtnLP.leftMargin = (int) (lastCancelBtnLeft + xOffset);
				cancelBtnLP.topMargin = (int) (lastCancelBtnTop + yOffset);
				mCancelView.setLayoutParams(cancelBtnLP);
				break;
			// 手指离开屏幕
			case MotionEvent.ACTION_UP:
				mPushView.setVisibility(View.VISIBLE);
				mCancelView.setVisibility(View.VISIBLE);
				break;
			// 当屏幕上已经有一个点被按住，此时再按下其他点时触发
			case MotionEvent.ACTION_POINTER_DOWN:
				mPushView.setVisibility(View.VISIBLE);
				mCancelView.setVisibility(View.VISIBLE);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				mPushView.setVisibility(View.VISIBLE);
				mCancelView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		// Returning false lets the view's own onTouchEvent handle the event too, which decides
		// whether later events of the gesture reach this listener.
		return false;
	}

	/**
	 * grid_no chooses which Grid class's static lists to walk; any value outside 1 to 6 does
	 * nothing.
	 */
	private void hideOtherControls(View v) {
		int id = v.getId();
		switch (grid_no) {
			case 1:
				for (int i = 0; i < Grid1.push_img.size(); i++) {
					// Index i pairs the push, cancel and image lists, so they must be the same
					// length and order.
					if (id != Grid1.push_img.get(i).getId()) {
						Grid1.push_img.get(i).setVisibility(View.INVISIBLE);
						Grid1.cancel_img.get(i).setVisibility(View.INVISIBLE);

						// Clears the border that ACTION_DOWN set on whichever image was touched
						// before.
						Grid1.mImageView.get(i).setBackgroundColor(Color.TRANSPARENT);
					}
				}
				break;

			case 2:
				for (int i = 0; i < Grid2.push_img.size(); i++) {
					if (id != Grid2.push_img.get(i).getId()) {
						Grid2.push_img.get(i).setVisibility(View.INVISIBLE);
						Grid2.cancel_img.get(i).setVisibility(View.INVISIBLE);
						Grid2.mImageView.get(i).setBackgroundColor(Color.TRANSPARENT);
					}
				}
				break;
			case 3:
				for (int i = 0; i < Grid3.push_img.size(); i++) {
					if (id != Grid3.push_img.get(i).getId()) {
						Grid3.push_img.get(i).setVisibility(View.INVISIBLE);
						Grid3.cancel_img.get(i).setVisibility(View.INVISIBLE);
						Grid3.mImageView.get(i).setBackgroundColor(Color.TRANSPARENT);
					}
				}
				break;
			case 4:
				for (int i = 0; i < Grid4.push_img.size(); i++) {
					if (id != Grid4.push_img.get(i).getId()) {
						Grid4.push_img.get(i).setVisibility(View.INVISIBLE);
						Grid4.cancel_img.get(i).setVisibility(View.INVISIBLE);
						Grid4.mImageView.get(i).setBackgroundColor(Color.TRANSPARENT);
					}
				}
				break;
			case 5:
				for (int i = 0; i < Grid5.push_img.size(); i++) {
					if (id != Grid5.push_img.get(i).getId()) {
						Grid5.push_img.get(i).setVisibility(View.INVISIBLE);
						Grid5.cancel_img.get(i).setVisibility(View.INVISIBLE);
						Grid5.mImageView.get(i).setBackgroundColor(Color.TRANSPARENT);
					}
				}
				break;

			case 6:
				for (int i = 0; i < Grid6.push_img.size(); i++) {
					if (id != Grid6.push_img.get(i).getId()) {
						Grid6.push_img.get(i).setVisibility(View.INVISIBLE);
						Grid6.cancel_img.get(i).setVisibility(View.INVISIBLE);
						Grid6.mImageView.get(i).setBackgroundColor(Color.TRANSPARENT);
					}
				}
		}
	}

	/**
	 * 返回触摸点相对于屏幕的坐标
	 */
	private Point getRawPoint(MotionEvent event) {
		// Casting drops the fractional part of the raw coordinates.
		return new Point((int) event.getRawX(), (int) event.getRawY());
	}
}
