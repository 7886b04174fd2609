/*
 * Checks that the uncaught-exception handler MyApplication installs writes a crash file under
 * ElifeOn/LOG on external storage and kills the process, both on the first launch and after Host
 * restarts the app. The crash helper throws on a worker thread and waits for it to end. The
 * handler runs on that thread before it ends, so the file exists once join returns; the helper
 * then looks for the file naming that exception.
 */
package com.huawei.ott.elife.Log;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Process;

import com.huawei.ott.elife.MyApplication;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.StartupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The crash handler MyApplication installs writes an uncaught exception to a crash log and ends the process, in
 * the app's first process and in the one the launcher starts after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class CrashHandlerTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** A thread of the app's process dies of an uncaught exception with that message; the crash log telling of it. */
    private static String crash(String message) throws Exception {
        // The thread sets no handler of its own, so the exception reaches the default handler.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        worker.start();
        worker.join();
        // Several crash files may exist, e.g. from the first crash, so every file matching
        // "Crash_" then digits, underscores or hyphens then ".txt" is checked for the message.
        File[] logs = new File(Environment.getExternalStorageDirectory(), "ElifeOn/LOG")
                .listFiles((dir, name) -> name.matches("Crash_[0-9_-]+\\.txt"));
        for (File f : logs) {
            String log = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            if (log.contains("IllegalStateException: " + message)) {
                return log;
            }
        }
        // Null when no file names the exception, which the asserts report as a failure.
        return null;
    }

    @Test
    public void uncaughtExceptionIsWrittenToACrashLogAlsoAfterARestart() throws Exception {
        // Set before launch, so the log begins with this name.
        MyApplication.getContext().setCurrentUserName("crash-user");
        host.launch(StartupActivity.class, null);
        String log = crash("lost the stream");
        assertNotNull(log);
        // The user name and "AppVersion:" follow each other with no separator.
        assertTrue(log, log.startsWith("userName:crash-userAppVersion:"));
        // ShadowProcess only records the kill, so the test goes on running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        host.restart();
        // A second log after the restart shows that the restarted app installs the handler again.
        assertNotNull(crash("no picture"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
