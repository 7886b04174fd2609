/*
 * Wraps each test with the in-process server. before starts StandInServer and keeps its port, then
 * writes the app's settings for that loopback port through TestConfigs. Only after that does it
 * renew the app process, because the new pool reads those settings. after stops the server. port,
 * baseUrl and expireSessions pass through to the running server, and await pumps the main looper
 * for tests waiting on background threads.
 */
package com.huawei.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.ott.elife.utils.TestConfigs;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.epg.StandInServer;

/**
 * A test's middleware: starts the stand-in server (stubs/epg, data file stubs/epg/data.xml or the system property
 * epg.data) in-process on a free loopback port, and points the app's server setting at it as ConfigActivity saves
 * it (files/config.xml: edsIP, upgrade and NTP addresses), and gives the app a new process's request path
 * ({@link AppProcess}). Stops the server after the test.
 */
public class StandInServerRule extends ExternalResource {
    private int port;

    @Override
    protected void before() throws Throwable {
        port = StandInServer.start();
        TestConfigs.use(TestConfigs.loopback(port));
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
            // Advances the main looper's clock by the wall time since the last pass, so it keeps
            // pace with real time. Passes at 0, 12 and 25 ms idle for 0, 12 and 13 ms, so a
            // message posted 20 ms ahead runs on the third pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - ran));
            ran = now;
            if (done.call()) {
                return;
            }
            // done is checked before the timeout, so a condition met on the last pass still
            // succeeds. The loop can run one idle and check past timeoutMs.
            if (now > timeoutMs) {
                throw new AssertionError("timed out after " + timeoutMs + " ms waiting for " + what);
            }
            // The short sleep gives the app's background threads time to run between passes.
            Thread.sleep(10);
        }
    }
}
