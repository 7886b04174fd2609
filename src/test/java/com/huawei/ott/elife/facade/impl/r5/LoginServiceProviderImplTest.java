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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A login from the app's own provider: the EDS and EPG requests go through the JNI replacement of OTTCache's
 * libraries to the stand-in server on loopback, and the answers come back to the caller's Handler.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceProviderImplTest {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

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
        assertNotNull(MyApplication.getContext().getSessonID());
        assertEquals("demo", MyApplication.getContext().getCurrentUserName());
    }

    @Test
    public void anAnsweredAuthenticationLeavesNoThreadWaitingForMessages() throws Exception {
        Set<Thread> looping = loopingThreads();
        R5C03ServiceFactory.createLoginServiceProvider(handler).login("demo", "demo1234", "AndroidPad");
        StandInServerRule.await("authentication", 20000, () -> replies.contains(901));
        // the Looper that took the customize-config reply for the authentication ends once it is handled
        StandInServerRule.await("the authentication's Looper to end", 5000,
                () -> looping.containsAll(loopingThreads()));
    }

    private static Set<Thread> loopingThreads() {
        Set<Thread> looping = new HashSet<Thread>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if ("android.os.Looper".equals(frame.getClassName()) && "loop".equals(frame.getMethodName())) {
                    looping.add(thread.getKey());
                }
            }
        }
        return looping;
    }
}
