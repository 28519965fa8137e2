/*
 * Builds the start screen from two tables that share an index, picture lists in GRID_ARRAYS and
 * editor activities in GRIDS. Each numbered button swaps the GridView's adapter to one grid's
 * layouts and records that index in grid_no. A layout tap then starts the editor stored at
 * grid_no, with the tapped position as the "position" extra. Any item in the More dialog opens the
 * developer listing built from the account_name string.
 */
package com.syratro.artfotogrid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.syratro.artfotogrid.adapter.AppsDialogAdapter;
import com.syratro.artfotogrid.adapter.GridViewImageAdapter;
import com.syratro.artfotogrid.grid.Grid1;
import com.syratro.artfotogrid.grid.Grid2;
import com.syratro.artfotogrid.grid.Grid3;
import com.syratro.artfotogrid.grid.Grid4;
import com.syratro.artfotogrid.grid.Grid5;
import com.syratro.artfotogrid.grid.Grid6;

/**
 * The start: a button for each of the six grids shows its layouts, and a tap on a layout opens
 * that grid's editor at it. "More" lists the maker's other apps.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Entry i here must belong to GRIDS[i], because showLayouts and the item listener pick from
	 * the two tables with the same grid_no.
	 */
	private static final int[] GRID_ARRAYS = { R.array.grid1_image, R.array.grid2_image,
			R.array.grid3_image, R.array.grid4_image, R.array.grid5_image, R.array.grid6_image };
	private static final Class<?>[] GRIDS = { Grid1.class, Grid2.class, Grid3.class, Grid4.class,
			Grid5.class, Grid6.class };
	private GridView gridview;
	/**
	 * Set only by showLayouts and read when a layout is tapped. onCreate calls showLayouts(0), so
	 * it is valid before the first tap.
	 */
	private int grid_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);
		gridview = (GridView) findViewById(R.id.gridview);
		LinearLayout liner = (LinearLayout) findViewById(R.id.liner);
		// Labels run from 1 to 6 while tags run from 0 to 5. onClick reads the tag back as the
		// index into both tables.
		for (int i = 0; i < GRIDS.length; i++) {
			Button b = new Button(this);
			b.setText("" + (i + 1));
			b.setTag(i);
			b.setOnClickListener(this);
			// Width 0 with weight 1 shares the row equally among the buttons.
			liner.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		showLayouts(0);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the string array shown, so the editor gets the index of the
				// layout that was tapped.
				startActivity(new Intent(MainActivity.this, GRIDS[grid_no]).putExtra("position", position));
			}
		});
		findViewById(R.id.btnmore).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnmore:
			showAppsDialog();
			break;
		// Every view here other than btnmore is a generated button, and its Integer tag is unboxed
		// to the grid index.
		default:
			showLayouts((Integer) v.getTag());
			break;
		}
	}

	private void showLayouts(int no) {
		grid_no = no;
		gridview.setAdapter(new GridViewImageAdapter(this, getResources().getStringArray(GRID_ARRAYS[no]),
				getResources().getDisplayMetrics().widthPixels, 1));
	}

	private void showAppsDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.appsdialog);
		GridView apps = (GridView) dialog.findViewById(R.id.commongrid);
		apps.setAdapter(new AppsDialogAdapter(this, null));
		apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is ignored, so every item opens the same listing.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id="
						+ getResources().getString(R.string.account_name))));
			}
		});
		dialog.show();
	}
}
