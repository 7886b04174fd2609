/*
 * Follows the rental of one film from its details screen to BuyVodActivity and back: the Watch
 * button's label, the product, period and price shown, the PIN checks, and the label once the
 * order is done. setUp logs in and opens the on-demand tab before each test. The static helpers
 * details, watch, text and pin are also used by the other purchase tests in this package, so their
 * waits and timing hold there too.
 */
package com.huawei.pad.elife.buylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.vod.VodTab;
import com.huawei.pad.elife.vod.activity.VodDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Renting a film from its details: the product offered, the purchase PIN, the order, the film then unlocked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class BuyVodActivityTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        // The session returned by VodTab.logIn is handed to VodTab.open, so the tab opens for the
        // logged-in account.
        VodTab.open(host, VodTab.logIn(host));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Opens a title as a poster of the on-demand lists does. */
    static VodDetailActivity details(Host host, String id) throws Exception {
        // The extras are the ones a poster passes: the title's id, vod_to_plot_isseries false and
        // havePoint false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodDetailActivity.class);
        intent.putExtra("VOD_ID", id);
        intent.putExtra("vod_to_plot_isseries", false);
        intent.putExtra("havePoint", false);
        VodDetailActivity detail = host.launch(VodDetailActivity.class, intent);
        TextView name = (TextView) detail.findViewById(R.id.vod_name);
        // Waiting for a non-empty name means the details have arrived before callers read the
        // Watch button.
        host.runUntil("the title's details", 30000, () -> name.getText().length() > 0);
        return detail;
    }

    /** Taps Watch: the details take no second tap within 1.5 s of the last one the app counted (the tab's, say). */
    static void watch(Host host, View watch) throws Exception {
        // Running 1600 ms first clears the 1.5 s window, so the tap is not dropped as a repeat.
        host.run(1600);
        watch.performClick();
    }

    static String text(View root, int id) {
        // Works for EditText fields too, since EditText extends TextView; any other view type
        // throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types the PIN and taps OK. */
    static void pin(View dialog, int field, int ok, String pin) {
        ((EditText) dialog.findViewById(field)).setText(pin);
        // The text is set before the click, so OK always reads the new PIN; passing "" exercises
        // the empty-PIN path.
        dialog.findViewById(ok).performClick();
    }

    @Test
    public void aFilmIsRentedWithThePurchasePinAndThenWatched() throws Exception {
        // Night Train is only rented (48 hours), and the household has not rented it
        VodDetailActivity detail = details(host, "2011");
        Button watch = (Button) detail.findViewById(R.id.watch);
        // The label reads rent, not watch, because the household has not rented the title yet.
        assertEquals(detail.getString(R.string.rent), watch.getText().toString());
        watch(host, watch);
        BuyVodActivity buy = host.await(BuyVodActivity.class, 30000);
        View root = buy.getWindow().getDecorView();
        assertEquals("Film rental", text(root, R.id.product_edt));
        assertEquals("48 " + buy.getString(R.string.hours), text(root, R.id.rental_period_edt));
        // The price is the currency from ConfigDataUtil's config, then a space and 3.99.
        assertEquals(ConfigDataUtil.getInstance().getConfig().getMoney() + " 3.99", text(root, R.id.price_edt));

        // no PIN: said at once; a wrong one: the server's check refuses it and the field is emptied
        pin(root, R.id.password_edittext, R.id.btn_OK, "");
        // The empty-PIN message is checked without waiting, so it must appear before any request
        // is answered.
        assertEquals(buy.getString(R.string.empty_password), text(root, R.id.error_code));
        pin(root, R.id.password_edittext, R.id.btn_OK, "9999");
        host.runUntil("the wrong PIN", 30000,
                () -> buy.getString(R.string.login_wrongpassword).equals(text(root, R.id.error_code)));
        // After the refusal the field is emptied and the purchase screen is still in front.
        assertEquals("", text(root, R.id.password_edittext));
        assertTrue(host.front() == buy);

        // the right one: the order goes through and the film may be watched
        pin(root, R.id.password_edittext, R.id.btn_OK, "1234");
        // The screen finishing marks the accepted order; the details relabel Watch only later,
        // hence the second wait.
        host.runUntil("the order", 30000, () -> buy.isFinishing() || buy.isDestroyed());
        host.runUntil("the film unlocked", 30000,
                () -> detail.getString(R.string.vod_watch).equals(watch.getText().toString()));
    }
}
