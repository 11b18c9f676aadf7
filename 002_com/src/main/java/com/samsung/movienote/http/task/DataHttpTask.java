/*
 * Sends one authenticated request to a path under the shared API base and returns the response
 * body as text. The constructor builds the full URL. doInBackground sets timeouts and puts the app
 * key and the session token from AuthenticationData in headers. It sends DELETE as a POST with an
 * override header and writes mPutParams as the body for PUT, then reads a 200 body through
 * makeXmlData and removes any text before the first '<'. onPostExecute passes the result to the
 * callback through HttpTask.dispatchResponse.
 */
package com.samsung.movienote.http.task;

import android.content.Context;

import com.samsung.movienote.http.MovieNoteHttp;
import com.samsung.movienote.http.MovieNoteHttpCallback;
import com.samsung.movienote.http.MovieNoteHttpResponse;
import com.samsung.movienote.http.data.AuthenticationData;
import com.samsung.smartview.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ProtocolException;

import javax.net.ssl.HttpsURLConnection;

public class DataHttpTask extends HttpTask {

    private MovieNoteHttpCallback mCallback;
    private String mHttpRequestMethod;
    private String mRequestUrl;
    private String mRequestApiUrl;
    /**
     * Written as the request body only for PUT; every other method ignores it.
     */
    private String mPutParams = "";

    public DataHttpTask(AuthenticationData authData, MovieNoteHttp http,
            Context context, MovieNoteHttpCallback callback, String httpRequestMethod, String requestUrl, String putParams) {

        super(authData, http, context);
        mCallback = callback;
        mRequestUrl = requestUrl;
        mHttpRequestMethod = httpRequestMethod;
        mPutParams = putParams;
        // requestUrl is a relative path appended directly to PRE_URL, with no separator added.
        mRequestApiUrl = AuthHttpTask.PRE_URL + mRequestUrl;
    }

