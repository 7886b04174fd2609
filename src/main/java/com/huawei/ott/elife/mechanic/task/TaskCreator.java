/*
 * Singleton factory: each create call builds a new MessageTask, ImageTask or NTPTask and also
 * keeps the newest one in its task field.
 */
package com.huawei.ott.elife.mechanic.task;

public class TaskCreator {

	private static TaskCreator creator = new TaskCreator();
	
	Task task;

	public static TaskCreator getInstance() {
		return creator;
	}

	public Task createMessageTask() {
		task = new MessageTask();

		return task;
	}

	public Task createPictureTask() {
		task = new ImageTask();

		return task;
	}
	
	public Task createNTPTask(){
		task = new NTPTask();
		
		return task;
	}
}
