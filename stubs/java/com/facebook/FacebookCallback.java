// Stand-in for the Facebook Android SDK's com.facebook.FacebookCallback (not served from Maven
// Central): the outcome of a share, as SocialPopUP receives it.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
