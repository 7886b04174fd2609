package com.huawei.ott.elife.service;

import android.content.Context;

import com.huawei.ott.elife.MyApplication;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.StartupActivity;
import com.huawei.pad.elife.common.activity.SessionTimeOutActivity;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.home.activity.MainPages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.epg.StandInServer;

/**
 * Session keep-alive: the heartbeat service the app starts after its login beats, re-syncs data whose version
 * changed, and ends the session (the session-timeout broadcast, which opens the notice) when the server ends it or
 * stops answering.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class HeartBitServiceTest {
    private Host host;

    @Before
    public void logIn() throws Exception {
        // the stand-in's data with a one-second heartbeat interval
        host = Host.start(xml -> xml.replace("heartbeatSeconds=\"900\"", "heartbeatSeconds=\"1\""));
        Host.guideSeen();
        host.launch(StartupActivity.class, null);
        host.await(MainActivity.class, 30000);
        // channel version 1 on the server, none stored yet: the channel list is fetched and its version kept
        host.runUntil("the channel version kept", 20000,
                () -> "1".equals(versions().getString(HeartBitService.CHANNEL_VERSION, null)));
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void beatsResyncChangedDataAndEndWithTheServersSession() throws Exception {
        StandInServer.expireSessions();
        host.await(SessionTimeOutActivity.class, 20000);
    }

    @Test
    public void fiveBeatsWithoutAnswerEndTheSession() throws Exception {
        // the server goes while the home page's posters move (each move and the notice's start run on one clock)
        MainPages.awaitPostersMoving(host);
        StandInServer.stop();
        // failed beats are retried every 10 s; the fifth failure ends the session
        host.await(SessionTimeOutActivity.class, 90000);
    }

    private static android.content.SharedPreferences versions() {
        return MyApplication.getContext().getSharedPreferences(HeartBitService.HEARTBIT_VERSION,
                Context.MODE_PRIVATE);
    }
}
