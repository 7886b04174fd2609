package com.huawei.ott.elife.Log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Process;

import com.huawei.ott.elife.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The crash handler MyApplication installs writes an uncaught exception to a crash log and ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    @Test
    public void uncaughtExceptionIsWrittenToACrashLog() throws Exception {
        MyApplication.getContext().setCurrentUserName("crash-user");
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("lost the stream");
        });
        worker.start();
        worker.join();

        File[] logs = new File(Environment.getExternalStorageDirectory(), "ElifeOn/LOG")
                .listFiles((dir, name) -> name.matches("Crash_[0-9_-]+\\.txt"));
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.startsWith("userName:crash-userAppVersion:"));
        assertTrue(log, log.contains("IllegalStateException: lost the stream"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
