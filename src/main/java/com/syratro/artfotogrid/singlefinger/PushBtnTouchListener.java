package com.syratro.artfotogrid.singlefinger;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Drives a sticker's push button: dragging it scales the image about its centre by the finger's
 * distance from that centre against where the drag began, and turns it by the change of the
 * finger's angle around the centre. The push and cancel buttons stay on the image's bottom-right
 * and bottom-left corners.
 */
class PushBtnTouchListener implements View.OnTouchListener {
	private View mView;
	private View mCancelView;
	FrameLayout.LayoutParams viewLP;
	FrameLayout.LayoutParams pushBtnLP;
	FrameLayout.LayoutParams cancelBtnLP;
	// image centre in raw screen coordinates
	Point centerPoint;
	int lastImgWidth;
	int lastImgHeight;
	float lastRotation;
	double lastDistance;
	double lastAngle;

	PushBtnTouchListener(View view, View cancel) {
		mView = view;
		mCancelView = cancel;
	}

	@Override
	public boolean onTouch(View pushView, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				viewLP = (FrameLayout.LayoutParams) mView.getLayoutParams();
				pushBtnLP = (FrameLayout.LayoutParams) pushView.getLayoutParams();
				cancelBtnLP = (FrameLayout.LayoutParams) mCancelView.getLayoutParams();
				lastImgWidth = viewLP.width;
				lastImgHeight = viewLP.height;
				lastRotation = mView.getRotation();
				// The parent's place on the screen turns the image centre into raw coordinates.
				int[] origin = new int[2];
				((View) mView.getParent()).getLocationOnScreen(origin);
				centerPoint = new Point(origin[0] + viewLP.leftMargin + lastImgWidth / 2,
						origin[1] + viewLP.topMargin + lastImgHeight / 2);
				lastDistance = distance(getRawPoint(event));
				lastAngle = angle(getRawPoint(event));
				break;
			case MotionEvent.ACTION_MOVE:
				Point movePoint = getRawPoint(event);
				float scale = (float) (distance(movePoint) / lastDistance);
				float rotation = lastRotation + (float) Math.toDegrees(angle(movePoint) - lastAngle);
				int width = (int) (lastImgWidth * scale);
				int height = (int) (lastImgHeight * scale);
				int centerX = viewLP.leftMargin + viewLP.width / 2;
				int centerY = viewLP.topMargin + viewLP.height / 2;
				viewLP.width = width;
				viewLP.height = height;
				viewLP.leftMargin = centerX - width / 2;
				viewLP.topMargin = centerY - height / 2;
				mView.setLayoutParams(viewLP);
				mView.setRotation(rotation);
				placeOnCorner(pushView, pushBtnLP, centerX, centerY, width / 2f, height / 2f, rotation);
				placeOnCorner(mCancelView, cancelBtnLP, centerX, centerY, -width / 2f, height / 2f, rotation);
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Centres a button on the corner (dx, dy) from the image centre, turned with the image.
	 */
	private void placeOnCorner(View button, FrameLayout.LayoutParams lp, int centerX, int centerY,
			float dx, float dy, float rotation) {
		double r = Math.toRadians(rotation);
		lp.leftMargin = (int) (centerX + dx * Math.cos(r) - dy * Math.sin(r) - lp.width / 2);
		lp.topMargin = (int) (centerY + dx * Math.sin(r) + dy * Math.cos(r) - lp.height / 2);
		button.setLayoutParams(lp);
	}

	private double distance(Point p) {
		return Math.hypot(p.x - centerPoint.x, p.y - centerPoint.y);
	}

	private double angle(Point p) {
		return Math.atan2(p.y - centerPoint.y, p.x - centerPoint.x);
	}

	private Point getRawPoint(MotionEvent event) {
		return new Point((int) event.getRawX(), (int) event.getRawY());
	}
}
