/*
 * Worker thread that keeps taking tasks from its TaskQueue and running them. It keeps the queue's
 * idle count in step: the thread counts as idle while waiting and as busy while a task runs. It
 * exits when the queue holds more threads than its maximum, when obtainTask returns null, or on an
 * InterruptedException outside a task run. It also exits when interrupted during a task after
 * setTerminate(true). On exit it drops its idle count and removes itself from the queue.
 */
package com.huawei.ott.elife.player.http.threadpool;

import com.huawei.ott.elife.utils.Logger;

public class TaskThread extends Thread {
	private TaskQueue taskQueue = null;
	private boolean isTerminate = false;
	private static final String TAG = "===============TaskThread===============";

	protected TaskThread(TaskQueue q) {
		this.taskQueue = q;
	}

	@Override
	public void run() {
		taskQueue.increaseIdleCount();
		for (;;) {
			try {
				if (taskQueue.getThreadCount() > taskQueue.getMaxThreadCount()) {
					// 超过线程池最大线程个数
					break;
				}
				TaskHandleImpl task = taskQueue.obtainTask(this);
				if (task == null) {
					break;
				}				
				taskQueue.decreaseIdleCount(); // 空闲线程-1
				try {
					TaskObject taskObject = task.getTaskObject();
					if (taskObject != null) {
						sleep(1);
						taskObject.runTask();
						task.setState(TaskHandle.TASK_STATE_FINISHED);
						taskQueue.increaseIdleCount();
					}
				} catch (RuntimeException re) {
					Logger.printException(re);
					taskQueue.increaseIdleCount();
				} catch (InterruptedException ie) {
					Logger.printException(ie);
					// An interrupt during a task ends the thread only if terminate was set before
					// the interrupt. Otherwise the thread counts itself idle again and waits for
					// the next task.
					if(!isTerminate()){
						taskQueue.increaseIdleCount();
						continue;
					} else{
						break;
					}
				}
			} catch (InterruptedException ie) {
				Logger.printException(ie);
				break;
			}
		}
		// Balances the increase made at start or after the last task, so a thread that exits is no
		// longer counted as idle.
		taskQueue.decreaseIdleCount();
		taskQueue.deleteThread(this);
	}

	public void setTerminate(boolean isTerminate) {
		synchronized (this) {
			this.isTerminate = isTerminate;
		}
	}

	public synchronized boolean isTerminate() {
		return isTerminate;
	}
}
