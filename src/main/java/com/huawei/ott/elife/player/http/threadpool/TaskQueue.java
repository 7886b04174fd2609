/*
 * Every method synchronizes on the queue. The queue guards the waiting list, the thread list and
 * idleCount, and it is also the monitor that threads wait on in obtainTask. A handle becomes
 * WAITING on addTask and RUNNING once a thread takes it. It becomes CANCEL if removed while still
 * waiting, or CANCELRUNNING when its thread is stopped. Threads report idleness through
 * increaseIdleCount and decreaseIdleCount, and leave through deleteThread, which may start a
 * replacement.
 */
package com.huawei.ott.elife.player.http.threadpool;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The executor: tasks wait in order of arrival and are run by up to maxThreadCount TaskThreads. A
 * thread is started when a task arrives and no thread is idle; threads then wait for the next
 * task.
 */
public class TaskQueue {
	private final LinkedList<TaskHandleImpl> waitingTasks = new LinkedList<TaskHandleImpl>();

	private final List<TaskThread> threads = new ArrayList<TaskThread>();

	private int maxThreadCount;

	private int idleCount = 0;

	public TaskQueue(int maxThreadCount) {
		// Values below 1 become 1; for example, 0 or -5 allows one thread.
		this.maxThreadCount = maxThreadCount < 1 ? 1 : maxThreadCount;
	}

	/**
	 * Queues the task and returns its handle, through which it can be cancelled.
	 */
	public synchronized TaskHandle addTask(TaskObject task) {
		TaskHandleImpl handle = new TaskHandleImpl(this, task);
		handle.setState(TaskHandle.TASK_STATE_WAITING);
		waitingTasks.addLast(handle);
		// A thread is started only when waiting tasks outnumber idle threads and the limit allows.
		// With 1 idle thread and 2 waiting tasks one more starts; with 2 idle and 2 waiting none
		// does.
		if (idleCount < waitingTasks.size() && threads.size() < maxThreadCount) {
			TaskThread thread = new TaskThread(this);
			thread.setDaemon(true);
			threads.add(thread);
			thread.start();
		}
		// Wakes threads blocked in obtainTask.
		notifyAll();
		return handle;
	}

	/**
	 * Waits for the next task and hands it to the thread. Throws InterruptedException when the
	 * thread is interrupted while waiting.
	 */
	protected synchronized TaskHandleImpl obtainTask(TaskThread thread) throws InterruptedException {
		// A loop, because a woken thread may find the queue already emptied by another thread.
		while (waitingTasks.isEmpty()) {
			wait();
		}
		TaskHandleImpl handle = waitingTasks.removeFirst();
		handle.setTaskThread(thread);
		handle.setState(TaskHandle.TASK_STATE_RUNNING);
		return handle;
	}

	/**
	 * Takes a task that has not started out of the queue.
	 */
	protected synchronized boolean removeTask(TaskHandleImpl handle) {
		// Returns false when the task was already taken or removed, and its state is then left
		// unchanged.
		boolean removed = waitingTasks.remove(handle);
		if (removed) {
			handle.setState(TaskHandle.TASK_STATE_CANCEL);
		}
		return removed;
	}

	/**
	 * Stops a running task: its thread is interrupted and ends.
	 */
	protected synchronized void terminateTaskRunning(TaskThread thread, TaskHandleImpl handle) {
		handle.setState(TaskHandle.TASK_STATE_CANCELRUNNING);
		if (thread != null) {
			thread.setTerminate(true);
			thread.interrupt();
		}
	}

	protected synchronized void increaseIdleCount() {
		idleCount++;
	}

	protected synchronized void decreaseIdleCount() {
		// Never drops below zero.
		if (idleCount > 0) {
			idleCount--;
		}
	}

	protected synchronized int getThreadCount() {
		return threads.size();
	}

	public synchronized int getMaxThreadCount() {
		return maxThreadCount;
	}

	public synchronized void setMaxThreadCount(int maxThreadCount) {
		// Lowering the limit stops no running thread; it only limits new ones.
		this.maxThreadCount = maxThreadCount < 1 ? 1 : maxThreadCount;
	}

	/**
	 * A thread that ends leaves the pool; queued tasks get a new thread if none is left.
	 */
	protected synchronized void deleteThread(TaskThread thread) {
		threads.remove(thread);
		// A replacement starts only when tasks are waiting, no thread is idle and the limit
		// allows.
		if (!waitingTasks.isEmpty() && threads.size() < maxThreadCount && idleCount == 0) {
			TaskThread replacement = new TaskThread(this);
			replacement.setDaemon(true);
			threads.add(replacement);
			replacement.start();
		}
	}
}
