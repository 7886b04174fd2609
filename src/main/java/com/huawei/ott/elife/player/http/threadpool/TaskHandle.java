package com.huawei.ott.elife.player.http.threadpool;

/**
 * The TaskHandle operate the Task in executor.
 */

public interface TaskHandle {
	/*
	 * The states of the task.
	 * The state is initialized to TASK_STATE_INITIALIZE.
	 */
	public static final int TASK_STATE_INITIALIZE = 0;
	public static final int TASK_STATE_WAITING = 1;
	public static final int TASK_STATE_RUNNING = 2;
	public static final int TASK_STATE_FINISHED = 3;
	public static final int TASK_STATE_CANCEL = 4;
	/**
	 * TaskHandleImpl.cancel() handles this state like FINISHED and returns false.
	 */
	public static final int TASK_STATE_CANCELRUNNING = 5;

	/**
	 * Returns null once cancel() has run on the handle.
	 */
	public TaskObject getTaskObject();

	/**
	 * Cancel the task in the executor.
	 * 
	 * @return true: end the task console.
	 */
	public boolean cancel();

	/**
	 * Returns one of the TASK_STATE_ constants above.
	 */
	public int getState();
}
