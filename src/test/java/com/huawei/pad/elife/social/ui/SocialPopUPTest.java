/*
 * Checks the share popup in two ways under Robolectric on a 1280x800 landscape screen. The
 * Facebook test starts a Host, goes through the on-demand tab to a title's details, taps share and
 * reads the Uri of the activity the tap starts. The Twitter test needs no host: it builds the
 * popup on a bare Activity and registers the Twitter app in the shadow package manager part way
 * through. The fields carry the host, the screen and the popup from setup into each test, and
 * tearDown stops the host only when a test started one.
 */
package com.huawei.pad.elife.social.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.vod.VodTab;
import com.huawei.pad.elife.vod.activity.VodAllFragment;
import com.huawei.pad.elife.vod.activity.VodDetailActivity;
import com.huawei.pad.elife.vod.activity.VodMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import stubs.epg.StandInServer;

/**
 * The share popup: Facebook from a title's details, through its share dialog with the title, description, poster
 * and link the app made of it; Twitter, the popup made and filled as the search screen makes it, through the
 * Twitter app, or the app's store page when it is missing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SocialPopUPTest {
    /**
     * Only the Facebook test sets this, so it stays null for the Twitter test, and tearDown checks
     * for that.
     */
    private Host host;

    private Activity screen;

    private SocialPopUP popup;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    /**
     * Builds the popup from the share layout at 200 by 100 and shows it under the decor view. The
     * Twitter text goes into the static SocialString before the popup shows, and the Twitter test
     * later compares the tweet with that same value.
     */
    private void searchScreensPopup() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        View view = screen.getLayoutInflater().inflate(R.layout.sharepop_layout, null, false);
        popup = new SocialPopUP(screen, view, 200, 100, "");
        SocialString.setTwitterstr("Evening News on Harbour News");
        popup.showAsDropDown(screen.getWindow().getDecorView());
    }

    /**
     * Robolectric removes each started intent from its queue as it returns it, so two calls in one
     * test give the first and then the second activity started.
     */
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void facebookSharesTheTitleAsTheAppMadeIt() throws Exception {
        host = Host.start();
        VodMainActivity vod = VodTab.open(host, VodTab.logIn(host));
        VodAllFragment all = (VodAllFragment) VodTab.part(host, VodTab.menu(host, vod, R.id.vod_all),
                R.id.vod_ondemand_btn);
        ViewPager pager = (ViewPager) all.getView().findViewById(R.id.vod_pager);
        // Waits up to 30 seconds until the pager's first page has made its 14 posters, so that
        // child 0 can be clicked.
        host.runUntil("the posters", 30000, () -> ((ViewGroup) pager.getChildAt(0)).getChildCount() == 14);
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        VodDetailActivity detail = host.await(VodDetailActivity.class, 30000);
        TextView name = (TextView) detail.findViewById(R.id.vod_name);
        host.runUntil("the title's details", 30000, () -> name.getText().length() > 0);

        detail.findViewById(R.id.share_btn).performClick();
        // The share button shows a PopupWindow, and the shadow application hands back the latest
        // one.
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shown.getContentView().findViewById(R.id.facebook).performClick();
        Uri share = started().getData();
        assertEquals("www.facebook.com", share.getHost());
        assertEquals("http://webtv.example:33607/EPG/jsp/webtv/index.jsp", share.getQueryParameter("p[url]"));
        // the title, its facts and the start of its story, and its poster, as the details screen made them
        assertEquals("The Quiet Harbour", name.getText().toString());
        assertEquals("The Quiet Harbour", share.getQueryParameter("p[title]"));
        assertEquals("12+ | 104 minutes | English | Drama | Director :Ann Marlow | cast :Tom Reade, Lena Holt"
                + " | A fisherman's family faces the last season of the ...", share.getQueryParameter("p[summary]"));
        assertEquals(StandInServer.baseUrl() + "/images/vod/2001.png", share.getQueryParameter("p[images][0]"));
        // The popup must be dismissed once Facebook has been chosen.
        assertEquals(false, shown.isShowing());
    }

    @Test
    public void twitterGetsTheTextOrTheStorePageWhenMissing() throws Exception {
        searchScreensPopup();
        // No Twitter activity is registered yet, so this tap must fall back to the app's store
        // page.
        popup.getContentView().findViewById(R.id.imageButton1).performClick();
        Intent market = started();
        assertEquals(Uri.parse("market://details?id=com.twitter.android"), market.getData());

        // Registers a Twitter activity whose filter takes ACTION_SEND with image data, so that the
        // next tap can resolve to the Twitter app.
        ShadowPackageManager pm = shadowOf(screen.getPackageManager());
        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.android.PostActivity");
        pm.addActivityIfNotPresent(twitter);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("image/*");
        pm.addIntentFilterForActivity(twitter, send);
        popup.getContentView().findViewById(R.id.lefttwitter).performClick();
        // The second started intent is a chooser, and the tweet is the intent it carries in
        // EXTRA_INTENT.
        Intent chooser = started();
        Intent tweet = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.twitter.android", tweet.getPackage());
        assertEquals(SocialString.getTwitterstr(), tweet.getStringExtra(Intent.EXTRA_TEXT));
        // Also checks for the literal text set in searchScreensPopup, so the check still holds if
        // the static value has been changed elsewhere.
        assertEquals(true, tweet.getStringExtra(Intent.EXTRA_TEXT).contains("Evening News on Harbour News"));
    }
}
