/*
 * Tests More's device page, where the household's single set-top box is listed by its id and
 * renamed in place. setUp waits until the list shows exactly one row, with id "STB-0001". The
 * rename helper toggles the edit button around typing the new name. The second test walks the
 * refused names, checking that the dialog names the error and that the old name comes back.
 */
package com.huawei.pad.elife.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.more.MoreTab;
import com.huawei.pad.elife.more.activity.MoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** More, Settings, Devices: the household's set-top box listed by its id and renamed in place. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class DeviceRenameViewTest {
    /**
     * Shared by setUp and the tests, and stopped after each one.
     */
    private Host host;

    private MoreActivity more;

    /**
     * The device page, reached from More by tapping the device-rename entry.
     */
    private DeviceRenameView page;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        more = MoreTab.open(host);
        page = (DeviceRenameView) MoreTab.tap(host, more, R.id.layout_device_rename_id);
        // The list is filled in asynchronously, so the test waits until it has exactly one row.
        host.runUntil("the device list", 30000, () -> rows().getChildCount() == 1);
        assertEquals("STB-0001", ((TextView) rows().getChildAt(0).findViewById(R.id.device_id)).getText().toString());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private ViewGroup rows() {
        // Looked up again on every call, because the rows can be rebuilt after a save.
        return (ViewGroup) page.findViewById(R.id.setting_device_rename_container_id);
    }

    private EditText name() {
        // The name field of the first and only row.
        return (EditText) rows().getChildAt(0).findViewById(R.id.device_name_id);
    }

    /** Edit, type the name, Done. */
    private void rename(String to) throws Exception {
        // The first click on the edit button enables the name field; the second click, after
        // typing, saves.
        page.findViewById(R.id.edit_id).performClick();
        assertTrue(name().isEnabled());
        name().setText(to);
        page.findViewById(R.id.edit_id).performClick();
        host.step();
    }

    @Test
    public void aNewNameIsSavedAndListedAgain() throws Exception {
        assertEquals("Living room", name().getText().toString());
        rename("Lounge");
        // The saved name is polled for, and the field is disabled again once editing is done.
        host.runUntil("the renamed device", 30000, () -> "Lounge".equals(name().getText().toString()));
        assertTrue(!name().isEnabled());
    }

    @Test
    public void emptyBlankEdgedAndLongNamesAreRefused() throws Exception {
        rename("");
        assertEquals(more.getString(R.string.empty_device_name), MoreTab.message());
        // Confirming the error puts the old name back in the field.
        MoreTab.confirm(host);
        assertEquals("Living room", name().getText().toString());

        // A name with a leading space is refused with its own message.
        rename(" Lounge");
        assertEquals(more.getString(R.string.space_device_name), MoreTab.message());
        MoreTab.confirm(host);
        assertEquals("Living room", name().getText().toString());

        // Only the edit click is made here. The too-long name is refused while it is being typed,
        // before any save, and the field keeps the old name.
        page.findViewById(R.id.edit_id).performClick();
        name().setText("The big living room");
        assertEquals(more.getString(R.string.length_device_name), MoreTab.message());
        assertEquals("Living room", name().getText().toString());
    }
}
