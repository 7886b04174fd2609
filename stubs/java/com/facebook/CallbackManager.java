// Stand-in for the Facebook Android SDK's com.facebook.CallbackManager (not served from Maven
// Central): what a share dialog reports its result through. The stand-in ShareDialog reports none.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Calls nothing here, while the SDK's manager passes results to registered
                    // callbacks.
                    return false;
                }
            };
        }
    }
}
