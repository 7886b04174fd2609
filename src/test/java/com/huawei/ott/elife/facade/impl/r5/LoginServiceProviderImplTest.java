package com.huawei.ott.elife.facade.impl.r5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.testsupport.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A login from the app's own provider: the EDS and EPG requests go through the JNI replacement of OTTCache's
 * libraries to the stand-in server on loopback, and the answers come back to the caller's Handler.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceProviderImplTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /**
     * Keeps only the what codes, in arrival order, since the test asks only whether a code
     * arrived.
     */
    private final List<Integer> replies = new ArrayList<Integer>();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add(msg.what);
        }
    };

    @Test
    public void loginTravelsThroughTheNativeTransportAndBack() throws Exception {
        R5C03ServiceFactory.createLoginServiceProvider(handler).login("demo", "demo1234", "AndroidPad");
        // 901: Authenticate answered 0, after the EDS login pointed the app at the EPG
        StandInServerRule.await("authentication", 20000, () -> replies.contains(901));
        // The login path sets both values, so once 901 has arrived the session ID must exist and
        // the user name must be the one passed to login.
        assertNotNull(MyApplication.getContext().getSessonID());
        assertEquals("demo", MyApplication.getContext().getCurrentUserName());
    }
}
