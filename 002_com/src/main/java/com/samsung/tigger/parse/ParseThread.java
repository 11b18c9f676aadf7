/*
 * Parses one metadata string with a SAX MetaDataParser on a background thread. Then, on the UI
 * thread, it hands the parser to the items builder and tells the scheduler it is done.
 */
package com.samsung.tigger.parse;

import android.os.AsyncTask;
import android.util.Xml;

import com.samsung.smartview.CommonLoader;
import com.samsung.smartview.util.Logger;
import com.samsung.tigger.MetaDataParser;

import org.xml.sax.SAXException;

public class ParseThread extends AsyncTask<Void, Void, Void> { 

	private static final String CLASS_NAME_PARSE_THREAD = "ParseThread";
	private OnParseCompleteListener _scheduler;
	public MetaDataParser _metaDataHandler;
	private String _metadata;
	private CommonLoader _svLoader; 
	private MetaDataItemsBuilder _metaDataItemsBuilder;
	 
			
	public ParseThread(String metadata, OnParseCompleteListener scheduler, CommonLoader svLoader, MetaDataItemsBuilder _metaDataItemsBuilder){
		this._metadata = metadata;
		this._scheduler = scheduler;
		this._svLoader = svLoader;
		this._metaDataHandler = new MetaDataParser();
		this._metaDataItemsBuilder = _metaDataItemsBuilder;
	} //ParseThread() 
	
	
	@Override
	protected Void doInBackground(Void... params) {
		
		Logger.d(CLASS_NAME_PARSE_THREAD, "Trying to parse ");
        try {
        	Xml.parse(this._metadata, this._metaDataHandler);
		} catch (SAXException e) {
			// A SAX error is only logged; onPostExecute still runs and passes on whatever the
			// handler collected before the failure.
			e.printStackTrace();
			
			
		} //try
        
        return null;
	} //doInBackground

	
	@Override
    protected void onPostExecute(Void result) {

		// Items are built only while the internet service fragment is visible; otherwise the parse
		// result is discarded, but the scheduler is still notified.
		if (!this._svLoader.getInternetServiceFragment().isHidden()){
			
			this._metaDataItemsBuilder.buildMetaDataItems(this._metaDataHandler);
		}
			
		this._metaDataHandler = null;
		this._metadata = null;
	    this._scheduler.onParseComplete(this);
	}// onPostExecute
	
	
	/**
	 * Sets a new metadata string and listener and creates a fresh parser; the builder and loader
	 * set in the constructor are kept.
	 */
	public void reset(String metadata, OnParseCompleteListener scheduler){
		
		this._metadata = metadata;
		this._scheduler = scheduler;
		
		this._metaDataHandler = new MetaDataParser();
	} //reset
	
}
