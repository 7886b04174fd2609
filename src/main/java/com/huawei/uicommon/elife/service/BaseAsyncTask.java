/*
 * Only passes the Context through to SafeAsyncTask's constructor, so the work and its callbacks
 * come entirely from that base and from subclasses.
 */
package com.huawei.uicommon.elife.service;

import android.content.Context;

import com.huawei.uicommon.elife.util.SafeAsyncTask;

/**
 * Background task of the services and dialogs: call() runs off the main thread, onSuccess or
 * handleOnException on it. The context is kept in the inherited field context.
 */
public abstract class BaseAsyncTask<T> extends SafeAsyncTask<T> {

    public BaseAsyncTask(Context context) {
        super(context);
    }
}