    @Override
    protected MovieNoteHttpResponse doInBackground(Void... params) {

        String xml;
        MovieNoteHttpResponse response = new MovieNoteHttpResponse(HttpsURLConnection.HTTP_BAD_REQUEST, "");
        HttpsURLConnection connection = null;

        try {
            connection = mHttp.newConnection(mRequestApiUrl);
        } catch (IOException e) {
            Logger.e(mLogTag, "doInBackground", e);
            response = new MovieNoteHttpResponse(HttpsURLConnection.HTTP_BAD_REQUEST, "");
        }

        if (connection != null) {
            try {
                // Sets a JVM-wide system property, so its effect is not limited to this
                // connection.
                System.setProperty("http.keepAlive", "false");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setConnectTimeout(AuthHttpTask.CONNECTION_TIME_OUT_LENGTH);
                connection.setReadTimeout(3 * AuthHttpTask.CONNECTION_TIME_OUT_LENGTH);
                connection.setUseCaches(false);

                connection.setRequestProperty(AuthHttpTask.AUTH_REQUEST_PROPERTY_APP_KEY,
                                AuthHttpTask.APP_KEY);
                // The token is read while the request is built, so AuthHttpTask must have filled
                // it first; otherwise whatever mAuthData holds is sent.
                connection.setRequestProperty(AuthHttpTask.AUTH_REQUEST_PROPERTY_MHTOKEN,
                                mAuthData.getSessionToken());

                // The comparison ignores case, so "delete" also goes out as a POST carrying
                // X-HTTP-Method-Override: DELETE.
                if ("DELETE".equalsIgnoreCase(mHttpRequestMethod)) {
                    connection.setRequestProperty(AuthHttpTask.X_HTTP_METHOD_OVERRIDE, "DELETE");
                    try {
                        connection.setRequestMethod("POST");
                    } catch (ProtocolException e) {
                        Logger.e(mLogTag, "sendRequest: is failed: " + e.getMessage());
                    }
                    // Declares a zero-length body, so the overridden POST carries Content-Length 0
                    // without writing anything.
                    connection.setFixedLengthStreamingMode(0);
                } else {
                    // If the method is rejected, the error is logged and the connection keeps its
                    // default method, GET.
                    try {
                        connection.setRequestMethod(mHttpRequestMethod);
                    } catch (ProtocolException e) {
                        Logger.e(mLogTag, "sendRequest", "Exception: " + e.getMessage());
                    }
                }

                // Matches only a caller-supplied POST or GET; the DELETE override already set its
                // length through fixed-length mode.
                if ("POST".equalsIgnoreCase(mHttpRequestMethod) || "GET".equalsIgnoreCase(mHttpRequestMethod)) {
                    connection.setRequestProperty(AuthHttpTask.REQUEST_PROPERTY_CONTENT_LENGTH, "0");
                }

                connection.setDoOutput("PUT".equalsIgnoreCase(mHttpRequestMethod));

                // PUT Parameter case
                if ("PUT".equalsIgnoreCase(mHttpRequestMethod)) {
                    // Writes in the platform default charset. Closing the writer before
                    // getResponseCode finishes the body.
                    OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
                    out.write(mPutParams);
                    out.close();
                }

                int responseStatus = connection.getResponseCode();
                Logger.d(mLogTag, "doInBackground()" + " HTTP Response Status: " + responseStatus + " Message: "
                        + connection.getResponseMessage());

                switch (responseStatus) {
                    case HttpsURLConnection.HTTP_OK:
                        // A read failure throws IOException here, and the catch below turns it
                        // into a 400.
                        xml = makeXmlData(connection);
                        // Drops anything before the first '<'. A body with no '<', including an
                        // empty one, is kept as it is.
                        if (!xml.startsWith("<") && xml.indexOf('<') >= 0) {
                            // Example: "ok\n<list/>\n" becomes "<list/>\n".
                            xml = xml.substring(xml.indexOf('<'));
                        }

                        Logger.d(mLogTag, "doInBackground", "XmlToHandler - SessionID: " + mAuthData.getSessionId());
                        Logger.d(mLogTag, "doInBackground", "XmlToHandler - ExpiredDate: " + mAuthData.getExpiredDate());
                        Logger.d(mLogTag, "doInBackground", "XML response: " + xml);

                        // The success payload is the trimmed body string.
                        response = new MovieNoteHttpResponse(HttpsURLConnection.HTTP_OK, xml);
                        break;

                    default:
                        response = new MovieNoteHttpResponse(HttpsURLConnection.HTTP_BAD_REQUEST, "");
                        break;
                }
            } catch (IOException e) {
                Logger.e(mLogTag, "doInBackground", e);
                response = new MovieNoteHttpResponse(HttpsURLConnection.HTTP_BAD_REQUEST, "");
            } finally {
                try {
                    // Runs on every path. If disconnect throws, the result becomes a 400 even
                    // after a 200 body was read.
                    connection.disconnect();
                } catch (Exception e) {
                    Logger.d(mLogTag, "prepareResponse", "Disconnect Exception: " + e.getMessage());
                    response = new MovieNoteHttpResponse(HttpsURLConnection.HTTP_BAD_REQUEST, "");
                }
            }
        }
        return response;
    }

    @Override
    protected void onPostExecute(MovieNoteHttpResponse httpResponse) {
        dispatchResponse(httpResponse, mCallback);
    }

    /**
     * Reads the body line by line and adds '\n' after each line, so CRLF endings become LF and any
     * non-empty result ends with a newline. If getInputStream throws, the reader is still null
     * when finally runs; the close fails and is ignored, and the original IOException is passed
     * on.
     */
    private String makeXmlData(HttpsURLConnection connection) throws IOException {

        StringBuilder mXmlData = new StringBuilder();
        BufferedReader bufferedReaderForXML = null;

        try {
            bufferedReaderForXML = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line = null;
            while (true) {
                line = bufferedReaderForXML.readLine();
                if (line == null)
                    break;
                mXmlData.append(line + '\n');
            }
        } finally {
            try {
                bufferedReaderForXML.close();
            } catch (Exception e) {
            }
        }

        return mXmlData.toString();
    }

}
