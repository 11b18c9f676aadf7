/*
 * Describes one call to the movie note web service as an HTTP method, a relative URL spec and an
 * optional PUT body, all computed once in the constructor by the chosen RequestType constant. Each
 * constant implements three methods that read the same positional args array, so the caller must
 * pass arguments in the order and types that constant casts to. GET constants leave the body null,
 * while the three SEND_ constants use PUT with a fixed path and put the id in the body instead.
 * MovieNoteHttpGatewayImpl reads the three getters to build its data task.
 */
package com.samsung.movienote.http;

import android.os.Bundle;

import com.samsung.movienote.util.MovieNoteHttpUtil;

public class MovieNoteHttpDataRequest {
	
	private static final String SEARCH_METHOD = "search";
	
	private static final String SEARCH_PARAM_EXACT = "exact";
	
	private static final String SEARCH_PARAM_PERSONALIZED = "personalized";
	
	private static final String SEARCH_START_NUM_DEF = "0";
	
	private static final String SEARCH_MAX_NUM_DEF = "10";
	
	private static final String MOST_SEARCH_PARAM_MAX = "10";
	
	public static final String MOST_SEARCH_TAG_KEYWORD = "keyword";

	public static final String MOST_SEARCH_TAG_CONTENDID = "contentid";

	public static final String SEARCH_TAG_YEAR = "year";

	public static final String SEARCH_TAG_ENG_TITLE = "title_en";

	public static final String SEARCH_TAG_CONTENT = "content";

	public static final String SEARCH_TAG_NAME = "name";

	public static final String SEARCH_TAG_PERSON = "person";

	public static final String SEARCH_TAG_TITLE = "title";

	public static final String SEARCH_TAG_ID = "id";

	private static final String MOST_SEARCH_METHOD = "suggest/topsearch";
	
	private static final String PHOTO_PARAM_IMAGE_SIZE = "imagesize";
	
	private static final String PERSON_METHOD = "browse/person/";
	
	private static final String PHOTO_METHOD = "/photos";
	
	private static final String CONTENT_METHOD = "browse/content/";
	
	private static final String DISK_METHOD = "browse/disc/";
	
	private static final String IMAGE_SIZE_FOR_CASTING = "9";
	
	private static final String NUM_FOR_CASTING = "10";
	
	private static final String DEFAULT_LANG = "en";
	
	private static final String DEFAULT_COUNTRY = "us";
	
	private static final String LIKE_METHOD = "user/like";
	
	private static final String VOTE_METHOD = "user/vote";
	
	/**
	 * Relative path with query string; it stays null when the request type is null.
	 */
	protected String mUrlSpec;
	
	/**
	 * Form-encoded PUT body; null for every GET constant.
	 */
	protected String mPutParams;
	
	/**
	 * The GET default is what remains when the request type is null.
	 */
	protected String mMethod = "GET";
	
	private MovieNoteHttpDataRequest() {}

	/**
	 * Scans the constants for the one equal to requestType and asks it for method, URL and body,
	 * passing args through unchanged. For constants that read args, a missing or wrongly typed
	 * argument fails here with an array index or class cast exception.
	 */
	public MovieNoteHttpDataRequest(RequestType requestType, Object... args) {
		RequestType[] values = RequestType.values();
		for (RequestType r : values) {
			if (r.equals(requestType)) {
				mMethod = r.getMethod();
				mUrlSpec = r.getUrlSpec(args);
				mPutParams = r.getPutParams(args);
			}
		}
	}

	public String getMethod() {
		return mMethod;
	}

	public String getPutParams() {
		return mPutParams;
	}

	public String getUrlSpec() {
		return mUrlSpec;
	}

