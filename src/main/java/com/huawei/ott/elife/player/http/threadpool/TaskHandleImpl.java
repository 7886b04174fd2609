package com.huawei.ott.elife.player.http.threadpool;

/**
 * Ties a TaskObject to its queue and, once it is running, to the TaskThread executing it.
 */
public class TaskHandleImpl implements TaskHandle {
	private TaskQueue taskQueue = null;
	private TaskObject taskObject = null;
	private TaskThread taskThread = null;
	private int state = TASK_STATE_INITIALIZE;

	/**
	 * Creates a task handle for tasks.<br>
	 * This constructor is protected access for preventing from being
	 * instantiated from outside of the executor.
	 * 
	 * @param taskQueue
	 *            the task queue.
	 * @param object
	 *            the task.
	 */
	protected TaskHandleImpl(TaskQueue taskQueue, TaskObject object) {
		this.taskQueue = taskQueue;
		this.taskObject = object;
	}

	/**
	 * Cancel the task.
	 * 
	 * @return true: end the task console.
	 */
	public boolean cancel() {
		boolean ret = false;
		if (taskQueue != null) {
			// Only WAITING and RUNNING tasks are actually stopped. An already cancelled task
			// reports true, and any other state reports false.
			switch (state) {
			case TASK_STATE_WAITING:
				ret = taskQueue.removeTask(this);
				taskObject.onCancelTask();
				break;
			case TASK_STATE_RUNNING:
				taskQueue.terminateTaskRunning(taskThread, this);
				taskObject.onCancelTask();
				ret = true;
				break;
			case TASK_STATE_CANCEL:
				ret = true;
				break;
			default:
				break;
			}
			// Cleared in every state, so the task is never run or cancelled twice. TaskThread
			// skips a handle whose task object is null.
			taskObject = null;
		}
		return ret;
	}

	public TaskObject getTaskObject() {
		return taskObject;
	}

	/*
	 * ----- protected methods -----
	 */
	protected TaskThread getTaskThread() {
		return taskThread;
	}

	protected void setTaskThread(TaskThread t) {
		this.taskThread = t;
	}

	protected void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return this.state;
	}

}
