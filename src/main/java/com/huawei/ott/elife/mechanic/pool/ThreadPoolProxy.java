/*
 * Forwards task calls to an IThreadPool built in its constructor and exposes one static instance
 * created when the class loads.
 */
package com.huawei.ott.elife.mechanic.pool;

import com.huawei.ott.elife.mechanic.task.Task;

public class ThreadPoolProxy {
	
	public static final ThreadPoolProxy proxy = new ThreadPoolProxy();
	
	private IThreadPool pool = null;
	
	public ThreadPoolProxy() {
		// Building the pool here means loading this class already starts the executor, the
		// dispatcher loop and, unless virtual box mode is on, the native picture cache.
		pool = new ThreadPoolImpl();
		if (pool.isNeedCreateThreadPool()) {
			pool.createAndStartThreadPool();
		}
	}
	
	public static ThreadPoolProxy getInstance() {
		return proxy;
	}
	
	
	public void addTask (Task task) {
		pool.addTask(task);
	}
	
    public void cancelAllRunningTask() {
        pool.cancelAllRunningTask();
    }
    
    public void shutdownThreadPool() {
        pool.shutdownThreadPool();
    }
}
