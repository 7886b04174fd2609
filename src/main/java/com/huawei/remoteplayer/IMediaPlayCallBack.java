package com.huawei.remoteplayer;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Events of a player created through IRegistMediaPlay, sent back to the client that registered.
 */
public interface IMediaPlayCallBack extends IInterface {
    /**
     * @param id the player's id from createMediaPlayer
     * @param type one of ServiceBinder.CALLBACK_TYPE_* or BinderHandler.CALLBACK_TYPE_*
     * @param arg1 first value of the event (percent, width, error or info type)
     * @param arg2 second value of the event (height, error or info detail)
     * @param obj object of the event, or null
     * @return the client's answer (1 handled, 0 not)
     */
    int onCallBack(int id, int type, int arg1, int arg2, RemoteParameter obj) throws RemoteException;
}
