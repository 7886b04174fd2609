/*
 * Lifecycle contract for a task pool: create and start it, add tasks, cancel them, and shut it
 * down.
 */
package com.huawei.ott.elife.mechanic.pool;

import com.huawei.ott.elife.mechanic.task.Task;

public interface IThreadPool {
    
    boolean isNeedCreateThreadPool();
    
    void createAndStartThreadPool();
    
    void addTask(Task task);
    
    void cancelAllRunningTask();
    
    void shutdownThreadPool();
}
