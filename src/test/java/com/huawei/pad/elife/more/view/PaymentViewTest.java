/*
 * Drives the More tab's billing pages against the server whose base URL StandInServer gives. Each
 * test starts a fresh Host, opens MoreActivity through MoreTab and taps into a page. It then polls
 * with host.runUntil until the data loaded in the background appears, and only then asserts. The
 * bill test reads the enquiry page's text fields, and the history test reads the first row built
 * by the payment list's adapter. The utility test walks the form's refusal messages, the email
 * dialog and the web payment page, decoding the gateway URL's Base64 payload to check the posted
 * fields.
 */
package com.huawei.pad.elife.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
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
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stubs.epg.StandInServer;

/** More, Bill enquiry and Bill payment: the account's bill, and a bill paid through the payment gateway's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PaymentViewTest {
    /**
     * Started fresh before every test and stopped after it, so no page or session state carries
     * from one test into the next.
     */
    private Host host;

    /**
     * The More screen opened on that host; every page under test is reached from it with
     * MoreTab.tap.
     */
    private MoreActivity more;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        more = MoreTab.open(host);
    }

    @After
    public void tearDown() {
        // JUnit runs After methods even when an assertion failed, so the host is always stopped
        // here.
        host.stop();
    }

    /**
     * Reads the text of a TextView inside the given page or list row, found by id; it throws if
     * the id is absent or not a TextView.
     */
    private String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theBillShowsTheAccountsAmounts() throws Exception {
        View bill = MoreTab.tap(host, more, R.id.setting_Bill_Enquiry_id);
        // The account number field is filled only once the bill arrives, so the test waits on it
        // for up to 30 seconds; reading the amounts earlier would see the layout's defaults.
        host.runUntil("the bill", 30000, () -> "demo".equals(text(bill, R.id.account_number_id)));
        // February is unpaid, January paid; Basic TV and Film Club are the monthly charges
        assertEquals("RM 22.98", text(bill, R.id.previous_balance_id));
        assertEquals("RM 22.98", text(bill, R.id.payments_received_id));
        assertEquals("RM 22.98", text(bill, R.id.rental_charges_id));
        // With no usage charges, the field shows zero formatted with a single decimal place.
        assertEquals("RM 0.0", text(bill, R.id.other_usages_charges_id));
        // The no-data notice stays hidden when a bill was found.
        assertEquals(View.GONE, bill.findViewById(R.id.no_data_id).getVisibility());
    }

    @Test
    public void theHistoryTabListsThePaymentsOfTheAccount() throws Exception {
        View services = MoreTab.tap(host, more, R.id.setting_Bill_Payment_id);
        // Switching to the history tab puts a ListView as the first child of the tab container.
        services.findViewById(R.id.bill_payment_history_id).performClick();
        ViewGroup tab = (ViewGroup) services.findViewById(R.id.billpayment_container_id);
        ListView history = (ListView) tab.getChildAt(0);
        // January's bill is the one paid
        host.runUntil("the payments", 30000, () -> history.getAdapter().getCount() == 1);
        // The row is built straight from the adapter with no convertView, so it reflects the
        // adapter's data rather than a recycled view.
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("2024-02-15", text(row, R.id.payment_date));
        assertEquals("RM 22.98", text(row, R.id.payment_amount_ajustment));
    }

    @Test
    public void aUtilityBillIsLookedUpAndPaidOnTheGatewaysPage() throws Exception {
        View services = MoreTab.tap(host, more, R.id.setting_Bill_Payment_id);
        // Tapping the layout_dewa_id entry opens the account-number form for that bill.
        View dewa = MoreTab.tap(host, more, R.id.layout_dewa_id);
        // Submitting with no account number shows the empty-account message; confirm dismisses it
        // before the next step.
        dewa.findViewById(R.id.bill_payment_dewa_ok).performClick();
        assertEquals(more.getString(R.string.setting_bill_payment_account_empty), MoreTab.message());
        MoreTab.confirm(host);

        ((EditText) dewa.findViewById(R.id.account_edit_id)).setText("100200300");
        // Once a number is entered, OK leads to a detail page showing the account and, after
        // loading, the amount due.
        View detail = MoreTab.tap(host, more, R.id.bill_payment_dewa_ok);
        assertEquals(more.getString(R.string.setting_bill_payment_dewa), text(detail, R.id.title));
        assertEquals("100200300", text(detail, R.id.account_number_content));
        host.runUntil("the amount due", 30000, () -> "84.50".equals(text(detail, R.id.bill_account_content)));

        // Proceed with the amount field blank is refused with the empty-amount message.
        detail.findViewById(R.id.proceed_id).performClick();
        assertEquals(more.getString(R.string.setting_bill_payment_amount_empty), MoreTab.message());
        MoreTab.confirm(host);
        ((EditText) detail.findViewById(R.id.account_edit_id)).setText("84.50");
        detail.findViewById(R.id.proceed_id).performClick();
        // A filled amount opens a dialog asking for an email address; OK on it starts the payment,
        // and host.step lets the switch to WebPaymentView happen.
        Dialog email = ShadowDialog.getLatestDialog();
        ((EditText) email.findViewById(R.id.email_edittext)).setText("household@example.com");
        email.findViewById(R.id.btn_OK).performClick();
        host.step();

        WebPaymentView pay = (WebPaymentView) MoreTab.page(more);
        // The shadow WebView records the last URL loaded: the gateway address carrying the payment
        // in its data parameter.
        String url = shadowOf((WebView) pay.findViewById(R.id.pay_web)).getLastLoadedUrl();
        String prefix = StandInServer.baseUrl() + "/IPG/pay?data=";
        assertTrue(url, url.startsWith(prefix));
        // The parameter is MIME Base64, which tolerates line breaks, of comma-separated key=value
        // pairs; only the start and the end are checked because the orderID between them changes
        // with every payment.
        String post = new String(Base64.getMimeDecoder().decode(url.substring(prefix.length())), StandardCharsets.UTF_8);
        assertTrue(post, post.startsWith("amount=84.50,currency=AED,customer=100200300,orderID="));
        // The payment must carry the session id of the logged-in context held by MyApplication.
        assertTrue(post, post.endsWith(",serviceType=DewaBillService,jsessionID=" + MyApplication.getContext().getSessonID()));
        // the page the web view opens there shows the amount
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("Amount: 84.50 AED"));

        // Back from the gateway's page leads to the list of services again
        pay.findViewById(R.id.back_id).performClick();
        // assertEquals on views compares identity here, so Back must restore the same services
        // view object rather than build a new one.
        assertEquals(services, MoreTab.page(more));
    }
}
