/*
 * Lazily created singleton whose getInstance keeps trying to bind until bindService succeeds. The
 * ServiceConnection callbacks set and clear service under the instance lock, and each command
 * reads it once and then calls it outside the lock. execute, invokeCommand and queryInfo all reach
 * sqmExecute, and invokeEop reaches downloadExecute; they differ only in what they return on
 * failure.
 */
package com.huawei.clientplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.dmpbase.DmpLog;
import com.huawei.remoteplayer.IRegistMediaPlay;

/**
 * The client side of the player service: binds the service that serves IRegistMediaPlay and
 * passes the SQM and download (EOP) commands to it. Until the service is bound every command
 * answers null.
 */
public final class ClientBinder {
    private static final String TAG = "ClientBinder";

    /** Action of the player service's intent. */
    public static final String ACTION_PLAYER_SERVICE = "com.huawei.remoteplayer.IRegistMediaPlay";

    private static ClientBinder instance;

    /**
     * Null until onServiceConnected, and null again after onServiceDisconnected; guarded by the
     * instance lock.
     */
    private IRegistMediaPlay service;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            synchronized (ClientBinder.this) {
                service = IRegistMediaPlay.Stub.asInterface(binder);
            }
            DmpLog.i(TAG, "player service connected: " + name);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (ClientBinder.this) {
                service = null;
            }
            DmpLog.i(TAG, "player service disconnected: " + name);
        }
    };

    /**
     * Set only by a successful bindService and never cleared, so after a disconnect no new bind is
     * requested and service stays null until the system connects again.
     */
    private boolean bound = false;

    private ClientBinder() {
    }

    /**
     * The one instance; the first call with a context binds the service.
     */
    public static synchronized ClientBinder getInstance(Context context) {
        // Every call tries to bind, so a call with a usable context still binds after earlier
        // failures or null contexts.
        if (instance == null) {
            instance = new ClientBinder();
        }
        instance.bind(context);
        return instance;
    }

    private synchronized void bind(Context context) {
        if (bound || context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_PLAYER_SERVICE);
        // Targets the app's own package, which makes the intent explicit so bindService resolves
        // the service within this app.
        intent.setPackage(context.getPackageName());
        try {
            // The application context keeps the binding from being tied to the caller's context. A
            // false return leaves bound false, so the next getInstance tries again.
            bound = context.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            // A refused binding is logged, and the next getInstance tries again.
            DmpLog.e(TAG, "bind player service failed: " + e);
        }
    }

    /**
     * Only the read is locked; remote calls run outside the lock so a slow call cannot hold up the
     * connection callbacks.
     */
    private synchronized IRegistMediaPlay getService() {
        return service;
    }

    /**
     * An SQM command (ServiceBinder.sqmExecute).
     */
    public String execute(int command, int key, String id, String msg) {
        // Read once into a local so a disconnect between the check and the call cannot make it
        // null.
        IRegistMediaPlay s = getService();
        if (s == null) {
            DmpLog.w(TAG, "execute " + command + ": player service not bound");
            // Null both when the service is unbound and when the remote call fails, so callers
            // cannot tell these apart.
            return null;
        }
        try {
            return s.sqmExecute(command, key, id, msg);
        } catch (RemoteException e) {
            DmpLog.e(TAG, "execute " + command + " failed: " + e);
            return null;
        }
    }

    /**
     * An SQM statistic read, as execute.
     */
    public String invokeCommand(int command, int key, String id, String msg) {
        return execute(command, key, id, msg);
    }

    /**
     * A stream information query (ServiceBinder.sqmExecute 226); "" when there is none.
     */
    public String queryInfo(int command, int key, String id, String msg) {
        String ret = execute(command, key, id, msg);
        // Unbound, failed and null results all become "".
        return ret == null ? "" : ret;
    }

    /**
     * A download engine command (ServiceBinder.downloadExecute); "" when the service is not bound.
     */
    public String invokeEop(int command, int id, String str1, String str2) {
        IRegistMediaPlay s = getService();
        if (s == null) {
            DmpLog.w(TAG, "invokeEop " + command + ": player service not bound");
            return "";
        }
        try {
            String ret = s.downloadExecute(command, id, str1, str2);
            // A null reply from the service is also turned into "".
            return ret == null ? "" : ret;
        } catch (RemoteException e) {
            DmpLog.e(TAG, "invokeEop " + command + " failed: " + e);
            return "";
        }
    }
}
