/*
 * Reaches SubcribeListActivity the way the details do for a series: open Night Train, pick Harbour
 * Lights from its similar-titles dialog, tap Subscribe. offer performs that navigation and both
 * tests share it, differing in the account logged in before it runs. One test follows a wrong and
 * a right PIN to an accepted order and its confirmation dialog; the other uses an account whose
 * order the server refuses and checks the error dialog's message and code. The details, pin, text
 * and watch helpers come from BuyVodActivityTest.
 */
package com.huawei.pad.elife.buylist;

import static com.huawei.pad.elife.buylist.BuyVodActivityTest.details;
import static com.huawei.pad.elife.buylist.BuyVodActivityTest.pin;
import static com.huawei.pad.elife.buylist.BuyVodActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.vod.VodTab;
import com.huawei.pad.elife.vod.activity.SimilarDialog;
import com.huawei.pad.elife.vod.activity.VodDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Subscribing to the package that holds a series, reached as the details do it: a similar title whose products
 * are all monthly offers the subscription, the list of packages asks for the purchase PIN; an order the server
 * refuses shows its code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SubcribeListActivityTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        // setUp does not log in, because each test logs in with its own account before calling
        // offer.
        host = Host.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** From Night Train's similar titles to Harbour Lights, whose only product is the Series Pass, then Subscribe. */
    private SubcribeListActivity offer() throws Exception {
        VodDetailActivity detail = details(host, "2011");
        // The similar button shows a dialog, not an activity, so it is looked up among the dialogs
        // ShadowDialog has recorded.
        detail.findViewById(R.id.similar_btn).performClick();
        SimilarDialog similar = null;
        // Keeps the last SimilarDialog shown; if none was shown, similar stays null and the next
        // line throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            similar = d instanceof SimilarDialog ? (SimilarDialog) d : similar;
        }
        ViewPager pages = (ViewPager) similar.findViewById(R.id.similar_pager);
        // The first page must hold 8 posters before its grid is searched, so a page still filling
        // is not scanned.
        host.runUntil("the similar titles", 30000, () -> pages.getChildCount() > 0
                && ((ViewGroup) pages.getChildAt(0)).getChildCount() == 8);
        ViewGroup grid = (ViewGroup) pages.getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View poster = grid.getChildAt(i).findViewById(R.id.itemGridView);
            // Each poster's tag holds its Vod; the one with id 3001 is clicked, which loads
            // Harbour Lights into the same details screen.
            if ("3001".equals(((Vod) poster.getTag()).getmStrId())) {
                poster.performClick();
            }
        }
        Button watch = (Button) detail.findViewById(R.id.watch);
        // The Watch button changes to the subscribe label once the details have Harbour Lights'
        // products.
        host.runUntil("the subscription offer", 30000,
                () -> detail.getString(R.string.tv_live_subscribe).equals(watch.getText().toString()));
        assertEquals("Harbour Lights", text(detail.getWindow().getDecorView(), R.id.vod_name));
        // Goes through the shared watch helper so the tap falls outside the 1.5 s repeat window.
        BuyVodActivityTest.watch(host, watch);
        return host.await(SubcribeListActivity.class, 30000);
    }

    @Test
    public void thePackageOfASeriesIsSubscribedWithThePurchasePin() throws Exception {
        VodTab.open(host, VodTab.logIn(host));
        SubcribeListActivity list = offer();
        View root = list.getWindow().getDecorView();
        // The heading is packsges_title formatted with the series name.
        assertEquals(String.format(list.getString(R.string.packsges_title), "Harbour Lights"),
                text(root, R.id.package_title_Txt));
        ListView packages = (ListView) root.findViewById(R.id.package_list);
        // Exactly one package, the Series Pass, at 7.99 with the configured currency in front.
        assertEquals(1, packages.getAdapter().getCount());
        assertEquals("Series Pass", packages.getAdapter().getItem(0).toString());
        assertEquals(ConfigDataUtil.getInstance().getConfig().getMoney() + " 7.99", text(root, R.id.price_text));

        // 0000 is refused for this account, and the refusal shows in the list's own error field,
        // not in a dialog.
        pin(root, R.id.tv_password_edit, R.id.subcribe_ok_btn, "0000");
        host.runUntil("the wrong PIN", 30000,
                () -> list.getString(R.string.login_wrongpassword).equals(text(root, R.id.sub_error_code)));
        pin(root, R.id.tv_password_edit, R.id.subcribe_ok_btn, "1234");
        // An accepted order finishes the list; the success dialog comes afterwards, so the wait
        // also needs a message view holding vod_month_suscribe_success.
        host.runUntil("the order", 30000, () -> list.isFinishing() || list.isDestroyed());
        host.runUntil("the confirmation", 30000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null
                && list.getString(R.string.vod_month_suscribe_success).equals(
                        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()));
    }

    @Test
    public void anOrderTheServerRefusesShowsItsCode() throws Exception {
        // the second household's credit (500) does not cover the Series Pass (799)
        VodTab.open(host, VodTab.logIn(host, "viewer", "viewer99", "0000"));
        SubcribeListActivity list = offer();
        View root = list.getWindow().getDecorView();
        // 0000 is the PIN this account logged in with, so the refusal comes from the order, not
        // from the PIN check.
        pin(root, R.id.tv_password_edit, R.id.subcribe_ok_btn, "0000");
        // Only a dialog with a visible error-code view counts, which sets the refusal apart from
        // other dialogs.
        host.runUntil("the refusal", 30000, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(R.id.errorcode) != null
                    && d.findViewById(R.id.errorcode).getVisibility() == View.VISIBLE;
        });
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.subscribe_failed),
                ((TextView) refusal.findViewById(R.id.message)).getText().toString());
        // Only the end of the code text is checked, so anything shown in front of the code is
        // allowed.
        assertTrue(((TextView) refusal.findViewById(R.id.errorcode)).getText().toString().endsWith("117637632"));
        // After the refusal the package list is still the front activity.
        assertTrue(host.front() == list);
    }
}
