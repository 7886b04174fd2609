/*
 * Checks the STB recordings page and the rental history page of More. The recording test first
 * schedules a recording through the more service provider. Its Handler receives the result code in
 * arg1 on the main looper. The test then opens the recordings page, switches the status tabs in
 * more_right_title and deletes the entry in edit mode. The rental tests wait for the profile tabs
 * and for the orders. The cell and tabs helpers read adapter rows and tab children by index, so
 * they depend on list and tab order.
 */
package com.huawei.pad.elife.more.view;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.more.MoreTab;
import com.huawei.pad.elife.more.activity.MoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** More, STB recordings and Rental history: the lists by status and by profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SettingSTBViewTest {
    private Host host;

    private MoreActivity more;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        more = MoreTab.open(host);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Builds a row from the adapter with no convertView and reads one TextView in it by id.
     */
    private static String cell(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Tabs are the children of more_right_title in display order, starting at index 0.
     */
    private static View tabs(View page, int i) {
        return ((ViewGroup) page.findViewById(R.id.more_right_title)).getChildAt(i);
    }

    @Test
    public void aRecordingScheduledOnTheSetTopBoxIsListedAndDeleted() throws Exception {
        // a recording on the living-room box, as the TV guide schedules it
        long begin = System.currentTimeMillis() + 2 * 3600000L;
        // Holds -1 until the handler runs; the test waits for arg1 to be 0.
        AtomicInteger result = new AtomicInteger(-1);
        // A main-looper Handler, so the result arrives on the thread that host.runUntil drives.
        R5C03ServiceFactory.createMoreServiceProvider(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                result.set(msg.arg1);
            }
        }).addPvr("1", null, "Cup final", null, DateUtil.formatContextReqDate(begin),
                DateUtil.formatContextReqDate(begin + 3600000L), "STB-0001", 1, null, null);
        host.runUntil("the recording", 30000, () -> result.get() == 0);

        View page = MoreTab.tap(host, more, R.id.setting_STB_Record_List_id);
        // The first tab's title is entry 0 of the more_STB array.
        assertEquals(more.getResources().getStringArray(R.array.more_STB)[0],
                ((TextView) tabs(page, 0)).getText().toString());
        ListView list = (ListView) page.findViewById(R.id.stbInfolist);
        host.runUntil("the scheduled recording", 30000, () -> list.getAdapter().getCount() == 1);
        assertEquals("Cup final", cell(list, 0, R.id.info1));
        assertEquals("STB-0001", cell(list, 0, R.id.info2));
        // info4 shows the start as HH:mm in the default time zone, so the expected value is
        // formatted here the same way.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(begin)), cell(list, 0, R.id.info4));
        tabs(page, 2).performClick(); // Recorded
        host.runUntil("no recorded one", 30000, () -> list.getAdapter().getCount() == 0
                && page.findViewById(R.id.noresult).getVisibility() == View.VISIBLE);

        tabs(page, 0).performClick();
        host.runUntil("the scheduled recording", 30000, () -> list.getAdapter().getCount() == 1);
        // Edit mode, then deleteIcon and stb_delete, each clicked on a freshly built row 0.
        page.findViewById(R.id.stbedit).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.deleteIcon).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.stb_delete).performClick();
        // The deletion completes in the background, so the test waits for the empty list.
        host.runUntil("the deleted recording", 30000, () -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void theRentalHistoryHasATabPerProfileAfterAll() throws Exception {
        View page = MoreTab.tap(host, more, R.id.setting_rental_history_List_id);
        // Three tabs: All, plus one for each of the two profiles.
        host.runUntil("the profile tabs", 30000, () -> ((ViewGroup) page.findViewById(R.id.more_right_title)).getChildCount() == 3);
        assertEquals(more.getString(R.string.setting_rental_histroy_all), ((TextView) tabs(page, 0)).getText().toString());
        assertEquals("Parents", ((TextView) tabs(page, 1)).getText().toString());
        assertEquals("Kids", ((TextView) tabs(page, 2)).getText().toString());
        ListView list = (ListView) page.findViewById(R.id.stbInfolist);
        host.runUntil("the orders", 30000, () -> list.getAdapter().getCount() == 2);
        assertEquals("Basic TV", cell(list, 0, R.id.info1));
        assertEquals("Parents", cell(list, 0, R.id.info2)); // the profile that ordered it
    }

    @Test
    public void aRentalShowsItsPriceWithTheCents() throws Exception {
        View page = MoreTab.tap(host, more, R.id.setting_rental_history_List_id);
        ListView list = (ListView) page.findViewById(R.id.stbInfolist);
        // The adapter is checked for null because the list may not have one until the orders load.
        host.runUntil("the orders", 30000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Basic TV", cell(list, 0, R.id.info1));
        assertEquals("RM 9.99", cell(list, 0, R.id.info11)); // 999 cents
    }
}
