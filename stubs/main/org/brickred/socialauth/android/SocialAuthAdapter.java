/*
 * Stand-in for socialauth-android, which no registry here serves and whose sign-in is a service
 * that can't be had. authorize() signs in without a network. A post is not sent anywhere: it is
 * kept in the folder socialauth/<provider>/ of the app's own files (the text in message.txt, an
 * image as PNG under its file name), and the listener is told 200 once it is kept.
 */
package org.brickred.socialauth.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

public class SocialAuthAdapter {

	public enum Provider {
		TWITTER, LINKEDIN, FOURSQUARE, FLICKR;

		@Override
		public String toString() {
			return name().toLowerCase(Locale.ENGLISH);
		}
	}

	private final DialogListener listener;
	private final Map<Provider, String> callBacks = new EnumMap<Provider, String>(Provider.class);
	private Context context;
	private Provider provider;

	public SocialAuthAdapter(DialogListener listener) {
		this.listener = listener;
	}

	public void addCallBack(Provider provider, String callBack) {
		callBacks.put(provider, callBack);
	}

	public void authorize(Context context, Provider provider) {
		this.context = context;
		this.provider = provider;
		Bundle values = new Bundle();
		values.putString("provider", provider.toString());
		listener.onComplete(values);
	}

	public void updateStatus(String message, SocialAuthListener<Integer> listener, boolean shareAll) {
		keep(message, null, null, listener);
	}

	public void uploadImageAsync(String message, String fileName, Bitmap bitmap, int quality,
			SocialAuthListener<Integer> listener) throws Exception {
		keep(message, fileName, bitmap, listener);
	}

	private void keep(String message, String fileName, Bitmap bitmap, SocialAuthListener<Integer> listener) {
		File dir = new File(context.getFilesDir(), "socialauth/" + provider);
		try {
			if (!dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("can not make " + dir);
			}
			try (OutputStream out = new FileOutputStream(new File(dir, "message.txt"))) {
				out.write(message.getBytes(StandardCharsets.UTF_8));
			}
			if (bitmap != null) {
				try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			}
		} catch (IOException e) {
			listener.onError(new SocialAuthError("Post not kept on " + provider, e));
			return;
		}
		listener.onExecute(provider.toString(), 200);
	}
}
