package com.huawei.pad.elife.vod.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.vod.VodTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Browsing the on-demand tab: every title of the catalogue, a category's titles, filters, packages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class VodMainActivityTest {
    private Host host;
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

    @Test
    public void allShowsEveryTitleOfTheCatalogue() throws Exception {
        VodAllFragment all = (VodAllFragment) VodTab.part(host,
                VodTab.menu(host, vod, R.id.vod_all), R.id.vod_ondemand_btn);
        host.runUntil("the first page", 30000, () -> !names(all).isEmpty());
        List<String> titles = names(all);
        assertEquals(14, titles.size());
        assertTrue(titles.contains("The Quiet Harbour"));
        assertTrue(titles.contains("Harbour Lights"));
        ViewPager pager = (ViewPager) all.getView().findViewById(R.id.vod_pager);
        assertEquals(1, pager.getAdapter().getCount());
    }
}
