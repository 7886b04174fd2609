package com.huawei.ott.elife.service.r5.basicservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.utils.TestConfigs;
import com.huawei.ott.elife.utils.UpdataApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.epg.StandInServer;

/**
 * App upgrade: at login the app asks the upgrade server (upgrade.jsp) and announces a newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeCheckTest {
    @After
    public void stop() {
        // Each test starts a server of its own, so the server is stopped after every test.
        StandInServer.stop();
    }

    @Test
    public void newerVersionOnTheUpgradeServerIsAnnounced() throws Exception {
        Path data = Files.createTempFile("epg", ".xml");
        // Only the first upgrade element with an empty version attribute is changed; $1 keeps the
        // attributes before version, so the rest of the element stays as in the shared file.
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/epg/data.xml")), StandardCharsets.UTF_8)
                .replaceFirst("<upgrade ([^>]*)version=\"\"", "<upgrade $1version=\"2.0\"")
                .getBytes(StandardCharsets.UTF_8));
        // The port that start returns is the one every address of the loopback config points at.
        Config c = TestConfigs.loopback(StandInServer.start(0, data));
        c.setIsCheckUpdate("1");
        // use writes the config file encrypted and reloads the running config from it, so the
        // login reads these settings.
        TestConfigs.use(c);
        MyApplication.setType("AndroidPad");
        MyApplication.setChecked(false);

        // The handler given to the provider is on the main looper, which here runs only when the
        // loop below idles it.
        R5C03ServiceFactory.createLoginServiceProvider(new Handler(Looper.getMainLooper()))
                .login("demo", "demo1234", "AndroidPad");
        Intent update = null;
        long end = System.currentTimeMillis() + 20000;
        while (update == null) {
            // Checked before each sleep, so the test fails once 20 seconds pass without the
            // broadcast instead of looping for ever.
            assertTrue("no update announced", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Every broadcast sent so far is scanned in each round; the last one with the action
            // is the one kept.
            for (Intent i : shadowOf(MyApplication.getContext()).getBroadcastIntents()) {
                if ("com.huawei.pad.updateapk".equals(i.getAction())) {
                    update = i;
                }
            }
        }
        // The extra holds the UpdataApp built from the server's answer; 2.0 is the version written
        // into the data file above.
        assertEquals("2.0", ((UpdataApp) update.getSerializableExtra("oUpdataApp")).getVersion());
    }
}
