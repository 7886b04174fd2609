/*
 * Exercises the Help page of More, which setUp opens anew for each test. The guide test follows
 * HelpGuideActivity through its four pager pages and back to MainActivity. The contact test checks
 * three things: the customer-care texts formatted from string resources, the intents Robolectric
 * records for the mail and twitter buttons, and the about text, found by a recursive search of the
 * view tree. It then goes through the FAQ list into FaqActivity. Activities started by the app are
 * picked up with host.await.
 */
package com.huawei.pad.elife.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.more.MoreTab;
import com.huawei.pad.elife.more.activity.FaqActivity;
import com.huawei.pad.elife.more.activity.HelpGuideActivity;
import com.huawei.pad.elife.more.activity.MoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** More, Help: the user guide, the FAQ, about and the ways to contact customer care. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SettingHelpViewTest {
    private Host host;

    private MoreActivity more;

    /**
     * The Help page as its own type, assigned in setUp, so each test starts on Help with nothing
     * opened yet.
     */
    private SettingHelpView page;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        more = MoreTab.open(host);
        page = (SettingHelpView) MoreTab.tap(host, more, R.id.setting_Help_id);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Unlike the other tests' helpers, this reads from the Help page held in page, not from a view
     * passed in.
     */
    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string exactly; it
     * is used where the text's view id is not known.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            // Returns as soon as any child subtree shows the text, so only the first match is
            // needed.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theGuideLeadsThroughItsPagesAndBackToMore() throws Exception {
        page.findViewById(R.id.start_guide_button_id).performClick();
        // Waits up to 30 seconds for the guide activity that the button starts.
        HelpGuideActivity guide = host.await(HelpGuideActivity.class, 30000);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        // Four pages: next is tapped three times to reach indexes 1, 2 and 3, and host.step lets
        // the pager settle before each index check.
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 1; i < 4; i++) {
            guide.findViewById(R.id.tv_next).performClick();
            host.step();
            assertEquals(i, pager.getCurrentItem());
        }
        assertEquals(View.GONE, guide.findViewById(R.id.tv_skip).getVisibility()); // the last page
        // Next on the last page ends the guide and returns to MainActivity, with More still
        // showing the Help page.
        guide.findViewById(R.id.tv_next).performClick();
        host.await(MainActivity.class, 30000);
        assertTrue(MoreTab.page(more) instanceof SettingHelpView);
    }

    @Test
    public void contactAboutAndFaqShowOnANewDevice() throws Exception {
        // the customer-care lines of the app's own settings (assets/config.xml) until the EPG's come
        page.findViewById(R.id.help_contact_us_id).performClick();
        // Each expected line is the string resource formatted with the configured numbers, so a
        // change in the resource's wording does not break the test.
        assertEquals(more.getString(R.string.contact_us_call, "800 000", "800 000 000"), text(R.id.call_first_id));
        assertEquals(more.getString(R.string.contact_us_call_des, "800 000"), text(R.id.call_second_id));
        assertEquals(more.getString(R.string.contact_us_fax_des, "04 000"), text(R.id.fax_second_id));
        page.findViewById(R.id.mail_button).performClick();
        // getNextStartedActivity takes the next unread recorded intent, so reading it right after
        // each click pairs every intent with its button.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        page.findViewById(R.id.twitter_button).performClick();
        Intent twitter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals("twitter.com", twitter.getData().getHost());

        page.findViewById(R.id.help_about_us_id).performClick();
        // The about text is looked for anywhere inside help_container_id, since no id for it is
        // used.
        assertTrue(shows(page.findViewById(R.id.help_container_id), more.getString(R.string.more_help_about_text)));

        // the FAQ: the operator's FAQ categories, then a category's questions with their answers
        page.findViewById(R.id.help_faq_id).performClick();
        ListView categories = (ListView) page.findViewById(R.id.lvFaq);
        // Visibility, adapter and count are all checked because the list view exists before the
        // categories load; two categories are expected.
        host.runUntil("the FAQ categories", 30000, () -> categories.getVisibility() == View.VISIBLE
                && categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
        // An item click at position 0 with a null view opens the first category in FaqActivity.
        categories.performItemClick(null, 0, 0);
        FaqActivity faq = host.await(FaqActivity.class, 30000);
        assertEquals("How do I see my bill?", ((TextView) faq.findViewById(R.id.tvFaqTitle)).getText().toString());
        // Only the start of the answer is compared.
        assertTrue(((TextView) faq.findViewById(R.id.tvFaqText)).getText().toString().startsWith("More, Bill enquiry"));
    }
}
