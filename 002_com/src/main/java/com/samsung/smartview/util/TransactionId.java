/*
 * Holds string identifiers as interface fields, which are implicitly public static final. Most
 * values follow a common prefix plus the constant name, but the schedule and information entries
 * use their own prefixes. Code should compare against the constants rather than rebuilding a
 * string from a constant's name.
 */
package com.samsung.smartview.util;

public interface TransactionId {
	String HIDE_MAIN_SCREEN_TRANSACTION = "com.samsung.smartview.SVLoader.HIDE_MAIN_SCREEN_TRANSACTION";
		
	String MOVIE_NOTE_PERSONAL_NAMED_TRANSACTION = "com.samsung.smartview.SVLoader.MOVIE_NOTE_PERSONAL_NAMED_TRANSACTION";
	String MOVIE_NOTE_FILMOGRAPHY_NAMED_TRANSACTION = "com.samsung.smartview.SVLoader.MOVIE_NOTE_FILMOGRAPHY_NAMED_TRANSACTION";
	String MOVIE_NOTE_BIOGRAPHY_NAMED_TRANSACTION = "com.samsung.smartview.SVLoader.MOVIE_NOTE_BIOGRAPHY_NAMED_TRANSACTION";
	String HIDE_MOVIE_NOTE_TRANSACTION = "com.samsung.smartview.SVLoader.HIDE_MOVIE_NOTE_TRANSACTION";
	String MOVIE_NOTE_PHOTO_VIEWER_NAMED_TRANSACTION = "com.samsung.smartview.SVLoader.MOVIE_NOTE_PHOTO_VIEWER_NAMED_TRANSACTION";
	String MOVIE_NOTE_PERSONAL_PHOTO_NAMED_TRANSACTION = "com.samsung.smartview.SVLoader.MOVIE_NOTE_PERSONAL_PHOTO_NAMED_TRANSACTION";
	String MOVIE_NOTE_ROOT_NAMED_TRANSACTION = "com.samsung.smartview.SVLoader.MOVIE_NOTE_ROOT_NAMED_TRANSACTION";

	String SHOW_ADD_SCHEDULE_TRANSACTION = "com.samsung.smartview.schedule.SHOW_ADD_SCHEDULE_TRANSACTION";
	/**
	 * This value and the next two say SEARCH_..._NAMED where the constant names say
	 * PERSONAL_SEARCH, so the string does not repeat the constant name.
	 */
	String MOVIE_NOTE_PERSONAL_SEARCH_MAIN_TRANSACTION = "com.samsung.smartview.SVLoader.MOVIE_NOTE_SEARCH_MAIN_NAMED_TRANSACTION";
	String MOVIE_NOTE_PERSONAL_SEARCH_MORE_TRANSACTION = "com.samsung.smartview.SVLoader.MOVIE_NOTE_SEARCH_MORE_NAMED_TRANSACTION";
	String MOVIE_NOTE_PERSONAL_SEARCH_RESULT_ALL_TRANSACTION = "com.samsung.smartview.SVLoader.MOVIE_NOTE_SEARCH_RESULT_ALL_NAMED_TRANSACTION";

	String SHOW_INFORMATION_DETAILS_TRANSACTION = "com.samsung.smartview.information.SHOW_INFORMATION_DETAILS_TRANSACTION";	
}
