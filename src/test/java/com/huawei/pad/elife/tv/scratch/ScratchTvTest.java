package com.huawei.pad.elife.tv.scratch;

import android.widget.EditText;

import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.login.activity.LoginActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivityTest;
import com.huawei.pad.elife.home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ScratchTvTest {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Host host = Host.start();
        try {
            Host.guideSeen();
            LoginActivity login = host.launch(LoginActivity.class, null);
            ((EditText) login.findViewById(R.id.login_name_edt)).setText("demo");
            ((EditText) login.findViewById(R.id.login_psd_edt)).setText("demo1234");
            login.findViewById(R.id.login_login_btn).performClick();
            UserProfileActivityTest.enterPin(host.await(UserProfileActivity.class, 30000), "1234");
            host.await(MainActivity.class, 30000);
            System.out.println("TVSCRATCH main reached");
        } finally {
            host.stop();
        }
    }
}
