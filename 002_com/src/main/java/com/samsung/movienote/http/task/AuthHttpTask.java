/*
 * Fetches a seed key from a remote auth endpoint over HTTPS on a background thread and turns the
 * XML reply into a session token kept in the shared AuthenticationData. onPreExecute derives a
 * device identifier from the Wi-Fi MAC address on the UI thread. doInBackground sends that
 * identifier with fixed app, model and country headers, reads the body into mResponseText and
 * calls parseResponse. parseResponse fills the seed key, expiry, session ID and user ID, then
 * calls makeSessionToken. onPostExecute turns a success that lacks a token or seed key into a
 * failure and hands the result to the callback.
 */
package com.samsung.movienote.http.task;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;

import com.samsung.movienote.http.MovieNoteHttp;
import com.samsung.movienote.http.MovieNoteHttpCallback;
import com.samsung.movienote.http.MovieNoteHttpResponse;
import com.samsung.movienote.http.data.AuthenticationData;
import com.samsung.smartview.util.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each instance runs once as an AsyncTask. The AuthenticationData passed in is changed in place
 * and also returned as the success payload.
 */
public class AuthHttpTask extends HttpTask {

    /**
     * Used by doInBackground when useAllSearch is true; otherwise YOUR_MOVIE_URL is used.
     */
    public static final String ALL_SEARCH_URL = "https://media-service.example/openapi/service/allsearch/auth/seedkey";
    public static final String SERVER_URL = "media-service.example";
    /**
     * Base for every data request: DataHttpTask appends its relative path to it, and
     * YOUR_MOVIE_URL is the seed-key path under it.
     */
    public static final String PRE_URL = "https://media-service.example/openapi/service/mediahub/";
    public static final String YOUR_MOVIE_URL = PRE_URL + "auth/seedkey";

    /**
     * Header names shared with DataHttpTask, which sends AppKey and MHToken on every data request.
     */
    public static final String AUTH_REQUEST_PROPERTY_APP_KEY = "AppKey";
    public static final String AUTH_REQUEST_PROPERTY_MHTOKEN = "MHToken";
    public static final String REQUEST_PROPERTY_CONTENT_LENGTH = "Content-Length";
    public static final String X_HTTP_METHOD_OVERRIDE = "X-HTTP-Method-Override";

    /**
     * In milliseconds. Both task classes use 10 s for connecting and three times this, 30 s, for
     * reading.
     */
    public static final int CONNECTION_TIME_OUT_LENGTH = 10000;
    public static final int UPLOAD_MAX_LIMIT = 2000000000;

    /**
     * MODEL_ID and COUNTRY_CODE go out as headers, as does APP_KEY; SEC_KEY is only mixed into the
     * hash in makeSessionToken.
     */
    public static final String MODEL_ID = "LN40M82BDKR";
    public static final String COUNTRY_CODE = "US";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String SEC_KEY = "YOUR_SECRET_KEY";

    /**
     * Set in onPreExecute so it exists before doInBackground puts it in the DUID header.
     */
    private String mDuid;
    /**
     * Gathers the body line by line, each line followed by '\n'; parseResponse parses all of it at
     * once.
     */
    private StringBuilder mResponseText;
    private MovieNoteHttpCallback mCallback;
    private boolean mUseAllSearch;

    public AuthHttpTask(AuthenticationData authData, MovieNoteHttp http,
            Context context, MovieNoteHttpCallback callback, boolean useAllSearch) {

        super(authData, http, context);
        mCallback = callback;
        mUseAllSearch = useAllSearch;
        mResponseText = new StringBuilder();
    }

    @Override
    protected void onPreExecute() {

        // Runs on the UI thread before doInBackground. If getDuid throws here, the exception
        // reaches the caller of execute and no request is sent.
        mDuid = getDuid(mContext);

    }

