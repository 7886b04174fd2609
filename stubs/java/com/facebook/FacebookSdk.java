// Stand-in for the Facebook Android SDK's com.facebook.FacebookSdk (not served from Maven Central).
// Only what SocialPopUP calls: sdkInitialize, which keeps the application context as the SDK does.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }
    }
}
