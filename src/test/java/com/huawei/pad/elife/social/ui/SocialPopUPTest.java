package com.huawei.pad.elife.social.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import com.huawei.pad.elife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The share popup of a programme in the search results, made and filled as the search screen makes it: Facebook
 * through its share dialog, Twitter through the Twitter app, or the app's store page when it is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialPopUPTest {
    private Activity screen;

    private SocialPopUP popup;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        View view = screen.getLayoutInflater().inflate(R.layout.sharepop_layout, null, false);
        popup = new SocialPopUP(screen, view, 200, 100, "");
        SocialString.setTwitterstr("Evening News on Harbour News");
        SocialString.setFacebooktitle("Evening News, 20:00 on Harbour News");
        SocialString.setFacebookDescription("The day's news.");
        SocialString.setFacebookPicUrl("");
        popup.showAsDropDown(screen.getWindow().getDecorView());
    }

    private Intent started() {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void facebookSharesTheLinkThroughItsShareDialog() {
        popup.getContentView().findViewById(R.id.facebook).performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        assertEquals("www.facebook.com", share.getData().getHost());
        assertEquals("http://webtv.example:33607/EPG/jsp/webtv/index.jsp", share.getData().getQueryParameter("u"));
        assertEquals(false, popup.isShowing());
    }

    @Test
    public void twitterGetsTheTextOrTheStorePageWhenMissing() throws Exception {
        popup.getContentView().findViewById(R.id.imageButton1).performClick();
        Intent market = started();
        assertEquals(Uri.parse("market://details?id=com.twitter.android"), market.getData());

        ShadowPackageManager pm = shadowOf(screen.getPackageManager());
        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.android.PostActivity");
        pm.addActivityIfNotPresent(twitter);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("image/*");
        pm.addIntentFilterForActivity(twitter, send);
        popup.getContentView().findViewById(R.id.lefttwitter).performClick();
        Intent chooser = started();
        Intent tweet = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.twitter.android", tweet.getPackage());
        assertEquals(SocialString.getTwitterstr(), tweet.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(true, tweet.getStringExtra(Intent.EXTRA_TEXT).contains("Evening News on Harbour News"));
    }
}
