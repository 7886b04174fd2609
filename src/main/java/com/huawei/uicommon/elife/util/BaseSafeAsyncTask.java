/*
 * Runs a task's work off the main thread and its outcome back on it. execute() queues a job on a
 * pool shared by all tasks, and the job calls call(). It then posts either onSuccess with the
 * result or handleOnException with the exception to a main-looper Handler. An exception thrown by
 * onSuccess itself also goes to handleOnException, so subclasses handle every failure in one
 * place.
 */
package com.huawei.uicommon.elife.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs call() on a background thread and hands its result to onSuccess, or its exception to
 * handleOnException, on the main thread.
 */
public abstract class BaseSafeAsyncTask<T> {

    /**
     * One cached pool for every task: idle threads are reused and new ones are created as needed,
     * so tasks run at once rather than waiting behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper whichever thread builds the task, so onSuccess and
     * handleOnException always run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected BaseSafeAsyncTask() {
    }

    /**
     * The work, run on a background thread.
     */
    public abstract T call() throws Exception;

    /**
     * Called on the main thread with the result of call().
     */
    protected void onSuccess(T t) throws Exception {
    }

    /**
     * Called on the main thread when call() or onSuccess throws.
     */
    protected void handleOnException(Exception e) {
    }

    /**
     * Each call runs call() again in a new job; nothing prevents running the same task twice.
     */
    public void execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Kept in a final local so the posted Runnable can hand it to onSuccess; a
                    // null result is delivered as null.
                    final T result = call();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onSuccess(result);
                            } catch (Exception e) {
                                // A failure inside onSuccess reaches handleOnException on the same
                                // main-thread pass.
                                handleOnException(e);
                            }
                        }
                    });
                } catch (final Exception e) {
                    // The exception from call() is posted rather than handled here, so
                    // handleOnException also runs on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleOnException(e);
                        }
                    });
                }
            }
        });
    }
}
