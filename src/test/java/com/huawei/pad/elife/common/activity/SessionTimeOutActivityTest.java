/*
 * Follows what happens after the middleware ends a session. Start-up reaches MainActivity with the
 * session time-out flag set; StandInServer.expireSessions makes the next answer report the ended
 * session, and reopening the main screen sends that request. The test expects the main screen
 * closed, the flag cleared, and SessionTimeOutActivity showing the text for error 300101; its OK
 * leads through StartupActivity back to the main screen with the flag set again.
 */
package com.huawei.pad.elife.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.StartupActivity;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.epg.StandInServer;

/**
 * A session the middleware has ended: the next answer says so, the app's broadcast closes the screens that
 * listen for it and opens the notice, whose OK starts over at start-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SessionTimeOutActivityTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void anEndedSessionClosesTheScreensAndLeadsBackToStartUp() throws Exception {
        // With the guide marked seen, start-up with no remembered account goes straight to the
        // main screen.
        Host.guideSeen();
        host.launch(StartupActivity.class, null);
        MainActivity main = host.await(MainActivity.class, 30000);
        assertTrue(MyApplication.getContext().isCanSendSessionTimeout());

        StandInServer.expireSessions();
        host.reopen(main); // back on the main screen, it asks the server again
        SessionTimeOutActivity notice = host.await(SessionTimeOutActivity.class, 30000);
        assertTrue(main.isFinishing() || main.isDestroyed());
        assertFalse(MyApplication.getContext().isCanSendSessionTimeout());
        ErrorCodeStringUtil.ErrorCodeString text = ErrorCodeStringUtil.getErrCodeString("300101");
        // The message is the error's detail text followed directly by its resolution text, with
        // nothing between.
        assertEquals(text.getErrDetail() + text.getErrResolve(),
                ((TextView) notice.findViewById(R.id.message)).getText().toString());

        notice.findViewById(R.id.positiveButton).performClick();
        StartupActivity restart = host.await(StartupActivity.class, 30000);
        // The extra is_session_timeout set to true tells this start apart from a launch without
        // it.
        assertTrue(restart.getIntent().getBooleanExtra("is_session_timeout", false));
        host.await(MainActivity.class, 30000);
        // The flag cleared by the notice must be set again once the main screen is back.
        assertTrue(MyApplication.getContext().isCanSendSessionTimeout());
    }
}
