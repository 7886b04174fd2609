/*
 * A process-wide holder for one Handler, created lazily and shared through getHandlerInstance. One
 * screen stores its handler before opening another, and the opened screen fetches it to send
 * results back.
 */
package com.huawei.uicommon.elife.util;

import android.os.Handler;

/**
 * Holds one handler that a screen registers before it starts another screen; the started screen
 * takes it with getHandler and sends its result there.
 */
public final class HandlerUtil {

    private static HandlerUtil instance;

    private Handler handler;

    private HandlerUtil() {
    }

    /**
     * Synchronized so two threads asking at once still share a single instance.
     */
    public static synchronized HandlerUtil getHandlerInstance() {
        if (instance == null) {
            instance = new HandlerUtil();
        }
        return instance;
    }

    public Handler getHandler() {
        // Null until setHandler is called.
        return handler;
    }

    /**
     * Replaces any handler stored earlier, so only the most recent screen's handler receives
     * results.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
