/*
 * Tests of the on-demand tab's menus against the server's demo data. setUp logs in and opens the
 * tab, and each test then taps a menu (and for some, a part) through VodTab. Each test waits with
 * host.runUntil until the page's first page of results (map key 0) or its posters appear, then
 * checks names, order, badges and states. Small helpers read a page's first-page names, pick an
 * entry from a filter drop-down, open a title from All's first page, and list a menu's titles
 * whether or not it also has packages. One test writes a bookmark through the service layer before
 * reading the purchased titles.
 */
package com.huawei.pad.elife.vod.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Category;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.vod.VodTab;
import com.huawei.uicommon.elife.view.WaitView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browsing the on-demand tab: every title, a genre filter, the packages and their titles, the lists in their own
 * orders, opening a title;
 * favourites added, listed and removed; the titles bought with how far they were watched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class VodMainActivityTest {
    private Host host;
    /**
     * This is set in setUp to the tab page that every test taps its menus on.
     */
    private VodMainActivity vod;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        MainActivity main = VodTab.logIn(host);
        vod = VodTab.open(host, main);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The names of the first page of a paged list, in order. */
    static List<String> names(VodBaseFragment page) {
        List<String> out = new ArrayList<String>();
        @SuppressWarnings("unchecked")
        ArrayList<Vod> first = (ArrayList<Vod>) page.getMap().get(0);
        if (first != null) {
            for (Vod v : first) {
                out.add(v.getmStrName());
            }
        }
        return out;
    }

    /** Picks the entry of a filter's drop-down, as a tap on it does. */
    private void choose(Fragment page, int filter, String entry) throws Exception {
        page.getView().findViewById(filter).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.list);
        // A one-element array lets the lambda record the match's index; it stays -1 until the
        // entry is found.
        int[] at = {-1};
        host.runUntil(entry + " offered", 10000, () -> {
            // Only the rows already laid out as children are searched, and the last row whose
            // popup_name equals the entry is the one used.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (entry.equals(((TextView) list.getChildAt(i).findViewById(R.id.popup_name)).getText().toString())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // The row's child index is passed as both the position and the id, so the entry must be
        // within the visible rows.
        list.performItemClick(list.getChildAt(at[0]), at[0], at[0]);
    }

    @Test
    public void allTitlesFilteredByGenreAndOpenedFromTheirPoster() throws Exception {
        // The All menu is a VodTransFragment, so its titles part (vod_ondemand_btn) holds the
        // list.
        VodAllFragment all = (VodAllFragment) VodTab.part(host, VodTab.menu(host, vod, R.id.vod_all),
                R.id.vod_ondemand_btn);
        // The first page holds all 14 titles, so the pager has exactly one page.
        host.runUntil("the first page", 30000, () -> names(all).size() == 14);
        assertTrue(names(all).containsAll(Arrays.asList("The Quiet Harbour", "Harbour Lights", "Captain Comet")));
        ViewPager pager = (ViewPager) all.getView().findViewById(R.id.vod_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // titles added in the last ten days carry the "new" badge
        host.runUntil("the posters", 30000, () -> pager.getChildCount() > 0
                && ((ViewGroup) pager.getChildAt(0)).getChildCount() == 14);
        ViewGroup posters = (ViewGroup) pager.getChildAt(0);
        for (int i = 0; i < posters.getChildCount(); i++) {
            String title = ((TextView) posters.getChildAt(i).findViewById(R.id.vod_title)).getText().toString();
            // Only these two titles are expected to be new. Every other poster must hide the badge
            // as INVISIBLE, not GONE.
            boolean isNew = title.equals("Night Train") || title.equals("The Bee Keepers");
            assertEquals(title, isNew ? View.VISIBLE : View.INVISIBLE,
                    posters.getChildAt(i).findViewById(R.id.vod_grid_img_new).getVisibility());
        }

        // the languages and genres the server offers as filters
        choose(all, R.id.all_language, "French");
        // French alone leaves one title.
        host.runUntil("the French titles", 30000, () -> names(all).equals(Arrays.asList("The Bee Keepers")));
        // Language goes back to the all-genres entry before the genre is chosen, so the comedy
        // check is not also narrowed to French.
        choose(all, R.id.all_language, all.getString(R.string.genre_all));
        choose(all, R.id.category, "Comedy");
        host.runUntil("the comedies", 30000, () -> names(all).size() == 3);
        // The three comedies are expected in this order, and the filter button shows the chosen
        // genre.
        assertEquals(Arrays.asList("Uncle Bert's Wedding", "Lost in the Office", "Two Left Feet"), names(all));
        assertEquals("Comedy", ((TextView) all.getView().findViewById(R.id.category)).getText().toString());

        // a poster opens its title
        host.runUntil("the posters", 30000, () -> pager.getChildCount() > 0
                && ((ViewGroup) pager.getChildAt(0)).getChildCount() == 3);
        // Poster index 1 of the three comedies is Lost in the Office, whose title id is 2005.
        View poster = ((ViewGroup) pager.getChildAt(0)).getChildAt(1);
        assertEquals("Lost in the Office", ((TextView) poster.findViewById(R.id.vod_title)).getText().toString());
        poster.performClick();
        VodDetailActivity detail = host.await(VodDetailActivity.class, 30000);
        assertEquals("2005", detail.getIntent().getStringExtra("VOD_ID"));
    }

    /** Opens a title of the first page of All from its poster. */
    private VodDetailActivity openFromAll(int index) throws Exception {
        VodAllFragment all = (VodAllFragment) VodTab.part(host, VodTab.menu(host, vod, R.id.vod_all),
                R.id.vod_ondemand_btn);
        ViewPager pager = (ViewPager) all.getView().findViewById(R.id.vod_pager);
        host.runUntil("the posters", 30000, () -> pager.getChildCount() > 0
                && ((ViewGroup) pager.getChildAt(0)).getChildCount() == 14);
        ((ViewGroup) pager.getChildAt(0)).getChildAt(index).performClick();
        return host.await(VodDetailActivity.class, 30000);
    }

    @Test
    public void aFavouriteAddedFromItsDetailsIsListedAndRemoved() throws Exception {
        // Index 0 of All's first page is The Quiet Harbour.
        VodDetailActivity detail = openFromAll(0);
        TextView name = (TextView) detail.findViewById(R.id.vod_name);
        host.runUntil("the details", 30000, () -> name.getText().length() > 0);
        assertEquals("The Quiet Harbour", name.getText().toString());
        detail.findViewById(R.id.favorite_btn).performClick();
        android.widget.ImageButton mark = (android.widget.ImageButton) detail.findViewById(R.id.favorite_btn);
        // The mark changes only once the server has accepted the favourite, so the test waits
        // until the button's drawable comes from pop_ic_fav.
        host.runUntil("the favourite mark", 30000,
                () -> shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.pop_ic_fav);
        // Closing the detail page returns to MainActivity, and the same vod page is used for the
        // next menu.
        detail.findViewById(R.id.close_btn).performClick();
        host.await(MainActivity.class, 30000);

        VodFavoriteFragment favourites = (VodFavoriteFragment) VodTab.menu(host, vod, R.id.vod_favorites);
        host.runUntil("the favourites", 30000, () -> !names(favourites).isEmpty());
        assertEquals(Arrays.asList("The Quiet Harbour"), names(favourites));
        // Edit shows the delete marks; one removes the favourite on the server and from the page
        View edit = favourites.getView().findViewById(R.id.editButton);
        edit.performClick();
        // After Edit is tapped, the button's own text changes to the done string, and the delete
        // marks appear.
        assertEquals(vod.getString(R.string.vod_favorites_done), ((TextView) edit).getText().toString());
        ViewPager pager = (ViewPager) favourites.getView().findViewById(R.id.vod_pager);
        // The wait needs the single favourite's poster with its delete mark visible before that
        // mark is tapped.
        host.runUntil("the delete mark", 30000, () -> pager.getChildCount() > 0
                && ((ViewGroup) pager.getChildAt(0)).getChildCount() == 1
                && pager.getChildAt(0).findViewById(R.id.deleteIcon).getVisibility() == View.VISIBLE);
        pager.getChildAt(0).findViewById(R.id.deleteIcon).performClick();
        View none = favourites.getView().findViewById(R.id.no_result_found);
        // With its only favourite removed, the page shows the no-result view.
        host.runUntil("no favourites left", 30000, () -> none.getVisibility() == View.VISIBLE);
    }

    @Test
    public void myOnDemandListsTheTitlesBoughtWithHowFarEachWasWatched() throws Exception {
        // half of The Quiet Harbour (104 minutes) was watched: the player keeps such a bookmark on the server
        boolean[] kept = new boolean[1];
        Handler player = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The flag follows the latest message only. It is true when that message's what is
                // -7000, which the test takes as the bookmark's reply.
                kept[0] = msg.what == -7000;
            }
        };
        // 3120 seconds is half of the film's 104 minutes (6240 seconds). The row is expected to
        // show 50 percent, with 104 minus 52 leaving 52 minutes.
        R5C03ServiceFactory.createVodServiceProvider(player)
                .manageBookmark("ADD", "2001", null, 3120, 0, 0, "The Quiet Harbour");
        host.runUntil("the bookmark", 30000, () -> kept[0]);

        VodMyDemandFragment mine = (VodMyDemandFragment) VodTab.part(host,
                VodTab.menu(host, vod, R.id.vod_my_on_demand), R.id.vod_ondemand_btn);
        // My On Demand is also a VodTransFragment, and its titles part shows the purchased list.
        ListView list = (ListView) mine.getView().findViewById(R.id.vod_my_demand_list);
        // the titles of the household's Film Club subscription
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        host.runUntil("the titles bought", 30000, () -> rows.getCount() == 6);
        View[] row = new View[1];
        // Rows are built fresh with getView on each poll, so the values come from the adapter's
        // current data, not from rows already on screen.
        host.runUntil("the part watched", 30000, () -> {
            for (int i = 0; i < rows.getCount(); i++) {
                View r = rows.getView(i, null, list);
                if ("The Quiet Harbour".equals(((TextView) r.findViewById(R.id.vodname)).getText().toString())) {
                    row[0] = r;
                }
            }
            return ((ProgressBar) row[0].findViewById(R.id.mydemand_peogress)).getProgress() == 50;
        });
        assertEquals("52 " + vod.getString(R.string.minutes),
                ((TextView) row[0].findViewById(R.id.remaining)).getText().toString());
        // until the end of the subscription that holds it
        assertEquals("11:59 " + vod.getString(R.string.pm) + " 31 " + vod.getString(R.string.dec) + " 99",
                ((TextView) row[0].findViewById(R.id.available_till)).getText().toString());
    }

    @Test
    public void thePackagesMenuListsThePackages() throws Exception {
        VodBaseFragment packages = (VodBaseFragment) VodTab.menu(host, vod, R.id.vod_packages);
        // Key 0 holds Category objects, not Vod objects, so the names are read with getStrName, in
        // the server's order.
        host.runUntil("the packages", 30000, () -> packages.getMap().get(0) != null);
        List<String> names = new ArrayList<String>();
        for (Object c : (List<?>) packages.getMap().get(0)) {
            names.add(((Category) c).getStrName());
        }
        assertEquals(Arrays.asList("Film Club", "Series Pass"), names);
    }

    @Test
    public void offlineThePackagesMenuDoesNotLeaveTheWaitViewUp() throws Exception {
        // waitView is private, so it is read by reflection. The test first waits for the first
        // menu's load to hide it, so the later check is not left over from that load.
        WaitView wait = ReflectionHelpers.getField(vod, "waitView");
        host.runUntil("the first menu loaded", 30000, () -> !wait.isShowing());
        ConnectivityManager cm = (ConnectivityManager) vod.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device looks offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        VodBaseFragment packages = (VodBaseFragment) VodTab.menu(host, vod, R.id.vod_packages);
        // A second of running gives any request the menu might start time to show the wait view.
        host.run(1000);
        // nothing was asked for: the menu waits for a reload, not behind the wait view
        assertTrue(packages.isNeedReLoad());
        assertFalse(wait.isShowing());
    }

    @Test
    public void packagesShowTheTitlesOfTheirCategory() throws Exception {
        // The packages part of All lists the titles of every package, in the order of the
        // packages.
        VodBaseFragment packs = (VodBaseFragment) VodTab.part(host, VodTab.menu(host, vod, R.id.vod_all), R.id.svod_btn);
        host.runUntil("the packages' titles", 30000, () -> !names(packs).isEmpty());
        // the titles of the packages (Film Club's films, Series Pass's series)
        assertEquals(Arrays.asList("The Quiet Harbour", "Paper Boats", "The Long Shift", "Uncle Bert's Wedding",
                "Lost in the Office", "Two Left Feet", "Harbour Lights", "The Science Squad"), names(packs));
        // The packages part also has the language filter.
        assertNotNull(packs.getView().findViewById(R.id.all_language));
    }

    @Test
    public void recommendedPackagesShowTheTitlesOfTheirCategory() throws Exception {
        // The Recommended menu also has a packages part, and it lists only the series of the
        // recommended category.
        VodBaseFragment packs = (VodBaseFragment) VodTab.part(host, VodTab.menu(host, vod, R.id.vod_recommend),
                R.id.svod_btn);
        host.runUntil("the recommended packages' titles", 30000, () -> !names(packs).isEmpty());
        // the series of the packages' recommended category, no rental-only film
        assertEquals(Arrays.asList("Harbour Lights", "The Science Squad"), names(packs));
    }

    /** The first page of titles of the on-demand menu with that id (its titles, where it also has packages). */
    private List<String> listed(int menu) throws Exception {
        Fragment shown = VodTab.menu(host, vod, menu);
        VodBaseFragment list = (VodBaseFragment) (shown instanceof VodTransFragment
                ? VodTab.part(host, shown, R.id.vod_ondemand_btn) : shown);
        host.runUntil("the titles", 30000, () -> !names(list).isEmpty());
        return names(list);
    }

    @Test
    public void theOnDemandListsKeepToAndOrderByWhatTheirNamesSay() throws Exception {
        // the newest, those leaving within a month, the most viewed, the best scored films, the recommended
        assertEquals(Arrays.asList("The Bee Keepers", "Night Train", "The Quiet Harbour"),
                listed(R.id.vod_recently_add).subList(0, 3));
        assertEquals(Arrays.asList("Paper Boats", "Captain Comet"), listed(R.id.vod_last_chance));
        assertEquals(Arrays.asList("Harbour Lights", "Captain Comet", "Uncle Bert's Wedding"),
                listed(R.id.vod_most_viewed).subList(0, 3));
        assertEquals(Arrays.asList("Rivers of Ice", "The Quiet Harbour", "The Bee Keepers"),
                listed(R.id.vod_top_movie).subList(0, 3));
        assertEquals(Arrays.asList("The Quiet Harbour", "Uncle Bert's Wedding", "Rivers of Ice", "Harbour Lights"),
                listed(R.id.vod_must_see));
    }
}
