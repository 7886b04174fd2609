package com.huawei.ott.elife.service;

import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.TestConfigs;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.StartupActivity;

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
 * main one is silent) and queryNtpTime follows that server's clock, not the device's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class NtpTimeServiceTest {
    /** The loopback NTP server's clock runs this far ahead of the host's. */
    private static final long AHEAD = 3L * 24 * 3600 * 1000;
    private static final long NTP_EPOCH_OFFSET = 2208988800L;

    @Test
    public void clockFollowsTheBackupServerWhenTheMainOneIsSilent() throws Exception {
        Host host = Host.start();
        try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress());
             DatagramSocket ntp = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            Thread server = new Thread(() -> answer(ntp));
            server.setDaemon(true);
            server.start();
            // the operator's NTP servers (ConfigActivity's fields)
            com.huawei.ott.elife.entity.config.Config c = ConfigDataUtil.getConfigFromFile();
            c.setNtpdomain("127.0.0.1:" + silent.getLocalPort());
            c.setNtpdomainbackup("127.0.0.1:" + ntp.getLocalPort());
            TestConfigs.use(c);

            Host.guideSeen();
            host.launch(StartupActivity.class, null);
            host.runUntil("the clock of the backup server", 30000,
                    () -> Math.abs(NtpTimeService.queryNtpTime() - (System.currentTimeMillis() + AHEAD)) < 60000);
        } finally {
            host.stop();
        }
    }

    @After
    public void forgetTheSkewedClock() {
        ReflectionHelpers.setStaticField(NtpTimeService.class, "lastNtpTime", 0L);
    }

    /** Answers each request with its own time (host clock + AHEAD) as receive and transmit time. */
    private static void answer(DatagramSocket socket) {
        byte[] buf = new byte[48];
        try {
            while (true) {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                byte[] out = new byte[48];
                out[0] = 0x24; // version 4, server
                out[1] = 1;
                System.arraycopy(buf, 40, out, 24, 8);
                long ms = System.currentTimeMillis() + AHEAD;
                long sec = ms / 1000 + NTP_EPOCH_OFFSET;
                long frac = (ms % 1000) * 0x100000000L / 1000;
                for (int at : new int[] {32, 40}) {
                    for (int i = 0; i < 4; i++) {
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
