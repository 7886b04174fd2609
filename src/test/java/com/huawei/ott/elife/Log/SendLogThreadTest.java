/*
 * Tests of sending logs against a local SSH server with password login and an SFTP subsystem: a
 * crash file goes up zipped into the configured folder and is then deleted, and once the app has
 * recorded the server's host key, a server with another key at the same address and port receives
 * nothing.
 */
package com.huawei.ott.elife.Log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.huawei.ott.elife.MyApplication;

import de.idyl.winzipaes.AesZipFileDecrypter;
import de.idyl.winzipaes.impl.AESDecrypterBC;
import de.idyl.winzipaes.impl.ExtZipEntry;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * "Send logs" zips the log folder and uploads it to the log server over SFTP (a loopback SSH server here).
 */
@RunWith(RobolectricTestRunner.class)
public class SendLogThreadTest {
    private SshServer sftp;
    private Path root;

    @Before
    public void startServer() throws Exception {
        startServer(0);
    }

    /** A log server with a host key of its own, on the given port (0 for a free one). */
    private void startServer(int port) throws Exception {
        // A new temporary root for each start, so a restarted server begins with an empty upload
        // folder.
        root = Files.createTempDirectory("sftp-root");
        Files.createDirectory(root.resolve("upload"));
        sftp = SshServer.setUpDefaultServer();
        sftp.setHost("127.0.0.1");
        sftp.setPort(port);
        // With no key file, the provider generates a new host key each time, so a restart changes
        // the key.
        sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sftp.setPasswordAuthenticator((user, password, session) -> "logs".equals(user) && "s3cret".equals(password));
        sftp.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        // Makes the temporary folder the server's filesystem root, so the relative path "upload"
        // resolves inside it.
        sftp.setFileSystemFactory(new VirtualFileSystemFactory(root));
        sftp.start();
    }

    @After
    public void stopServer() throws Exception {
        sftp.stop(true);
    }

    private void logServerSettings() {
        // The settings the upload reads: the loopback host, the port the server actually bound
        // (port 0 picks a free one), the login, the password Base64-encoded without line breaks,
        // and the remote folder.
        MyApplication.getContext().getSharedPreferences("SFTP", Context.MODE_PRIVATE).edit()
                .putString("LOGSERVER_SFTP_IP", "127.0.0.1")
                .putString("LOGSERVER_SFTP_PORT", String.valueOf(sftp.getPort()))
                .putString("LOGSERVER_SFTP_USERNAME", "logs")
                .putString("LOGSERVER_SFTP_PASSWORD", Base64.encodeToString("s3cret".getBytes(), Base64.NO_WRAP))
                .putString("LOGSERVER_SFTP_PATH", "upload").commit();
    }

    private static void sendLogs() throws InterruptedException {
        Thread send = new SendLogThread();
        send.start();
        // Waits at most 60 s; a thread still running after that leaves the assertions to fail on
        // whatever was not uploaded.
        send.join(60000);
    }

    @Test
    public void logFolderIsZippedAndUploaded() throws Exception {
        File logDir = new File(Environment.getExternalStorageDirectory(), "ElifeOn/LOG");
        logDir.mkdirs();
        File crash = new File(logDir, "Crash_2024_01_02-03_04_05.txt");
        Files.write(crash.toPath(), "java.lang.IllegalStateException".getBytes());
        logServerSettings();

        sendLogs();

        File[] uploaded = root.resolve("upload").toFile().listFiles();
        assertEquals(1, uploaded.length);
        assertTrue(uploaded[0].getName().endsWith(".zip"));
        List<String> names = new ArrayList<String>();
        // Reads only the entry names of the AES zip, to check that the crash file went in under
        // its full local path.
        AesZipFileDecrypter zip = new AesZipFileDecrypter(uploaded[0], new AESDecrypterBC());
        for (ExtZipEntry entry : zip.getEntryList()) {
            names.add(entry.getName());
        }
        zip.close();
        assertTrue(names.toString(), names.contains(crash.getPath()));
        // sent crash logs are removed, and so is the local zip
        assertFalse(crash.exists());
        // No zip is left in the log folder's parent after the upload.
        assertEquals(0, logDir.getParentFile().listFiles((d, n) -> n.endsWith(".zip")).length);
    }

    @Test
    public void anotherServerAtTheLogServersAddressGetsNoLogs() throws Exception {
        logServerSettings();
        // The first send records this server's host key in the app's known_hosts and uploads one
        // zip.
        sendLogs();
        assertEquals(1, root.resolve("upload").toFile().listFiles().length);

        // the log server's address and port now answer with another host key
        int port = sftp.getPort();
        sftp.stop(true);
        // Same port, but a new host key and a new empty root.
        startServer(port);
        File crash = new File(Environment.getExternalStorageDirectory(), "ElifeOn/LOG/Crash_2024_01_02-03_04_05.txt");
        Files.write(crash.toPath(), "java.lang.IllegalStateException".getBytes());
        sendLogs();

        // The changed key makes the connection fail, so nothing arrives in the new root.
        assertEquals(0, root.resolve("upload").toFile().listFiles().length);
        // not sent, so kept
        assertTrue(crash.exists());
    }
}
