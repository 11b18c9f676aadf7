package com.samsung.ivyrequests.asynctaskmanagement;

import com.samsung.smartview.util.Logger;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This utility class monitors async ivy tasks and shuts down the ones whose time-out is reached
 */
public class AsyncTaskMonitor {
	private static final String CLASS_NAME = AsyncTaskMonitor.class.getSimpleName();
	/**
	 * Define a set of  async task.
	 */
	private Set<IAsyncIvyTask> mAsyncIvyTasks = new LinkedHashSet<IAsyncIvyTask>();
	
	/**
	 * Connect to the executor of thread pool
	 */
	private final ScheduledExecutorService mScheduler = Executors
			.newScheduledThreadPool(1);
	
	/**
	 * The task should be executed
	 */
	private ScheduledFuture<?> mScheduledFuture;
	
	/**
	 * Reentrant lock
	 */
	private Lock mReentrantLock = new ReentrantLock();
	
	/**
	 * Flag to indicate whether progress checking task has been scheduled
	 */
	private boolean isScheduled = false;
	
	/**
	 * This member is used to contain the message will be printed to the log
	 */
	private StringBuilder mStringBuilder = new StringBuilder();
	

	/**
	 * This inner class is used to implement the singleton in JAVA
	 */
	private static class InstanceHolder {

		/**
		 * Define the static instance
		 */
		public static AsyncTaskMonitor INSTANCE = new AsyncTaskMonitor();
		
	}
	
	/**
	 * This method is used to access the singleton instance of the AsyncTaskMonitor
	 * @return instance of the AsyncTaskMonitor
	 */
	public static AsyncTaskMonitor getInstance() {
		return InstanceHolder.INSTANCE;	
	}
	
	private AsyncTaskMonitor() {
		
	}
	
	/**
	 * This method is used to start the progress task checker.
	 * Create new schedule to check tasks
	 */
	private void startNewScheduleTask(long timeDelay) {
		
		// Called both on its own and from addAsyncIvyTask and the checker while they already hold
		// this lock; the nested lock only succeeds because the lock is reentrant.
		mReentrantLock.lock();
		Logger.d(CLASS_NAME, "startNewScheduleTask", "Scheduling new task checker... Delay = " + timeDelay);
		try {
			// The check runs 1000 ms after the given delay, so it lands past the nearest time-out
			// rather than on it; a first add waits 1000 + 35000 = 36000 ms.
			mScheduledFuture = mScheduler.schedule(
					new IvyAsyncTaskProgressChecker(), 1000 + timeDelay,
					TimeUnit.MILLISECONDS);
			isScheduled = true;
		} finally {
			mReentrantLock.unlock();
		}
	}
	
	/**
	 * The caller must hold the lock. This cancels the pending check only once no task is left.
	 * cancel(false) does not interrupt a check that has already started; that check then finds an
	 * empty set and does not reschedule.
	 */
	private void cancelScheduleTaskIfNeeded() {
		if (mAsyncIvyTasks.isEmpty() && isScheduled && mScheduledFuture != null) {
			Logger.d(CLASS_NAME, "cancelScheduleTaskIfNeeded", "Cancel schedule: holdCount = " + ((ReentrantLock) mReentrantLock).getHoldCount());
			mScheduledFuture.cancel(false);
			isScheduled = false;
		}
	}
	
