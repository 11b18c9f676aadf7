/*
 * Turns a native PTEvent into three verbose log lines naming its type, param1 and param2.
 * showEvent first resets the two label fields, then dispatches on event.type to a per-type decoder
 * that overwrites mParam1String; the player decoder also fills mParam2String, but only when param1
 * is 4. The labels are instance state that the helpers write and showEvent reads back, so the
 * helpers produce meaningful output only inside that call. Types with no decoder keep the label
 * NONE, and unmatched values inside a decoder become UNKNOWN.
 */
package com.samsung.smartview.util;

import com.sec.android.jni.met.ivy.PTEvent;

public class EventLog {

	/**
	 * These labels are built during one showEvent call and reset to NONE at its start, so values
	 * from an earlier event never carry into the next log.
	 */
	private String mParam1String;
	private String mParam2String;
	
	public void showEvent (PTEvent event) {
		String mTypeString = "NONE";
		mParam1String = "NONE";
		mParam2String = "NONE";
		
		// Native IVY event type codes
		switch (event.type) {
		case 19810711:
			mTypeString = "EVENT_IVY_PLAYER";
			getParam1Player (event);
			break;
			
		case 19810712:
			mTypeString = "EVENT_IVY_TVVIEW";
			getParam1TvView (event);
			break;
			
		case 19810713:
			mTypeString = "EVENT_IVY_TV_CONNECTION";
			getParam1TvConnection (event);
			break;
			
		case 19810714:
			mTypeString = "EVENT_IVY_SET_ACTION_RESULT";
			getParam1SetActionResult (event);			
			break;
			
		// These type codes are only named, and their param labels stay NONE.
		case 19810715:
			mTypeString = "EVENT_IVY_INTERNAL_TVVIEW_EVENT";
			break;
			
		case 19810716:
			mTypeString = "EVENT_IVY_INTERNAL_TV_CONNECTION";
			break;
			
		case 19810717:
			mTypeString = "EVENT_IVY_ASYNC_FUNCTION_COMPLETE";
			break;
			
		case 19810718:
			mTypeString = "EVENT_IVY_RA_EVENT";
			break;
			
		case 19810719:
			mTypeString = "EVENT_IVY_INTERNAL_INVALID_MAX";
			break;
		}
		
		// The raw numbers are logged beside each label, so a NONE or UNKNOWN label still shows the
		// value that was received.
		Logger.v("EventLog-1","Type : " + mTypeString + "(" + event.type + ")");
		Logger.v("EventLog-2","Param1 : " + mParam1String + "(" + event.param1 + ")");
		Logger.v("EventLog-3","Param2 : " + mParam2String + "(" + event.param2 + ")");
	}

	/**
	 * Decodes param1 for player events; matching is by value even though the cases are listed in
	 * descending order, and 9 has no case, so it logs as UNKNOWN.
	 */
	private void getParam1Player(PTEvent event) {
		switch(event.param1) {
		case 11:
			mParam1String = "PLAY_UNKNOWN";
			break;
			
		case 10:
			mParam1String = "PLAY_GENERAL_ERROR";
			break;
			
		case 8:	
			mParam1String = "PLAY_PMT_INFO_CHANGED";
			break;
			
		case 7:	
			mParam1String = "PLAY_AUDIO_SAMPLING_RATE_CHANGED";
			break;
			
		case 6:	
			mParam1String = "PLAY_RESOLUTION_CHANGED";
			break;
			
		case 5:	
			mParam1String = "PLAY_MEDIA_ERROR";			
			break;
			
		case 4:	
			mParam1String = "PLAY_MEDIA_INVALID";
			// This is the only place param2 is decoded, so mParam2String stays NONE for every
			// other event.
			getParam2StringPlayerMediaIvalid (event);			
			break;
			
		case 3:	
			mParam1String = "PLAY_MEDIA_AUDIO_VIDEO";			
			break;
			
		case 2:	
			mParam1String = "PLAY_MEDIA_VIDEO_ONLY";			
			break;
			
		case 1:	
			mParam1String = "PLAY_MEDIA_AUDIO_ONLY";			
			break;
			
		default:
			mParam1String = "UNKNOWN";
			break;
		}
	}
	
