/*
 * Stand-in for socialauth-android (see SocialAuthAdapter): the listener of a post.
 */
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {
	void onExecute(String provider, T t);

	void onError(SocialAuthError error);
}
