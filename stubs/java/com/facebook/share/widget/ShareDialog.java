// Stand-in for the Facebook Android SDK's com.facebook.share.widget.ShareDialog (not served from
// Maven Central). Without the SDK's own dialog, a link is shared through Facebook's web sharer: show()
// opens https://www.facebook.com/sharer/sharer.php?u=<link> in a viewer. Whether the user then
// posts is not known to the app, so no callback is called (the real SDK reports it only through
// CallbackManager.onActivityResult, which the app does not call).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private static final String SHARER = "https://www.facebook.com/sharer/sharer.php";

    private final Activity activity;

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Only links can be shared through the web sharer. */
    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        Uri.Builder uri = Uri.parse(SHARER).buildUpon();
        if (content.getContentUrl() != null) {
            uri.appendQueryParameter("u", content.getContentUrl().toString());
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
    }
}
