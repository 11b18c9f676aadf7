package com.samsung.ivyrequests.asynctaskmanagement;

/**
 * This interface is a abstraction class of ivy async task
 */
public interface IAsyncIvyTask {
	
	/**
	 * The key string to save the error when the Async Ivy Task is interrupted
	 */
	public static final String ASYNC_TASK_INTERRUPTED = "custom_error_IAsyncIvyTask_interrupted";
	
	/**
	 * This constant is used to identify the Async task will run in the UI thread
	 */
	public static final int UI_ASYNC_TASK = 0;
	
	/**
	 * 
	 * This constant is used to identify the Async task will run in the non UI thread
	 */
	public static final int NONE_UI_ASYNC_TASK = 1;
	
	/**
	 * The default time out value for UI Async task
	 */
	public static final long UI_ASYNC_TASK_DEFAULT_TIMEOUT = 35000;
	
	/**
	 * The default time out value for non UI Async task
	 */
	public static final long NONE_UI_ASYNC_TASK_DEFAULT_TIMEOUT = 40000;
	
	/**
	 * 
	 * Get the name of the task
	 * @return name of the task
	 */
	public String getTaskName();
	
	/**
	 * Get the start execution Time. The format is long. It is same with java.util.Date
	 * @return start time of the execution
	 */
	public long getStartExecutionTime();
	
	/**
	 * The time-out of the task.
	 * If the task is Async UI Task, time-out = UI_ASYNC_TASK_DEFAULT_TIMEOUT
	 * If the task is Async NONE UI Task, time-out = NONE_UI_ASYNC_TASK_DEFAULT_TIMEOUT
	 * @return the time-out value.
	 */
	public long getTimeOut();
	
	/**
	 * This method is used to shutdown the Async Ivy Task
	 */
	public void shutDown();
	
	/**
	 * Get the task type of request.
	 * @return type of task. It can be
	 * UI_ASYNC_TASK = 0; runs in the UI thread
	 * NONE_UI_ASYNC_TASK = 1; does not run in the UI thread
	 */
	public int getTaskType();
}
