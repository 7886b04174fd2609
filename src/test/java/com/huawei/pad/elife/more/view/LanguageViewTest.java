/*
 * Tests More's language page. Choosing Arabic and tapping done passes through OverrideActivity and
 * ends on a new MainActivity. The test checks that the choice is saved in shared preferences and
 * on the profile, and that More reopens on the language page with text read in Arabic. It then
 * switches back to English the same way, and tearDown also resets the language so later tests in
 * the same process start in English.
 */
package com.huawei.pad.elife.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.SettingLanguageUtil;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.more.MoreTab;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.pad.elife.more.activity.OverrideActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * More, Settings, Language: the app starts again in Arabic, kept on the profile, and comes back to More; and
 * back in English.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class LanguageViewTest {
    /**
     * Assigned in the test and stopped in tearDown.
     */
    private Host host;

    @After
    public void tearDown() {
        host.stop();
        // The language choice outlives the host, so it is reset after every test.
        SettingLanguageUtil.switchLanguage("en");
    }

    @Test
    public void choosingArabicRestartsTheMainScreenInArabic() throws Exception {
        host = Host.start();
        MoreActivity more = MoreTab.open(host);
        MainActivity oldMain = (MainActivity) host.front();
        LanguageView page = (LanguageView) MoreTab.tap(host, more, R.id.layout_switch_language_id);
        // English is checked when the page first opens.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_language_english_image_id).getVisibility());

        page.findViewById(R.id.layout_language_arabic_id).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_language_arabic_image_id).getVisibility());
        // Tapping Arabic moves the check mark; nothing changes until done is tapped.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.layout_language_english_image_id).getVisibility());
        page.findViewById(R.id.language_done_id).performClick();
        // Tapping done passes through OverrideActivity before the new main screen appears.
        host.await(OverrideActivity.class, 30000);
        // Checking for a different instance is what proves the main screen was recreated, not just
        // updated.
        host.runUntil("the new main screen", 30000,
                () -> host.front() instanceof MainActivity && host.front() != oldMain);
        assertTrue(oldMain.isDestroyed());

        assertEquals("ar", more.getSharedPreferences(SettingLanguageUtil.SETTING_CONFIG, Context.MODE_PRIVATE)
                .getString(SettingLanguageUtil.CURRENT_LANGUAGE, null));
        assertEquals("2", ProfileUtil.getCurrentProfile().getmStrLang()); // kept on the profile
        // Strings looked up through the application context now come from the Arabic resources.
        assertEquals("الإعدادات", MyApplication.getContext().getString(R.string.more_menu_settings));
        // More opens again, on the language page, and its screens read in Arabic
        MoreActivity again = MoreTab.shown((MainActivity) host.front());
        assertTrue(MoreTab.page(again) instanceof LanguageView);
        assertEquals("الإعدادات", ((TextView) again.findViewById(R.id.setting_id)).getText().toString());
        assertEquals("تم", ((TextView) again.findViewById(R.id.language_done_id)).getText().toString());
        // and so does the new main screen's bottom bar
        GridView tabs = (GridView) host.front().findViewById(R.id.main_bottom_grideview);
        assertEquals("الرئيسية", tabText(tabs, MainActivity.HOME));
        assertEquals("البث المباشر", tabText(tabs, MainActivity.LIVE));
        assertEquals("حسب الطلب", tabText(tabs, MainActivity.ONDEMAND));

        // back to English: the screens read English again
        MainActivity arabicMain = (MainActivity) host.front();
        // MoreTab.page is called again before the done tap, so the done button is taken from the
        // page as it currently is.
        MoreTab.page(again).findViewById(R.id.layout_language_english_id).performClick();
        MoreTab.page(again).findViewById(R.id.language_done_id).performClick();
        host.runUntil("the English main screen", 30000,
                () -> host.front() instanceof MainActivity && host.front() != arabicMain);
        assertEquals("Home", tabText((GridView) host.front().findViewById(R.id.main_bottom_grideview), MainActivity.HOME));
    }

    private static String tabText(GridView tabs, int tab) {
        // The tab at that child index, read through its text_view; it assumes all the tabs are
        // laid out as children.
        return ((TextView) tabs.getChildAt(tab).findViewById(R.id.text_view)).getText().toString();
    }
}
