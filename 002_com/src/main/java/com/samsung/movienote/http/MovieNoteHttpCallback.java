/*
 * Receives the wrapped outcome of a request, split into success and failure.
 */
package com.samsung.movienote.http;

public interface MovieNoteHttpCallback {
	
	public void onSuccess(MovieNoteHttpResponse movieNoteHttpResponse);
	
	public void onFailure(MovieNoteHttpResponse movieNoteHttpResponse);

}
