package com.huawei.pad.elife.tv.scratch;

import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.tv.TvTab;
import com.huawei.pad.elife.tv.activity.CatchUpFragment;
import com.huawei.pad.elife.tv.activity.TvFragment;
import com.huawei.pad.elife.tv.activity.TvMainActivity;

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
        Host host = Host.start();
        try {
            TvMainActivity tv = TvTab.open(host, TvTab.logIn(host));
            TvFragment live = (TvFragment) TvTab.section(tv, R.id.tv_tv_btn);
            live.getView().findViewById(R.id.tv_catch_btn).performClick();
            host.step();
            CatchUpFragment catchUp = (CatchUpFragment) live.getChildFragmentManager()
                    .findFragmentByTag(String.valueOf(R.id.tv_catch_btn));
            host.runUntil("the catch-up channels", 30000, () -> TvTab.channels(catchUp, R.id.tv_viewpager).size() > 0);
            ShadowLog.stream = System.out;
            System.out.println("TVSCRATCH tapping");
            TvTab.tapChannel(host, catchUp, R.id.tv_viewpager, 0);
            host.run(3000);
            android.app.Activity g = com.huawei.ott.elife.MyApplication.getContext().getCurrentActivity();
            System.out.println("TVSCRATCH current " + g);
            android.app.LocalActivityManager lam = org.robolectric.util.ReflectionHelpers.callInstanceMethod(MainActivity.getIns(), "getLocalActivityManager");
            android.app.Activity cur = lam.getCurrentActivity();
            System.out.println("TVSCRATCH lam current " + cur + " parent " + cur.getWindow().getDecorView().getParent() + " has7 " + cur.findViewById(R.id.tv7DayInfos) + " container " + cur.findViewById(R.id.guide_container));
            System.out.println("TVSCRATCH found " + MainActivity.getIns().findViewById(R.id.tv7DayInfos) + " front " + host.front());
        } finally {
            host.stop();
        }
    }
}
