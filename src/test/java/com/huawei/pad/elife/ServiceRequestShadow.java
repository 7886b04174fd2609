/*
 * Replaces Robolectric's ContextImpl shadow so that every start, stop, bind and unbind the app
 * makes is also appended, in call order, to the shared REQUESTS queue that Host drains. Start and
 * stop still go through the parent shadow and return its result. Bind queues a request only when
 * component resolves the intent to one of the app's own services; otherwise it returns false and
 * queues nothing. Unbind is queued with its connection alone.
 */
package com.huawei.pad.elife;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Robolectric's context keeps the app's service requests in lists of their own (started, stopped), which lose their
 * order, and answers a bind with an empty binder. This one also queues them in the order the app makes them, from
 * whatever thread, for {@link Host} to carry out as Android does; a bind of one of the app's services is answered by
 * Host with the service's own binder, and a bind that no service of the app answers fails, as on a device.
 */
@Implements(className = "android.app.ContextImpl")
public class ServiceRequestShadow extends ShadowContextImpl {

    /** One request of the app: start, stop, bind or unbind. */
    static final class Request {
        final String kind;
        final Intent intent;
        final ServiceConnection connection;

        Request(String kind, Intent intent, ServiceConnection connection) {
            this.kind = kind;
            // The copy keeps the queued request unchanged if the caller edits or reuses its intent
            // afterwards; a null intent, as for unbind, stays null.
            this.intent = intent == null ? null : new Intent(intent);
            this.connection = connection;
        }
    }

    /**
     * A concurrent queue because requests may come from any thread; entries keep the order of
     * their add calls.
     */
    static final Queue<Request> REQUESTS = new ConcurrentLinkedQueue<Request>();

    /** The app's own service that answers the intent, or null. */
    static ComponentName component(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        // Only a service declared in the app's own package counts; a match in another package
        // gives null, which makes bind fail.
        if (info == null || info.serviceInfo == null
                || !RuntimeEnvironment.getApplication().getPackageName().equals(info.serviceInfo.packageName)) {
            return null;
        }
        return new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        // The parent runs first so Robolectric's own lists and return value stay as they were, and
        // the request is queued after.
        ComponentName started = super.startService(service);
        REQUESTS.add(new Request("start", service, null));
        return started;
    }

    @Implementation
    @Override
    protected boolean stopService(Intent service) {
        boolean stopped = super.stopService(service);
        REQUESTS.add(new Request("stop", service, null));
        return stopped;
    }

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Validation runs before resolution, so anything it throws leaves the queue untouched.
        validateServiceIntent(service);
        if (component(service) == null) {
            return false;
        }
        REQUESTS.add(new Request("bind", service, conn));
        // True only means the request was queued; no connection callback runs here.
        return true;
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection conn) {
        // Unbind is queued without checking that conn was ever bound, and carries no intent.
        REQUESTS.add(new Request("unbind", null, conn));
    }
}
