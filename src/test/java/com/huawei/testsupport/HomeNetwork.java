/*
 * Sets up the network state a DLNA test needs. The constructor marks Wi-Fi connected in the shadow
 * ConnectivityManager and drops any kept WifiStateManager. renderer and server register devices on
 * the DlnaUniswitch singleton and remember their ids. startDlna brings DlnaManager up on a Wi-Fi
 * network. leave exits DLNA and unregisters every remembered id, so a test calls it at its end to
 * leave the singletons without its devices.
 */
package com.huawei.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.EDlnaInitMode;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.DlnaNetworkInfo;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.ENetworkType;
import com.huawei.ott.elife.player.airplay.WifiStateManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The home network of the DLNA tests: the tablet's Wi-Fi, the renderers and media servers on the
 * stand-in DLNA stack, and the media the tablet can play. Devices registered through it leave the
 * network, and the stack stops, in {@link #leave()}.
 */
public final class HomeNetwork {
    /**
     * Ids of every device registered through this object, in order. Its size also picks the next
     * device's address.
     */
    private final List<Integer> devices = new ArrayList<Integer>();

    public static DlnaUniswitch stack() {
        return DlnaUniswitch.getInstance();
    }

    /** The tablet's Wi-Fi is up. */
    public HomeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Drops a WifiStateManager kept from an earlier test, so one made afterwards starts from
        // the connected Wi-Fi set just above.
        WifiStateManager.destroyInstance();
    }

    public int renderer(String name, int productType) {
        int id = stack().registerRenderer(name, "uuid:" + name.hashCode(), "127.0.0." + (30 + devices.size()), productType);
        devices.add(id);
        return id;
    }

    public int server(String name, int productType) {
        // Servers share the counter with renderers, so a server registered after two renderers
        // also gets 127.0.0.32.
        int id = stack().registerServer(name, "uuid:" + name.hashCode(), "127.0.0." + (30 + devices.size()), productType);
        devices.add(id);
        return id;
    }

    /** Starts the stack as the app's screens do: the context, the Wi-Fi network, then the mode. */
    public boolean startDlna(EDlnaInitMode mode) {
        DlnaManager.getInstance().initContext(RuntimeEnvironment.getApplication());
        DlnaNetworkInfo info = new DlnaNetworkInfo();
        info.setNetworkType(ENetworkType.WIFI);
        info.setIpAddress("127.0.0.1");
        DlnaManager.getInstance().setCurrentActiveNetwork(info);
        // The context and the active network are both set before startDlna is called. The network
        // is Wi-Fi on the loopback address, the same 127.0.0.x range the registered devices get.
        return DlnaManager.getInstance().startDlna(mode);
    }

    public void leave() {
        DlnaManager.getInstance().exitDlna();
        // Only devices registered through this object are removed. Devices registered directly on
        // stack() are not in the list and stay registered.
        for (int id : devices) {
            stack().unregisterDevice(id);
        }
    }

    /**
     * The media at url plays for durationMs. The lyric view's refresh thread sleeps in a loop, which
     * moves Robolectric's clock on fast: durations must be long.
     */
    public static void playable(String url, int durationMs) {
        // Enters the duration, with a preparation delay of 0, in ShadowMediaPlayer's static table,
        // keyed by the data source made from url. A MediaPlayer later given that url then reports
        // this duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }
}
