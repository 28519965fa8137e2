/*
 * Builds the tiles of a provider grid, each showing a provider name with its first letter
 * upper-cased and a matching icon. Tapping a tile stores its position in ShareDialog.pos, adds a
 * store-page callback URL for the FOURSQUARE and FLICKR providers only, and then asks the shared
 * SocialAuthAdapter to authorize that provider. The result of that authorization reaches whatever
 * listener the adapter was built with.
 */
package com.syratro.artfotogrid.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratro.artfotogrid.R;

import org.brickred.socialauth.android.SocialAuthAdapter;

@SuppressLint("DefaultLocale")
public class DialogAdapter  extends BaseAdapter 
{
	SocialAuthAdapter mAdapter;
	/**
	 * providers and images are parallel arrays: entry i of each describes tile i, so both must
	 * keep the same length and order, and getCount takes the length from providers alone.
	 */
	private final SocialAuthAdapter.Provider providers[] = {


			SocialAuthAdapter.Provider.TWITTER,

			SocialAuthAdapter.Provider.LINKEDIN
			
	};
	
	private final int images[] = {
			
			R.drawable.twitter,
			
			R.drawable.linkedin
	};
	private final Context ctx;
	private final LayoutInflater mInflater;
	public DialogAdapter(Context context,SocialAuthAdapter adapter) 
	{
		ctx = context;				
		mInflater = LayoutInflater.from(ctx);
		mAdapter = adapter;
		
	}
	@Override
	public int getCount() 
	{
		return providers.length;
	}
	@Override
	public Object getItem(int position)
	{
		// Returns the boxed position rather than a provider; callers must index providers
		// themselves.
		return position;
	}
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	@SuppressLint("DefaultLocale")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as a tag, so the view lookups run only
		// when a row is first inflated.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.sharedialog_grid_item, null);
			holder = new ViewHolder();			
			holder.icon = (ImageView) convertView.findViewById(R.id.sharedialog_grid_item_thumbnail);
			holder.title = (TextView) convertView.findViewById(R.id.sharedialog_grid_item_title);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.shareDialog_grid_layout);
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		String text = providers[position].toString();
		// Only the first character is upper-cased and the rest is kept as toString gave it, so
		// "twitter" would become "Twitter".
		text = String.valueOf(text.charAt(0)).toUpperCase() + text.substring(1, text.length());
		holder.title.setText(text);
		holder.icon.setImageResource(images[position]);
		// The listener is set again on every getView call, so a recycled row always acts on its
		// current position.
		holder.itemLayout .setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				ShareDialog.pos = position;
				if(providers[position].equals(SocialAuthAdapter.Provider.FOURSQUARE)){
					mAdapter.addCallBack(SocialAuthAdapter.Provider.FOURSQUARE,"http://play.google.com/store/apps/details?id="+ctx.getPackageName());
				}
				else if(providers[position].equals(SocialAuthAdapter.Provider.FLICKR)){
					mAdapter.addCallBack(SocialAuthAdapter.Provider.FLICKR,"http://play.google.com/store/apps/details?id="+ctx.getPackageName());
				}
				
				// For a ShareDialog, the outcome arrives at its ResponseListener.
				mAdapter.authorize(ctx,providers[position]);
			}
		});
		return convertView;
	}
}
