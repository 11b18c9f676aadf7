/*
 * Static helper for waiting on a Condition until a caller-supplied flag clears or the time runs
 * out.
 */
package com.samsung.connectivity.action;

import com.samsung.smartview.util.Logger;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;

public class ConnectivityUtils {
	
	private ConnectivityUtils() {
		throw new AssertionError("You can't create instance of this class");
	}
	
	public static final String CLASS_NAME = ConnectivityUtils.class.getSimpleName();
	
	/**
	 * Checked before every wait; returning true means the caller must keep waiting.
	 */
	public interface IHookCheckWaitFlagAction{
		public boolean checkWaitFlag();
	}
	
	/**
	 * The caller must hold the lock that owns the condition. The first wait uses timeout, and each
	 * later wait uses the time left before deadLine. For example, with deadLine 3000 ms ahead and
	 * a wake-up after 1000 ms, the next wait is about 2000 ms. Returns false as soon as an await
	 * times out, and true once the hook says to stop waiting.
	 */
	public static boolean callAwaitForCondition(Condition condition, long timeout, long deadLine, IHookCheckWaitFlagAction hook) throws InterruptedException {
		long timeTOWait = timeout;
		Logger.d(CLASS_NAME, "callAwaitForCondition", "timeout = " + timeout);
		while(hook.checkWaitFlag()) {
			if(!condition.await(timeTOWait, TimeUnit.MILLISECONDS)) {
				return false;
			}
			timeTOWait = deadLine - System.currentTimeMillis();
			Logger.d(CLASS_NAME, "callAwaitForCondition", "timeTOWait = " + timeTOWait);
		}
		return true;
	}
}
