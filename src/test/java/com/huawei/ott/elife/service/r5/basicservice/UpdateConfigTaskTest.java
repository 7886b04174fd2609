package com.huawei.ott.elife.service.r5.basicservice;

import static org.junit.Assert.assertEquals;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.config.Metadata;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.TestConfigs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.epg.StandInServer;

/**
 * Config update: the app_config.xml the EPG serves replaces the saved config when its category version is
 * newer (the stand-in serves 202401010000), and is dropped otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateConfigTaskTest {
    private Config local;

    @Before
    public void start() throws Exception {
        // The server is started without a data file argument; the loopback config and the EPG
        // address both follow the port it returns.
        int port = StandInServer.start();
        local = TestConfigs.loopback(port);
        MyApplication.getContext().setEpgUrl(StandInServer.baseUrl());
    }

    @After
    public void stop() {
        // The task is a singleton shared by both tests, so it is stopped before the server goes
        // and each test starts it afresh.
        UpdateConfigTask.getInstance().stop();
        StandInServer.stop();
    }

    @Test
    public void newerServedConfigIsSaved() throws Exception {
        // 201303071020 is earlier than the served 202401010000, so the served config counts as
        // newer.
        local.getCategorys().setConfig_Version("201303071020");
        TestConfigs.use(local);
        // The task works in the background; the loop below polls the file every 100 ms for up to
        // 20 seconds instead of waiting a fixed time.
        UpdateConfigTask.getInstance().startConfigUpdate(0);
        long end = System.currentTimeMillis() + 20000;
        while (!"202401010000".equals(ConfigDataUtil.getConfigFromFile().getCategorys().getConfig_Version())
                && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        Config saved = ConfigDataUtil.getConfigFromFile();
        // Asserted again after the loop, because the loop ends silently on timeout and a missed
        // update must fail here.
        assertEquals("202401010000", saved.getCategorys().getConfig_Version());
        Metadata all = saved.getCategorys().getCategory_vod().get(0);
        assertEquals("All", all.getMenustrid());
        assertEquals("20", all.getCategoryid());
        // the served addresses, UI settings and help lines are taken over
        assertEquals(StandInServer.loginUrl(), saved.getBaseConfig().getEdsIP());
        assertEquals("27", saved.getUISetting().getHomeRecmCategoryID());
        assertEquals("1", saved.getUISetting().getProgramRegionID());
        assertEquals("800-123-456", saved.getHelpConfig().getCall_allday());
    }

    @Test
    public void servedConfigNotNewerIsDropped() throws Exception {
        // 209912312359 is later than the served 202401010000, so the served config must be
        // dropped.
        local.getCategorys().setConfig_Version("209912312359");
        TestConfigs.use(local);
        UpdateConfigTask.getInstance().startConfigUpdate(0);
        // A fixed wait: dropping the config changes nothing that could be polled for.
        Thread.sleep(3000);
        assertEquals("209912312359", ConfigDataUtil.getConfigFromFile().getCategorys().getConfig_Version());
        // The downloaded config must not remain in the files directory as tempcfg.xml either.
        assertEquals(false, new java.io.File(MyApplication.getContext().getFilesDir(), "tempcfg.xml").exists());
    }
}