	/**
	 * Codes 1 to 26 map one-to-one to names except 21, which has no case and falls through to
	 * UNKNOWN.
	 */
	private void getParam1TvView(PTEvent event) {
		switch(event.param1) {
		case 1:
			mParam1String = "MAINTV_CHANNEL_CHANGED";
			break;
		case 2:
			mParam1String = "SECONDTV_CHANNEL_CHANGED";
			break;
		case 3:
			mParam1String = "CHANNEL_LIST_UPDATED";
			break;
		case 4:
			mParam1String = "PROGRAM_CHANGED";
			break;
		case 5:
			mParam1String = "MAINTV_SOURCE_CHANGED";
			break;
		case 6:
			mParam1String = "SECONDTV_SOURCE_CHANGED";
			break;
		case 7:
			mParam1String = "SOURCE_LIST_UPDATED";
			break;
		case 8:
			mParam1String = "SCHEDULE_LIST_UPDATED";
			break;
		case 9:
			mParam1String = "VIEW_STOPPED_DISCONNECT_SOURCE";
			break;
		case 10:
			mParam1String = "AVAILABLE_CLONEVIEW";
			break;
		case 11:
			mParam1String = "RECORD_CHANNEL_CHANGED";
			break;
		case 12:
			mParam1String = "CLONEVIEW_CHANNEL_CHANGED";
			break;
		case 13:
			mParam1String = "CLONEVIEW_SOURCE_CHANGED";
			break;
		case 14:
			mParam1String = "CHANNEL_LIST_TYPE_CHANGED";
			break;
		case 15:
			mParam1String = "UPDATE_BANNER_INFORMATION";
			break;
		case 16:
			mParam1String = "HTS_AUDIO_EFFECT_CHANGED";
			break;
		case 17:
			mParam1String = "HTS_SPEAKER_DISTANCE_CHANGED";
			break;
		case 18:
			mParam1String = "HTS_SPEAKER_LEVEL_CHANGED";
			break;
		case 19:
			mParam1String = "BROWSER_CHANGED";
			break;
		case 20:
			mParam1String = "AV_OFF_CHANGED";
			break;
		
		case 22:
			mParam1String = "VIEW_DISCONNECT_PRIORITY";
			break;
		case 23:
			mParam1String = "FAVORITE_NAME_CHANGED";
			break;
		case 24:
			mParam1String = "ACR_CHANNEL_CHANGED";
			break;
		case 25:
			mParam1String = "ACR_MESSAGE_CHANGED";
			break;
		case 26:
			mParam1String = "HTS_SPEAKER_LAYOUT_CHANGED";
			break;
		default:
			mParam1String = "UNKNOWN";
			break;
		}
	}

	/**
	 * Connection events use codes 1 to 6; any other value becomes UNKNOWN.
	 */
	private void getParam1TvConnection(PTEvent event) {
		switch(event.param1) {
		case 1:
			mParam1String = "TV_CONNECTED";
			break;
		case 2:
			mParam1String = "TV_DISCONNECTED";
			break;
		case 3:
			mParam1String = "TV_ACTION_CACHE_UPDATE";
			break;
		case 4:
			mParam1String = "TV_POWER_OFF";
			break;
		case 5:
			mParam1String = "TV_ADDED";
			break;
		case 6:
			mParam1String = "TV_DELETED";
			break;
		default:
			mParam1String = "UNKNOWN";
			break;
		}
	}
	
	/**
	 * Results come in success/failure pairs per action: odd codes are successes and even codes are
	 * failures, for AV off, the main TV channel and the external source.
	 */
	private void getParam1SetActionResult (PTEvent event) {
		switch(event.param1) {
		case 1:	
			mParam1String = "SET_AVOFF_SUCCESS";
			break;
			
		case 2:
			mParam1String = "SET_AVOFF_FAILED";
			break;
			
		case 3:
			mParam1String = "SET_MAINTVCHANNEL_SUCCESS";
			break;
			
		case 4:
			mParam1String = "SET_MAINTVCHANNEL_FAILED";
			break;
			
		case 5:
			mParam1String = "SET_MAINTVEXTERNALSOURCE_SUCCESS";
			break;
			
		case 6:
			mParam1String = "SET_MAINTVEXTERNALSOURCE_FAILED";
			break;
			
		default:
			mParam1String = "UNKNOWN";
			break;
		}		
	}
	
	/**
	 * Reached only from the player decoder's case 4; codes 1 to 10 map to names and all other
	 * values map to UNKNOWN.
	 */
	private void getParam2StringPlayerMediaIvalid(PTEvent event) {
		switch(event.param2) {
		case 1:
			mParam2String = "INVALID_NO_SIGNAL";
			break;
		case 2:
			mParam2String = "INVALID_LOCKED";
			break;
		case 3:
			mParam2String = "INVALID_SERVICE_NOT_AVAILABLE";
			break;
		case 4:
			mParam2String = "INVALID_3D_NOT_AVAILABLE";
			break;
		case 5:
			mParam2String = "INVALID_SCRAMBLED_CHANNEL";
			break;
		case 6:
			mParam2String = "INVALID_DATA_SERVICE";
			break;
		case 7:
			mParam2String = "INVALID_CHECK_CABLE";
			break;
		case 8:
			mParam2String = "INVALID_ADULT_SCENE_BLOCK";
			break;
		case 9:
			mParam2String = "INVALID_PARENTAL_LOCK";
			break;
		case 10:
			mParam2String = "INVALID_NOT_AVAILABLE";
			break;
		default:
			mParam2String = "UNKNOWN";
			break;
		}
	}
}
