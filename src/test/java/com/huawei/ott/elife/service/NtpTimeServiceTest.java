/*
 * Points the app's NTP configuration at loopback UDP servers that report a clock three days ahead
 * of the host, and checks that NtpTimeService.queryNtpTime follows that clock. Each test starts
 * the host, serves one socket with answer on a daemon thread, writes the NTP addresses into the
 * config through TestConfigs, launches the app, and polls follows until the skew shows. The
 * serving thread reads the static ahead while a test may change it, which is why it is volatile.
 * The @After step resets ahead and lastNtpTime so the next test starts unsynced.
 */
package com.huawei.ott.elife.service;

import static org.junit.Assert.assertTrue;

import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.TestConfigs;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.StartupActivity;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Time sync: the NtpTimeService the app starts at its login asks the configured NTP server (the backup when the
 * main one is silent) and queryNtpTime follows that server's clock, not the device's; a user's login keeps it
 * running, re-syncing on its period.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class NtpTimeServiceTest {
    /** The loopback NTP server's clock runs this far ahead of the host's. */
    private static final long AHEAD = 3L * 24 * 3600 * 1000;
    /**
     * Seconds from the NTP era start in 1900 to the Unix epoch in 1970; NTP timestamps count from
     * 1900.
     */
    private static final long NTP_EPOCH_OFFSET = 2208988800L;
    private static volatile long ahead = AHEAD;

    @Test
    public void clockFollowsTheBackupServerWhenTheMainOneIsSilent() throws Exception {
        Host host = Host.start();
        // silent is bound but never read, so the main server never answers and the service has to
        // use the backup. Closing both sockets at the end of the block ends answer's loop.
        try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress());
             DatagramSocket ntp = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            serve(ntp);
            // the operator's NTP servers (ConfigActivity's fields)
            com.huawei.ott.elife.entity.config.Config c = ConfigDataUtil.getConfigFromFile();
            // The address takes host:port form, with the port the system gave the socket.
            c.setNtpdomain("127.0.0.1:" + silent.getLocalPort());
            c.setNtpdomainbackup("127.0.0.1:" + ntp.getLocalPort());
            TestConfigs.use(c);

            Host.guideSeen();
            host.launch(StartupActivity.class, null);
            host.runUntil("the clock of the backup server", 30000,
                    () -> follows(AHEAD));
        } finally {
            host.stop();
        }
    }

    @Test
    public void aLoggedInUsersClockResyncsWithTheServer() throws Exception {
        Host host = Host.start();
        try (DatagramSocket ntp = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            serve(ntp);
            com.huawei.ott.elife.entity.config.Config c = ConfigDataUtil.getConfigFromFile();
            c.setNtpdomain("127.0.0.1:" + ntp.getLocalPort());
            TestConfigs.use(c);

            Host.guideSeen();
            Host.rememberAccount("demo", "demo1234");
            host.launch(StartupActivity.class, null);
            // Entering the PIN on the profile screen completes the user's login.
            UserProfileActivityTest.enterPin(host.await(UserProfileActivity.class, 30000), "1234");
            host.await(MainActivity.class, 30000);
            host.runUntil("the server's clock", 30000, () -> follows(AHEAD));
            assertTrue(host.runningServices().contains(NtpTimeService.class.getName()));
            ahead = 2 * AHEAD; // the server's clock moves on; the next sync comes within the period (3 min)
            // 200 s covers the 3-minute period plus margin.
            host.runUntil("the next sync", 200000, () -> follows(2 * AHEAD));
        } finally {
            host.stop();
        }
    }

    private static boolean follows(long skew) {
        // The tolerance is 60 s around host time plus skew. With AHEAD, 3 × 24 × 3600 × 1000 =
        // 259,200,000 ms, the device clock alone can never pass.
        return Math.abs(NtpTimeService.queryNtpTime() - (System.currentTimeMillis() + skew)) < 60000;
    }

    @After
    public void forgetTheSkewedClock() {
        ahead = AHEAD;
        // lastNtpTime is static and outlives the test, so it is cleared here.
        ReflectionHelpers.setStaticField(NtpTimeService.class, "lastNtpTime", 0L);
    }

    /** Answers the socket's requests on a thread of its own. */
    private static void serve(DatagramSocket socket) {
        Thread server = new Thread(() -> answer(socket));
        server.setDaemon(true);
        server.start();
    }

    /** Answers each request with its own time (host clock + ahead) as receive and transmit time. */
    private static void answer(DatagramSocket socket) {
        // 48 bytes is the size of an NTP header without extensions.
        byte[] buf = new byte[48];
        try {
            while (true) {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                byte[] out = new byte[48];
                out[0] = 0x24; // version 4, server
                // Stratum 1.
                out[1] = 1;
                // The client's transmit timestamp (bytes 40-47) is returned as the originate
                // timestamp (24-31), so the client can match the answer to its request.
                System.arraycopy(buf, 40, out, 24, 8);
                long ms = System.currentTimeMillis() + ahead;
                long sec = ms / 1000 + NTP_EPOCH_OFFSET;
                // Milliseconds become a 32-bit binary fraction of a second. For example, 500 ms
                // gives 500 × 2^32 / 1000 = 0x80000000.
                long frac = (ms % 1000) * 0x100000000L / 1000;
                // Offsets 32 and 40 are the receive and transmit timestamps. Both get the same
                // time, so the answer shows no processing delay.
                for (int at : new int[] {32, 40}) {
                    for (int i = 0; i < 4; i++) {
                        // Bytes are written big-endian: offset 0 takes bits 24-31, and the byte
                        // cast keeps only the low 8 bits.
                        out[at + i] = (byte) (sec >>> (24 - 8 * i));
                        out[at + 4 + i] = (byte) (frac >>> (24 - 8 * i));
                    }
                }
                socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
            }
        } catch (Exception e) {
            // socket closed: the test is over
        }
    }
}
