/*
 * Drives the DMC side of the SDK against a simulated home network. One test pushes a film to a
 * renderer and subscribes to its state with startSync, appending each callback to the shared
 * events list; it then changes the renderer behind the controller's back and finally unregisters
 * it. The other test registers a media server holding two items, waits for the device manager to
 * page and cache them, alters the server's content, checks that the cache follows, then exits
 * DLNA. Callbacks and cache updates arrive on other threads, so results are polled with await
 * rather than read at once.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;
import com.huawei.android.multiscreen.dlna.sdk.common.ESearchState;
import com.huawei.android.multiscreen.dlna.sdk.common.ESyncFailedType;
import com.huawei.android.multiscreen.dlna.sdk.common.ETransportState;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.PlayerStateChangedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.PositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.SyncFaildMessage;
import com.huawei.android.multiscreen.dlna.sdk.common.SyncFailedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.VolumeInfo;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.EDlnaInitMode;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.EDlnaProductType;
import com.huawei.testsupport.HomeNetwork;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules under the DLNA jobs: how a renderer's state is followed, and how device lists and the
 * cache of a server's media follow the network.
 */
@RunWith(RobolectricTestRunner.class)
public class DmcManagerTest {
    /**
     * Made anew before each test and left after it; devices are addressed by the index numbers it
     * returns and through HomeNetwork.stack().
     */
    private HomeNetwork home;

    /**
     * Filled by listener callbacks on the SDK's threads and polled from the test thread; await
     * prints it on timeout, so a failure shows which events did arrive.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        home = new HomeNetwork();
    }

    @After
    public void tearDown() {
        // Runs even after a failed assertion, so a test's renderers and servers are always left
        // before the next test builds its own.
        home.leave();
    }

    /**
     * Looked up on every call rather than kept, so the checks after exitDlna see whatever
     * DlnaManager holds at that moment.
     */
    private IDmcManager dmc() {
        return DlnaManager.getInstance().getDmcManager();
    }

