/*
 * Base AsyncTask for the HTTP tasks: it holds the shared context, AuthenticationData and
 * connection factory, and sends a finished response to a callback. Subclasses override
 * doInBackground and call dispatchResponse from onPostExecute.
 */
package com.samsung.movienote.http.task;

import android.content.Context;
import android.os.AsyncTask;

import com.samsung.movienote.http.MovieNoteHttp;
import com.samsung.movienote.http.MovieNoteHttpCallback;
import com.samsung.movienote.http.MovieNoteHttpResponse;
import com.samsung.movienote.http.data.AuthenticationData;

public class HttpTask extends AsyncTask<Void, Void, MovieNoteHttpResponse> {

    /**
     * Uses the subclass's simple name at runtime, so log lines show the concrete task class.
     */
    protected final String mLogTag = this.getClass().getSimpleName();
    protected final Context mContext;
    protected final AuthenticationData mAuthData;
    protected final MovieNoteHttp mHttp;

    public HttpTask(AuthenticationData authData, MovieNoteHttp http, Context context) {
        mAuthData = authData;
        mContext = context;
        mHttp = http;
    }

    @Override
    protected MovieNoteHttpResponse doInBackground(Void... params) {
        // To be overridden by subclasses
        return null;
    }

    /**
     * Chooses only by isSuccess(). The callback gets the same response object either way and must
     * not be null.
     */
    protected void dispatchResponse(MovieNoteHttpResponse httpResponse, MovieNoteHttpCallback responseCallback) {
        if (httpResponse.isSuccess()) {
            responseCallback.onSuccess(httpResponse);
        } else {
            responseCallback.onFailure(httpResponse);
        }
    }
}
