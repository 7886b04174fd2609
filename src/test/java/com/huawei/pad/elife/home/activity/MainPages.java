/*
 * Lets tests in other packages reach the activities that MainActivity embeds, by querying its
 * LocalActivityManager. It can also wait until the home page's poster gallery starts a fling.
 */
package com.huawei.pad.elife.home.activity;

import android.app.Activity;
import android.widget.Gallery;
import android.widget.Scroller;

import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.view.PosterPlayer;

import org.robolectric.util.ReflectionHelpers;

/** The page the main screen shows in its content area (its embedded activity), for tests of other packages. */
public final class MainPages {
    /**
     * Private, so the class is used only through its static methods.
     */
    private MainPages() {
    }

    public static Activity current(MainActivity main) {
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** The main screen's home page, or null where it has not been opened. */
    public static Activity home(MainActivity main) {
        // The lookup id is built as "subActivity-" + HOME + "-0". If no embedded activity was
        // started under that id, the result is null.
        return main.getLocalActivityManager().getActivity("subActivity-" + MainActivity.HOME + "-0");
    }

    /** Runs the app until the home page's featured posters move on to the next one (the gallery's fling runs). */
    public static void awaitPostersMoving(Host host) throws Exception {
        // The home page must already be open, because home() returns null otherwise.
        Gallery gallery = ((PosterPlayer) home(host.find(MainActivity.class)).findViewById(R.id.gallery_home_top))
                .getmRecommendGallery();
        // Reads Gallery's private fling runnable and the Scroller inside it by reflection. A
        // Scroller that is not finished means a fling is under way, and polling stops once one
        // starts, within 30000 ms.
        host.runUntil("the featured posters moving", 30000, () -> !((Scroller) ReflectionHelpers.getField(
                ReflectionHelpers.getField(gallery, "mFlingRunnable"), "mScroller")).isFinished());
    }
}
