/*
 * Drives a signed-in app through casting. signedIn launches StartupActivity with a remembered
 * account and enters the PIN until MainActivity shows. The tests then build ConnectableDevices
 * carrying a WebOSTVService, announce them to DiscoveryManager, and wait through host.runUntil for
 * ConnectManager to list them. tearDown withdraws the TV kept in the tv field before stopping the
 * host, so it does not stay in the DiscoveryManager singleton.
 */
package com.huawei.uicommon.elife.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.WebOSTVService;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.StartupActivity;
import com.huawei.pad.elife.common.view.MulticastDiscoveryView;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivityTest;
import com.huawei.uicommon.elife.connect.actions.OpenChannelAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Casting to a TV on the home network (a webOS TV with the eLife app, on the stand-in Connect SDK):
 * the channel the player hands over is played on the TV where the same user is signed in, the main
 * screen shows the mini player, and the mini player controls the TV.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ConnectManagerTest {
    private Host host;

    /**
     * Set by each test as soon as its TV is made, so tearDown can remove it even when the test
     * fails part way.
     */
    private ConnectableDevice tv;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
    }

    @After
    public void tearDown() {
        // Null when a test failed before making its TV.
        if (tv != null) {
            DiscoveryManager.getInstance().deviceDisappeared(tv);
        }
        host.stop();
    }

    @Test
    public void aChannelCastFromThePlayerPlaysOnTheTvAndTheMiniPlayerControlsIt() throws Exception {
        final MainActivity main = signedIn();
        final ConnectManager cast = ConnectManager.getManager(main);

        tv = new ConnectableDevice("127.0.0.40", "Living room TV", "webOS");
        WebOSTVService webOs = new WebOSTVService();
        // The assertions read this installed app's state: its content id, user name and volume.
        final WebOSTVService.TvApp app = webOs.installApp("com.example.tvapp");
        // Signs the TV's app in as demo, the same account signedIn uses on the tablet, which the
        // later getUsername assertion checks.
        app.loginLocally("demo", "0");
        tv.addService(webOs);
        DiscoveryManager.getInstance().deviceAppeared(tv);
        // The null check keeps the wait polling, rather than throwing, while the manager has no
        // device list yet.
        host.runUntil("the TV found", 30000, () -> cast.getDevices() != null && cast.getDevices().contains(tv));

        // the player hands its channel over, as MediaPlayerActivity does when a TV is picked
        ConnectManager.regenerateCastID();
        cast.savePlayAction(new OpenChannelAction("1001"));
        cast.setContentDetail(ConnectManager.ContentType.Tv, "1001", null);
        // Making the view opens the device picker dialog. The test reads it as the latest dialog
        // and clicks row 0, the one TV announced.
        new MulticastDiscoveryView(main, cast);
        ListView devices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view_cast_devices);
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);

        // connected to the TV, where the same user is signed in, and playing the channel
        host.runUntil("the channel on the TV", 30000, () -> "1001".equals(app.getContentId()));
        assertEquals("demo", app.getUsername());
        assertTrue(cast.isConnected());
        // The mini player's name view is waited for rather than asserted at once, since it appears
        // only after the connection is made.
        host.runUntil("the mini player", 30000, () -> main.findViewById(R.id.tv_friendly_name) != null);
        assertEquals("Living room TV", ((TextView) main.findViewById(R.id.tv_friendly_name)).getText().toString());

        // the mini player turns the TV up
        int volume = app.getVolume();
        main.findViewById(R.id.volume_button).performClick();
        // The plus button lies in the layout the volume button shows, so its visibility is checked
        // before the plus button is clicked.
        assertEquals(View.VISIBLE, main.findViewById(R.id.media_audio_plus_minus_laytout).getVisibility());
        main.findViewById(R.id.plus_vol).performClick();
        host.runUntil("louder", 30000, () -> app.getVolume() == volume + 1);
    }

    @Test
    public void anotherTvLeavingTheNetworkLeavesTheCastOnTheConnectedTv() throws Exception {
        final ConnectManager cast = ConnectManager.getManager(signedIn());

        tv = new ConnectableDevice("127.0.0.41", "Living room TV", "webOS");
        WebOSTVService webOs = new WebOSTVService();
        webOs.installApp("com.example.tvapp").loginLocally("demo", "0");
        tv.addService(webOs);
        final ConnectableDevice other = new ConnectableDevice("127.0.0.42", "Bedroom TV", "webOS");
        other.addService(new WebOSTVService());
        DiscoveryManager.getInstance().deviceAppeared(tv);
        DiscoveryManager.getInstance().deviceAppeared(other);
        host.runUntil("both TVs found", 30000, () -> cast.getDevices().contains(tv) && cast.getDevices().contains(other));
        // Connect is called directly here, without the picker dialog the first test goes through.
        cast.Connect(tv);
        host.runUntil("connected", 30000, cast::isConnected);

        // the bedroom TV is switched off: the cast stays on the living room TV
        DiscoveryManager.getInstance().deviceDisappeared(other);
        host.runUntil("the bedroom TV gone", 30000, () -> !cast.getDevices().contains(other));
        assertTrue(cast.isConnected());
        assertSame(tv, cast.getConnectedDevice());
    }

    /**
     * Prepares the app's stored state before launch so that StartupActivity leads to
     * UserProfileActivity. There PIN 1234 is entered, and the method waits up to 30 s for each
     * screen.
     */
    private MainActivity signedIn() throws Exception {
        Host.guideSeen();
        Host.rememberAccount("demo", "demo1234");
        host.launch(StartupActivity.class, null);
        UserProfileActivityTest.enterPin(host.await(UserProfileActivity.class, 30000), "1234");
        return host.await(MainActivity.class, 30000);
    }
}
