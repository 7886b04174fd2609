package com.huawei.pad.elife.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.buylist.BuyVodActivity;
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

/**
 * Pay-per-view: a pay-per-view programme of a channel the household has not subscribed to is bought alone, as the
 * middleware's authorisation offers it; a bought programme's start is announced when it comes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = EmbeddedActivityShadow.class)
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
    public void aPayPerViewProgrammeIsBoughtAloneWithThePurchasePin() throws Exception {
        MyTvProgramActivity detail = TvTab.channelDetail(host, tv, 3); // Sport Extra: not in the household's packages
        host.runUntil("the channel", 30000, () -> "Sport Extra".equals(((TextView) detail
                .findViewById(R.id.my_channel_name)).getText().toString()));
        detail.findViewById(R.id.program_guide).performClick();
        TvProgrameGuide1 guide = TvTab.guide(host, 3);

        // a later day's first pay-per-view programme: bought alone, the channel staying unsubscribed
        HorizontalListView later = TvTab.day(guide, 2);
        TvTab.layout(later);
        int fight = 0;
        while (((PlayBill) later.getAdapter().getItem(fight)).getIntIsppv() != 1) {
            fight++;
        }
        PlayBill programme = (PlayBill) later.getAdapter().getItem(fight);
        assertEquals("Title Fight", programme.getmStrName());
        later.performItemClick(later.getChildAt(fight), fight, fight);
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
    }

    @Test
    public void aBoughtProgrammeIsAnnouncedWhenItStarts() throws Exception {
        // what buying a pay-per-view programme leaves on the device (TvProgrameGuide1.subscribeSuccess); it starts in
        // a minute and a half, so that one of the looks of the PPV reminder service (which the app started at the
        // profile's login; it looks once a minute) falls in the minute before its start
        long start = NtpTimeService.queryNtpTime() + 90000L;
        SQLiteUtils.getInstance().insertRecordPPV(RuntimeEnvironment.getApplication(), "1001", "123456789",
                "Midnight Match", DateUtil.formatContextReqDate(start), DateUtil.formatContextReqDate(start + 7200000L));

        PPVAlarmActivity alert = host.await(PPVAlarmActivity.class, 150000);
        TextView notice = (TextView) alert.findViewById(R.id.ppv_remind_notice_msg);
        host.runUntil("the notice", 30000, () -> notice.getText().length() > 0);
        assertEquals(String.format(alert.getString(R.string.ppv_reminder_msg), "Midnight Match", "Harbour News"),
                notice.getText().toString());
    }
}