	public static enum RequestType {
		SEARCH_BY_CONTENT_ID_REQUEST {
			@Override
			public String getUrlSpec(Object... args) {
				String id = (String) args[0];
				// Example: id "123" gives "browse/content/123?country=us&imagesize=9".
				return CONTENT_METHOD + id + "?country=us&imagesize=9";
			}
			
			@Override
			public String getMethod() {
				return "GET";
			}
			
			@Override
			public String getPutParams(Object... args) {
				return null;
			}
		},	
		SEARCH_BY_VIDEO_ID_REQUEST {
			@Override
			public String getUrlSpec(Object... args) {
				String id = (String) args[0];
				// Same query as the content lookup, but under the disc path and keyed by video id.
				return DISK_METHOD + id + "?country=us&imagesize=9";
			}			
			
			@Override
			public String getMethod() {
				return "GET";
			}
			
			@Override
			public String getPutParams(Object... args) {
				return null;
			}
		},
		SEARCH_CONTENT_CASTING_BY_CONTENT_ID_REQUEST {
			@Override
			public String getUrlSpec(Object... args) {
				String id = (String) args[0];
				// Asks for the first page of castings (start=0, num=10); the string equals the one
				// GET_CASTING_BY_CONTENT_ID_REQUEST assembles from constants.
				return "browse/content/" + id + "/castings?country=us&imagesize=9&start=0&num=10";
			}			
			
			@Override
			public String getMethod() {
				return "GET";
			}
			
			@Override
			public String getPutParams(Object... args) {
				return null;
			}
		},
		SEARCH_CONTENT_DIRECTORS_BY_CONTENT_ID_REQUEST {
			@Override
			public String getUrlSpec(Object... args) {
				String id = (String) args[0];
				return "browse/content/" + id + "/directors?country=us&imagesize=9";
			}			
			
			@Override
			public String getMethod() {
				return "GET";
			}
			
			@Override
			public String getPutParams(Object... args) {
				return null;
			}
		},		
		SEARCH_PERSON_BY_ID_REQUEST {
			@Override
			public String getUrlSpec(Object... args) {
				String id = (String) args[0];
				return "browse/person/" + id + "?country=us&imagesize=9";
			}			
			
			@Override
			public String getMethod() {
				return "GET";
			}
			
			@Override
			public String getPutParams(Object... args) {
				return null;
			}
		},
		SEARCH_FILMOGRAPHY_BY_PERSON_ID_REQUEST {
			@Override
			public String getUrlSpec(Object... args) {
				String id = (String) args[0];
				return "browse/person/" + id + "/filmography?country=us&imagesize=9";
			}			
			
			@Override
			public String getMethod() {
				return "GET";
			}
			
			@Override
			public String getPutParams(Object... args) {
				return null;
			}
		},		
		SEARCH_LIKE_BY_CONTENT_ID_REQUEST {
			@Override
			public String getUrlSpec(Object... args) {
				String id = (String) args[0];
				// The content id goes in the TTID query parameter; the person variant below uses
				// NMID instead.
				return "user/like?TTID=" + id + "&country=us&imagesize=9";
			}			
			
			@Override
			public String getMethod() {
				return "GET";
			}
			
			@Override
			public String getPutParams(Object... args) {
				return null;
			}
		},		
		SEARCH_VOTES_BY_CONTENT_ID_REQUEST {
			@Override
			public String getUrlSpec(Object... args) {
				String id = (String) args[0];
				// Unlike the like lookups, the vote lookup carries no imagesize parameter.
				return "user/vote?TTID=" + id + "&country=us";
			}			
			
			@Override
			public String getMethod() {
				return "GET";
			}
			
			@Override
			public String getPutParams(Object... args) {
				return null;
			}
		},
		SEARCH_LIKE_BY_PERSON_ID_REQUEST {
			@Override
			public String getUrlSpec(Object... args) {
				String id = (String) args[0];
				return "user/like?NMID=" + id + "&country=us&imagesize=9";
			}			
			
			@Override
			public String getMethod() {
				return "GET";
			}
			
			@Override
			public String getPutParams(Object... args) {
				return null;
			}
		},
		SEND_LIKE_BY_CONTENT_ID_REQUEST {
			@Override
			public String getUrlSpec(Object... args) {				
				// The path is fixed; the content id travels in the PUT body instead of the URL.
				return "user/like";
			}			
			
			@Override
			public String getMethod() {
				return "PUT";
			}
			
			@Override
			public String getPutParams(Object... args) {
				String id = (String) args[0];
				// Example: id "42" gives "TTID=42&country=us&timestamp=" followed by whatever
				// MovieNoteHttpUtil.parseDate returns when the request is constructed.
				return "TTID=" + id + "&country=us&timestamp=" + MovieNoteHttpUtil.parseDate();
			}
		},		
		SEND_LIKE_BY_PERSON_ID_REQUEST {
			@Override
			public String getUrlSpec(Object... args) {				
				return "user/like";
			}			
			
			@Override
			public String getMethod() {
				return "PUT";
			}
			
			@Override
			public String getPutParams(Object... args) {
				String id = (String) args[0];
				return "NMID=" + id + "&country=us&timestamp=" + MovieNoteHttpUtil.parseDate();
			}
		},		
		SEND_VOTE_BY_CONTENT_ID_REQUEST {
			@Override
			public String getUrlSpec(Object... args) {				
				return "user/vote";
			}			
			
			@Override
			public String getMethod() {
				return "PUT";
			}
			
			@Override
			public String getPutParams(Object... args) {
				String id = (String) args[0];
				// args[1] may be any object because concatenation uses its string form, so an
				// Integer 8 becomes score=8 and null becomes score=null.
				Object vote = args[1];
				return "TTID=" + id + "&country=us&score=" + vote + "&timestamp=" + MovieNoteHttpUtil.parseDate();
			}
		},	
		KEYWORD_SEARCH_REQUEST {
			@Override
			public String getUrlSpec(Object... args) {
				// Expects the args in this order: type string, query text, start Integer and count
				// Integer; the two Integers may be null.
				String type = (String) args[0];
				String request = (String) args[1];
				Integer searchStartNum = (Integer) args[2];
				Integer searchMaxNum = (Integer) args[3];
				
				Bundle params = new Bundle();
				
				params.putString("country", DEFAULT_COUNTRY);
				params.putString("lang", DEFAULT_LANG);
				params.putString("type", type);
				params.putString("exact", "true");
				params.putString("personalized", "false");
				
				// The text is sent with an asterisk appended, e.g. "star" becomes q=star*.
				String query = request + "*";
				params.putString("q", query);
				
				// A null start or count falls back to 0 and 10, while start 20 and count 5 give
				// start=20 and num=5.
				params.putString("start", searchStartNum == null ? SEARCH_START_NUM_DEF : String.valueOf(searchStartNum));
				params.putString("num", searchMaxNum == null ? SEARCH_MAX_NUM_DEF : String.valueOf(searchMaxNum));
				
				// MovieNoteHttpUtil.prepareRequest joins the path and parameters into the final
				// URL spec.
				return MovieNoteHttpUtil.prepareRequest(SEARCH_METHOD, params);
			}			
			
			@Override
			public String getMethod() {
				return "GET";
			}
			
			@Override
			public String getPutParams(Object... args) {
				return null;
			}
		},
		MOST_SEARCHED_REQUEST {
			@Override
			public String getUrlSpec(Object... args) {
				// Ignores args entirely; the list size is fixed at ten.
				Bundle params = new Bundle();
				params.putString("country", DEFAULT_COUNTRY);
				params.putString("lang", DEFAULT_LANG);
				params.putString("num", MOST_SEARCH_PARAM_MAX);
				
				return MovieNoteHttpUtil.prepareRequest(MOST_SEARCH_METHOD, params);
			}			
			
			@Override
			public String getMethod() {
				return "GET";
			}
			
			@Override
			public String getPutParams(Object... args) {
				return null;
			}
		},
		PHOTO_SEARCH_REQUEST {
			@Override
			public String getUrlSpec(Object... args) {
				String id = (String) args[0];
				String imageSize = (String) args[1];
				// args[2] is unboxed by the ternary below, so it must not be null.
				Boolean isTypePerson = (Boolean) args[2];
				
				Bundle params = new Bundle();
				params.putString("country", DEFAULT_COUNTRY);
				params.putString("start", SEARCH_START_NUM_DEF);
				params.putString(PHOTO_PARAM_IMAGE_SIZE, imageSize);
				
				// Example: id "7" with true gives "browse/person/7/photos", and with false gives
				// "browse/content/7/photos".
				String searchMethod = isTypePerson ? PERSON_METHOD + id + PHOTO_METHOD : CONTENT_METHOD + id + PHOTO_METHOD;
				
				return MovieNoteHttpUtil.prepareRequest(searchMethod, params);
			}			
			
			@Override
			public String getMethod() {
				return "GET";
			}
			
			@Override
			public String getPutParams(Object... args) {
				return null;
			}
		},
		GET_CASTING_BY_CONTENT_ID_REQUEST {
			@Override
			public String getUrlSpec(Object... args) {
				String id = (String) args[0];
				return CONTENT_METHOD + id + "/castings?country=" + DEFAULT_COUNTRY + "&" + PHOTO_PARAM_IMAGE_SIZE + "=" + IMAGE_SIZE_FOR_CASTING + "&start=" + SEARCH_START_NUM_DEF + "&num=" + NUM_FOR_CASTING;
			}			
			
			@Override
			public String getMethod() {
				return "GET";
			}
			
			@Override
			public String getPutParams(Object... args) {
				return null;
			}
		}
		;
		
		/**
		 * Every constant implements all three; getPutParams returns non-null only for the SEND_
		 * constants.
		 */
		public abstract String getMethod();
		
		public abstract String getUrlSpec(Object... args);

		public abstract String getPutParams(Object... args);
	}
}
