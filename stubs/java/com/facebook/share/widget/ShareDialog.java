// Stand-in for the Facebook Android SDK's com.facebook.share.widget.ShareDialog (not served from
// Maven Central). Without the SDK's own dialog, a link is shared through Facebook's web sharer: show()
// opens https://www.facebook.com/sharer/sharer.php in a viewer with what the content carries, the link
// (p[url]), its title (p[title]), description (p[summary]) and picture (p[images][0]), each one given.
// Whether the user then posts is not known to the app, so no callback is called (the real SDK reports
// it only through CallbackManager.onActivityResult, which the app does not call).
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

    /**
     * The manager is ignored and the callback is only kept, while the SDK's dialog registers the
     * callback with the manager, through which the result arrives.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        Uri.Builder uri = Uri.parse(SHARER).buildUpon().appendQueryParameter("s", "100");
        add(uri, "p[url]", content.getContentUrl());
        add(uri, "p[title]", content.getContentTitle());
        add(uri, "p[summary]", content.getContentDescription());
        add(uri, "p[images][0]", content.getImageUrl());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
    }

    private static void add(Uri.Builder uri, String name, Object value) {
        if (value != null) {
            uri.appendQueryParameter(name, value.toString());
        }
    }
}
