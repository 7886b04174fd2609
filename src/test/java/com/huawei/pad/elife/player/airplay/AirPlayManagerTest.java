/*
 * Sends the live channel to a set-top box and checks what reaches the box. An HttpServer bound to
 * the box's address and port 80 records each JSON body posted to /ws in received and answers with
 * status 0. The test registers that address as a DLNA server of the STB product type, then plays
 * channel 1 live in TstvPlayerActivity. push() then walks the tip and box-list dialogs. The box
 * must get an Inject request, then an InjectText request, and DLNA must be stopped afterwards.
 * tearDown stops the server, unregisters the box and leaves the network before stopping the host.
 */
package com.huawei.pad.elife.player.airplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.EDlnaProductType;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.player.activity.PlayerJobs;
import com.huawei.pad.elife.player.activity.TstvPlayerActivity;
import com.huawei.pad.elife.tv.TvTab;
import com.huawei.pad.elife.tv.activity.MyTvProgramActivity;
import com.huawei.testsupport.HomeNetwork;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sending the playing channel to a set-top box from the player's push button: the tip, the boxes found by DLNA,
 * then the box's remote-control service on port 80 gets the key and the channel in two requests, and DLNA stops
 * again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class AirPlayManagerTest {
    private Host host;

    private HomeNetwork home;

    private HttpServer stb;

    /**
     * -1 until the test registers the box; tearDown unregisters whatever value it holds.
     */
    private int box = -1;

    /**
     * Synchronized because the server's handler adds from its own thread while the test reads the
     * size and entries.
     */
    private final List<JSONObject> received = java.util.Collections.synchronizedList(new ArrayList<JSONObject>());

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        home = new HomeNetwork();
        // the box's remote-control service
        stb = HttpServer.create(new InetSocketAddress("127.0.0.50", 80), 0);
        // Reads the whole request body before parsing, since the JSON may arrive in several
        // chunks.
        stb.createContext("/ws", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // read gives -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0;) {
                body.write(buf, 0, n);
            }
            try {
                // A body that is not JSON becomes an IOException, so nothing is recorded for that
                // request.
                received.add(new JSONObject(body.toString("UTF-8")));
            } catch (org.json.JSONException e) {
                throw new java.io.IOException(e);
            }
            byte[] answer = "{\"result\":{\"status\":0}}".getBytes("UTF-8");
            // The length is known up front, so the reply is sent with a fixed length.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        stb.start();
    }

    @After
    public void tearDown() {
        stb.stop(0);
        HomeNetwork.stack().unregisterDevice(box);
        home.leave();
        host.stop();
    }

    /**
     * The latest dialog must still be showing, else the assertion fails before any click.
     */
    private static void press(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
    }

    @Test
    public void theChannelGoesToTheChosenBox() throws Exception {
        // The registered address is the one the HttpServer listens on, so the requests sent to
        // that device reach the handler above.
        box = HomeNetwork.stack().registerServer("Living room STB", "uuid:stb", "127.0.0.50", EDlnaProductType.HuaweiSTB.getValue());
        // City Central plays live
        MyTvProgramActivity detail = TvTab.channelDetail(host, TvTab.open(host, TvTab.logIn(host)), 1);
        host.runUntil("the programmes", 30000, () -> ((TextView) detail.findViewById(R.id.programe_name))
                .getText().length() > 0);
        detail.findViewById(R.id.program_live_tv).performClick();
        TstvPlayerActivity player = new PlayerJobs(host).playing(TstvPlayerActivity.class);

        // One box listed, row 0 chosen; the returned confirmation tip must name that box.
        assertEquals(player.getString(R.string.proceed_show_tip, "Living room STB"), push(player, 1, 0));
        press(R.id.positiveButton);

        // The box must get exactly two requests, and the checks below rely on their order.
        host.runUntil("both requests at the box", 30000, () -> received.size() == 2);
        assertEquals("Inject", received.get(0).getString("method"));
        assertEquals("SHARP", received.get(0).getJSONObject("parameters").getString("key"));
        assertEquals("InjectText", received.get(1).getString("method"));
        assertEquals("11002", received.get(1).getJSONObject("parameters").getString("text"));
        // DLNA is stopped after sending, so the wait is for isStarted to turn false.
        host.runUntil("DLNA stopped", 30000, () -> !DlnaManager.getInstance().isStarted());
        assertFalse(DlnaManager.getInstance().isStarted());

        // a second push from the same player, to another box: the tip names that box
        home.server("Bedroom STB", EDlnaProductType.HuaweiSTB.getValue());
        // Now two boxes are listed and row 1 must be the bedroom box, so the tip must name it.
        assertEquals(player.getString(R.string.proceed_show_tip, "Bedroom STB"), push(player, 2, 1));
    }

    /** Taps the player's push button, goes on past the first tip and chooses the row of the listed boxes; the tip's text. */
    private String push(TstvPlayerActivity player, int count, int row) throws Exception {
        // The step lets the first tip's dialog appear before its button is pressed.
        player.findViewById(R.id.push_stb_btn).performClick();
        host.step();
        press(R.id.positiveButton);
        // DLNA finds the boxes asynchronously, so the wait is for the list to hold exactly count
        // rows.
        host.runUntil("the boxes listed", 30000, () -> {
            ListView boxes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.device_listView);
            return boxes != null && boxes.getAdapter() != null && boxes.getAdapter().getCount() == count;
        });
        ListView boxes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.device_listView);
        // The row view is built from the adapter, so the click works even if the dialog's list has
        // not been laid out.
        boxes.performItemClick(boxes.getAdapter().getView(row, null, boxes), row, row);
        press(R.id.positiveButton);
        // After the box is chosen, the latest dialog is the confirmation tip, and its message text
        // is returned.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }
}