	/**
	 * This method is used to add one IAsyncIvyTask to the AsyncTaskMonitor
	 * This function has been done by the thread safe method
	 * @param asyncIvyTask is provided to add to the queue
	 */
	public void addAsyncIvyTask(IAsyncIvyTask asyncIvyTask) {
		mReentrantLock.lock();
		Logger.v(CLASS_NAME, "addAsyncIvyTask entry");
		try {
			// A task already in the set is ignored, with no new schedule and no log.
			if (mAsyncIvyTasks.add(asyncIvyTask) == false) {
				return;
			}
			/**
			 * We only create the new schedule task for the first task.
			 * After that, we add the task into the queue and bring the pending check forward if this task expires sooner.
			 * The progress checker will check all tasks in the same time
			 */
			if (mAsyncIvyTasks.size() == 1 && isScheduled == false) {
				// Only the first task starts a check, always with the UI default time-out. After
				// that the checker reschedules itself from the tasks' real remaining times.
				startNewScheduleTask(IAsyncIvyTask.UI_ASYNC_TASK_DEFAULT_TIMEOUT);
			} else if (isScheduled && mScheduledFuture != null) {
				long remaining = asyncIvyTask.getTimeOut() - (System.currentTimeMillis() - asyncIvyTask.getStartExecutionTime());
				if (mScheduledFuture.getDelay(TimeUnit.MILLISECONDS) > 1000 + remaining && mScheduledFuture.cancel(false)) {
					startNewScheduleTask(remaining);
				}
			}
			Logger.d(CLASS_NAME, "addAsyncIvyTask", "add new async ivy task. PoolSize = " + mAsyncIvyTasks.size());
			mStringBuilder.append("\n=============================== \n");
			mStringBuilder.append("Task Name = ").append(asyncIvyTask.getTaskName()).append(" \n");
			mStringBuilder.append("Instance = ").append(asyncIvyTask).append(" \n");
			mStringBuilder.append("=============================== \n");
			Logger.v(CLASS_NAME, "addAsyncIvyTask", mStringBuilder.toString());
			// The builder is shared by every method and only used under the lock, so it is emptied
			// after each log.
			mStringBuilder.delete(0, mStringBuilder.length());
		} finally {
			mReentrantLock.unlock();
		}
	}
	
	/**
	 * This method is used to remove one IAsyncIvyTask from the AsyncTaskMonitor
	 * @param asyncIvyTask
	 */
	public void removeAsyncIvyTask(IAsyncIvyTask asyncIvyTask) {
		mReentrantLock.lock();
		Logger.v(CLASS_NAME, "removeAsyncIvyTask entry");
		try {
			// Removing a task that is not in the set returns without logging or cancelling.
			if (mAsyncIvyTasks.remove(asyncIvyTask) == false) {
				return;
			}
			Logger.d(CLASS_NAME, "removeAsyncIvyTask",
					"remove async ivy task before timeout is reached. PoolSize = "
							+ mAsyncIvyTasks.size());
			mStringBuilder.append("\n=============================== \n");
			mStringBuilder.append("Task Name = ").append(asyncIvyTask.getTaskName()).append(" \n");
			mStringBuilder.append("Creation time  = ")
			.append(new Date(asyncIvyTask.getStartExecutionTime()))
			.append(" \n");
			mStringBuilder.append("TimeOut = ").append(asyncIvyTask.getTimeOut()).append(" \n");
			mStringBuilder.append("Type Task = ").append(asyncIvyTask.getTaskType()).append(" \n");
			mStringBuilder.append("Instance = ").append(asyncIvyTask).append(" \n");
			mStringBuilder.append("=============================== \n");
			Logger.v(CLASS_NAME, "removeAsyncIvyTask",
					mStringBuilder.toString());
			mStringBuilder.delete(0, mStringBuilder.length());
			// Once the last task has left, the pending check is cancelled.
			cancelScheduleTaskIfNeeded();
		} finally {
			mReentrantLock.unlock();
		}
	}
	
	/**
	 * This method is used to cancel all tasks currently in the queue
	 */
	public void cancelAllTasks() {
		mReentrantLock.lock();
		Logger.v(CLASS_NAME, "cancelAllTasks entry");
		try {
			Logger.v(CLASS_NAME, "cancelAllTasks", "size = " + mAsyncIvyTasks.size());
			// Removes through the iterator so the set can shrink while it is walked.
			for (Iterator<IAsyncIvyTask> iterator = mAsyncIvyTasks.iterator(); iterator.hasNext();) {
				IAsyncIvyTask element = iterator.next();
				element.shutDown();	
				iterator.remove();
			}
			cancelScheduleTaskIfNeeded();
			
		} finally {
			mReentrantLock.unlock();
		}
	}
	
