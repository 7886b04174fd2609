package com.huawei.ott.elife.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.utils.TestConfigs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.epg.StandInServer;

/**
 * Session keep-alive: after login and the profile switch the heartbeat service beats, re-syncs data whose version changed, and ends
 * the session (the session-timeout broadcast) when the server ends it or stops answering.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartBitServiceTest {
    private static final String SESSION_TIMEOUT = "com.huawei.ott.elife.sessiontimeout";
    private ServiceController<HeartBitService> service;

    @Before
    public void logIn() throws Exception {
        // the stand-in's data with a one-second heartbeat interval
        Path data = Files.createTempFile("epg", ".xml");
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/epg/data.xml")), StandardCharsets.UTF_8)
                .replace("heartbeatSeconds=\"900\"", "heartbeatSeconds=\"1\"").getBytes(StandardCharsets.UTF_8));
        int port = StandInServer.start(0, data);
        Config c = TestConfigs.loopback(port);
        c.setIsCheckUpdate("0");
        TestConfigs.use(c);

        List<Integer> replies = new ArrayList<Integer>();
        Handler ui = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what);
            }
        };
        LoginServiceProviderR5 login = R5C03ServiceFactory.createLoginServiceProvider(ui);
        login.login("demo", "demo1234", "AndroidPad");
        waitFor(() -> replies.contains(901), 20000);
        login.profileLogin("0", "1234");
        waitFor(() -> replies.contains(902), 20000);
    }

    @After
    public void stop() {
        if (service != null) {
            service.destroy();
        }
        StandInServer.stop();
    }

    @Test
    public void beatsResyncChangedDataAndEndWithTheServersSession() throws Exception {
        service = Robolectric.buildService(HeartBitService.class).create();
        // channel version 1 on the server, none stored yet: the channel list is fetched and its version kept
        waitFor(() -> "1".equals(versions().getString(HeartBitService.CHANNEL_VERSION, null)), 20000);

        StandInServer.expireSessions();
        waitFor(() -> sessionTimeoutSent(), 20000);
    }

    @Test
    public void fiveBeatsWithoutAnswerEndTheSession() throws Exception {
        service = Robolectric.buildService(HeartBitService.class).create();
        waitFor(() -> "1".equals(versions().getString(HeartBitService.CHANNEL_VERSION, null)), 20000);
        StandInServer.stop();
        // failed beats are retried every 10 s; the fifth failure ends the session
        waitFor(() -> sessionTimeoutSent(), 90000);
    }

    private static android.content.SharedPreferences versions() {
        return MyApplication.getContext().getSharedPreferences(HeartBitService.HEARTBIT_VERSION,
                Context.MODE_PRIVATE);
    }

    private static boolean sessionTimeoutSent() {
        for (Intent i : shadowOf(MyApplication.getContext()).getBroadcastIntents()) {
            if (SESSION_TIMEOUT.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds. */
    private static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
