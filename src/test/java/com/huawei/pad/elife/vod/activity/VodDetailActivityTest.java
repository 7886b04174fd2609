/*
 * Tests of the detail page. Each test starts from a logged-in on-demand tab and opens
 * VodDetailActivity directly with the extras a poster would send. It then waits until the title's
 * name arrives from the server before reading any field. The tests check the facts, the first page
 * of episodes, the similar-titles dialog, a title picked from that dialog, and a one-time user
 * rating that locks the stars and changes the average.
 */
package com.huawei.pad.elife.vod.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.vod.VodTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** A title's details as the on-demand lists open them: facts, episodes of a series, similar titles, rating. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class VodDetailActivityTest {
    /**
     * A new Host is made for each test in setUp and stopped in tearDown, so no app state carries
     * over between tests.
     */
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        // The tab is opened first, so each detail page opens on top of a logged-in main screen.
        VodTab.open(host, VodTab.logIn(host));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Opens a title as VodCommonUI.gotoDetailActivity does from a poster. */
    private VodDetailActivity open(String id, boolean series) throws Exception {
        // The extra keys must match the ones the detail page reads. VOD_ID picks the title, and
        // the series flag tells it whether to load episodes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodDetailActivity.class);
        intent.putExtra("VOD_ID", id);
        intent.putExtra("vod_to_plot_isseries", series);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("havePoint", false);
        VodDetailActivity detail = host.launch(VodDetailActivity.class, intent);
        TextView name = (TextView) detail.findViewById(R.id.vod_name);
        // A non-empty name is the sign that the details have loaded, so other fields are only read
        // after this wait.
        host.runUntil("the title's details", 30000, () -> name.getText().length() > 0);
        return detail;
    }

    /**
     * The view is cast to TextView, so the id must name a TextView in root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aSeriesShowsItsFactsEpisodesAndSimilarTitles() throws Exception {
        VodDetailActivity detail = open("3001", true);
        View root = detail.getWindow().getDecorView();
        assertEquals("Harbour Lights", text(root, R.id.vod_name));
        assertEquals("Drama", text(root, R.id.vod_genre_txt));
        // The average rating is compared within 0.01, since it is a float.
        assertEquals(4.0f, ((RatingBar) root.findViewById(R.id.vod_detail_RatingBar)).getRating(), 0.01f);
        // its product's price (the Series Pass: 799 cents) in the app's currency
        assertEquals(detail.getString(R.string.price) + " " + ConfigDataUtil.getInstance().getConfig().getMoney()
                + " 7.99", text(root, R.id.vod_price));
        // episodes: a page of the series' five, each opening that episode
        SeriesDetailView episodes = (SeriesDetailView) detail.getSupportFragmentManager()
                .findFragmentById(R.id.alldetail_layout);
        // Key 0 of the map is the first page; it stays null until the episodes arrive.
        host.runUntil("the episodes", 30000, () -> episodes.getMap().get(0) != null);
        @SuppressWarnings("unchecked")
        ArrayList<Vod> page = (ArrayList<Vod>) episodes.getMap().get(0);
        assertEquals(5, page.size());
        assertEquals("Harbour Lights 1: The Storm", page.get(0).getmStrName());
        // similar titles: the recommended ones first, the title itself left out
        SimilarDialog shown = similarTitles(root);
        ArrayList<Vod> like = shown.getMap().get(0);
        // Eight similar titles are expected, and the loop checks that the opened title 3001 is not
        // among them.
        assertEquals(8, like.size());
        for (Vod v : like) {
            assertFalse("3001".equals(v.getmStrId()));
        }
        assertEquals("The Quiet Harbour", like.get(0).getmStrName());
    }

    @Test
    public void ratingATitleOnceSendsTheScoreAndLocksTheStars() throws Exception {
        VodDetailActivity detail = open("2002", false);
        RatingBar mine = (RatingBar) detail.findViewById(R.id.rating_profile);
        RatingBar average = (RatingBar) detail.findViewById(R.id.vod_detail_RatingBar);
        assertTrue(mine.isEnabled());
        // the user taps the last star: five stars, a score of 10 of 10
        long t = SystemClock.uptimeMillis();
        float x = mine.getWidth() - 2, y = mine.getHeight() / 2f;
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        // The score is sent only after the latest dialog's positive button is pressed. The bar is
        // then expected to be disabled, which blocks a second vote.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertFalse(mine.isEnabled());
        // the server averages it in (no votes before: 10 of 10), and the page shows the new average: five stars
        host.runUntil("the new average", 30000, () -> Math.abs(average.getRating() - 5.0f) < 0.01f);
    }

    @Test
    public void aFilmChosenFromASeriesSimilarTitlesShowsItsIntroduction() throws Exception {
        VodDetailActivity detail = open("3001", true);
        View root = detail.getWindow().getDecorView();
        SimilarDialog shown = similarTitles(root);
        // The first entry of the first page is the recommended film.
        Vod film = shown.getMap().get(0).get(0);
        // A step runs the dialog's pending work before its views are searched for the poster.
        host.step();
        // Posters carry their Vod object as a tag, so findViewWithTag finds the one for this film.
        shown.getWindow().getDecorView().findViewWithTag(film).performClick();
        // The same root is polled, so the new title is expected to load into the open detail page.
        host.runUntil("the film's details", 30000, () -> "The Quiet Harbour".equals(text(root, R.id.vod_name)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.introduce_txt).getVisibility());
    }

    /** Taps Similar and waits until the dialog holds its first page of titles. */
    private SimilarDialog similarTitles(View root) throws Exception {
        root.findViewById(R.id.similar_btn).performClick();
        SimilarDialog similar = null;
        // The loop keeps the last SimilarDialog among the shown dialogs, so a dialog opened
        // earlier in the test is passed over. similar stays null if none was shown.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            similar = d instanceof SimilarDialog ? (SimilarDialog) d : similar;
        }
        // This is an effectively final copy, so the lambda below can read it.
        SimilarDialog shown = similar;
        host.runUntil("the similar titles", 30000, () -> shown.getMap().get(0) != null);
        return shown;
    }
}
