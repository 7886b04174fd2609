/*
 * Runs Task objects through a fixed executor fed by a dispatcher loop. addTask hands a small job
 * to the executor that puts the task on a concurrent queue and wakes the dispatcher. The
 * dispatcher, which keeps one executor thread busy for as long as isRunning holds, takes tasks
 * from the queue under threadLock, registers them with RunningTaskTracker and submits them to the
 * same executor. createAndStartThreadPool must run before addTask or cancelAllRunningTask, because
 * it creates both the queue and the executor.
 */
package com.huawei.ott.elife.mechanic.pool;

import com.huawei.ott.elife.mechanic.task.Task;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.so.OTTCache;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolImpl implements IThreadPool {
	private static final String TAG = ThreadPoolImpl.class.getName();
	/**
	 * Longest time in milliseconds that the dispatcher sleeps on an empty queue before polling
	 * again.
	 */
	private static final int WAIT_INTERVAL = 5000;

	private static ThreadPoolImpl pool = new ThreadPoolImpl();
	private final Object threadLock = new Object();
	private ExecutorService threadPool;
	private ConcurrentLinkedQueue<Task> taskWaitingQueue = null;
	private boolean isRunning = true;

	public static ThreadPoolImpl getInstance() {
		return pool;
	}

	@Override
	public boolean isNeedCreateThreadPool() {
		return threadPool == null ? true : false;
	}

	@Override
	public void addTask(final Task task) {
		// Once shutdown has set isRunning to false, new tasks are dropped without error.
		if (isRunning) {
			threadPool.execute(new Runnable() {
				@Override
				public void run() {
					taskWaitingQueue.offer(task);
					notifyThreadWork();
				}
			});
		}
	}

	private void notifyThreadWork() {
		synchronized (threadLock) {
			threadLock.notifyAll();
		}
	}

	@Override
	public void createAndStartThreadPool() {
		taskWaitingQueue = new ConcurrentLinkedQueue<Task>();
		// With 4 processors this gives 3 * 4 + 4 = 16 threads, one of which is taken by the
		// dispatcher loop.
		int thread_count = 3 * Runtime.getRuntime().availableProcessors() + 4;
		threadPool = Executors.newFixedThreadPool(thread_count);
		Logger.d(TAG, "init ThreadPool, thread-count: " + thread_count);
		
		if (!ConfigDataUtil.getConfigFromFile().isSupportVirtualBox())
		{
			int picCacheCount = Integer.parseInt(ConfigDataUtil.getInstance().getConfig().getCacheSetting().getPicNum());
			String picAddr = ConfigDataUtil.getInstance().getConfig().getCacheSetting().getPicAddress();
			OTTCache.native_cache_init(picAddr, picCacheCount, 1, 458, 564, 85);
		}
		
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				while (isRunning) {
					Task task;
					synchronized (threadLock) {
						// Polling and waiting happen under the same lock that notifyThreadWork
						// takes, so a task offered between the poll and the wait still wakes the
						// dispatcher.
						task = taskWaitingQueue.poll();
						if (null == task) {
							try {
								threadLock.wait(WAIT_INTERVAL);
							} catch (InterruptedException e) {
								Logger.printException(e);
							}
						}
					}

					if (task != null) {
						RunningTaskTracker.registTracker(task);
						// The Future is stored on the task so that cancelTask, called by the
						// tracker, can act on the submitted work.
						Future<?> furure = threadPool.submit(task);
						task.setFutureTask(furure);
					}
				}
			}
		});
	}

	@Override
	public void cancelAllRunningTask() {
		RunningTaskTracker.clearAllTracker();

		Logger.e(TAG, "Cancel waiting task size is "
				+ taskWaitingQueue.size());
		// Tasks still waiting in the queue are discarded without being cancelled, since they were
		// never submitted.
		taskWaitingQueue.clear();
	}

	@Override
	public void shutdownThreadPool() {
		// The dispatcher sees isRunning as false only after its current wait ends, so it can take
		// up to five seconds to stop.
		isRunning = false;
		threadPool.shutdown();
		// Setting the field to null makes isNeedCreateThreadPool report true again.
		threadPool = null;
	}
}
