/*
 * Turns an array of drawable names into image cells, finding each name's resource id by reflection
 * on R.drawable. Cell size depends on activity_no and on the width passed to the constructor.
 */
package com.syratro.artfotogrid.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.syratro.artfotogrid.R;

import java.lang.reflect.Field;

public class GridViewImageAdapter extends BaseAdapter {
	private Context mContext;
	private String[] gridsArray;

	public GridViewImageAdapter(Context context, String[] grids, int width,
			int act_no) {
		mContext = context;
		gridsArray = grids;
		w = width;
		this.activity_no = act_no;
	}

	private int w, activity_no;
	private int imgWidth;
	private int imgHeight;

	@Override
	public int getCount() {
		return gridsArray.length;
	}

	@Override
	public Object getItem(int position) {
		return gridsArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Builds a new ImageView on each call; convertView is not reused.
		ImageView imageView = new ImageView(mContext);
		imageView.setImageResource(getResID(gridsArray[position]));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// For activity 1, the width picks square cells: a width of 720 gives 130 px and 800 gives
		// 150 px. Any other activity gets 90 by 70 px gallery cells.
		if (activity_no == 1) {
			if (w < 735) {
				imageView.setLayoutParams(new AbsListView.LayoutParams(130, 130));
			} else {
				imageView.setLayoutParams(new AbsListView.LayoutParams(150, 150));
			}
		} else {
			imageView.setLayoutParams(new Gallery.LayoutParams(90, 70));
		}

		return imageView;
	}

	private int getResID(String value) {

		// Returns 0 when the name has no matching field or the lookup fails; the error is only
		// logged.
		int resId = 0;
		try {
			Class<R.drawable> res = R.drawable.class;
			Field field = res.getField(value);
			resId = field.getInt(null);
		} catch (Exception e) {
			Log.e("MyTag", "Failure to get drawable id.", e);
		}
		return resId;
	}
}
