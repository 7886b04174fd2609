/*
 * Drives the More tab's e-bill messages page on a simulated app host. setUp opens the More tab,
 * delivers two bill messages through the push receiver and then taps the messages button, so each
 * test starts on a list of two messages. The helpers read rows through the list's adapter and send
 * synthetic touches, which the tests use to tap, swipe and check text style. One test reads and
 * then swipes away a message; the other saves e-bill settings, including the language, and checks
 * that both the list and the reopened settings page follow them. tearDown stops the host and puts
 * the static language preference back to English, because the Arabic choice would otherwise carry
 * into the next test.
 */
package com.huawei.pad.elife.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.EbillLanguagePref;
import com.huawei.pad.elife.more.MoreTab;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.pad.elife.tv.remind.GcmBroadcastReceiver;
import com.huawei.uicommon.elife.ebill.EbillMessage;
import com.huawei.uicommon.elife.ebill.EbillMessageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** More, Messages: the e-bill messages pushed to the device, read, deleted, and the e-bill settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SettingMessageViewTest {
    /**
     * Started fresh in each setUp and stopped in tearDown; every wait in the tests runs through
     * it.
     */
    private Host host;

    /**
     * Pages opened with MoreTab.tap show inside this activity, and MoreTab.page(more) returns the
     * front one.
     */
    private MoreActivity more;

    private SettingMessageView page;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        more = MoreTab.open(host);
        // April is pushed second with the later sent time, yet the test expects it at row 0, so
        // the order relies on the list sorting newest first.
        push("Your bill of March is ready.", "فاتورة مارس جاهزة.", 1711929600000L);
        push("Your bill of April is ready.", "فاتورة أبريل جاهزة.", 1714521600000L);
        // Tapped only after both pushes, so the page builds its list with both messages in it.
        page = (SettingMessageView) MoreTab.tap(host, more, R.id.setting_EBill_messages_button);
    }

    @After
    public void tearDown() {
        host.stop();
        // The preference is a static field, so it outlives the test unless it is reset here.
        EbillLanguagePref.preferredLanguage = EbillLanguagePref.LANGUAGE_EN;
    }

    /** A push message of the bill service, as Google's service hands it to the app. */
    private void push(String en, String ar, long sent) throws Exception {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // The texts are spliced into the JSON without escaping, so they must not contain a quote
        // or a backslash.
        push.putExtra("content", "{\"Command\":\"101\",\"Content_En\":\"" + en + "\",\"Content_Ar\":\"" + ar + "\"}");
        push.putExtra("google.sent_time", sent);
        new GcmBroadcastReceiver().onReceive(MyApplication.getContext(), push);
        // Runs the work the receiver queued, so the message is in place before the next push or
        // the tap on the page.
        host.step();
    }

    private ListView list() {
        return (ListView) page.findViewById(R.id.messages_list_view);
    }

    private View row(int i) {
        // Each call builds a new row with no view to recycle, so a row fetched after a change
        // shows the adapter's current state; a row taken earlier is not refreshed.
        return list().getAdapter().getView(i, null, list());
    }

    private static boolean bold(TextView t) {
        // Either a bold typeface style or fake-bold paint counts, since either one draws the text
        // bold.
        return (t.getTypeface() != null && (t.getTypeface().getStyle() & Typeface.BOLD) != 0) || t.getPaint().isFakeBoldText();
    }

    private static void touch(View row, int action, float x, long down) {
        // DOWN and UP share the down time passed in, so together they form one gesture; y stays at
        // 20 and there are no meta keys.
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 20, 0));
    }

    @Test
    public void aMessageIsReadInFullThenDeletedWithASwipe() throws Exception {
        assertEquals(2, list().getAdapter().getCount());
        View newest = row(0);
        TextView text = (TextView) newest.findViewById(R.id.message_tv);
        assertEquals("Your bill of April is ready.", text.getText().toString());
        assertTrue(bold(text)); // unread

        // The same down time and x for both events make a tap with no movement.
        long t = SystemClock.uptimeMillis();
        touch(newest, MotionEvent.ACTION_DOWN, 200, t);
        touch(newest, MotionEvent.ACTION_UP, 200, t);
        host.run(400); // a tap is confirmed once no second tap follows
        EbillMessageDetailView detail = (EbillMessageDetailView) MoreTab.page(more);
        assertEquals("Your bill of April is ready.",
                ((TextView) detail.findViewById(R.id.ebill_message_text)).getText().toString());
        // get(0) is April, matching row 0 of the list.
        EbillMessage april = EbillMessageUtil.getEbillMessages(more).get(0);
        assertTrue(EbillMessageUtil.isEbillMessageRead(more, april));
        detail.findViewById(R.id.back_id).performClick();
        // The row is fetched again after going back, so it shows the message's new read state.
        TextView again = (TextView) row(0).findViewById(R.id.message_tv);
        assertFalse(bold(again));

        // a swipe to the left shows the row's delete button
        View older = row(1);
        t = SystemClock.uptimeMillis();
        // The swipe starts at x 600 and moves left in two steps to 300, 300 px in all.
        touch(older, MotionEvent.ACTION_DOWN, 600, t);
        touch(older, MotionEvent.ACTION_MOVE, 500, t);
        touch(older, MotionEvent.ACTION_MOVE, 300, t);
        touch(older, MotionEvent.ACTION_UP, 300, t);
        View delete = row(1).findViewById(R.id.message_delete_button);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Only the swiped row shows its delete button.
        assertEquals(View.GONE, row(0).findViewById(R.id.message_delete_button).getVisibility());
        delete.performClick();
        assertEquals(1, list().getAdapter().getCount());
        // Both the adapter and the stored messages drop to one, and the survivor is April, so the
        // delete removed the swiped row.
        assertEquals(1, EbillMessageUtil.getEbillMessages(more).size());
        assertEquals("Your bill of April is ready.", EbillMessageUtil.getEbillMessages(more).get(0).getMessageEN());
    }

    @Test
    public void theBillLanguageChosenInTheSettingsIsTheMessagesLanguage() throws Exception {
        View newest = row(0);
        // Opens the newest message, as in the first test, before the settings are reached.
        long t = SystemClock.uptimeMillis();
        touch(newest, MotionEvent.ACTION_DOWN, 200, t);
        touch(newest, MotionEvent.ACTION_UP, 200, t);
        host.run(400);
        SettingEbillView settings = (SettingEbillView) MoreTab.tap(host, more, R.id.update_ebill_button);
        host.step();
        EditText email = (EditText) settings.findViewById(R.id.ebill_email_id);
        // An address with no dot after the @ is refused with the invalid-email message, and
        // confirm closes that message before the second save.
        email.setText("household@example");
        settings.findViewById(R.id.ebill_save_id).performClick();
        assertEquals(more.getString(R.string.more_ebill_email_invalid), MoreTab.message());
        MoreTab.confirm(host);

        email.setText("household@example.com");
        ((EditText) settings.findViewById(R.id.ebill_contact_id)).setText("0501234567");
        // Arabic is chosen before saving, so the save carries the language.
        settings.findViewById(R.id.ebill_language_arabic).performClick();
        settings.findViewById(R.id.ebill_save_id).performClick();
        MoreTab.awaitMessage(host, more.getString(R.string.more_ebill_saved));
        assertEquals(EbillLanguagePref.LANGUAGE_AR, EbillLanguagePref.getLanguage(more));

        settings.findViewById(R.id.back_id).performClick();
        // Two steps back return to the list, whose newest row now shows the Arabic text.
        more.back();
        assertEquals("فاتورة أبريل جاهزة.", ((TextView) row(0).findViewById(R.id.message_tv)).getText().toString());
        // the server keeps them: Settings, E-bill settings opens with them
        MoreTab.tap(host, more, R.id.setting_id);
        SettingEbillView reopened = (SettingEbillView) MoreTab.tap(host, more, R.id.layout_ebill);
        EditText shown = (EditText) reopened.findViewById(R.id.ebill_email_id);
        // Polls for up to 30 s because the page fills the field only once the saved settings come
        // back, not when it opens.
        host.runUntil("the saved address", 30000, () -> "household@example.com".equals(shown.getText().toString()));
        assertEquals("0501234567",
                ((EditText) reopened.findViewById(R.id.ebill_contact_id)).getText().toString());
        assertTrue(((android.widget.RadioButton) reopened.findViewById(R.id.ebill_language_arabic)).isChecked());
    }
}
