/*
 * Runs an embedded Apache SSHD SFTP server on a free local port, serving a temporary directory,
 * and points the app at it through the SFTP shared preferences. A crash log written to the app's
 * log directory is what gets uploaded. The test checks the order the Send logs page enforces: Send
 * is ignored until the enhance box is checked, and it asks for confirmation every time. The upload
 * happens only after the confirmation is accepted, and a second Send soon after gets the quick_msg
 * notice. tearDown stops both the host and the server.
 */
package com.huawei.pad.elife.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.more.MoreTab;
import com.huawei.pad.elife.more.activity.MoreActivity;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

/** More, Settings, Send logs: once allowed, the logs go to the operator's log server, at most once a minute. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SettingEnhanceViewTest {
    /**
     * Started inside the test rather than in a Before method, so the SFTP server is already
     * running when the app comes up.
     */
    private Host host;

    /**
     * Set by the test before tearDown runs; stop(true) closes it immediately without waiting for
     * open sessions.
     */
    private SshServer sftp;

    @After
    public void tearDown() throws Exception {
        host.stop();
        sftp.stop(true);
    }

    @Test
    public void logsAreSentOnceAllowedAndNotAgainWithinAMinute() throws Exception {
        // the operator's log server, as the login's customize settings name it
        Path root = Files.createTempDirectory("logs");
        sftp = SshServer.setUpDefaultServer();
        sftp.setHost("127.0.0.1");
        // Port 0 lets the operating system pick a free port; after start, getPort returns the real
        // one, which is written into the preferences.
        sftp.setPort(0);
        // Generates a host key for this run, so no key file has to exist beforehand.
        sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // Accepts only this one user and password, so an arriving file shows that the app decoded
        // the stored password correctly.
        sftp.setPasswordAuthenticator((user, password, session) -> "logs".equals(user) && "s3cret".equals(password));
        sftp.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        // Uploads land in the temporary root, which the test lists to see the file arrive.
        sftp.setFileSystemFactory(new VirtualFileSystemFactory(root));
        sftp.start();
        host = Host.start();
        MoreActivity more = MoreTab.open(host);
        // The password is stored Base64 with NO_WRAP, and path "." puts uploads straight into the
        // root; commit writes synchronously, so the values are there before the page reads them.
        more.getSharedPreferences("SFTP", Context.MODE_PRIVATE).edit()
                .putString("LOGSERVER_SFTP_IP", "127.0.0.1")
                .putString("LOGSERVER_SFTP_PORT", String.valueOf(sftp.getPort()))
                .putString("LOGSERVER_SFTP_USERNAME", "logs")
                .putString("LOGSERVER_SFTP_PASSWORD", Base64.encodeToString("s3cret".getBytes(), Base64.NO_WRAP))
                .putString("LOGSERVER_SFTP_PATH", ".").commit();
        // The page takes logs from ElifeOn/LOG on external storage; mkdirs creates that directory
        // on the fresh emulated storage.
        File logDir = new File(Environment.getExternalStorageDirectory(), "ElifeOn/LOG");
        logDir.mkdirs();
        // A single crash file, so a successful upload leaves exactly one entry on the server.
        Files.write(new File(logDir, "Crash_2024_01_02-03_04_05.txt").toPath(), "java.lang.IllegalStateException".getBytes());

        SettingEnhanceView page = (SettingEnhanceView) MoreTab.tap(host, more, R.id.layout_check_enhance_id);
        // not allowed yet: Send does nothing
        page.findViewById(R.id.enhance_send_btn).performClick();
        // Before the box is checked, Send shows no message at all.
        assertNull(MoreTab.message());

        page.findViewById(R.id.enhance_check).performClick();
        // Checking the box stores the enhance flag at once.
        assertEquals(true, SharedPreferenceUtil.getEnhance());
        page.findViewById(R.id.enhance_send_btn).performClick();
        assertEquals(more.getString(R.string.enhance_send_notice_msg), MoreTab.message());
        // declining starts no wait
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        page.findViewById(R.id.enhance_send_btn).performClick();
        assertEquals(more.getString(R.string.enhance_send_notice_msg), MoreTab.message());
        MoreTab.confirm(host);
        // The upload runs in the background, so the test waits up to a minute for the one file to
        // appear.
        host.runUntil("the logs on the log server", 60000, () -> root.toFile().list().length == 1);

        page.findViewById(R.id.enhance_send_btn).performClick();
        // A second Send right after an upload shows quick_msg instead of the confirmation.
        assertEquals(more.getString(R.string.quick_msg), MoreTab.message());
    }
}
