/*
 * Keeps a static, thread-safe map from task id to each task handed to the executor, so all of them
 * can be cancelled together. Entries are keyed by getTaskId, so registering a second task with the
 * same id replaces the first.
 */
package com.huawei.ott.elife.mechanic.pool;

import com.huawei.ott.elife.mechanic.task.Task;
import com.huawei.ott.elife.utils.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**         
 * 
 * @Doc Task 追踪器
 */
public class RunningTaskTracker {

    private static final String TAG = RunningTaskTracker.class.getName();
    private static ConcurrentHashMap<String, Task> taskRunningMap;

    static {
        taskRunningMap = new ConcurrentHashMap<String, Task>();
    }

    public static void registTracker(Task task) {
        taskRunningMap.put(task.getTaskId(), task);
    }

    public static void unregistTracker(Task task) {
        taskRunningMap.remove(task.getTaskId());
    }

    public static void clearAllTracker() {
        Logger.e(TAG, "Prepare to cancel executing task number is " + taskRunningMap.size());
        
        // Iteration over a ConcurrentHashMap key set tolerates concurrent changes, but a task
        // unregistered after its key was seen makes get return null, hence the check.
        for (String taskId : taskRunningMap.keySet()) {
            Task task = taskRunningMap.get(taskId);
            if (null != task) {
                Logger.d(TAG, "Start to cancel task: " + taskId);
                task.cancelTask();
            }
        }
        
        // Clearing after the loop also drops entries registered while the loop was running, even
        // if they were not cancelled.
        taskRunningMap.clear();
    }
}
