/*
 * Connects an Android client to a pairing web service on a TV host over plain HTTP, using native
 * routines for a three-step challenge exchange and for encrypting and decrypting message bodies
 * with a session key. Pairing chooses between two paths. Empty challenge data sends a step 0 GET
 * that only checks pairing status. Otherwise the native clientstep1, clientstep2 and clientstep3
 * calls alternate with POSTs for steps 1 and 2, ending in JSON that holds session_key and
 * session_id. The helpers report through the strings "DEVICE NOT PAIRED", "NOT LAUNCHED" and
 * "DEVICE PAIRED", which Pairing maps to return codes, and each request builds its own HttpClient
 * and shuts its connection manager down.
 */
package com.meltebex.pairingclientapp;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PairingLib {

	static {
		// Runs once when the class is initialised; load failures are swallowed, so a missing
		// library only shows up later as an UnsatisfiedLinkError when a native method is first
		// called.
		try{
			System.loadLibrary("pairinglib-jni"); //load the library for pairing
		}
		catch(Throwable e){
		}
		try{	
			System.loadLibrary("crypto"); //load the crypto library used by the pairing library
		}
		catch(Throwable e){
		}
	}
	
	PairingLibEnums returnCodes;

	/**
	 * The chunked flag is passed straight through to native code; the polling thread calls this
	 * with 1.
	 */
	public native String decryptbody1(byte Sessionkey[], byte Cipher_Msg[], int Msglen, int chunked);
	public native byte[] encryptbody1(byte Sessionkey[], byte Msg_to_enc[], int Msglen);
	
	
	static public int mykye = 0;
	static public String myvalue = "";
	
	/**
	 * Thin wrapper over the native encryptor; the key and length go through unchanged, so the
	 * length must not exceed the message array.
	 */
	public byte[] EncryptHttpBodyMsg(byte[] Sessionkey, byte[] HttpBodyMsg, int HttpBodyMsgLength)
	{
		byte[] encrypted_result =  encryptbody1(Sessionkey, HttpBodyMsg, HttpBodyMsgLength);	
		return encrypted_result;
	}
	
	
	public String DecryptHttpBodyMsg(byte[] Sessionkey, byte[] EncryptedHttpBodyMsg, int EncryptedHttpBodyMsgLength, int Chunked)
	{
		String decrypted_result = decryptbody1(Sessionkey, EncryptedHttpBodyMsg, EncryptedHttpBodyMsgLength, Chunked);
		return decrypted_result;
	}
	
	/**
	 * Called in order by PairingRequestNewSession: step 1 works from the challenge alone, step 2
	 * combines the server's step 1 reply with the same challenge, and step 3 turns the server's
	 * step 2 reply into the session JSON.
	 */
	public native String clientstep1(String challengeData);
	public native String clientstep2(String serverStep1, String challengeData);
	public native String clientstep3(String serverStep2);
	
	/**
	 * Sends a single GET to /ws/pairing/remove; the response is ignored and every exception is
	 * swallowed, so the caller gets no signal of success or failure.
	 */
	public void RemovePairing(String appId, String deviceId, String tvIP, String tvPort)
	{
		HttpClient httpclient = new DefaultHttpClient();
		
		URL address = null;
		String queryString = "/ws/pairing/remove?"+
				"app_id="+appId+"&"+
				"device_id="+deviceId;
		try {  
			address = new URL("http",tvIP,Integer.parseInt(tvPort),queryString);
		} catch (MalformedURLException e) {
		}
		URI addressURI = null;
		try {
			addressURI = address.toURI();
		} catch (URISyntaxException e) {
		}
		HttpGet get = new HttpGet(addressURI);
		try {
			httpclient.execute(get);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} finally {
			// Runs in finally so the client's connections are released even when execute throws.
			httpclient.getConnectionManager().shutdown();
		}

	}
	
	
	/**
	 * Performs pairing handshake
	 *
	 */
	public PairingResponse Pairing(String ChallengeData, String appId, String deviceId, String tvIP, String tvPort) throws IOException{

		PairingResponse response = new PairingResponse();
		
		// Starts as a failure so that a JSON parse error, or any return before a session is built,
		// reports PAIRING_LIB_FAIL.
		response.return_code = PairingLibEnums.PAIRING_LIB_FAIL;
		
		String PairingResponse = "";
		
		// An empty challenge means only check whether the device is already paired; any other
		// value runs the full handshake.
		if(ChallengeData.contentEquals(""))
		{			
			PairingResponse = PairingRequestNewPairing(appId, deviceId, tvIP, tvPort);
		}
		else
		{
			PairingResponse = PairingRequestNewSession(ChallengeData, appId, deviceId, tvIP, tvPort);
		}
		
		// Device has not been previously paired with an App
		if(PairingResponse.contentEquals("DEVICE NOT PAIRED"))
		{
			response.return_code = PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED;
			return response;
		}
		else if(PairingResponse.contentEquals("NOT LAUNCHED"))
		{
			response.return_code = PairingLibEnums.PAIRING_LIB_FAIL;
			return response;
		}
		// Device has been previously paired with an App
		else if(PairingResponse.contentEquals("DEVICE PAIRED"))
		{
			// A successful status check returns with the default PAIRING_LIB_FAIL code and no
			// session fields set.
			return response;
		}
		
		
		try {
			// Any string that is not one of the three status words is the step 3 result, parsed as
			// JSON; if a key is missing, the error is logged and the default code is kept.
			JSONObject jObj = new JSONObject(PairingResponse);
			String session_key = jObj.getString("session_key");
			int session_id = jObj.getInt("session_id");
			response.return_code = PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED;
			response.session_id =  session_id;
			response.session_key = session_key;
			
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());	
		}
		
		return response;
	}
	
	/**
	 * Sends RESTful GET request to pairing server
	 * 
	 * 1. Sends step 0 request to pairing server
	 */
	private String PairingRequestNewPairing(String appId, String deviceId, String tvIP, String tvPort)
	{
		HttpClient httpclient = new DefaultHttpClient();
		
		URL address = null;
		
		// 1. Send initial request to host to verify connectivity
		String queryString = "/ws/pairing?"+
				"step="+0+"&"+
				"app_id="+appId+"&"+
				"device_id="+deviceId;
				
		try {  
			address = new URL("http",tvIP,Integer.parseInt(tvPort),queryString);
		} catch (MalformedURLException e) {
		}
		URI addressURI = null;
		try {
			addressURI = address.toURI();
		} catch (URISyntaxException e1) {
		}

		HttpGet get = new HttpGet(addressURI);

		HttpResponse response = null;
		try {
			response = httpclient.execute(get);
		} catch (ClientProtocolException e1) {
		} catch (IOException e1) {
		}
		// Shutting down before reading the status is enough here because only the status line is
		// used, not the body.
		httpclient.getConnectionManager().shutdown();
		
		// Null means execute threw, so the host could not be reached; this maps to "NOT LAUNCHED".
		if (response == null)
		{
			return "NOT LAUNCHED";
		}
		
		int statusCode = response.getStatusLine().getStatusCode();
		// Every non-200 status, not just 403, counts as not paired.
		if (statusCode != 200)
		{
			return "DEVICE NOT PAIRED";
		}
		
		return "DEVICE PAIRED";	
	}
	
	
	/**
	 * Sends RESTful POST requests to pairing server
	 * 
	 * 1. Sends step 1 request and response to pairing server
	 * 2. Sends step 2 request and response to pairing server
	 */
	@SuppressLint("NewApi")
	private String PairingRequestNewSession(String challenge_data, String appId, String deviceId, String tvIP, String tvPort) throws IOException
	{
		
		String clientStep1response = "";
		// An exception from the native step leaves the empty string, which the next check turns
		// into "DEVICE NOT PAIRED".
		try
		{
			clientStep1response =  clientstep1(challenge_data); 
		}
		catch (Exception e)
		{
		}
		
		if (clientStep1response.contentEquals(""))
		{
			return "DEVICE NOT PAIRED";  
		}
		
		// Setup HTTPClient
		HttpClient httpclient = new DefaultHttpClient();
		// The finally clause shuts the client down on every return, and also when the step 2
		// execute or EntityUtils throws IOException to the caller.
		try {
		
		URL address = null;
		
		// 2. Send JSON Post request for step 1
		String queryString = "/ws/pairing?"+
						   "step="+1+"&"+
						   "app_id="+appId+"&"+
						   "device_id="+deviceId;
		
		address = new URL("http",tvIP,Integer.parseInt(tvPort),
				queryString);  
		URI addressURI = null;
		try {
			addressURI = address.toURI();
		} catch (URISyntaxException e1) {
		}

		HttpPost post = new HttpPost(addressURI);
		
		// 3. Communicate by JSON Format
		post.setHeader("Content-Type", "application/json");
		
		// 4. put JSON message at entity of HTTP Message
		StringEntity ent1;
		ent1 = new StringEntity(clientStep1response);
		post.setEntity(ent1);

		HttpResponse response = null;
		// Only a failure of the step 1 POST maps to "NOT LAUNCHED"; the same failure at step 2
		// propagates as IOException.
		try
		{
			response = httpclient.execute(post);
		}
		catch (Exception e)
		{
			return "NOT LAUNCHED";
		}
		int temp = response.getStatusLine().getStatusCode(); //get response code
		String content = Integer.toString(temp);
		
		// A 403 and any other non-200 status give the same result; the 403 case only adds a debug
		// log.
		if (temp == 403)
		{
			Log.d("Key Debug", "STEP 2 - Device has not been paired!\n");
			return "DEVICE NOT PAIRED";
			
		}
		else if (temp != 200)
		{
			return "DEVICE NOT PAIRED";
		}

		String serverStep1Response = EntityUtils.toString(response.getEntity());  
		
		if (serverStep1Response.length() == 0)
		{
			return "DEVICE NOT PAIRED";
		}
		
		//remove slashes(\) from Json string
		String parsedString = serverStep1Response.replace("\\", "");  

		String clientStep2Response = clientstep2(parsedString, challenge_data); 
		
		// Step 3. send step 2 request
		queryString = "/ws/pairing?"+
						   "step="+2+"&"+
						   "app_id="+appId+"&"+						  
						   "device_id="+deviceId+"&"+
						   "request_id="+0;      
		URL step2Url = new URL("http",tvIP,Integer.parseInt(tvPort),
				queryString);  
		URI step2URI = null;
		try {
			step2URI = step2Url.toURI();
		} catch (URISyntaxException e1) {
		}
		HttpPost step2post = new HttpPost(step2URI);
		
		step2post.setHeader("Content-Type", "application/json");
		
		StringEntity ent2 = new StringEntity(clientStep2Response);

		step2post.setEntity(ent2);

		HttpResponse step2response = httpclient.execute(step2post);

		temp = step2response.getStatusLine().getStatusCode();
		content = Integer.toString(temp);
		if (temp != 200)
		{
			return "DEVICE NOT PAIRED";
		}
		
		String serverStep2Response = EntityUtils.toString(step2response.getEntity());
		
		if (serverStep2Response.length() == 0)
		{
			return "DEVICE NOT PAIRED";
		}
		
		// remove slashes
		String parsedString2 = serverStep2Response.replace("\\", "");

		String clientStep3Response = clientstep3(parsedString2);
		
		// An empty result from step 3 counts as not paired; otherwise the JSON string goes back to
		// Pairing for parsing.
		if (clientStep3Response.contentEquals(""))
		{
			return "DEVICE NOT PAIRED";
		}
		else
		{
			return clientStep3Response;
		}
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
	
}