    @Override
    protected MovieNoteHttpResponse doInBackground(Void... params) {

        // Default result: if newConnection throws, connection stays null and this 400 with empty
        // data is returned.
        MovieNoteHttpResponse response = new MovieNoteHttpResponse(HttpsURLConnection.HTTP_BAD_REQUEST, "");

        HttpsURLConnection connection = null;
        try {
            if (!mUseAllSearch) {
                connection = mHttp.newConnection(AuthHttpTask.YOUR_MOVIE_URL);
            } else {
                connection = mHttp.newConnection(AuthHttpTask.ALL_SEARCH_URL);
            }
        } catch (IOException e) {
            Logger.e(mLogTag, "doInBackground", e);
            response = new MovieNoteHttpResponse(HttpsURLConnection.HTTP_BAD_REQUEST, "");
        }

        if (connection != null) {
            try {
                connection.setConnectTimeout(CONNECTION_TIME_OUT_LENGTH);
                connection.setReadTimeout(3 * CONNECTION_TIME_OUT_LENGTH);
                connection.setUseCaches(false);

                connection.setRequestProperty(AUTH_REQUEST_PROPERTY_APP_KEY, APP_KEY);
                connection.setRequestProperty("DUID", mDuid);
                connection.setRequestProperty("ModelID", MODEL_ID);
                connection.setRequestProperty("CountryCode", COUNTRY_CODE);
                // A plain GET with an explicit zero Content-Length and no request body.
                connection.setRequestProperty(REQUEST_PROPERTY_CONTENT_LENGTH, "0");
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);

                // The first getResponseCode call sends the request; the call in the switch below
                // returns the same status.
                Logger.d(mLogTag, "doInBackground", "HTTP Response code: " + connection.getResponseCode()
                        + " Message: " + connection.getResponseMessage());

                switch (connection.getResponseCode()) {
                    case HttpsURLConnection.HTTP_OK:
                        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                        String line;
                        try {
                            while ((line = br.readLine()) != null) {
                                mResponseText.append(line + '\n');
                            }
                        } finally {
                            br.close();
                        }
                        // Parsing needs the full body, so it runs only after the reader is drained
                        // and closed. A parse error comes back as IllegalStateException and the
                        // catch below turns it into a 400.
                        parseResponse();
                        connection.disconnect();
                        // On success the payload is the shared mAuthData that parseResponse just
                        // filled, not the raw body.
                        response = new MovieNoteHttpResponse(HttpsURLConnection.HTTP_OK, mAuthData);
                        break;
                    // Any status other than 200, including other 2xx codes, counts as failure and
                    // the body is not read.
                    default:
                        response = new MovieNoteHttpResponse(HttpsURLConnection.HTTP_BAD_REQUEST, "");
                        break;
                }

            } catch (Exception e) {
                Logger.e(mLogTag, "doInBackground", e);
                response = new MovieNoteHttpResponse(HttpsURLConnection.HTTP_BAD_REQUEST, "");
            } finally {
                // Runs on every path, including after the explicit disconnect in the 200 branch.
                connection.disconnect();
            }
        }

