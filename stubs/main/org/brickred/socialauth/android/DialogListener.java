/*
 * Stand-in for socialauth-android, which no registry here serves and whose sign-in is a service
 * that can't be had: the listener of authorize().
 */
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {
	void onComplete(Bundle values);

	void onError(SocialAuthError error);

	void onCancel();

	void onBack();
}
