/*
 * Declares the player service's binder contract and a nested Stub that an implementation extends.
 * Every player call after createMediaPlayer names its player by the int id, and that player's
 * events come back through the IMediaPlayCallBack given to registCallBack. The Stub constructor
 * attaches the object under DESCRIPTOR, and asInterface looks that same descriptor up on a binder.
 * A caller in the service's own process therefore gets the implementation object itself, and its
 * calls go straight to it.
 */
package com.huawei.remoteplayer;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;

/**
 * The player service's binder interface: players by id, plus the download (EOP), SQM and log
 * commands. ServiceBinder implements it in the player's process.
 */
public interface IRegistMediaPlay extends IInterface {

    int createMediaPlayer(String libPath, int playerProxy, String playerType) throws RemoteException;

    int registCallBack(int id, IMediaPlayCallBack callBack) throws RemoteException;

    void setMediaUrl(int id, String path) throws RemoteException;

    int setParameter(int id, int key, RemoteParameter value) throws RemoteException;

    RemoteParameter getParameter(int id, int key) throws RemoteException;

    void start(int id) throws RemoteException;

    void seek(int id, int value, int flag) throws RemoteException;

    void pause(int id) throws RemoteException;

    void stop(int id) throws RemoteException;

    void release(int id) throws RemoteException;

    void prepare(int id) throws RemoteException;

    void suspend(int id) throws RemoteException;

    void resume(int id, int value) throws RemoteException;

    int getVideoHeightByBitrate(int id, int value) throws RemoteException;

    int getVideoWidthByBitrate(int id, int value) throws RemoteException;

    void redrawSurface(int id, Rect value) throws RemoteException;

    void setSurfaceSize(int id, Surface surface, Rect rect) throws RemoteException;

    String downloadExecute(int command, int id, String str1, String str2) throws RemoteException;

    String sqmExecuteNew(SQMExecuteParameter param) throws RemoteException;

    String sqmExecute(int command, int key, String id, String msg) throws RemoteException;

    void log(int priority, String cate, String msg, int pid, String func) throws RemoteException;

    String dmpExecute(int type, int logLevel, String filePath, String maximum) throws RemoteException;

    /**
     * The service side. It answers callers in its own process; a caller gets it back with
     * asInterface from the IBinder its service connection receives.
     */
    abstract class Stub extends Binder implements IRegistMediaPlay {
        /**
         * attachInterface and queryLocalInterface both use this string, so the two must stay
         * identical or asInterface finds nothing.
         */
        public static final String DESCRIPTOR = "com.huawei.remoteplayer.IRegistMediaPlay";

        public Stub() {
            // Registers this object as the binder's local interface; without it
            // queryLocalInterface in asInterface would return null even in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * @return the interface of a binder from this process, else null
         */
        public static IRegistMediaPlay asInterface(IBinder obj) {
            // A null binder, for example one from a service connection that never bound, gives
            // null rather than throwing.
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no local interface, so queryLocalInterface yields
            // null and the result is null too; only an in-process binder of this type is returned.
            return local instanceof IRegistMediaPlay ? (IRegistMediaPlay) local : null;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so the object handed out as a service's binder is this
            // same instance.
            return this;
        }
    }
}
