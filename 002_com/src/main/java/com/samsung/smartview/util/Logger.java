/*
 * Wraps android.util.Log so every message goes out under the single tag "[SmartView]", with the
 * caller's tag and optional function name folded into the message text. The public v/d/i/w/e
 * methods only forward a level to one of three private log overloads, which build the text and
 * pick the matching Log call. Output happens only when the static isDisplayLog flag is true. The
 * memory and top-output helpers also log through e(), so they obey the same flag.
 */
package com.samsung.smartview.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This class is Logger for the whole application.
 */
public final class Logger {

	private static final String LOG_TITLE = "[SmartView]";
	/**
	 * Gates all output from the log overloads; the static initializer below does not check it.
	 */
	private static boolean isDisplayLog = false;
	
	static {
		// Runs once when the class is first loaded and writes device build details straight to
		// Log, so this line appears even while isDisplayLog is false.
		Log.i("CHECK Device", "MANUFACTURER:" + Build.MANUFACTURER + " DEVICE:" + Build.DEVICE + " MODEL:" + Build.MODEL + " PRODUCT:" + Build.PRODUCT);
	}
	
	public static void v(String tag, String msg) {
		log(Log.VERBOSE, tag, msg);
	}
	
	public static void v(String tag, String fn, String msg) {
		log(Log.VERBOSE, tag, fn, msg);
	}

	public static void d(String tag, String msg) {
		log(Log.DEBUG, tag, msg);
	}
	
	public static void d(String tag, String fn, String msg) {
		log(Log.DEBUG, tag, fn, msg);
	}
	
	public static void i(String tag, String msg) {
		log(Log.INFO, tag, msg);
	}

	public static void w(String tag, String msg) {
		log(Log.WARN, tag, msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
		log(Log.WARN, tag, msg, tr);
	}

	public static void e(String tag, String msg) {
		log(Log.ERROR, tag, msg);
	}
	
	public static void e(String tag, String fn, String msg) {
		log(Log.ERROR, tag, fn, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		log(Log.ERROR, tag, msg, tr);
	}

	private static void log(int logLevel, String tag, String msg) {
		
		if(isDisplayLog)
		{
		    // Example: tag "Main" and msg "start" become "[Main] : start", logged under LOG_TITLE.
		    String logMsg = new StringBuilder("[").append(tag)
			    .append("] : ").append(msg).toString();
	
		    // Levels other than the five Log constants handled here match no case and produce no
		    // output.
		    switch (logLevel) {
		    default:
		    	break;
		    case Log.VERBOSE:
			Log.v(LOG_TITLE, logMsg);
			break;
		    case Log.DEBUG:
			Log.d(LOG_TITLE, logMsg);
			break;
		    case Log.INFO:
			Log.i(LOG_TITLE, logMsg);
			break;
		    case Log.WARN:
			Log.w(LOG_TITLE, logMsg);
			break;
		    case Log.ERROR:
			Log.e(LOG_TITLE, logMsg);
			break;
		    }
		}
	}
	
	private static void log(int logLevel, String className, String fn, String msg) {
		
		if(isDisplayLog)
		{
		    // Example: className "Main", fn "onCreate" and msg "start" give "[Main] : [onCreate] :
		    // start".
		    String logMsg = new StringBuilder("[").append(className)
			    .append("] : [").append(fn).append("] : ").append(msg).toString();
	
		    switch (logLevel) {
		    case Log.VERBOSE:
			Log.v(LOG_TITLE, logMsg);
			break;
		    case Log.DEBUG:
			Log.d(LOG_TITLE, logMsg);
			break;
		    case Log.INFO:
			Log.i(LOG_TITLE, logMsg);
			break;
		    case Log.WARN:
			Log.w(LOG_TITLE, logMsg);
			break;
		    case Log.ERROR:
			Log.e(LOG_TITLE, logMsg);
			break;
		    }
		}
	}

	private static void log(int logLevel, String tag, String msg, Throwable tr) {
		
		if(isDisplayLog)
		{
		    String logMsg = new StringBuilder("[").append(tag)
			    .append("] : ").append(msg).toString();
	
		    // Same text format as the three-argument overload, with the Throwable passed through
		    // so Log appends its stack trace.
		    switch (logLevel) {
		    case Log.VERBOSE:
			Log.v(LOG_TITLE, logMsg, tr);
			break;
		    case Log.DEBUG:
			Log.d(LOG_TITLE, logMsg, tr);
			break;
		    case Log.INFO:
			Log.i(LOG_TITLE, logMsg, tr);
			break;
		    case Log.WARN:
			Log.w(LOG_TITLE, logMsg, tr);
			break;
		    case Log.ERROR:
			Log.e(LOG_TITLE, logMsg, tr);
			break;
		    }
		}
	}
	public static void showMemoryInLog(int logLevel, boolean isGCCall, Context context) {
	}
	
	/**
	 * Reads the four Runtime figures once and logs them at error level between separator lines, so
	 * nothing appears unless isDisplayLog is true.
	 */
	public static void printMemorySize() {
        int mAvailProc = Runtime.getRuntime().availableProcessors();
        long mTotalMem = Runtime.getRuntime().totalMemory();
        long mFreeMem = Runtime.getRuntime().freeMemory();
        long mMaxMem = Runtime.getRuntime().maxMemory();

        e("MemorySize", "=============================");
        e("MemorySize", "Avail Memory="+mAvailProc);
        e("MemorySize", "Total Memory="+mTotalMem);
        e("MemorySize", "Free Memory="+mFreeMem);
        e("MemorySize", "Max Memory="+mMaxMem);
        e("MemorySize", "=============================");
    }

    public static void printCpuUseRate() {
    	Runtime runtime = Runtime.getRuntime();
    	java.lang.Process process = null;
    	InputStream is = null;
    	InputStreamReader isr = null;
    	BufferedReader br = null;
		try {
			int pid = 0;
			// One iteration of top is enough, because the loop below reads its output line by line
			// and stops at this process's row.
			String cmd = "top -n 1";
			process = runtime.exec(cmd);
			is = process.getInputStream();
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);
			String line = null;
    		pid = android.os.Process.myPid();
    		e("CpuUseRate", "pid=" + pid);
			while ((line = br.readLine()) != null) {
				
				e("CpuUseRate", line);
				// Trims the line, splits it on runs of spaces and takes the first column; header
				// and blank lines never match the pid and are only logged, and if no row matches,
				// reading continues until top's output ends.
				String[] rowPidArray = line.trim().split("[ ]+");
				String linePid = rowPidArray[0];
				// stop once the line of this process has been logged
				if (linePid.equalsIgnoreCase(Integer.toString(pid))) {
					break;
				}
			}
		} catch (Exception e) {
			e.fillInStackTrace();
			// Any failure, from starting the process to reading its output, ends up here with a
			// single log line.
			e("Process Manager", "Unable to execute top command");
		} finally {
			try {
				// Closing the BufferedReader also closes the wrapped reader and stream, so the raw
				// stream is closed directly only when the reader was never created.
				if (br != null) {
					br.close();
				} else if (is != null) {
					is.close();
				}
			} catch (IOException ignored) {
			}
			// The process is destroyed even after a failure, so the top child does not outlive the
			// call.
			if (process != null) {
				process.destroy();
			}
		}
    }
}