        return response;
    }

    /**
     * Example: "aa:bb:cc:dd:ee:ff" loses its colons to "aabbccddeeff", a 48-bit hex value that
     * fits in a long. That value is XORed with a fixed constant, written as signed decimal,
     * Base64-encoded and cut to 13 characters. A null address makes replaceAll throw, and a
     * non-hex one makes parseLong throw.
     */
    private String getDuid(Context context) {

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String macAddress = wifiInfo.getMacAddress();
        Logger.d(mLogTag, "GetDUID", "macAddress = " + macAddress);
        macAddress = macAddress.replaceAll(":", "");
        Logger.d(mLogTag, "GetDUID", "macAddress = " + macAddress);
        long macAddr = Long.parseLong(macAddress, 16);
        Logger.d(mLogTag, "GetDUID", "macAddr = " + Long.toHexString(macAddr));
        long secKey = -2401053088876216593L;
        long DUID = macAddr ^ secKey;
        // Signed base-10 text, at most 20 characters when a minus sign is included.
        String DUIDBase32 = Long.toString(DUID);
        // Base64 of a 20-byte string is 28 characters; the DEFAULT flag also adds a line break,
        // which the 13-character cut below leaves out.
        String resultDUID = Base64.encodeToString(DUIDBase32.getBytes(), Base64.DEFAULT);
        Logger.d(mLogTag, "GetDUID", "Encode Base64 : " + resultDUID);
        // Throws StringIndexOutOfBoundsException if the encoded text is shorter than 13
        // characters, which only a very short decimal string could cause.
        resultDUID = resultDUID.substring(0, 13);
        Logger.d(mLogTag, "GetDUID", "Encode Base32 : " + resultDUID);

        return resultDUID;
    }

    /**
     * Each loop calls its setter once per matching element, so if a tag repeats, the last one
     * wins; a missing tag leaves that field unchanged. An element with no child, such as an empty
     * seedkey, returns null from getFirstChild, and the failure ends the whole parse.
     */
    private void parseResponse() {

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // Rejects any DOCTYPE so the reply cannot declare entities. Parsers without this
                // feature skip it and parse anyway.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // Parser does not support this feature
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The text is turned back into UTF-8 bytes because the parser reads a byte stream.
            InputStream inStream = new ByteArrayInputStream(mResponseText.toString().getBytes("utf-8"));

            Document doc = db.parse(inStream);

            // SeedKey
            NodeList SeedKeyItem = doc.getElementsByTagName("seedkey");
            for (int i = 0; i < SeedKeyItem.getLength(); i++) {
                Node item = SeedKeyItem.item(i);
                Node NodeText = item.getFirstChild();
                String seedKey = NodeText.getNodeValue();
                mAuthData.setSeedKey(seedKey);
            }

            // ExpiredDate
            NodeList DateItem = doc.getElementsByTagName("expired");
            for (int i = 0; i < DateItem.getLength(); i++) {
                Node item = DateItem.item(i);
                Node NodeText = item.getFirstChild();
                String ExpiredDate = NodeText.getNodeValue();
                mAuthData.setExpiredDate(ExpiredDate);
            }

            // Session
            NodeList SessionItems = doc.getElementsByTagName("session");
            for (int i = 0; i < SessionItems.getLength(); i++) {
                Node item = SessionItems.item(i);
                NamedNodeMap Nodes = item.getAttributes();
                for (int j = 0; j < Nodes.getLength(); j++) {
                    Node NodeText = Nodes.item(j);
                    // matches() needs the whole attribute name to equal "id", so a name such as
                    // "userid" is skipped. The user loop below uses the same rule.
                    if (NodeText.getNodeName().matches("id")) {
                        mAuthData.setSessionId(NodeText.getNodeValue());
                    }
                }
            }

            // User
            NodeList UserItem = doc.getElementsByTagName("user");
            for (int i = 0; i < UserItem.getLength(); i++) {
                Node item = UserItem.item(i);
                NamedNodeMap Nodes = item.getAttributes();
                for (int j = 0; j < Nodes.getLength(); j++) {
                    Node NodeText = Nodes.item(j);
                    if (NodeText.getNodeName().matches("id")) {
                        mAuthData.setUserId(NodeText.getNodeValue());
                    }
                }
            }

            // Runs last because the token combines the seed key, session ID and user ID set above.
            makeSessionToken();

        } catch (Exception ex) {
            // Errors are logged and rethrown, so doInBackground reports a parse failure.
            ex.printStackTrace();
            Logger.e(mLogTag, "parseResponse", ex.getMessage());
            throw new IllegalStateException(ex);
        }

    }

    /**
     * Builds the token as sessionId+userId+hash, where hash is the SHA-1 of seedKey+SEC_KEY
     * written as 40 lowercase hex digits. If hashing throws, the hash part stays empty and the
     * token ends with '+'.
     */
    private void makeSessionToken()
    {
        Logger.d(mLogTag, "makeSessionToken", " SeedKey = " + mAuthData.getSeedKey());
        String temp = mAuthData.getSeedKey() + "+" + SEC_KEY;
        String SHAString = "";
        // SHA-1 hash as lowercase hex
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("SHA-1");

            byte[] hash = digest.digest(temp.getBytes("UTF-8"));
            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < hash.length; i++) {
                // Adding 256 forces three hex digits, so dropping the first keeps any leading
                // zero: byte 0x0A gives 266, "10a", "0a"; byte -1 gives 255+256=511, "1ff", "ff".
                hexString.append(Integer.toHexString((hash[i] & 0xFF) + 256).substring(1));
            }
            SHAString = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Logger.e(mLogTag, "makeSessionToken", e.getMessage());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Logger.e(mLogTag, "makeSessionToken", e.getMessage());
        }
        String mSessionToken = mAuthData.getSessionId() + "+" + mAuthData.getUserId() + "+" + SHAString;
        Logger.d(mLogTag, "makeSessionToken", "UserId = " + mAuthData.getUserId());
        mAuthData.setSessionToken(mSessionToken);

    }

    @Override
    protected void onPostExecute(MovieNoteHttpResponse httpResponse) {

        // If authenticationData's sessionToken or SeedKey is empty even though httpResponse is success, make new Response
        if (httpResponse.isSuccess() &&
                (((AuthenticationData) httpResponse.getResponseData()).getSessionToken().isEmpty() ||
                ((AuthenticationData) httpResponse.getResponseData()).getSeedKey().isEmpty())) {

            // Swapping the response means the callback gets a 400 with empty data instead of the
            // partial AuthenticationData.
            httpResponse = new MovieNoteHttpResponse(HttpsURLConnection.HTTP_BAD_REQUEST, "");
        }

        dispatchResponse(httpResponse, mCallback);
    }
}
