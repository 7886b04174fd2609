/*
 * Searches from MainActivity's search box and reads the results out of nested embedded activities.
 * The main screen's LocalActivityManager holds the SearchMainActivity page, and that page's own
 * manager field holds the current result tab and its list. EmbeddedActivityShadow is configured so
 * these embedded activities get their parents. Helpers type and submit words, switch the result
 * kind through the left menu, and read each row as a PlayBill's name. The third test skips the UI
 * and calls the search service provider directly, collecting its two answers on a Handler.
 */
package com.huawei.pad.elife.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.vod.VodTab;
import com.huawei.pad.elife.vod.activity.VodDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Searching from the main screen's search box: the results by kind (on demand first, channels, programmes,
 * catch-up, packages), a title opened from them, no results, the empty search; hot and associated keywords.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = EmbeddedActivityShadow.class)
public class SearchMainActivityTest {
    private Host host;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        main = VodTab.logIn(host);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Types the words in the search box and presses the keyboard's search key. */
    private void search(String words) throws Exception {
        TextView box = (TextView) main.findViewById(R.id.search_edit);
        // The text is set directly and the search key is sent through onEditorAction, as the
        // keyboard would; the step lets the page open.
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.step();
    }

    /** The search page the box opened on the main screen. */
    private SearchMainActivity page() {
        // Called by reflection; the current activity of the main screen is the search page once a
        // search has opened it.
        LocalActivityManager pages = ReflectionHelpers.callInstanceMethod(main, "getLocalActivityManager");
        return (SearchMainActivity) pages.getCurrentActivity();
    }

    /** The results shown now (the page's current tab). */
    private ListView shown() {
        // The page's private manager field holds the result tabs, so the current one is read from
        // it.
        LocalActivityManager tabs = ReflectionHelpers.getField(page(), "manager");
        Activity tab = tabs.getCurrentActivity();
        // null while no tab has been started; results() and the waits allow for that.
        return tab == null ? null : (ListView) tab.findViewById(R.id.search_result_vod_listView);
    }

    /** The names of the results shown now. */
    private List<String> results() {
        View list = shown();
        List<String> out = new ArrayList<String>();
        if (list != null) {
            ListAdapter rows = ((ListView) list).getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                // Every row is cast to PlayBill, so a row of any other type throws
                // ClassCastException.
                out.add(((PlayBill) rows.getItem(i)).getmStrName());
            }
        }
        return out;
    }

    /** Taps a kind of result in the left menu. */
    private void kind(int position) throws Exception {
        ListView menu = (ListView) page().findViewById(R.id.leftMenuList);
        // The SEARCH_CTYPE constants are used as menu positions, and the row view is built from
        // the adapter so the click works without a layout pass.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        host.step();
    }

    @Test
    public void resultsByKindAndATitleOpenedFromThem() throws Exception {
        search("harbour");
        SearchMainActivity page = page();
        // The title is the page's results_for format with the words filled in.
        assertEquals(String.format(page.getString(R.string.results_for), "harbour"),
                ((TextView) page.findViewById(R.id.searchTitle)).getText().toString());
        // on demand first
        host.runUntil("the titles found", 30000, () -> results().size() == 2);
        // On-demand results come first, and in this order.
        assertEquals(Arrays.asList("The Quiet Harbour", "Harbour Lights"), results());

        kind(SearchMainActivity.SEARCH_CTYPE_LIVE);
        host.runUntil("the channels found", 30000, () -> results().equals(Arrays.asList("Harbour News")));
        kind(SearchMainActivity.SEARCH_CTYPE_GUIDE);
        host.runUntil("the programmes to come", 30000, () -> !results().isEmpty());
        // Checked after a wait for a non-empty list, so allMatch can't pass on an empty one.
        assertTrue(results().stream().allMatch("Harbour Lights"::equals));
        kind(SearchMainActivity.SEARCH_CTYPE_CATCHUP);
        host.runUntil("the programmes to watch again", 30000, () -> !results().isEmpty());
        assertTrue(results().stream().allMatch("Harbour Lights"::equals));
        // packages: the titles of the package category only
        kind(SearchMainActivity.SEARCH_CTYPE_VIDEOPACKS);
        // Equal to the two on-demand titles, in the same order.
        host.runUntil("the packages' titles found", 30000,
                () -> results().equals(Arrays.asList("The Quiet Harbour", "Harbour Lights")));

        kind(SearchMainActivity.SEARCH_CTYPE_ONDEMAND);
        host.runUntil("the titles found", 30000, () -> results().size() == 2);
        ListView list = shown();
        // The first on-demand row must open details for title 2001.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        VodDetailActivity detail = host.await(VodDetailActivity.class, 30000);
        assertEquals("2001", detail.getIntent().getStringExtra("VOD_ID"));
    }

    @Test
    public void nothingFoundAndTheEmptySearch() throws Exception {
        search("zebra crossing");
        // The no-result view is found in the tab's own activity, reached through the list's
        // context.
        host.runUntil("the search's answer", 30000, () -> shown() != null
                && ((Activity) shown().getContext()).findViewById(R.id.searchNoResult).getVisibility() == View.VISIBLE);
        assertTrue(results().isEmpty());

        // an empty box is not searched: the user is asked for words (a search within 800 ms of the last is dropped)
        host.run(900);
        // The page and the latest dialog are kept to prove that the empty search opens a new
        // dialog and no new page.
        SearchMainActivity before = page();
        Dialog last = ShadowDialog.getLatestDialog();
        search("");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertFalse(ask == last);
        assertEquals(main.getString(R.string.search_hint),
                ((TextView) ask.findViewById(R.id.message)).getText().toString());
        // Same page object, so no new search page was opened.
        assertTrue(before == page());
        assertTrue(results().isEmpty());
    }

    @Test
    public void hotAndAssociatedKeywords() throws Exception {
        Message[] got = new Message[2];
        // Answers with what 21 go to got[0] and all others to got[1]; Message.obtain copies each,
        // because the looper recycles a message once it has been handled.
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[msg.what == 21 ? 0 : 1] = Message.obtain(msg);
            }
        };
        R5C03ServiceFactory.createSearchServiceProvider(h).getHotKeywords(3);
        // Two providers share one handler, so their answers are told apart only by what.
        R5C03ServiceFactory.createSearchServiceProvider(h).getAssociatedKeywords("har");
        host.runUntil("the keywords", 30000, () -> got[0] != null && got[1] != null);
        // The hot keywords, three of them, in the service's order.
        assertEquals(Arrays.asList("news", "football", "harbour"), got[0].obj);
        assertEquals(Arrays.asList("Harbour Lights", "Harbour News"), got[1].obj);
    }
}
