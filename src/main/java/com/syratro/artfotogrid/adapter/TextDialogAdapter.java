/*
 * Backs the font picker grid: each cell shows the sample text abc drawn in one font loaded from
 * the assets fonts folder. The public static fontsStyle array is both this adapter's item list and
 * the lookup TextDialog uses for the clicked position, so its order decides which font each cell
 * selects.
 */
package com.syratro.artfotogrid.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syratro.artfotogrid.R;

public class TextDialogAdapter extends BaseAdapter {

	/**
	 * File names under the assets fonts folder. Each name is appended to the path as it stands, so
	 * it must match the asset file exactly, including case and spaces.
	 */
	public static String[] fontsStyle = { "SpringRage.ttf",
			"8-3235f.ttf",
	"7-3235f.ttf", "KaushanScript-Regular.ttf",
	"12-5999-VDURHAM.TTF", "AlfaSlabOne-Regular.ttf", "Alpenkreuzer.ttf",
	"always forever.ttf", "Ampad Brush.ttf", "AngryNerds.ttf", "Anton.ttf",
	"AYearWithoutRain.ttf", "BAMBINO.TTF",
	"CFGoliathDemo-Regular.ttf", "Current-Black.ttf",
			"DISENFRA.TTF", "EventShark.ttf", "FolksXXHeavy.ttf",
			"forgetmenot.ttf", "girlnextdoor.ttf", "In Secret i Love You.ttf",
			"Jellyka CuttyCupcakes.ttf", "Life is goofy.ttf",
			"MorningStress-Regular.ttf", "Silent Reaction.ttf",
			"Svampens Handwriting.ttf", "Tsa_0.ttf", "VACHITEC.TTF",
			"VAZTEK.TTF", "VBANDIT.TTF", "Vbaybuom.TTF", "Vbutlong.ttf",
			"VNFILL.TTF", "VNGLABX.TTF", "VREVUE.TTF", "WhisperADream.ttf",
			"You Make Me Smile.ttf" };

	private Context context;
	private final LayoutInflater mInflater;

	public TextDialogAdapter(Context c) {
		context = c;
		mInflater = LayoutInflater.from(context);
	}

	class ViewHolder {
		TextView text;
	}

	public int getCount() {
		return fontsStyle.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.textdialogadapter, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.txtName);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A typeface is created from assets on every bind, recycled cells included.
		holder.text.setText("abc");
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontsStyle[position]);
		
		holder.text.setTypeface(typeFace);
		return convertView;
	}
}
