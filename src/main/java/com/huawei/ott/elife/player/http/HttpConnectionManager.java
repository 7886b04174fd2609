/*
 * Keeps one lazily created shared TaskQueue, built with a limit of 1, through which HTTP request
 * tasks are submitted.
 */
package com.huawei.ott.elife.player.http;

import com.huawei.ott.elife.player.http.threadpool.TaskObject;
import com.huawei.ott.elife.player.http.threadpool.TaskQueue;

public class HttpConnectionManager {
    private final int MAX_QUEUE_NUM = 1;
    private static HttpConnectionManager mConnectionManager = null;
    private TaskQueue mTaskQueue = null;

    public static HttpConnectionManager getInstance() {
        if (null == mConnectionManager) {
            mConnectionManager = new HttpConnectionManager();
        }
        return mConnectionManager;
    }
    
    private HttpConnectionManager() {
        mTaskQueue = new TaskQueue(MAX_QUEUE_NUM);
    }
    
    public void addRequestTask(TaskObject task) {
        // Null tasks are silently ignored.
        if (null != task) {
            mTaskQueue.addTask(task);
        }
    }
}
