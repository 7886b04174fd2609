package com.huawei.pad.elife.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.home.activity.MainPages;
import com.huawei.pad.elife.tv.TvTab;
import com.huawei.pad.elife.tv.model.HorizontalListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Pay-per-view: buying on a channel the household has not subscribed to goes through the middleware's
 * authorisation, which refuses it, and nothing is bought; a bought programme's start is announced when it
 * comes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PPVFragmentTest {
    private Host host;

    private TvMainActivity tv;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        tv = TvTab.open(host, TvTab.logIn(host));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void buyingOnAnUnsubscribedChannelIsRefusedByTheAuthorisation() throws Exception {
        TvFragment live = (TvFragment) TvTab.section(tv, R.id.tv_tv_btn);
        AllChanelFragment all = (AllChanelFragment) live.getChildFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tv_all_btn));
        host.runUntil("all channels", 30000, () -> all.getMap().get(0) != null);
        TvTab.tapChannel(host, all, R.id.tv_viewpager, 2); // Planet Sport: not in the household's packages
        MyTvProgramActivity detail = host.await(MyTvProgramActivity.class, 10000);
        host.runUntil("the channel", 30000, () -> "Planet Sport".equals(((TextView) detail
                .findViewById(R.id.my_channel_name)).getText().toString()));
        detail.findViewById(R.id.program_guide).performClick();
        host.runUntil("the guide", 10000, () -> MainPages.current(MainActivity.getIns()) instanceof TvProgrameGuide1);
        TvProgrameGuide1 guide = (TvProgrameGuide1) MainPages.current(MainActivity.getIns());
        HorizontalListView today = (HorizontalListView) ((ViewGroup) guide.findViewById(R.id.tv7DayInfos))
                .getChildAt(1).findViewById(R.id.Day_detail_listview);
        host.runUntil("today's programmes", 30000, () -> today.getAdapter() != null && today.getAdapter().getCount() > 1);

        // a programme chosen: the channel is not subscribed, so it offers to subscribe
        TvTab.layout(today);
        int last = today.getChildCount() - 1;
        today.performItemClick(today.getChildAt(last), last, last);
        View subscribe = guide.findViewById(R.id.ppv_subscribe);
        assertEquals(View.VISIBLE, subscribe.getVisibility());
        subscribe.performClick();
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // not a pay-per-view programme: the channel once or its monthly package only
        assertEquals(View.GONE, choice.getContentView().findViewById(R.id.ppv_program).getVisibility());
        choice.getContentView().findViewById(R.id.month_subscribe_channel).performClick();
        host.runUntil("the authorisation's answer", 30000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(guide.getString(R.string.Authorization_85983383),
                ((TextView) refused.findViewById(R.id.message)).getText().toString());
        // nothing bought
        assertNull(SQLiteUtils.getInstance().queryPPVChannel(guide, null));
    }

    @Test
    public void aBoughtProgrammeIsAnnouncedWhenItStarts() throws Exception {
        // what buying a pay-per-view programme leaves on the device (TvProgrameGuide1.subscribeSuccess); it starts
        // half a minute after the PPV reminder service's next look (it looks once a minute)
        long start = TvTab.servicesStarted + 90000L;
        SQLiteUtils.getInstance().insertRecordPPV(RuntimeEnvironment.getApplication(), "1001", "123456789",
                "Midnight Match", DateUtil.formatContextReqDate(start), DateUtil.formatContextReqDate(start + 7200000L));

        PPVAlarmActivity alert = host.await(PPVAlarmActivity.class, 150000);
        TextView notice = (TextView) alert.findViewById(R.id.ppv_remind_notice_msg);
        host.runUntil("the notice", 30000, () -> notice.getText().length() > 0);
        assertEquals(String.format(alert.getString(R.string.ppv_reminder_msg), "Midnight Match", "Harbour News"),
                notice.getText().toString());
    }
}
