// Stand-in for the Facebook Android SDK's com.facebook.FacebookException (not served from Maven
// Central): the error a share callback receives.
package com.facebook;

public class FacebookException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public FacebookException(String message) {
        super(message);
    }
}
