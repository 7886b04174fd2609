/*
 * Lets tests save and load the app's config the way the app does. file() is files/config.xml in
 * the app's files directory. loopback returns the current config with every server address
 * pointing at a loopback port. use writes a config to the file encrypted and makes it the running
 * config. Because loopback starts from the file, settings saved by an earlier use carry over into
 * the config it returns.
 */
package com.huawei.ott.elife.utils;

import com.huawei.ott.elife.entity.config.Config;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes files/config.xml as ConfigActivity saves it, and loads it as StartupActivity does.
 */
public final class TestConfigs {
    private TestConfigs() {
    }

    public static File file() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "config.xml");
    }

    /**
     * The config the config screen saves with every server address the loopback server on the given port (the
     * payment page's too): the screen starts from the running config, on a new device (no files/config.xml) the
     * app's defaults.
     */
    public static Config loopback(int port) {
        Config c = ConfigDataUtil.getConfigFromFile();
        String base = "http://127.0.0.1:" + port;
        c.getBaseConfig().setEdsIP(base + "/EDS/XML/Login");
        c.getBaseConfig().setEdsSecIP(base + "/EDS/XML/Login");
        c.setUpgradedomain(base);
        c.setUpgradedomainbackup(base);
        c.setNtpdomain(base);
        c.setNtpdomainbackup(base);
        c.setIpgAddress(base + "/IPG/pay?data=");
        return c;
    }

    public static void use(Config c) throws IOException {
        // Encrypted as the config screen saves it; ConfigDataUtilTest shows that a plain XML file
        // is not taken.
        Files.write(file().toPath(), Add3DES.encryptFile("<CONFIG_ENCRYPTION_KEY>",
                ConfigDataUtil.getConfigXml(c).getBytes(StandardCharsets.UTF_8)));
        // The running config is read back from the file rather than set to c directly, so what a
        // test sees has been through the same write and read as the app's settings.
        ConfigDataUtil.getInstance().setConfig(ConfigDataUtil.getConfigFromFile());
    }
}
