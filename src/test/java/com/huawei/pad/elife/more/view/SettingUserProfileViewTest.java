/*
 * Tests the User profiles page of More, whose profile rows are the children of
 * user_profile_container_id. setUp opens the page and waits until exactly Parents and Kids are
 * listed. The helpers open a row's detail page, fill in EditTexts, pick a head picture from the
 * popup and a rating from the dialog list. They also read profiles back from the local SQLite
 * store for the current user. The tests create, change and delete a profile, check the main
 * profile's page, and walk the create form's messages one rule at a time.
 */
package com.huawei.pad.elife.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.more.MoreTab;
import com.huawei.pad.elife.more.activity.MoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** More, Settings, User profiles: the household's profiles, made, changed and deleted by its main profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SettingUserProfileViewTest {
    private Host host;

    private MoreActivity more;

    /**
     * The profile list page from setUp; rows are read by position, so row 2 is the third profile.
     */
    private SettingUserProfileView list;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        more = MoreTab.open(host);
        list = (SettingUserProfileView) MoreTab.tap(host, more, R.id.layout_user_profile_id);
        // Waits for this exact list in this order, so every test starts with two rows.
        awaitNames("Parents", "Kids");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Collects each row's mother_name_id text in display order.
     */
    private List<String> names() {
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.user_profile_container_id);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.mother_name_id)).getText().toString());
        }
        return names;
    }

    private void awaitNames(String... names) throws Exception {
        // List equality needs the same names, in the same order and the same number.
        host.runUntil("the profiles " + java.util.Arrays.toString(names), 30000,
                () -> names().equals(java.util.Arrays.asList(names)));
    }

    private View open(int row) throws Exception {
        ((ViewGroup) list.findViewById(R.id.user_profile_container_id)).getChildAt(row).performClick();
        host.step();
        return MoreTab.page(more);
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Taps the picture and chooses the head with that code (100 to 105). */
    private void chooseHead(View page, int code) throws Exception {
        page.findViewById(R.id.user_profile_detail_head_id).performClick();
        PopupWindow heads = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) heads.getContentView()).getChildAt(code - 100).performClick();
        host.step();
    }

    private void chooseRating(View page, int row) throws Exception {
        // The rating field opens a dialog whose name_list holds the ratings; the given row is
        // clicked with a null view.
        page.findViewById(R.id.account_rating_id).performClick();
        host.step();
        ListView ratings = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.name_list);
        ratings.performItemClick(null, row, row);
        host.step();
    }

    /**
     * Linear search by name among the current user's stored profiles; it returns null when there
     * is no match, so a caller reading a field before the profile is stored throws
     * NullPointerException.
     */
    private ProfileInfo stored(String name) {
        for (ProfileInfo p : SQLiteUtils.getInstance().queryProfileInforByUserName(more,
                MyApplication.getContext().getCurrentUserName())) {
            if (name.equals(p.getmStrName())) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void aProfileIsMadeChangedAndDeleted() throws Exception {
        View create = MoreTab.tap(host, more, R.id.create_user_profile_button_id);
        type(create, R.id.account_edit_text_id, "Grandma");
        // Row 1 of the rating list shows 6+ and is stored as id 1.
        chooseRating(create, 1);
        assertEquals("6+", ((TextView) create.findViewById(R.id.account_rating_id)).getText().toString());
        // 25 is stored as 2500, that is 25 times 100.
        type(create, R.id.account_limits_id, "25");
        type(create, R.id.account_new_password_id, "4321");
        type(create, R.id.account_confirm_password_id, "4321");
        // Head 103 is stored as 103.png.
        chooseHead(create, 103);
        create.findViewById(R.id.done_id).performClick();
        MoreTab.awaitMessage(host, more.getString(R.string.profile_create_success));
        awaitNames("Parents", "Kids", "Grandma");
        ProfileInfo made = stored("Grandma");
        assertEquals("2500", made.getmStrQuota()); // the limit is kept in hundredths
        assertEquals("103.png", made.getmStrLogourl());
        assertEquals("1", made.getmStrLevels()); // the rating's id is sent, not its name

        // Grandma is the third row, index 2, after Parents and Kids.
        View detail = open(2);
        // The detail page turns the stored 2500 back into 25.
        assertEquals("25", ((EditText) detail.findViewById(R.id.account_limits_id)).getText().toString());
        assertEquals("6+", ((TextView) detail.findViewById(R.id.account_rating_id)).getText().toString());
        chooseRating(detail, 2);
        type(detail, R.id.account_limits_id, "30");
        type(detail, R.id.modify_detail_new_password_id, "5555");
        // Both PIN fields of the modify form get the same value.
        type(detail, R.id.modify_detail_old_password_id, "5555");
        chooseHead(detail, 105);
        detail.findViewById(R.id.done_id).performClick();
        MoreTab.awaitMessage(host, more.getString(R.string.profile_modify_success));
        // The store is updated after the success message, so the test polls for a quota of 3000,
        // which is 30 times 100.
        host.runUntil("the changed profile stored", 30000, () -> "3000".equals(stored("Grandma").getmStrQuota()));
        assertEquals("105.png", stored("Grandma").getmStrLogourl());
        assertEquals("2", stored("Grandma").getmStrLevels());

        // Delete on the reopened detail page; afterwards the list returns to the two original
        // profiles.
        open(2).findViewById(R.id.button_delete_id).performClick();
        MoreTab.awaitMessage(host, more.getString(R.string.profile_delete_success));
        awaitNames("Parents", "Kids");
    }

    @Test
    public void theMainProfileIsMarkedAndCanBeTheOneOpenedAtLogin() throws Exception {
        View own = open(0);
        // Row 0 is the main profile: it is marked as administrator, and its delete button is
        // INVISIBLE, which keeps its space.
        assertEquals(View.VISIBLE, own.findViewById(R.id.account_id_administrator).getVisibility());
        assertEquals(View.INVISIBLE, own.findViewById(R.id.button_delete_id).getVisibility()); // not itself
        assertEquals("18+", ((TextView) own.findViewById(R.id.account_rating_id)).getText().toString());
        // The stay-login checkbox writes true under flag in the profilesp preferences at once.
        own.findViewById(R.id.account_staylogin_checkbox).performClick();
        assertTrue(more.getSharedPreferences("profilesp", Context.MODE_PRIVATE).getBoolean("flag", false));
    }

    @Test
    public void theFormNamesWhatIsMissingOrWrong() throws Exception {
        View create = MoreTab.tap(host, more, R.id.create_user_profile_button_id);
        // the limit takes 6 digits and the PIN 4: a longer entry is refused at once
        type(create, R.id.account_limits_id, "1234567");
        assertEquals(more.getString(R.string.VOD_limits_error), MoreTab.message());
        assertEquals("", ((EditText) create.findViewById(R.id.account_limits_id)).getText().toString());
        // Five digits is one more than the four-digit PIN.
        type(create, R.id.account_new_password_id, "12345");
        assertEquals(more.getString(R.string.LengthOfPassword), MoreTab.message());
        assertEquals("", ((EditText) create.findViewById(R.id.account_new_password_id)).getText().toString());

        // Each step changes one field, or picks a rating where the id is 0, then presses Done and
        // expects the message of the first rule still broken. The order therefore follows the
        // form's checks: name present, name length (both a short and a long name), rating, limit,
        // new PIN, confirmation and match.
        Object[][] steps = {
            {R.id.account_edit_text_id, "", R.string.check_profile_name},
            {R.id.account_edit_text_id, "Gran", R.string.check_profile_name_length},
            {R.id.account_edit_text_id, "Grandparents of the house", R.string.check_profile_name_length},
            {R.id.account_edit_text_id, "Grandma", R.string.chooselevel},
            {0, null, R.string.check_profile_limits},
            {R.id.account_limits_id, "25", R.string.check_profile_new_password_length},
            {R.id.account_new_password_id, "4321", R.string.check_profile_confirm_password_length},
            {R.id.account_confirm_password_id, "4322", R.string.check_profile_password_same},
        };
        for (Object[] s : steps) {
            // 0 marks the rating step, which has no field to type into.
            if ((Integer) s[0] == 0) {
                chooseRating(create, 0);
            } else {
                type(create, (Integer) s[0], (String) s[1]);
            }
            create.findViewById(R.id.done_id).performClick();
            host.step();
            assertEquals(more.getString((Integer) s[2]), MoreTab.message());
            // Dismisses the message so that the next step's message is the latest dialog.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The form is still attached to a parent, so none of the refused entries closed it.
        assertNotNull(create.getParent()); // still on the form
    }
}
