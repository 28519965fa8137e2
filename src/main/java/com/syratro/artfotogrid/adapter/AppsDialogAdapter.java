/*
 * Lists a fixed set of entries, each a name with an icon, and slides every row in from a random
 * offset when it is shown. getView reuses rows through a ViewHolder kept as the view tag. It reads
 * the name and icon from two parallel arrays by position.
 */
package com.syratro.artfotogrid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syratro.artfotogrid.R;

import java.util.Random;

public class AppsDialogAdapter extends BaseAdapter {

	class ViewHolder {
		TextView text;
		ImageView icon;
	}

	/**
	 * Runs parallel to images: index i in both arrays describes one row, so the two arrays must
	 * keep the same length and order.
	 */
	private String[] appname = { "Foto Grid Collage", "Valentine's Collage",
			"Love Photo Collage", "Insta Funny Frames", "Hoarding Frames",
			"Diwali Photo Frames" };

	private final int[] images = { R.drawable.fotogridcollage,
			R.drawable.valentine, R.drawable.love, R.drawable.funny,
			R.drawable.hoarding, R.drawable.diwali };

	private final LayoutInflater mInflater;
	private final Context ctx;
	Random r = new Random();

	public AppsDialogAdapter(Context context, Animation anim) {
		ctx = context;
		mInflater = LayoutInflater.from(ctx);
	}

	public int getCount() {
		return appname.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.appdialogadapter, null);

			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.appsName);
			holder.icon = (ImageView) convertView.findViewById(R.id.appsImage);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(appname[position]);
		holder.icon.setImageResource(images[position]);

		// Start offset is 200 to 499 px to the right and 1 to 500 px above. The row then moves to
		// its laid-out place over 1.5 s; for example, x 350 and y -120 slide it in from the upper
		// right.
		float x = r.nextInt(300) + 200;
		float y = r.nextInt(500) - 500;

		TranslateAnimation transAnim = new TranslateAnimation(x, 0.0f, y, 0.0f);

		transAnim.setDuration(1500);
		// Runs on every getView call, recycled rows included, so scrolling animates rows again.
		convertView.startAnimation(transAnim);

		return convertView;
	}

}
