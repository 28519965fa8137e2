package com.syratro.artfotogrid.share;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one provider tile's views for DialogAdapter's row reuse, plus login status constants.
 */
public class ViewHolder 
{
	ImageView icon;
	LinearLayout itemLayout;
	TextView title;
	public static int LOGIN_STATUS;
	public final static int LOGOUT = 0;
	public final static int LOGIN = 1;
	
}
