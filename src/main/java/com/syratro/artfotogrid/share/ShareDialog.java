/*
 * Shows a grid of social providers and a button that opens the system share chooser. The
 * constructor creates one SocialAuthAdapter tied to ResponseListener and gives it to
 * DialogAdapter, whose tiles start authorization. When authorization completes, ResponseListener
 * posts the prepared share text as a status if no image file was given. Otherwise it opens
 * DialogContent so the user can post the image with a caption. The share text, holding the app
 * name and store link, is built once in the constructor and used by both the chooser and the
 * status post.
 */
package com.syratro.artfotogrid.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syratro.artfotogrid.R;

import java.io.File;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

/**
 * The ShareDialog class displays the provider options to share final image.
 * sends options to social networking sites corresponding to provider selected and
 * invokes back the corresponding {@link DialogListener} method provider selected.
 *
 */

public class ShareDialog extends Dialog implements View.OnClickListener
{
	private LinearLayout linear;
	Context ctx ;
	private String filePath;
	private String shareText;
	/**
	 * Static, so it is shared by every instance; DialogAdapter writes the tapped tile's position
	 * here.
	 */
	public static int pos;
	/**
	 * Each ShareDialog signs in and posts through its own adapter.
	 */
	private SocialAuthAdapter  mAdapter ;
	/**
	 * Filled by ResponseListener.onComplete and read by MessageListener.onError, which gets no
	 * provider name of its own.
	 */
	private String providerName;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		// R.id.butt is the layout registered with this listener in the constructor; clicks from
		// other ids are ignored.
		case R.id.butt :		
			share();
			break;				
		default:			
			break;
		}

	}
	
	/* Set text and image to be shared */
	
	private void share() 
	{
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		// The image type is set even when no file is attached, in which case only the subject and
		// text are sent.
		sharingIntent.setType("image/jpg");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, ctx.getResources().getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		if (filePath != null) 
		{
			Uri uri = Uri.fromFile(new File(filePath));
			sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
		}
		// createChooser makes the system show a picker titled "Share Via" even if one app is set
		// as the default.
		ctx.startActivity(Intent.createChooser(sharingIntent, "Share Via"));
	}

	public ShareDialog(Context context,String filePath)
	{
		super(context);
		ctx = context;
		this.filePath = filePath;
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sharedialog_grid);

		mAdapter = new SocialAuthAdapter(new ResponseListener());
		GridView providerGrid = (GridView)findViewById(R.id.gridView1);

		providerGrid.setAdapter(new DialogAdapter(context,mAdapter));
		linear = (LinearLayout)findViewById(R.id.butt);
		linear.setOnClickListener(this);
		// Gives "\nCheck out '<app name>' at" followed by the store URL for this package, so the
		// text starts on a new line.
		shareText="\nCheck out '"+ ctx.getResources().getString(R.string.app_name)+"' at http://play.google.com/store/apps/details?id="+ctx.getPackageName();
	}

	
	/* Listener handling the result of the provider authorization */
	
	private final class ResponseListener implements DialogListener 
	{ 
		@Override 
		public void onComplete(Bundle values) 
		{						
			// The "provider" value is shown in the toast and handed to DialogContent, which
			// compares it with "twitter" and "linkedin".
			providerName = values.getString("provider");
			Toast.makeText(ctx, providerName +" connected" ,Toast.LENGTH_SHORT).show();
			// With no file there is nothing to upload, so the share text is posted straight away
			// instead of opening the caption dialog.
			if(filePath == null)
			{			
				mAdapter.updateStatus(shareText,new MessageListener(),false);}
			else
			{
				DialogContent dialogContent = new DialogContent(ctx,mAdapter,providerName);	
				dialogContent.show();
			}
		}
		@Override
		public void onError(SocialAuthError error)
		{   
			error.printStackTrace();			
			Toast.makeText(ctx, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onCancel(){}	
		@Override 
		public void onBack(){}	
	}
	
	/* Listener method to check whether the status update was posted or not.*/
	
	private final class MessageListener implements SocialAuthListener<Integer> 
	{
		@Override
		public void onExecute(String providerName,Integer status) 
		{
			if (status == 200 || status == 201 ||status == 204)
			{
				Toast.makeText(ctx, "Message posted on " + providerName,
						Toast.LENGTH_LONG).show();
			} 
			else 
			{
				Toast.makeText(ctx, "Message not posted on" + providerName,
						Toast.LENGTH_LONG).show();
			}		
		}
		@Override
		public void onError(SocialAuthError error)
		{
			Toast.makeText(ctx, "Message not posted on" + providerName,
					Toast.LENGTH_LONG).show();
		}
	}	
}
