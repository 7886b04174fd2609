/*
 * Opens More, Transfer and carries out a whole transfer. First, pressing Transfer with nothing
 * ticked must show the selectPackage message. Then the first subscription is ticked, and pressing
 * again brings a dialog listing one device. Its positive button leads to a confirmation naming the
 * device, and OK leads to the success message. Afterwards, both the current list and a reopened
 * page must hold only the subscription that was not moved.
 */
package com.huawei.pad.elife.more.view;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.more.MoreTab;
import com.huawei.pad.elife.more.activity.MoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** More, Transfer: the subscriptions of this device moved to another device of the household. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TransferViewTest {
    private Host host;

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void tickedSubscriptionsMoveToTheChosenDevice() throws Exception {
        // The host is started inside the test instead of in a @Before method; tearDown still stops
        // it.
        host = Host.start();
        MoreActivity more = MoreTab.open(host);
        TransferView page = (TransferView) MoreTab.tap(host, more, R.id.setting_Transfer_id);
        ListView list = (ListView) page.findViewById(R.id.listView);
        // Row counts leave out footers, because the adapter's count includes them: two real
        // subscriptions at the start.
        host.runUntil("the subscriptions", 30000, () -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        // Inflated once and reused later for its checkbox.
        View first = list.getAdapter().getView(0, null, list);

        // nothing ticked yet
        page.findViewById(R.id.transfer_id).performClick();
        assertEquals(more.getString(R.string.selectPackage), MoreTab.message());
        // The message dialog is dismissed before the next press of Transfer.
        ShadowDialog.getLatestDialog().dismiss();

        first.findViewById(R.id.transfer_checkbox_id).performClick();
        host.run(900); // taps closer than 800 ms apart are ignored
        page.findViewById(R.id.transfer_id).performClick();
        // The device list may fill after the dialog appears, so the wait checks both that the list
        // view exists and that it holds exactly one device.
        host.runUntil("the devices to choose from", 30000, () -> ShadowDialog.getLatestDialog().findViewById(R.id.device_listView) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.device_listView)).getCount() == 1);
        Dialog devices = ShadowDialog.getLatestDialog();
        ListView choice = (ListView) devices.findViewById(R.id.device_listView);
        assertEquals("Living room", ((TextView) choice.getAdapter().getView(0, null, choice)
                .findViewById(R.id.transfer_device_name_id)).getText().toString());
        devices.findViewById(R.id.positiveButton).performClick();
        // Steps the host so the confirmation appears before MoreTab.message reads it.
        host.step();
        String ask = MoreTab.message();
        // The confirmation is setting_transfer_continue_tip formatted with the chosen device's
        // name.
        assertEquals(more.getString(R.string.setting_transfer_continue_tip, "Living room"), ask);
        MoreTab.confirm(host);
        MoreTab.awaitMessage(host, more.getString(R.string.setting_transfer_succeed_tip));
        // the server keeps Basic TV on the box now: this device lists Film Club alone, also when the page opens again
        host.runUntil("the subscriptions left", 30000,
                () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
        assertEquals("Film Club", name(list));
        // Opens the page a second time through a new tap and checks its own list, so the result
        // does not rest on the old view's state.
        ListView again = (ListView) MoreTab.tap(host, more, R.id.setting_Transfer_id).findViewById(R.id.listView);
        host.runUntil("the subscriptions", 30000,
                () -> again.getAdapter().getCount() - again.getFooterViewsCount() == 1);
        assertEquals("Film Club", name(again));
    }

    /**
     * Reads the name in the first row, inflated from the adapter without a convertView.
     */
    private static String name(ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.transfer_name_id)).getText().toString();
    }
}
