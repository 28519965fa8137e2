/*
 * Shows a dialog with a preview of the final image, a caption box and a post button. The
 * constructor sets the layout, then finds the views, then wires the button, and each step needs
 * the one before it. Pressing post closes this dialog, shows a progress dialog and appends the
 * app's store link to the caption. For twitter it then uploads the image with that text, and for
 * linkedin it posts the text as a status update. The matching listener closes the progress dialog
 * and shows a toast based on the returned status.
 */
package com.syratro.artfotogrid.share;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.syratro.artfotogrid.R;
import com.syratro.artfotogrid.utils.SaveFinalImageBitmap;

import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

/**
 * The DialogContent class retrieves the image and text of the final image
 * and invokes corresponding {@link SocialAuthAdapter} provider.
 *
 */
public class DialogContent extends Dialog 
{
	private EditText editBox;
	private ImageView imageView;
	/**
	 * Read once at construction, so a bitmap saved after this dialog is built will not be the one
	 * posted.
	 */
	private Bitmap bitmapToShare;
	private Context context;
	/**
	 * Shown when post is pressed and closed by every listener callback and by the twitter
	 * exception path.
	 */
	private ProgressDialog mDialog;
	private String messageValue;
	private SocialAuthAdapter mAdapter;
	/**
	 * Compared without regard to case against "twitter" and "linkedin"; for any other name the
	 * click sends no request.
	 */
	private String providerName;
	private Button postButton;
	
	public DialogContent(Context context,SocialAuthAdapter adapter,String provider)
	{
		super(context);		
		this.context = context;
		this.mAdapter = adapter;
		providerName = provider;
		mDialog = new ProgressDialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setMessage("Please wait...");
		setTitle("Share your Art Photo Grid");
		// Must come before initialise, because findViewById searches the layout set here.
		setContentView(R.layout.sharedialog_content);
		initialise();
		addListener();
		
	}
	
	/* Initialise and set data to the views */
	
	private void initialise() 
	{
		imageView = (ImageView)findViewById(R.id.sharedialog_imageView);
		bitmapToShare = SaveFinalImageBitmap.getInstance().getFirstBitmap();
		imageView.setImageBitmap( bitmapToShare);
		
		editBox = (EditText)findViewById(R.id.sharedialog_edit_text);
		
		postButton = (Button)findViewById(R.id.sharedialog_post_button);
	}
	
	/* Add Listener to the send button.*/
	
	private void addListener() 
	{
		postButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				// The caption is read after dismiss; the EditText still holds its text.
				dismiss();
				messageValue = editBox.getText().toString();
				mDialog.show();
				// For a package name p the link ends in "id=p", and the posted text is the
				// caption, one space, then this link.
				String appurl = "http://play.google.com/store/apps/details?id="+context.getPackageName();
				if(providerName.equalsIgnoreCase("twitter"))
				{
					try 
					{				
						// Only exceptions thrown while starting the upload are caught here;
						// failures after that arrive in UploadImageListener.onError.
						mAdapter.uploadImageAsync(messageValue+" "+appurl, "icon.png", bitmapToShare, 0,new UploadImageListener());
						
					}
					catch (Exception e) 
					{
						e.printStackTrace();
						mDialog.dismiss();
						Toast.makeText(context, "Status not Updated on "+providerName,Toast.LENGTH_SHORT).show();
					}
				}
				else if(providerName.equalsIgnoreCase("linkedin"))
				{
					// No try block here, so any failure has to come back through MessageListener.
					mAdapter.updateStatus(messageValue+" "+appurl, new MessageListener(),false);
				}
			}
		});
	}
	
	/* Listener method to check whether message sent or not on linkedIn provider.*/
	
	private final class MessageListener implements SocialAuthListener<Integer> 
	{
		@Override
		public void onExecute(String providerName,Integer status) 
		{
			mDialog.dismiss();
			// Only 200, 201 and 204 count as posted; any other status gets the failure toast.
			if (status == 200 || status == 201 ||status == 204)
			{
				Toast.makeText(context, "Message posted on " + providerName,Toast.LENGTH_LONG).show();
			} 
			else 
			{
				Toast.makeText(context, "Message not posted on" + providerName,Toast.LENGTH_LONG).show();
			}		
		}
		@Override
		public void onError(SocialAuthError error)
		{
			mDialog.dismiss();
			Toast.makeText(context, "Message not posted on" + providerName,Toast.LENGTH_LONG).show();
		}
	}
	
	/* Listener method to check if image uploaded or not on twitter provider.*/
	
	private final class UploadImageListener implements SocialAuthListener<Integer>
	{
		@Override
		public void onError(SocialAuthError error) 
		{				
			mDialog.dismiss();
			// Unlike the other failure paths, this one shows the error's own text.
			Toast.makeText(context, error.toString(),Toast.LENGTH_SHORT).show();
		}		
		@Override
		public void onExecute(String providerName,Integer status) 
		{
			mDialog.dismiss();
			if (status == 200 || status == 201 || status == 204)
			{
				Toast.makeText(context, "Status Updated on "+providerName,Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(context, "Status not Updated on "+providerName,Toast.LENGTH_SHORT).show();
			}
		}
	}
}
