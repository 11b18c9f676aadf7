/*
 * Sends authentication and data requests and reports each result to the supplied callback.
 */
package com.samsung.movienote.http;

public interface MovieNoteHttpGateway {
	
	public void sendAuthRequest(MovieNoteHttpCallback httpCallback, boolean isFirst);
	
	public void sendDataRequest(MovieNoteHttpCallback movieNoteHttpCallback, MovieNoteHttpDataRequest movieNoteHttpDataRequest);
	
}
