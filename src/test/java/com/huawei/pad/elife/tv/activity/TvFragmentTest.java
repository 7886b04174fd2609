package com.huawei.pad.elife.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.tv.TvTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV tab's channel lists from the server's data: all channels, a category's channels, the subscribed
 * channels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TvFragmentTest {
    private Host host;

    private TvMainActivity tv;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        MainActivity main = TvTab.logIn(host);
        tv = TvTab.open(host, main);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    static List<String> names(TvBaseFargment f, int page) {
        List<String> names = new ArrayList<String>();
        @SuppressWarnings("unchecked")
        List<Channel> channels = (List<Channel>) f.getMap().get(page);
        if (channels != null) {
            for (Channel c : channels) {
                names.add(c.getmStrName());
            }
        }
        return names;
    }

    @Test
    public void channelsAllByCategoryAndSubscribed() throws Exception {
        TvFragment live = (TvFragment) TvTab.section(tv, R.id.tv_tv_btn);
        AllChanelFragment all = (AllChanelFragment) live.getChildFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tv_all_btn));
        host.runUntil("all channels", 30000, () -> names(all, 0).size() == 8);
        assertEquals("Harbour News", names(all, 0).get(0));

        // the category drop-down: the server's channel categories after "all" and "top"
        live.getView().findViewById(R.id.tv_category_btn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView categories = (ListView) popup.getContentView().findViewById(R.id.tv_category_listview);
        host.runUntil("the categories", 30000, () -> categories.getAdapter().getCount() == 6);
        categories.performItemClick(null, 3, 3); // Sports
        host.runUntil("the sports channels", 30000, () -> names(all, 0).size() == 2);
        assertEquals("[Planet Sport, Sport Extra]", names(all, 0).toString());

        // the subscribed channels: those of the household's TV package
        SubscriptionFragment subscribed = (SubscriptionFragment) TvTab.show(host, tv, R.id.tv_subs_btn);
        host.runUntil("the subscribed channels", 30000, () -> names(subscribed, 0).size() > 0);
        assertEquals("[Harbour News, City Central, Kids Corner, Cinema One, Nature World, Music Box]",
                names(subscribed, 0).toString());
    }
}
