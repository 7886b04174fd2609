/*
 * Makes one temporary folder the external storage directory for every test in the JVM. Robolectric
 * calls onSetupApplicationState before each test. The first call creates the folder and a shutdown
 * hook that deletes it; each later call empties the folder, and every call points
 * ShadowEnvironment at it.
 */
package com.huawei.testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The device's shared storage (Environment.getExternalStorageDirectory()) at one path for the whole run, empty at
 * the start of each test. Robolectric gives each test a storage folder of its own, but the app's classes, loaded
 * once, keep the path of the first one in their constants (CrashHandler's and SendLogThread's log folder, Logger's,
 * ReqResLogger's): on a device that path is the same in every process. Registered with Robolectric in
 * META-INF/services, so that it runs before every test.
 */
public class SharedStorage implements TestEnvironmentLifecyclePlugin {
    private static Path sdcard;

    @Override
    public void onSetupApplicationState() {
        if (sdcard == null) {
            try {
                sdcard = Files.createTempDirectory("sdcard");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Unlike the per-test cleanup, this hook removes the folder itself too, when the JVM
            // exits.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(sdcard, true)));
        } else {
            delete(sdcard, false);
        }
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
    }

    /** Deletes what the folder holds, and the folder itself if asked. */
    private static void delete(Path dir, boolean itself) {
        // Files.walk lists a folder before its contents; reverse order puts children ahead of
        // their parents. Each directory is therefore empty by the time its delete runs, since
        // File.delete fails, returning false, on a non-empty one.
        try (Stream<Path> all = Files.walk(dir)) {
            all.sorted(Comparator.reverseOrder()).filter(p -> itself || !p.equals(dir)).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
