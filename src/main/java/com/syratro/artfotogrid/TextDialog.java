/*
 * Shows a dialog where the user types text, picks a font from a grid, sets bold or italic style,
 * colour and pixel size, and then turns the text into a bitmap that is handed to the calling grid
 * activity. The constructor inflates the layout and wires every button to onClick through
 * initTextDialogComponent. It also fills the font grid from TextDialogAdapter and looks up the
 * clicked font by position in that adapter's fontsStyle array. Fields hold the shared state:
 * typeFace is the last chosen font, fontColor the picked colour, and temp_txt_size the size the
 * font buttons step from. Pressing ok with non-empty text calls convertTexttoImage, which reads
 * these fields, and then dismisses the dialog.
 */
package com.syratro.artfotogrid;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.syratro.artfotogrid.adapter.TextDialogAdapter;
import com.syratro.artfotogrid.grid.Grid1;
import com.syratro.artfotogrid.grid.Grid2;
import com.syratro.artfotogrid.grid.Grid3;
import com.syratro.artfotogrid.grid.Grid4;
import com.syratro.artfotogrid.grid.Grid5;
import com.syratro.artfotogrid.grid.Grid6;

import yuku.ambilwarna.AmbilWarnaDialog;

public class TextDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private EditText editText;
	private Typeface typeFace;
	private ImageButton ok, cancel;
	private GridView gridview;
	private Bitmap textImage;

	private ImageButton color_txt, small_font, big_font, bold_txt, italic_txt,
			bold_italic_txt, nothing_txt;
	private int activity_no;
	private int fontColor = Color.BLACK;
	private TextView font_size_display;
	/**
	 * Last pixel size set by the size buttons, where 0 means neither button has been pressed yet.
	 * small_font and big_font share this one value.
	 */
	private int temp_txt_size = 0;

	public TextDialog(Context context, int no) {
		super(context);
		this.context = context;
		this.activity_no = no;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edittext);
		// Back press does not close the dialog, so only the cancel and ok buttons dismiss it.
		setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initTextDialogComponent();
		gridview.setAdapter(new TextDialogAdapter(context));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The position indexes the same static fontsStyle array the adapter draws, so each
				// grid cell and the font it loads stay in step. Setting the plain typeface drops
				// any bold or italic applied earlier, so style has to be chosen after the font.
				typeFace = Typeface
						.createFromAsset(
								context.getAssets(),
								"fonts/" + TextDialogAdapter.fontsStyle[position]);
				editText.setTypeface(typeFace);

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.ok:
			// Empty text keeps the dialog open and shows a toast; text of only spaces passes this
			// check.
			if (editText.getText().toString().equalsIgnoreCase("")) {
				Toast.makeText(context, "Please enter text", Toast.LENGTH_SHORT)
						.show();
			} else {
				convertTexttoImage();
				dismiss();
			}
			break;

		case R.id.bold_txt:
			// Style buttons reapply the stored font with a style. Before any font is chosen,
			// typeFace is null and the TextView uses a default typeface of that style.
			editText.setTypeface(typeFace, Typeface.BOLD);
			break;
		case R.id.italic_txt:
			editText.setTypeface(typeFace, Typeface.ITALIC);
			break;
		case R.id.bold_italic_txt:
			editText.setTypeface(typeFace, Typeface.BOLD_ITALIC);
			break;
		case R.id.nothing_txt:
			editText.setTypeface(typeFace, Typeface.NORMAL);
			break;

		case R.id.color_btn:
			// The picker opens at the current colour. fontColor is kept in a field so
			// convertTexttoImage can copy it onto the rendered text.
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, fontColor,
					new AmbilWarnaDialog.OnAmbilWarnaListener() {
						@Override
						public void onOk(AmbilWarnaDialog dialog, int color) {
							fontColor = color;
							editText.setTextColor(fontColor);
						}

						@Override
						public void onCancel(AmbilWarnaDialog dialog) {
						}
					});
			dialog.show();
			break;
		case R.id.small_font:
			int small = (int) editText.getTextSize();
			// The first press only records the current size. Each later press sets temp_txt_size
			// minus 1, because small minus (small minus temp) is temp: for example, 42 px is
			// recorded, the next press gives 41, then 40.
			if (temp_txt_size != 0) {
				int diff = small - temp_txt_size;
				small = small - diff - 1;
				editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, small);
				font_size_display.setText("" + small);
				temp_txt_size = small;
			} else {
				temp_txt_size = small;
			}
			break;
		case R.id.big_font:
			int txt_size = (int) editText.getTextSize();
			// Steps upward the same way: a recorded 42 becomes 43 on the next press. Both buttons
			// share temp_txt_size, so whichever is pressed first only records the size.
			if (temp_txt_size != 0) {
				int diff1 = txt_size - temp_txt_size;
				txt_size = txt_size - diff1 + 1;
				editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_size);
				font_size_display.setText("" + txt_size);
				temp_txt_size = txt_size;
			} else {
				temp_txt_size = txt_size;
			}
			break;

		default:
			break;
		}
	}

	private void convertTexttoImage() {

		TextView tv = new TextView(context);
		tv.setText(editText.getText().toString());
		tv.setTypeface(editText.getTypeface());
		tv.setTextColor(fontColor);
		// getTextSize returns pixels, so the size is set in pixels too.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.getTextSize());

		// Zero specs are UNSPECIFIED, so the TextView measures to the natural size of its text,
		// and that size becomes the bitmap's width and height.
		tv.measure(0, 0);

		int h = tv.getMeasuredHeight();
		int w = tv.getMeasuredWidth();
		textImage = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(textImage);
		// The view needs bounds before draw, so it is laid out at exactly the bitmap's size.
		tv.layout(0, 0, textImage.getWidth(), textImage.getHeight());
		tv.draw(c);
		// context has to be the grid activity matching activity_no, or the cast throws. Any other
		// number skips delivery, but textImage still holds the bitmap for getTextImage.
		switch (activity_no) {
		case 1:
			((Grid1) context).addImage(textImage);

			break;
		case 2:
			((Grid2) context).addImage(textImage);

			break;
		case 3:
			((Grid3) context).addImage(textImage);

			break;
		case 4:
			((Grid4) context).addImage(textImage);

			break;
		case 5:
			((Grid5) context).addImage(textImage);

			break;
		case 6:
			((Grid6) context).addImage(textImage);

			break;
		default:
			break;
		}

	}

	public Bitmap getTextImage() {
		return textImage;
	}

	private void initTextDialogComponent() {
		editText = (EditText) findViewById(R.id.edittext);
		ok = (ImageButton) findViewById(R.id.ok);
		ok.setOnClickListener(this);
		cancel = (ImageButton) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		gridview = (GridView) findViewById(R.id.gridview);
		bold_txt = (ImageButton) findViewById(R.id.bold_txt);
		bold_txt.setOnClickListener(this);
		italic_txt = (ImageButton) findViewById(R.id.italic_txt);
		italic_txt.setOnClickListener(this);
		bold_italic_txt = (ImageButton) findViewById(R.id.bold_italic_txt);
		bold_italic_txt.setOnClickListener(this);
		nothing_txt = (ImageButton) findViewById(R.id.nothing_txt);
		nothing_txt.setOnClickListener(this);
		color_txt = (ImageButton) findViewById(R.id.color_btn);
		color_txt.setOnClickListener(this);
		small_font = (ImageButton) findViewById(R.id.small_font);
		small_font.setOnClickListener(this);
		big_font = (ImageButton) findViewById(R.id.big_font);
		big_font.setOnClickListener(this);
		font_size_display = (TextView) findViewById(R.id.font_size_no);
		// Shows the starting size in pixels, cut to an int.
		font_size_display.setText("" + (int) editText.getTextSize());
	}
}
