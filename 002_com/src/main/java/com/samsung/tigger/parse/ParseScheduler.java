/*
 * Queues metadata strings and runs them one at a time, in arrival order, on a single ParseThread
 * slot. Adding a task starts it at once if the slot is free. Otherwise it waits until the running
 * thread reports completion, which starts the next queued task.
 */
package com.samsung.tigger.parse;

import android.os.AsyncTask;

import com.samsung.smartview.CommonLoader;
import com.samsung.smartview.util.Logger;

import java.util.ArrayList;

public class ParseScheduler implements OnParseCompleteListener {
	
	
	private static final String CLASS_NAME_PARSE_SCHEDULER = "ParseScheduler";
	private static final int THREAD_MAX_NUMBER = 1;
	
	private ArrayList<String> _parseTask;
    private ParseThread[] _parseThread;
    
    private MetaDataItemsBuilder _metaDataItemsBuilder;
    private CommonLoader _svLoader;
    
    
	public ParseScheduler(CommonLoader _svLoader, MetaDataItemsBuilder _metaDataItemsBuilder){
		this._svLoader = _svLoader;
		this._metaDataItemsBuilder = _metaDataItemsBuilder;
		
		_parseTask = new ArrayList<String>();
		_parseThread = new ParseThread[THREAD_MAX_NUMBER];
	
	}
	
	
	public void addParseTask(String metadata){
		this._parseTask.add(metadata);
		Logger.d(CLASS_NAME_PARSE_SCHEDULER, metadata);
		Logger.d(CLASS_NAME_PARSE_SCHEDULER, "Task added number of tasks: " + this._parseTask.size());
		this.lookForFreeThread(null);
	}
	
	
	private void lookForFreeThread(ParseThread parseThread){
		
		for (int incr = 0; incr < ParseScheduler.THREAD_MAX_NUMBER; incr++){
			// The finished thread calls back from onPostExecute while AsyncTask still reports it
			// as RUNNING, so it is matched by identity to let its slot be reused.
			if (this._parseThread[incr] == null || this._parseThread[incr].getStatus() != AsyncTask.Status.RUNNING || this._parseThread[incr].equals(parseThread) ){
				

				// A fresh ParseThread is made each time because an AsyncTask can execute only
				// once.
				this._parseThread[incr] = new ParseThread(this._parseTask.remove(0), this, this._svLoader, this._metaDataItemsBuilder);
		
				Logger.d(CLASS_NAME_PARSE_SCHEDULER, "Task removed number of tasks : " + this._parseTask.size());
				
				this._parseThread[incr].execute();
				
				break;
			}
		}
	}//lookForFreeThread
	
	/**
	 * Drops queued tasks only; a parse that is already running still completes and builds its
	 * items.
	 */
	public void clearsTasks(){
		this._parseTask.clear();
	}
	
	
	@Override
	public void onParseComplete(ParseThread parseThread) {		

        if (!this._parseTask.isEmpty()){
        	lookForFreeThread(parseThread);
        }
	}
}
