package com.huawei.ott.elife.player.http.threadpool;

/**
 * The object wrapping the run() code that you want operated by the executor.
 * 
 */
public interface TaskObject {
	// If the task excuted successfully to receive the response, the response
	// value Return to 0
	public static final int RESPONSE_SUCCESS = 0;
	// When the task is in context of waiting to be execute status appear
	// timeout,the response status return to 0x01
	public static final int RESPONSE_TIMEOUT_ONRUN = 0x01;
	// When the task is in context of waiting to be cancel status appear
	// timeout,the response status return to 0x02
	public static final int RESPONSE_TIMEOUT_RUNNING = 0x02;

	/**
	 * When you append Task to executor,executor will execute the runTask()
	 * method.
	 * 
	 * @throws InterruptedException
	 */
	public void runTask() throws InterruptedException;

	/**
	 * While the Task is being cancel...
	 */
	public void onCancelTask();
	

}
