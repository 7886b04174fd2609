package com.huawei.pad.elife.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.buylist.BuyVodActivity;
import com.huawei.pad.elife.player.activity.PlayerJobs;
import com.huawei.pad.elife.player.activity.TstvPlayerActivity;
import com.huawei.pad.elife.search.activity.EmbeddedActivityShadow;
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

import java.util.Calendar;

/**
 * Pay-per-view: a pay-per-view programme of a channel the household has not subscribed to is bought alone, as the
 * middleware's authorisation offers it; a bought programme's start is announced when it comes, and "watch now"
 * plays its channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = EmbeddedActivityShadow.class)
public class PPVFragmentTest {
    private Host host;

    private TvMainActivity tv;

    @Before
    public void setUp() throws Exception {
        // Sport Extra shows its pay-per-view programme only, each as long as the local day up to a minute two to
        // three minutes ahead: one is on air, and the next starts at that minute
        Calendar next = Calendar.getInstance(Host.MIDDAY);
        next.setTimeInMillis(System.currentTimeMillis() + 120000L);
        int minutes = next.get(Calendar.HOUR_OF_DAY) * 60 + next.get(Calendar.MINUTE) + 1;
        host = Host.start(xml -> xml.replaceAll(
                "(?s)<show title=\"Race Day\".*?<show title=\"Title Fight\" minutes=\"120\"",
                "<show title=\"Title Fight\" minutes=\"" + minutes + "\""));
        tv = TvTab.open(host, TvTab.logIn(host));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Sport Extra's programme guide: the channel is not in the household's packages. */
    private TvProgrameGuide1 sportExtra() throws Exception {
        MyTvProgramActivity detail = TvTab.channelDetail(host, tv, 3);
        host.runUntil("the channel", 30000, () -> "Sport Extra".equals(((TextView) detail
                .findViewById(R.id.my_channel_name)).getText().toString()));
        detail.findViewById(R.id.program_guide).performClick();
        return TvTab.guide(host, 3);
    }

    /** Buys a day's pay-per-view programme from the guide with the purchase PIN. */
    private PlayBill buy(TvProgrameGuide1 guide, int day, int index) throws Exception {
        HorizontalListView row = TvTab.day(guide, day);
        TvTab.layout(row);
        PlayBill programme = (PlayBill) row.getAdapter().getItem(index);
        assertEquals(1, programme.getIntIsppv());
        assertEquals("Title Fight", programme.getmStrName());
        row.performItemClick(row.getChildAt(index), index, index);
        guide.findViewById(R.id.ppv_subscribe).performClick();
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View buyProgramme = choice.getContentView().findViewById(R.id.ppv_program);
        assertEquals(View.VISIBLE, buyProgramme.getVisibility());
        buyProgramme.performClick();
        BuyVodActivity buy = host.await(BuyVodActivity.class, 30000);
        assertEquals("Pay-per-view event", ((TextView) buy.findViewById(R.id.product_edt)).getText().toString());
        ((EditText) buy.findViewById(R.id.password_edittext)).setText("1234");
        buy.findViewById(R.id.btn_OK).performClick();
        host.runUntil("the purchase", 30000, () -> SQLiteUtils.getInstance().isPPvSubscribed(guide, programme.getStrID()));
        assertEquals(guide.getString(R.string.programe_suscribe_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        return programme;
    }

    @Test
    public void aPayPerViewProgrammeIsBoughtAloneWithThePurchasePin() throws Exception {
        // a later day's first programme: bought alone, the channel staying unsubscribed
        buy(sportExtra(), 2, 0);
    }

    @Test
    public void aBoughtProgrammeIsAnnouncedWhenItStartsAndWatchedOnItsChannel() throws Exception {
        // today's second programme, bought before it starts; the PPV reminder service looks once a minute
        PlayBill bought = buy(sportExtra(), 0, 1);
        PPVAlarmActivity alert = host.await(PPVAlarmActivity.class, 240000);
        TextView notice = (TextView) alert.findViewById(R.id.ppv_remind_notice_msg);
        host.runUntil("the notice", 30000, () -> notice.getText().length() > 0);
        assertEquals(String.format(alert.getString(R.string.ppv_reminder_msg), "Title Fight", "Sport Extra"),
                notice.getText().toString());

        // "watch now": the channel, still not subscribed, plays the programme bought. The alert is due at the start on
        // the main looper's clock, which the host runs a little ahead of the real one (see Host.drain), so the tap
        // waits for the server's clock to reach the start
        long start = DateUtil.stringTimetolongTime(bought.getStrStartTime());
        host.runUntil("the programme on air", 30000, () -> System.currentTimeMillis() >= start);
        alert.findViewById(R.id.OKButton).performClick();
        TstvPlayerActivity player = new PlayerJobs(host).playing(TstvPlayerActivity.class);
        assertTrue(player.playUrl, player.playUrl.endsWith("/play/channel/1004.m3u8"));
    }
}
