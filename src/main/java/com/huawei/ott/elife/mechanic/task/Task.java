/*
 * Base runnable for one server request: run() calls sendRequest() and then onResponse(), and each
 * step runs only while the running flag is still true. Any exception from either step is logged
 * and reported to the serviceHandler under this task's id, so a handler must be set before run()
 * can fail. cancelTask() clears the flag and, if a Future was stored through setFutureTask,
 * cancels it with interruption. Each instance gets a random 8-character id when constructed.
 */
package com.huawei.ott.elife.mechanic.task;

import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RandomUtils;
import com.huawei.so.ComXmlRespond;

import java.util.concurrent.Future;

/**
 * Task Baseclass for the Connection to the Server
 */
public abstract class Task implements Runnable {
	private static final String TAG = Task.class.getName();

	private static final int LENGTH_OF_ID = 8;

	/**
	 * Declared for subclasses; the methods shown here never read it.
	 */
	byte[] buf = null;

	boolean running = true;

	protected RequestMessage reqMessage = null;

	protected ServiceHandler serviceHandler;

	private Future<?> futureTask;
	
	String taskId;
	
	// get the responds from server
	protected ComXmlRespond response;
	
	public Task() {
		taskId = RandomUtils.generateMixString(LENGTH_OF_ID);
	}

	public String getTaskId() {
		return taskId;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		try {
			Logger.d(TAG, "Start execute task");

			if (running) {
				sendRequest();
			}

			// The flag is checked again so that a cancel arriving while sendRequest() runs skips
			// onResponse().
			if (running) {
				onResponse();
			}
		} catch (Exception e) {
			Logger.printException(e);
			// The null first argument is passed as is, together with the id of the failed task.
			serviceHandler.runbackSystemException(null, getTaskId());
		}
	}

	/**
	 * Sends the request.
	 */
	protected abstract void sendRequest();

	/**
	 * Will be called as soon your {@link RequestMessage} is send. Here is the
	 * time to handle the returned xmlbody.
	 */
	protected abstract void onResponse();

	public RequestMessage getRequestMessage() {
		return reqMessage;
	}

	public void setRequestMessage(RequestMessage reqMessage) {
		this.reqMessage = reqMessage;
	}

	
	public ServiceHandler getServiceHandler() {
		return serviceHandler;
	}

	public void setServiceHandler(ServiceHandler serviceHandler) {
		this.serviceHandler = serviceHandler;
	}

	public void cancelTask() {
		running = false;

		if (futureTask != null) {
			futureTask.cancel(true);
		}
	}

	/**
	 * The value is stored directly as the running flag, so passing true lets run() proceed and
	 * false stops it.
	 */
	public void setCancelTask(boolean cancelTask) {
		this.running = cancelTask;
	}

	public Future<?> getFutureTask() {
		return futureTask;
	}

	public void setFutureTask(Future<?> futureTask) {
		this.futureTask = futureTask;
	}

}
