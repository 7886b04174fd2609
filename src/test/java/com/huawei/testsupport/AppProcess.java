package com.huawei.testsupport;

import android.os.Looper;

import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.mechanic.pool.ThreadPoolImpl;
import com.huawei.ott.elife.mechanic.pool.ThreadPoolProxy;
import com.huawei.so.OTTCache;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * A device starts the app in a new process for each test; Robolectric keeps the app's classes, their static state
 * and the threads the app started from one test to the next. What the app's request path keeps for its process's
 * life is ended here and made anew, as the app makes it when its process starts: the request pool (whose threads
 * an app task can keep for good), the login
 * phase flag of HttpExecutor, and the native transport's cookies and cached answers. Call it after the app's
 * settings (files/config.xml) are written: the new pool reads them, as it does in the app.
 */
public final class AppProcess {
    private AppProcess() {
    }

    public static void renew() {
        // the old process's threads still running the app's code in a Looper of their own end with it
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && runsAppCode(looper.getThread())) {
                looper.quit();
            }
        }
        ThreadPoolProxy proxy = ThreadPoolProxy.getInstance();
        proxy.cancelAllRunningTask();
        proxy.shutdownThreadPool();
        ReflectionHelpers.setStaticField(HttpExecutor.class, "loginProcess", false);
        OTTCache.native_do_clean_cookie();
        OTTCache.native_do_clean_cache();
        // the new process's pool, made as ThreadPoolProxy's constructor makes it
        ThreadPoolImpl pool = new ThreadPoolImpl();
        pool.createAndStartThreadPool();
        ReflectionHelpers.setField(proxy, "pool", pool);
    }

    private static boolean runsAppCode(Thread t) {
        for (StackTraceElement e : t.getStackTrace()) {
            if (e.getClassName().startsWith("com.huawei.")) {
                return true;
            }
        }
        return false;
    }
}
