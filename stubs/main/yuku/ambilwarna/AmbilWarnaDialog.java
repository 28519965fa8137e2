/*
 * Stand-in for the AmbilWarna colour picker library, which no registry here serves: a small
 * working colour picker with only the members the app calls. Three sliders set the red, green and
 * blue of the colour, a swatch shows it, and OK hands it to the listener.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onOk(AmbilWarnaDialog dialog, int color);

		void onCancel(AmbilWarnaDialog dialog);
	}

	private final AlertDialog dialog;
	private final SeekBar[] bars = new SeekBar[3];
	private final View swatch;

	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(context);
		layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 80);
		int[] parts = { Color.red(color), Color.green(color), Color.blue(color) };
		for (int i = 0; i < bars.length; i++) {
			bars[i] = new SeekBar(context);
			bars[i].setMax(255);
			bars[i].setProgress(parts[i]);
			bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
					swatch.setBackgroundColor(getColor());
				}

				public void onStartTrackingTouch(SeekBar bar) {
				}

				public void onStopTrackingTouch(SeekBar bar) {
				}
			});
			layout.addView(bars[i]);
		}
		swatch.setBackgroundColor(getColor());
		dialog = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.onOk(AmbilWarnaDialog.this, getColor());
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface d) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				}).create();
	}

	private int getColor() {
		return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
	}

	public void show() {
		dialog.show();
	}
}
