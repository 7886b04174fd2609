/*
 * Follows the live-video route of the system MediaRouter and, once a DRM value with a usable
 * server has arrived, posts message 100 with arg1 110 to the given handler whenever the selected
 * route has a presentation display. The constructor registers the callback, setProperties updates
 * the protected flag, and route events and DRM updates all run the same check. release unregisters
 * the callback so the router stops calling this object.
 */
package com.huawei.playerinterface.outputblocking;

import android.content.Context;
import android.media.MediaRouter;
import android.os.Handler;

import com.huawei.dmpbase.PlayerLog;
import com.huawei.playerinterface.entity.DRMInfo;
import com.huawei.playerinterface.parameter.HASetParam;

/**
 * Output blocking: follows the selected video route and, while protected (CA) content plays,
 * stops output to an external presentation display by sending error 110 (limit video output) to
 * the player logic.
 */
public class MediaRouterCallback extends MediaRouter.SimpleCallback {
    private static final String TAG = "HAPlayer_MediaRouterCallback";

    private final Handler handler;

    private final MediaRouter router;

    /**
     * Set only by setProperties with HASetParam.DRM and false until then, so route events before a
     * DRM value never send anything.
     */
    private boolean protectedContent = false;

    public MediaRouterCallback(Context context, Handler handler) {
        this.handler = handler;
        // A null context leaves router null, which makes every later check and release do nothing.
        router = context == null ? null : (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        if (router != null) {
            router.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, this);
        }
    }

    /**
     * Takes the keys that concern output; every key is passed on to the player (result 1).
     */
    public int setProperties(HASetParam key, Object value) {
        if (key == HASetParam.DRM) {
            String server = value instanceof DRMInfo ? ((DRMInfo) value).getServer() : null;
            protectedContent = server != null && server.length() > 0 && !server.startsWith("null");
            checkOutput();
        }
        return 1;
    }

    @Override
    public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
        checkOutput();
    }

    @Override
    public void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo info) {
        checkOutput();
    }

    private void checkOutput() {
        if (!protectedContent || router == null || handler == null) {
            return;
        }
        MediaRouter.RouteInfo route = router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
        if (route != null && route.getPresentationDisplay() != null) {
            PlayerLog.w(TAG, "protected content on external display " + route.getName());
            // Sent again on every check while the condition holds, so repeated route events give
            // repeated messages.
            handler.sendMessage(handler.obtainMessage(100, 110, 0, null));
        }
    }

    public void release() {
        if (router != null) {
            router.removeCallback(this);
        }
    }
}