	/**
	 * This method is used to shutdown the AsyncTaskMonitor
	 */
	public void shutdown() {
		Logger.i(CLASS_NAME, "IvyAsyncTaskProgressChecker");
		// Stops the shared scheduler for good. The singleton never creates another one, so any
		// later schedule call is rejected.
		mScheduler.shutdownNow();
	}
	
	/**
	 * This method is not supported
	 */
	public int getAsyncTaskSize() {
		// Always throws.
		throw new UnsupportedOperationException("getAsyncTaskSize is not supported");
	}
			
	/**
	 * This internal class implement the runnable interface.
	 * Therefore we can pass this class to the executor to run the checking schedule
	 */
	private class IvyAsyncTaskProgressChecker implements Runnable {
		
		@Override
		public void run() {
			mReentrantLock.lock();
			Logger.d(CLASS_NAME, "IvyAsyncTaskProgressChecker", "Start checking... AsyncTask pool size = " + mAsyncIvyTasks.size());
			// Cleared before the scan, so a reschedule below sets fresh state and a later cancel
			// finds no stale future.
			isScheduled = false;
			mScheduledFuture = null;
			try {	
				// Long.MAX_VALUE means that no task still has time left.
				long scheduleTime = Long.MAX_VALUE;
				for (Iterator<IAsyncIvyTask> iterator = mAsyncIvyTasks.iterator(); iterator.hasNext();) {
					
					IAsyncIvyTask element = iterator.next();
					long currentTime = System.currentTimeMillis();
					// These are the elapsed and remaining ms for this task. A time-out of 40000
					// with a start 30000 ms ago leaves 10000; if that is the smallest, the next
					// check runs in 11000 ms.
					long timeShift = currentTime - element.getStartExecutionTime();
					long tempSchedule = element.getTimeOut() - timeShift;
					if (tempSchedule > 0 && tempSchedule < scheduleTime) {
						scheduleTime = tempSchedule;
					}
					// Expired tasks are shut down and dropped. Their remaining time is zero or
					// less, so they never set the next delay.
					if (timeShift >= element.getTimeOut()) {
						element.shutDown();	
						iterator.remove();
					} else {
						mStringBuilder.append("\n===============================\n");
						mStringBuilder.append("Task Name = ").append(element.getTaskName()).append("\n");
						mStringBuilder.append("Current Time = ").append(new Date(currentTime)).append("\n");
						mStringBuilder.append("Creation time  = ").append(new Date(element.getStartExecutionTime())).append(" \n");
						mStringBuilder.append("TimeOut = ").append(element.getTimeOut()).append(" \n");
						mStringBuilder.append("Type Task = ").append(element.getTaskType()).append(" \n");
						mStringBuilder.append("Instance = ").append(element).append(" \n");
						mStringBuilder.append("TimeShift = ").append(timeShift).append(" \n");
						mStringBuilder.append("Schedule Time = ").append(scheduleTime).append(" \n");
						mStringBuilder.append("=============================== \n");
						Logger.v(CLASS_NAME, "IvyAsyncTaskProgressChecker",
								mStringBuilder.toString());
						mStringBuilder.delete(0, mStringBuilder.length());
					}
				}
				// Reschedules only while tasks are still waiting, using the smallest remaining
				// time.
				if (mAsyncIvyTasks.isEmpty() == false && scheduleTime != Long.MAX_VALUE && scheduleTime > 0) {
					startNewScheduleTask(scheduleTime);
				}
				
			} catch (Exception e) {
				Logger.e(CLASS_NAME, "IvyAsyncTaskProgressChecker", e);
				e.printStackTrace();
			}  finally {
				mReentrantLock.unlock();
			}
		}
	}
}
