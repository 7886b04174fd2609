/*
 * Tests More's account page, where the password is changed. The save helper fills in the three
 * fields, taps save and steps. A successful change updates both the encrypted copy in
 * MyApplication's context and the plain copy in the SQLite user record. The table test shows that
 * each wrong entry is refused with its own message, and that the stored password is unchanged
 * afterwards.
 */
package com.huawei.pad.elife.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.utils.Add3DES;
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

/** More, Settings, Account: changing the account's password, and the errors the page checks before it asks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ModifyPasswordViewTest {
    private Host host;

    /**
     * Used to look up the expected strings and as the context for the database query.
     */
    private MoreActivity more;

    private ModifyPasswordView page;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        more = MoreTab.open(host);
        // The page is opened by tapping the account entry in More.
        page = (ModifyPasswordView) MoreTab.tap(host, more, R.id.layout_account_id);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Fills in the old, new and confirm fields, taps save, then steps so the first result is
     * already visible.
     */
    private void save(String old, String nw, String confirm) throws Exception {
        ((EditText) page.findViewById(R.id.old_password_id)).setText(old);
        ((EditText) page.findViewById(R.id.new_password_id)).setText(nw);
        ((EditText) page.findViewById(R.id.confirm_password_id)).setText(confirm);
        page.findViewById(R.id.modify_password_button_save_id).performClick();
        host.step();
    }

    @Test
    public void theNewPasswordIsKeptForTheNextLogin() throws Exception {
        save("demo1234", "demo5678", "demo5678");
        // The success dialog is closed here, so it is not found by later checks.
        MoreTab.awaitMessage(host, more.getString(R.string.modify_password_success));
        // The context keeps the password in the form Add3DES.getPassword produces, while the
        // database keeps it as typed.
        assertEquals(Add3DES.getPassword("demo5678"), MyApplication.getContext().getCurrentUserPassword());
        assertEquals("demo5678", SQLiteUtils.getInstance().queryUserInfoByUserName(more, "demo").getUserPsw());
        // the server has it too: changing it back needs the new one as the old
        save("demo5678", "demo1234", "demo1234");
        MoreTab.awaitMessage(host, more.getString(R.string.modify_password_success));
        // After a successful change the old-password field is emptied.
        assertTrue(((EditText) page.findViewById(R.id.old_password_id)).getText().toString().isEmpty());
    }

    @Test
    public void eachWrongEntryIsNamedBeforeTheServerIsAsked() throws Exception {
        // One row per error: old, new, confirm, then the expected message. The rows cover empty
        // fields, a confirmation mismatch, a too-short password ("abc"), a wrong old password and
        // a new password equal to the default.
        String[][] cases = {
            {"", "demo5678", "demo5678", more.getString(R.string.old_password_empty)},
            {"demo1234", "", "demo5678", more.getString(R.string.new_password_empty)},
            {"demo1234", "demo5678", "", more.getString(R.string.confirm_password_empty)},
            {"demo1234", "demo5678", "demo5679", more.getString(R.string.check_profile_password_same)},
            {"demo1234", "abc", "abc", more.getString(R.string.password_length_error)},
            {"wrong999", "demo5678", "demo5678", more.getString(R.string.old_psw_incorrect)},
            {"demo1234", "1111", "1111", more.getString(R.string.password_default)},
        };
        for (String[] c : cases) {
            save(c[0], c[1], c[2]);
            // Each row must produce exactly this dialog message.
            assertEquals(c[3], MoreTab.message());
            // Confirming closes the dialog before the next row is typed.
            MoreTab.confirm(host);
            // the fields are emptied for the next try
            assertEquals("", ((EditText) page.findViewById(R.id.new_password_id)).getText().toString());
        }
        // After all the refusals, the stored password is still the original.
        assertEquals(Add3DES.getPassword("demo1234"), MyApplication.getContext().getCurrentUserPassword());
    }
}
