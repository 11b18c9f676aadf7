/*
 * Turns gateway calls into task objects that are started at once. The one MovieNoteHttp client and
 * one AuthenticationDataImpl instance created in the constructor are handed to every AuthHttpTask
 * and DataHttpTask, so authentication and data requests share authentication state. A data request
 * is unpacked into its method, URL spec and PUT parameters before its task is built.
 */
package com.samsung.movienote.http;

import android.content.Context;

import com.samsung.movienote.http.data.AuthenticationData;
import com.samsung.movienote.http.data.AuthenticationDataImpl;
import com.samsung.movienote.http.task.AuthHttpTask;
import com.samsung.movienote.http.task.DataHttpTask;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public final class MovieNoteHttpGatewayImpl implements MovieNoteHttpGateway {

	private final Context mContext;

	private final MovieNoteHttp mHttp;

	private final AuthenticationData mAuthData;

	/**
	 * The declared security and IO exceptions propagate from the constructors called here, and no
	 * gateway exists when they do.
	 */
	public MovieNoteHttpGatewayImpl(Context context) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException, IOException {
		mContext = context;
		mHttp = new MovieNoteHttp(mContext);
		mAuthData = new AuthenticationDataImpl();
	}

	public void sendAuthRequest(MovieNoteHttpCallback movieNoteHttpCallback, boolean isByLastKey) {
		AuthHttpTask httpTask = new AuthHttpTask(mAuthData, mHttp, mContext, movieNoteHttpCallback, isByLastKey);
		httpTask.execute();
	}

	public void sendDataRequest(MovieNoteHttpCallback httpCallback, MovieNoteHttpDataRequest movieNoteHttpDataRequest) {
		DataHttpTask httpTask = new DataHttpTask(mAuthData, mHttp, mContext, httpCallback, movieNoteHttpDataRequest.getMethod(), movieNoteHttpDataRequest.getUrlSpec(), movieNoteHttpDataRequest.getPutParams());
		httpTask.execute();
	}

}
