/*
 * Keeps one shared wrapper around a TVOutRestriction object and forwards cable-plug,
 * suspend/resume and create/finish calls to it. Each forwarding call catches any Throwable and
 * discards it, so callers never see a failure from the wrapped object. This holds even when the
 * wrapped object was never built.
 */
package com.sec.android.jni.player;

import android.content.Context;

import com.sec.android.app.atp.hdmi.TVOutRestriction;

public class ATPTVOutRestriction  {
	
	/**
	 * Created on the first getInstance call and reused after that, so the Context passed to later
	 * calls is ignored.
	 */
	static ATPTVOutRestriction mATPTVOutRestrictionInstance = null;
	TVOutRestriction mTVOutRestrictionInstance = null;
	boolean isTVOutDisabled = false;
	
	public ATPTVOutRestriction(Context context) {
	
	try {
		// If this throws, the field stays null. Every later forwarding call then raises a
		// NullPointerException, which its own catch discards.
		mTVOutRestrictionInstance = new TVOutRestriction(context);
	} catch(java.lang.Error err) {
	} catch(Throwable te) {
	}
	}
	
	/***** Singleton Pattern - Synchronized ****/
	public synchronized static ATPTVOutRestriction getInstance(Context context) {
		
		try {
			if(mATPTVOutRestrictionInstance == null) {
				mATPTVOutRestrictionInstance = new ATPTVOutRestriction(context);
			}
		} catch (java.lang.Error err) {
			err.printStackTrace();
		} catch (Throwable te) {
			te.printStackTrace();
		}
		
		
		// Can still be null if allocating the wrapper itself failed, since that failure is only
		// printed here.
		return mATPTVOutRestrictionInstance;
	}
	
	public synchronized void setCablePlugged(boolean value) {
	   try {
		    mTVOutRestrictionInstance.setCablePlugged(value);
	   } catch(java.lang.Error err) {
	   } catch(Throwable te) {
	   }
	}
	
	public synchronized void suspendTvOut () {
	  try {
		    mTVOutRestrictionInstance.suspendTvOut(); 
	  } catch (java.lang.Error err) {
	
	  } catch (Throwable te) {
	  }
	}
	
	public synchronized void resumeTvOut () {
	  try {
	  	    mTVOutRestrictionInstance.resumeTvOut(); 
	  } catch(java.lang.Error err) {
	  } catch(Throwable te) {
	  }		
	}
	
	public void create() {
	  try {
		  mTVOutRestrictionInstance.create(); 
	  } catch (java.lang.Error err) {
	
	  } catch (Throwable te) {
		
	  }	
	}
	
	public void finish() {
	  try {
		  	mTVOutRestrictionInstance.finish(); 
	  } catch (java.lang.Error err) {
	
	  } catch (Throwable te) {
		
	  }	
	}


	}
