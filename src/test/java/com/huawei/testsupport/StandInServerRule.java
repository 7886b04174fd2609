package com.huawei.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.utils.TestConfigs;

import org.junit.rules.ExternalResource;
import org.w3c.dom.Document;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;

import stubs.epg.StandInServer;

/**
 * A test's middleware: starts the stand-in server (stubs/epg, data file stubs/epg/data.xml or the system property
 * epg.data) in-process on a free loopback port, and points the app's server setting at it as ConfigActivity saves
 * it (files/config.xml: edsIP, upgrade and NTP addresses), with the category menus the server hands out in its
 * app_config.xml, and gives the app a new process's request path ({@link AppProcess}). Stops the server after the
 * test.
 */
public class StandInServerRule extends ExternalResource {
    private int port;

    @Override
    protected void before() throws Throwable {
        port = StandInServer.start();
        Config config = TestConfigs.loopback(port);
        config.setCategorys(served().getCategorys());
        TestConfigs.use(config);
        AppProcess.renew();
    }

    @Override
    protected void after() {
        StandInServer.stop();
    }

    public int port() {
        return port;
    }

    /** e.g. http://127.0.0.1:40123 */
    public String baseUrl() {
        return StandInServer.baseUrl();
    }

    /** The configuration the server hands out (app_config.xml), read as the app reads it. */
    public Config served() throws Exception {
        try (InputStream in = new URL(baseUrl() + "/EPG/OTT/ANDROID/apad/app_config.xml").openStream()) {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            Config config = new Config();
            config.parseSelf(doc.getElementsByTagName("config").item(0));
            return config;
        }
    }

    /** Ends every session on the server, as its session timeout does. */
    public void expireSessions() {
        StandInServer.expireSessions();
    }

    /**
     * Runs the main looper while the app's background threads work, until done holds; its clock follows the time
     * that passes, so delayed messages come due. Fails after timeoutMs.
     */
    public static void await(String what, long timeoutMs, Callable<Boolean> done) throws Exception {
        long start = System.currentTimeMillis();
        long ran = 0;
        while (true) {
            long now = System.currentTimeMillis() - start;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - ran));
            ran = now;
            if (done.call()) {
                return;
            }
            if (now > timeoutMs) {
                throw new AssertionError("timed out after " + timeoutMs + " ms waiting for " + what);
            }
            Thread.sleep(10);
        }
    }
}
