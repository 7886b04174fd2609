/*
 * Checks how ConfigDataUtil loads the encrypted files/config.xml. What the config screen saves
 * becomes the login URLs after a reload, and a missing or unencrypted file gives the defaults of a
 * new Config. Numeric settings that do not parse read as 0, and category menus survive the write
 * and the read. Before each test the file is deleted and the running config is reloaded, so no
 * test sees another's settings.
 */
package com.huawei.ott.elife.utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.config.Metadata;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.login.activity.ConfigActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * files/config.xml: written by the config screen, read by ConfigDataUtil, defaults without it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigDataUtilTest {
    private static final String MAIN = "http://127.0.0.1:18080/EDS/XML/Login";
    private static final String BACKUP = "http://127.0.0.1:18081/EDS/XML/Login";
    /**
     * The default EDS address, read from a fresh Config when the class loads; the tests compare
     * against it rather than a fixed string.
     */
    private static final String DEFAULT_EDS = new Config().getBaseConfig().getEdsIP();

    /** A new device: no files/config.xml, the running config read from none. */
    @Before
    public void noFile() {
        TestConfigs.file().delete();
        // Reading with no file present gives the defaults, which become the running config that
        // the config screen starts from.
        ConfigDataUtil.getInstance().setConfig(ConfigDataUtil.getConfigFromFile());
    }

    @Test
    public void addressSavedOnTheConfigScreenBecomesTheLoginUrls() throws Exception {
        // the screen opens on the app's default settings
        ConfigActivity screen = Robolectric.setupActivity(ConfigActivity.class);
        ((EditText) screen.findViewById(R.id.config_ip_edt)).setText(MAIN);
        ((EditText) screen.findViewById(R.id.config_ip_edt2)).setText(BACKUP);
        // Saving writes files/config.xml; the running config is then reset below, so the asserted
        // URLs can only come from the file.
        screen.findViewById(R.id.btn_save).performClick();

        // a new start reads the file (StartupActivity.startLogin)
        ConfigDataUtil.getInstance().setConfig(new Config());
        // Resetting to a new Config first means a running config left from the screen cannot
        // satisfy the asserts; only the file read here can.
        ConfigDataUtil.getInstance().setConfig(ConfigDataUtil.getConfigFromFile());
        assertEquals(MAIN, ConfigDataUtil.getInstance().getURL());
        assertEquals(BACKUP, ConfigDataUtil.getInstance().getBackURL());
    }

    @Test
    public void withoutAReadableFileTheDefaultsApply() throws Exception {
        assertEquals(DEFAULT_EDS, ConfigDataUtil.getConfigFromFile().getBaseConfig().getEdsIP());
        // not encrypted with the writers' key: not taken
        Files.write(TestConfigs.file().toPath(), ConfigDataUtil.getConfigXml(TestConfigs.loopback(1))
                .getBytes(StandardCharsets.UTF_8));
        // Plain XML from getConfigXml, without Add3DES.encryptFile, is not read: the EDS address
        // stays the default, not the loopback one with port 1.
        assertEquals(DEFAULT_EDS, ConfigDataUtil.getConfigFromFile().getBaseConfig().getEdsIP());
        // The running config, loaded from no file before the test and not reloaded since, reports
        // version 0.
        assertEquals(0, ConfigDataUtil.getInstance().getVersion());
    }

    @Test
    public void versionAndCacheTimesAreNumbersElseZero() throws Exception {
        Config c = new Config();
        c.setVersion("1");
        // Cache times are strings in the config: "120" reads as 120, "soon" reads as 0, and the
        // channel board time, never set, reads as 3600.
        c.getCacheSetting().getxMLRefresh().setAllChannel("120");
        c.getCacheSetting().getxMLRefresh().setVodList("soon");
        TestConfigs.use(c);
        ConfigDataUtil util = ConfigDataUtil.getInstance();
        assertEquals(1, util.getVersion());
        assertEquals(120, util.getAllChannel());
        assertEquals(0, util.getVodListCacheTime());
        assertEquals(3600, util.getChannelBoardCacheTime());

        // A version that is not a number, such as "C5x", reads as 0 once the config is saved and
        // reloaded.
        c.setVersion("C5x");
        TestConfigs.use(c);
        assertEquals(0, util.getVersion());
    }

    @Test
    public void categoryMenusComeBackFromTheFile() throws Exception {
        Config c = new Config();
        Metadata all = new Metadata();
        all.setMenuid("1");
        all.setMenustrid("All");
        all.setCategoryid("vod-all");
        c.getCategorys().getCategory_vod().add(all);
        c.getCategorys().setConfig_Version("201401010000");
        // The category list written to the file comes back whole through the running config, with
        // its ids and the config version.
        TestConfigs.use(c);

        Metadata back = ConfigDataUtil.getInstance().getCategorys().getCategory_vod().get(0);
        assertEquals("All", back.getMenustrid());
        assertEquals("vod-all", back.getCategoryid());
        assertEquals("201401010000", ConfigDataUtil.getInstance().getCategorys().getConfig_Version());
    }
}