    /**
     * Polls check every 50 ms for at most 30 s of wall time; on timeout the error names the wait
     * and the events so far, e.g. "timed out: loss reported [PLAYING, PAUSED_PLAYBACK]". An
     * exception thrown by check ends the wait at once instead of counting as false.
     */
    private void await(String what, Check check) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out: " + what + " " + events);
            }
            Thread.sleep(50);
        }
    }

    /**
     * Allows the lambdas to throw checked exceptions from SDK calls; await passes them on instead
     * of catching them.
     */
    interface Check {
        boolean ok() throws Exception;
    }

    @Test
    public void aRenderersStateIsReportedOnceWhenItChangesAndItsLossOnce() throws Exception {
        int tv = home.renderer("TV", 0);
        assertTrue(home.startDlna(EDlnaInitMode.DMC));
        // Takes the first renderer in the list, which is the TV because it is the only one
        // registered.
        IDmcTransportController tc = dmc().getRemoteDmrDeviceList().get(0).getTransportController();
        MediaInfo film = new MediaInfo();
        film.setUrl("http://127.0.0.9/film.mp4");
        film.setMediaInfoType(EMediaInfoType.VIDEO);
        film.setMetaData("<DIDL-Lite><item><res duration=\"1:00:00.000\">http://127.0.0.9/film.mp4</res></item></DIDL-Lite>");

        // The start position "00:10:00" comes back below as "0:10:00", without the leading zero on
        // the hour.
        assertTrue(tc.push(film, "00:10:00"));
        assertEquals(ETransportState.PLAYING, tc.getTransportStateInfo().getTransportState());
        assertEquals("0:10:00", tc.getPositionInfo().getRelTime());
        // Matches the res duration in the metadata, "1:00:00.000", without its fraction.
        assertEquals("1:00:00", tc.getPositionInfo().getTrackDur());
        // a renderer refuses a position past the end
        assertTrue(!tc.seek("02:00:00"));
        // The position and volume callbacks record nothing, so periodic position updates cannot
        // disturb the exact event order asserted at the end.
        tc.startSync(new PlayerStateChangedListener() {
            public void onPositionChanged(PositionInfo p) {
            }

            public void onTransportStateChanged(TransportStateInfo t) {
                events.add(t.getTransportState().name());
            }

            public void onMediaChanged(MediaInfo m) {
                events.add("MEDIA " + m.getUrl());
            }

            public void onVolumeChanged(VolumeInfo v) {
            }
        }, new SyncFailedListener() {
            public void OnFaild(ESyncFailedType type, SyncFaildMessage m) {
                // The last value is cast to TransportStateInfo, so the event names the state known
                // before the loss.
                events.add("FAILED " + type + " " + ((TransportStateInfo) m.getLastValue()).getTransportState());
            }
        });
        // This first PLAYING is the state already in force when syncing starts, not a change.
        await("playing reported", () -> events.contains("PLAYING"));
        assertTrue(tc.pause());
        await("paused reported", () -> events.contains("PAUSED_PLAYBACK"));
        // another control point takes the renderer over
        HomeNetwork.stack().rendererPlaysOther(tv, "http://127.0.0.9/other.mp4");
        // The take-over produces two events, and the final list shows its PLAYING arriving before
        // its MEDIA.
        await("take-over reported", () -> events.contains("MEDIA http://127.0.0.9/other.mp4"));
        // the renderer is switched off: one failure after three missed polls, with the last state
        HomeNetwork.stack().unregisterDevice(tv);
        await("loss reported", () -> events.contains("FAILED System PLAYING"));
        // Waits past the loss so that a second FAILED, if one were sent, would appear in the
        // comparison below.
        Thread.sleep(1500);
        // Stops polling before the list is compared, so no later event can slip in.
        tc.stopSync();
        assertEquals("[PLAYING, PAUSED_PLAYBACK, PLAYING, MEDIA http://127.0.0.9/other.mp4, FAILED System PLAYING]",
                events.toString());
    }

    /**
     * Checks that a server's cached media follows its deletions and additions, and that exitDlna
     * empties both the device list and the cache.
     */
    @Test
    public void aServersDeletionsAndAdditionsReachTheCacheAndStoppingDropsEverything() throws Exception {
        final int nas = home.server("Huawei phone", EDlnaProductType.HuaweiPhone.getValue());
        // Keeps the returned id, which removeServerItem takes further down to delete this photo.
        String a = HomeNetwork.stack().addServerItem(nas, "0", "object.item.imageItem.photo", "Beach", "http://127.0.0.8/a.jpg",
                "http-get:*:image/jpeg:*", 100, null, null, null, "800x600");
        HomeNetwork.stack().addServerItem(nas, "0", "object.item.videoItem", "Party", "http://127.0.0.8/p.mp4",
                "http-get:*:video/mp4:*", 900, "0:02:00", null, null, null);
        // Registered before startDlna so the server's UP event is not missed.
        dmc().addDeviceListener(new DeviceChangedListener() {
            public void onDeviceUp(IRemoteDevice d) {
                events.add("UP " + d.getName());
            }

            public void onDeviceDown(IRemoteDevice d) {
                events.add("DOWN " + d.getName());
            }
        });
        assertTrue(home.startDlna(EDlnaInitMode.DMC));
        final IMediaManager media = dmc().getRemoteDmsDeviceList().get(0).getMediaManager();
        // the first page's rows are stored before its total is, so the total is awaited
        await("first page",
                () -> ((DmcManager) dmc()).getDmsDeviceDataStateManager().getImageVideoSearchCount(nas) == 2);
        // One photo and one video, both counted by the combined IMAGE_VIDEO view.
        assertEquals(2, media.getMediaInfo(EMediaInfoType.IMAGE_VIDEO).size());
        assertEquals(2, media.getMediaTotalCount(EMediaInfoType.IMAGE_VIDEO, 0));
        // Caches every page; the wait below holds until the search state reads COMPLETED.
        media.cacheAllMedia(EMediaInfoType.IMAGE_VIDEO);
        await("all cached", () -> ((DmcManager) dmc()).getDmsDeviceDataStateManager().getImageVideoSearchState(nas)
                == ESearchState.COMPLETED);

        // a Huawei server names what it deleted; what it added comes by its update id
        HomeNetwork.stack().removeServerItem(nas, a);
        HomeNetwork.stack().addServerItem(nas, "0", "object.item.imageItem.photo", "Hills", "http://127.0.0.8/h.jpg",
                "http-get:*:image/jpeg:*", 100, null, null, null, null);
        // Looks items up by title, polling because the update reaches the cache on another thread.
        await("cache follows", () -> media.searchMediaInfo(EMediaInfoType.IMAGE, "Hills") != null
                && media.searchMediaInfo(EMediaInfoType.IMAGE, "Beach") == null);
        // The count stays at 2 because one photo left and one came.
        assertEquals(2, media.getMediaInfo(EMediaInfoType.IMAGE_VIDEO).size());

        DlnaManager.getInstance().exitDlna();
        assertEquals(0, dmc().getRemoteDmsDeviceList().size());
        // After exit the cache answers null rather than an empty list.
        assertNull(media.getMediaInfo(EMediaInfoType.IMAGE_VIDEO));
        // The message shows the recorded events if either is missing.
        assertTrue(events.toString(), events.contains("UP Huawei phone") && events.contains("DOWN Huawei phone"));
    }
}
