/*
 * Delivers push messages to the app the way GCM would, through the application's sendBroadcast,
 * and checks what the receiver makes of them. push builds the intent with the receive action, the
 * app's category and the title, mode and content extras; the tests send mode "6" as a TV message
 * and "1" as a programme reminder. setUp logs in first. tearDown removes the banner window before
 * stopping the host, so no banner outlives a test. The reminder test first asks the TV service for
 * the programme on now, so the pushed reminder names a real programme.
 */
package com.huawei.pad.elife.tv.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.home.activity.MainPages;
import com.huawei.pad.elife.tv.TvTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

/**
 * Push messages as GCM delivers them to the app's receiver: a TV message scrolls in the banner over the app, a
 * programme reminder opens the reminder screen while the app is in front and is a notification while it is
 * not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class GcmBroadcastReceiverTest {
    private Host host;

    private Context app;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        TvTab.logIn(host);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TVMSShowManager.destroyWM();
        host.stop();
    }

    private void push(String title, String mode, String content) {
        // The GCM receive action, so the broadcast goes where a real push would.
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE");
        gcm.addCategory("com.huawei.pad.elife");
        gcm.putExtra("title", title);
        gcm.putExtra("mode", mode);
        gcm.putExtra("content", content);
        gcm.putExtra("google.sent_time", System.currentTimeMillis());
        app.sendBroadcast(gcm);
    }

    @Test
    public void aTvMessageScrollsInTheBanner() throws Exception {
        push("Notice", "6", "The news at nine is on channel 1 tonight.");
        // Polls the banner manager's showing flag, because the banner appears only after the
        // receiver has handled the broadcast.
        host.runUntil("the banner", 10000, () -> TVMSShowManager.getInstance(app).isMsgShowing);
        TVMSShowManager banner = TVMSShowManager.getInstance(app);
        assertEquals("The news at nine is on channel 1 tonight.", banner.autoScrollTextView.getText().toString());
        // each message scrolls three times (the configured scroll count), then the banner goes
        for (int i = 0; i < 3; i++) {
            // workDone(false) ends one scroll pass, and step lets the banner react; after the
            // third pass it hides.
            banner.workDone(false);
            host.step();
        }
        assertTrue(!banner.isMsgShowing);
    }

    @Test
    public void aProgrammeReminderOpensTheReminderOrNotifies() throws Exception {
        // the programme on now on Harbour News, as the middleware names it in its push
        final PlayBill[] now = new PlayBill[1];
        // The one-element array lets the anonymous handler store the reply and the runUntil lambda
        // read it, since both can capture only effectively final variables. The handler runs on
        // the main looper and takes the "currentGrogram" entry of the map in msg.obj as the
        // programme on now.
        R5C03ServiceFactory.createTvServiceProvider(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                now[0] = (PlayBill) ((Map<?, ?>) msg.obj).get("currentGrogram");
            }
        }).getProContext("1001", DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime()), 0);
        host.runUntil("the programme on now", 30000, () -> now[0] != null);

        // the push comes while the home page's posters move
        MainPages.awaitPostersMoving(host);
        // c carries the channel asked about above and p the id of the programme on now.
        push("Program Reminder", "1", "{k:'r',c:'1001',p:'" + now[0].getStrID() + "'}");
        ReminderAlarm alarm = host.await(ReminderAlarm.class, 10000);
        TextView programme = (TextView) alarm.findViewById(R.id.tvremindprogramname);
        // The programme name fills in after the screen opens, so it is polled rather than read
        // once.
        host.runUntil("the programme of the reminder", 30000,
                () -> now[0].getmStrName().equals(programme.getText().toString()));
        assertEquals("Harbour News", ((TextView) alarm.findViewById(R.id.tvremindchannelname)).getText().toString());
        // Cancelling closes the reminder screen before the next push.
        alarm.findViewById(R.id.alarmdialog_cancelbtn).performClick();
        host.step();

        // another app in front: the reminder waits in a notification
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.example.other", "com.example.other.Main");
        // The shadow ActivityManager reports another package's activity on top, so the app no
        // longer counts as in front.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));
        push("Program Reminder", "1", "{k:'r',c:'1001',p:'" + now[0].getStrID() + "'}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted.
        host.runUntil("the notification", 10000, () -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The notification's text is the push's title.
        assertEquals("Program Reminder", shadowOf(n).getContentText().toString());
    }
}
