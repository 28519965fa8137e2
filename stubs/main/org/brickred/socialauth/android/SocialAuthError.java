/*
 * Stand-in for socialauth-android (see SocialAuthAdapter): what went wrong with a post.
 */
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {
	public SocialAuthError(String message, Exception cause) {
		super(message, cause);
	}
}
