/*
 * Drives the app under Robolectric from launch to the main screen's home page and checks what that
 * page builds from server data. setUp marks the guide as seen, stores an account, launches
 * StartupActivity, enters the PIN on the profile screen and takes the home page from the main
 * screen. Each test then polls through host.runUntil, which fails after its timeout, until the
 * views fill. The tests cover the channel list, the featured poster gallery, its dot indicator,
 * the recommended grid with its reminder, and a restart after the config update; tearDown stops
 * the host after every test.
 */
package com.huawei.pad.elife.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.StartupActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivityTest;
import com.huawei.uicommon.elife.adapter.PointAdapter;
import com.huawei.uicommon.elife.gallary.PosterAdapter;
import com.huawei.uicommon.elife.view.PosterGallery;
import com.huawei.uicommon.elife.view.PosterPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The home page of the main screen from the server's data: the channels with what is on now, the featured
 * posters, and the recommended programmes with a reminder set from there; the same after the EPG's config is taken
 * and the app restarted while the posters scroll.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class HomeActivityTest {
    /**
     * Started fresh in setUp and stopped in tearDown; every wait, step and restart in the tests
     * goes through it.
     */
    private Host host;

    /**
     * Home page reached in setUp; the restart test takes a new page from the new main screen
     * instead of reusing this one.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        // Guide state and account are set before the launch below, so they are already in place
        // when StartupActivity starts.
        Host.guideSeen();
        Host.rememberAccount("demo", "demo1234");
        host.launch(StartupActivity.class, null);
        // The PIN must be entered on the profile screen before the main screen appears; each await
        // gives up after 30000 ms.
        UserProfileActivityTest.enterPin(host.await(UserProfileActivity.class, 30000), "1234");
        home = home(host.await(MainActivity.class, 30000));
    }

    private static HomeActivity home(MainActivity main) {
        // The cast and assertNotNull make the test fail at once if the main screen has no home
        // page.
        HomeActivity home = (HomeActivity) MainPages.home(main);
        assertNotNull(home);
        return home;
    }

    /** Waits until a home page shows its featured posters. */
    private void awaitPosters(HomeActivity page) throws Exception {
        PosterPlayer posters = (PosterPlayer) page.findViewById(R.id.gallery_home_top);
        // Done only when the gallery has an adapter holding at least one poster; an adapter that
        // exists but is still empty keeps polling.
        host.runUntil("the featured posters", 30000, () -> posters.getmRecommendGallery().getAdapter() != null
                && posters.getmRecommendGallery().getAdapter().getObjectsSize() > 0);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void channelsWithWhatIsOnAndThePostersComeFromTheServer() throws Exception {
        ListView channels = (ListView) home.findViewById(R.id.leftchannel);
        // Waits for exactly eight channels, so a list of any other size keeps polling until the
        // timeout fails the test.
        host.runUntil("the channel list", 30000, () -> channels.getAdapter() != null
                && channels.getAdapter().getCount() == 8);
        assertEquals("Harbour News", ((Channel) channels.getAdapter().getItem(0)).getmStrName());
        // what is on now: asked when the row is shown, written into it when the answer comes
        ListAdapter rows = channels.getAdapter();
        // This first build of row 0, with no view to recycle, is what sends the request; each poll
        // below builds the row again so the latest text is read.
        rows.getView(0, null, channels);
        host.runUntil("the programme on now", 30000, () -> {
            View row = rows.getView(0, null, channels);
            // The row counts as answered once its no_info text differs from the playbill_no_info
            // placeholder string.
            return !row.getContext().getString(R.string.playbill_no_info)
                    .equals(((TextView) row.findViewById(R.id.no_info)).getText().toString());
        });

        awaitPosters(home);
    }

    @Test
    public void afterTheConfigUpdateTheNextStartStillShowsThePostersAndRecommendedProgrammes() throws Exception {
        // after the login the app takes the EPG's newer app_config.xml into its settings for the next start
        host.runUntil("the EPG's config saved", 60000, () -> "202401010000".equals(
                ConfigDataUtil.getConfigFromFile().getCategorys().getConfig_Version()));
        // the process ends while the featured posters scroll on to the next one
        awaitPosters(home);
        ((PosterPlayer) home.findViewById(R.id.gallery_home_top)).getmRecommendGallery()
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // Restarting right after the DPAD_RIGHT key means the process ends while the poster scroll
        // is still running.
        host.restart();
        UserProfileActivityTest.enterPin(host.await(UserProfileActivity.class, 30000), "1234");
        HomeActivity again = home(host.await(MainActivity.class, 30000));
        // After the restart the same login path, PIN and then main screen, must be walked again
        // before the new page exists.
        awaitPosters(again);
        GridView recommended = (GridView) again.findViewById(R.id.gv_home_bottom);
        host.runUntil("the recommended programmes", 30000, () -> recommended.getAdapter() != null
                && recommended.getAdapter().getCount() > 0);
    }

    @Test
    public void postersHandedOverAgainAsTheListShownStayShown() throws Exception {
        awaitPosters(home);
        PosterAdapter<Vod> shown = ((PosterPlayer) home.findViewById(R.id.gallery_home_top))
                .getmRecommendGallery().getAdapter();
        // Copies each shown poster out of the adapter, so the first updateList gets a new list
        // with the same items.
        ArrayList<Vod> posters = new ArrayList<Vod>();
        for (int i = 0; i < shown.getObjectsSize(); i++) {
            posters.add((Vod) shown.getItem(i));
        }
        shown.updateList(posters);
        // the list it now holds, handed over again
        shown.updateList(posters);
        // Both updates must leave the adapter with posters; an update that emptied it fails here.
        assertTrue(shown.getObjectsSize() > 0);
    }

    @Test
    public void aTappedSidePosterComesToTheMiddleWhileAnotherGalleryHasOtherSpacing() throws Exception {
        awaitPosters(home);
        PosterGallery posters = ((PosterPlayer) home.findViewById(R.id.gallery_home_top)).getmRecommendGallery();
        // Three seconds of running lets the gallery settle before it is drawn.
        host.run(3000);
        // This second gallery is made only to set a different spacing; the tap below must still
        // land by the home gallery's own spacing.
        new PosterGallery(home).setSpacing(0);
        // a drawn frame records where each settled poster can be tapped
        posters.draw(new Canvas(Bitmap.createBitmap(posters.getWidth(), posters.getHeight(), Bitmap.Config.ARGB_8888)));
        int middle = posters.getSelectedItemPosition();
        // Child index is position minus first visible, plus one for the right neighbour; for
        // example, first visible 3 and selected 5 give the middle child 2 and the tapped child 3.
        View right = posters.getChildAt(middle - posters.getFirstVisiblePosition() + 1);
        long t = SystemClock.uptimeMillis();
        // Taps the horizontal centre of the right poster at the gallery's vertical centre.
        float x = right.getLeft() + right.getWidth() / 2f, y = posters.getHeight() / 2f;
        posters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down at the same point, so the gesture is a tap, not a drag.
        posters.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.run(1000);
        // After one second the tapped poster must be selected, one position past the old middle.
        assertEquals(middle + 1, posters.getSelectedItemPosition());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-port")
    public void onATabletHeldUprightEachFeaturedPosterIsDrawnOnceWithTheMiddleOneOnTop() throws Exception {
        awaitPosters(home);
        PosterGallery posters = ((PosterPlayer) home.findViewById(R.id.gallery_home_top)).getmRecommendGallery();
        // Waits for laid-out children, since drawing order is meaningless with none.
        host.runUntil("the posters laid out", 30000, () -> posters.getChildCount() > 0);
        assertEachPosterDrawnOnceWithTheMiddleOneOnTop(posters);
        // the next poster comes to the middle
        int middle = posters.getSelectedItemPosition();
        posters.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // Polls until the selection moves off the recorded middle, then runs one more second so
        // the scroll settles before the check.
        host.runUntil("the next poster in the middle", 30000, () -> posters.getSelectedItemPosition() != middle);
        host.run(1000);
        assertEachPosterDrawnOnceWithTheMiddleOneOnTop(posters);
    }

    private static void assertEachPosterDrawnOnceWithTheMiddleOneOnTop(PosterGallery posters) {
        // A frame is drawn first so the drawing order is read for the current layout.
        posters.draw(new Canvas(Bitmap.createBitmap(posters.getWidth(), posters.getHeight(), Bitmap.Config.ARGB_8888)));
        int count = posters.getChildCount();
        // The child drawn last is on top; with first visible 3 and selected 5 it must be child 2.
        assertEquals(posters.getSelectedItemPosition() - posters.getFirstVisiblePosition(),
                posters.getChildDrawingOrder(count - 1));
        Set<Integer> drawn = new HashSet<Integer>();
        Set<Object> shown = new HashSet<Object>();
        // Collects each drawn child index and the item at its position; equal counts show that
        // every adapter poster appears once and that no index is drawn twice.
        for (int i = 0; i < count; i++) {
            int child = posters.getChildDrawingOrder(i);
            drawn.add(child);
            shown.add(posters.getItemAtPosition(posters.getFirstVisiblePosition() + child));
        }
        assertEquals(posters.getAdapter().getObjectsSize(), shown.size());
        assertEquals(shown.size(), drawn.size());
    }

    @Test
    public void aDotSlotHandedAnotherDotsViewShowsItsOwnDot() throws Exception {
        awaitPosters(home);
        GridView dots = (GridView) home.findViewById(R.id.gv_home_point);
        PointAdapter points = (PointAdapter) dots.getAdapter();
        // Slot 0's view is recycled as the view for slot 1, which has the focus, so it must switch
        // to the focus drawable.
        points.setFocus(1);
        View slot = points.getView(1, points.getView(0, null, dots), dots);
        assertEquals(R.drawable.home_dut_focus, shadowOf(slot.getBackground()).getCreatedFromResId());
    }

    @Test
    public void recommendedProgrammesCanBeRemindedFromHome() throws Exception {
        GridView recommended = (GridView) home.findViewById(R.id.gv_home_bottom);
        host.runUntil("the recommended programmes", 30000, () -> recommended.getAdapter() != null
                && recommended.getAdapter().getCount() > 0);
        // The no-result view must not be visible once the grid has items.
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.no_result_found).getVisibility());
        ListAdapter items = recommended.getAdapter();
        int upcoming = -1;
        // The time one hour ahead, in the default zone, becomes a yyyyMMddHHmmss digit string
        // parsed to a long.
        long hourFromNow = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() + 3600000L)));
        // The upcoming check in the condition stops the loop at the first programme where
        // comparePlayBillTime against that time is positive.
        for (int i = 0; i < items.getCount() && upcoming < 0; i++) {
            PlayBill p = (PlayBill) items.getItem(i);
            if (DateUtil.comparePlayBillTime(hourFromNow, p) > 0) {
                upcoming = i;
            }
        }
        assertTrue("an upcoming recommended programme", upcoming >= 0);
        View row = items.getView(upcoming, null, recommended);
        View bell = row.findViewById(R.id.reminder);
        assertEquals(View.VISIBLE, bell.getVisibility());
        // Before reminding, the bell must be visible with the plain reminder selector.
        assertEquals(R.drawable.icon_reminder_selector, shadowOf(bell.getBackground()).getCreatedFromResId());

        bell.performClick();
        // One step lets the click open its dialog before the latest dialog is read.
        host.step();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.ok_btn).performClick();
        // A final copy is needed because upcoming is reassigned in the loop and so cannot be
        // captured by the lambda.
        final int at = upcoming;
        // The row is rebuilt on each poll until its bell shows the reminded drawable.
        host.runUntil("the reminded mark", 30000, () -> {
            View again = items.getView(at, null, recommended);
            return shadowOf(again.findViewById(R.id.reminder).getBackground()).getCreatedFromResId()
                    == R.drawable.icon_home_remind_select;
        });
    }
}
