package com.samsung.movienote.http;

/**
 * Object-wrapper for http response. Class was created to allow us to pass any
 * object as a response result from http operation without changing any
 * interface declarations. Interfaces assume that result can be only some
 * (Object - any object can generelize to String, Integer etc) data type as a
 * last argument we can wrap object with info that is needed. For incoming
 * request - put status code, for parse operation result - status code.
 * 
 */
public class MovieNoteHttpResponse {
	private int httpStatusCode;

	private Object responseData;

	/**
	 * The status code is kept only for isSuccess; no getter exposes it.
	 */
	public MovieNoteHttpResponse(int httpStatusCode, Object httpResponseData) {
		this.httpStatusCode = httpStatusCode;
		this.responseData = httpResponseData;
	}

	/**
	 * Only exactly 200 counts, so other 2xx codes such as 204 report failure.
	 */
	public boolean isSuccess() {
		return (httpStatusCode == 200) ? true : false;
	}

	public Object getResponseData() {
		return responseData;
	}
}
