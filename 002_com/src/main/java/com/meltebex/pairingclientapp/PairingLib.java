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

/*
 * This class is the pairing library for android platform.
 * It provides the pairing and body encryption API to your android application.
 */
public class PairingLib {

    //init library
	
	//********************************************Pairing Library methods**********************************//
	static{
		try {
			
			System.loadLibrary("pairinglib-jni");
			
		}
		catch (Throwable e) {
			
		}
		try {
			
			System.loadLibrary("crypto");
			
		}
		catch (Throwable e) {
			
		}

	}
	
	PairingLibEnums returnCodes;//return codes
	
	static public int mykye=0;
	static public String myvalue="";
	

	/*
	 * This method pairs client with server
	 *   @param String challengeData, if empty, the client requests a new pairing
	 *   		if not empty, the client will try to create a new session with server directly
	 *   @param String appId, application id of our client
	 *   @param String deviceId, device id of our client
	 *   @param String tvIP, ip address of server
	 *   @param String tvPort, port
	 *   @return A PairingResponse object containing the following parameters:
	 *   		String session_key, set only if return_code is PAIRING_LIB_NEW_SESSION_CREATED
	 *   		int session_id, set only if return_code is PAIRING_LIB_NEW_SESSION_CREATED
	 *   		PairingLibEnums return_code[ PAIRING_LIB_NEW_SESSION_CREATED, PAIRING_LIB_DEVICE_NOT_PAIRED, PAIRING_LIB_FAIL]
	 *   
	 */
	
	public PairingResponse Pairing(String ChallengeData, String appId, String deviceId, String tvIP, String tvPort) throws IOException {
		
		PairingResponse response=new PairingResponse();
		String PairingResponse;
		response.return_code=returnCodes.PAIRING_LIB_FAIL;
		
		//if challenge is empty, request a new pairing
		if(ChallengeData.contentEquals(""))
			PairingResponse=PairingRequestNewPairing(appId,deviceId,tvIP,tvPort);
		//else create a new session with server directly
		else
			PairingResponse=PairingRequestNewSession(ChallengeData,appId,deviceId,tvIP,tvPort);
		
			//Begin Pairing Negociation
			
			if(PairingResponse.contentEquals("DEVICE NOT PAIRED"))
			{
				response.return_code=returnCodes.PAIRING_LIB_DEVICE_NOT_PAIRED;
			}	
				
			else if(PairingResponse.contentEquals("NOT LAUNCHED"))
			{
				response.return_code=returnCodes.PAIRING_LIB_FAIL;
			}
				
			else
			{   //pairing successful
				if(!PairingResponse.contentEquals("DEVICE PAIRED"))
				{
				    String session_key;
				    int session_id;   
				        
				    try
				    {
				     	JSONObject jObj = new JSONObject(PairingResponse);
				     	session_key = jObj.getString("session_key");
				     	session_id=jObj.getInt("session_id");
				
				    }
				    catch(JSONException e)
				    {
				        Log.e("JSON Parser", "Error parsing data "+e.toString());
			     	    return response;
				    }
				    response.return_code=returnCodes.PAIRING_LIB_NEW_SESSION_CREATED;
				    response.session_id=session_id;
				    response.session_key=session_key;
			     }
			}	
		
		return response;
		
	}
    
	/*
	 * This method encrypt http request message's
	 * body with session key of current session
	 *   @param byte[] sessionKey, session key of our client
	 *   @param byte[] HttpBodyMsg, body of http that we want to encrypt
	 *   @param int HttpBodyMsgLength, length of body of http that we want to encrypt
	 *   @return encrypted body as a byte array
	 *   		
	 *   
	 */
	
    public byte[] EncryptHttpBodyMsg(byte[] sessionKey, byte[] HttpBodyMsg , int HttpBodyMsgLength)
    {
    	byte[] encrypted_result;
    	encrypted_result = encryptbody1(sessionKey, HttpBodyMsg,HttpBodyMsgLength);
    	return encrypted_result;
    }

	/*
	 * This method decrypt response message's of tv server
	 * body with session key of current session
	 *   @param byte[] sessionKey, session key of our client
	 *   @param byte[] EncryptedHttpBodyMsg, encrypted body of http response
	 *   @param int EncryptedHttpBodyMsgLength, length of encryted body  
	 *   @return decrypted result as a string
	 *   		
	 *   
	 */
    
    public String DecryptHttpBodyMsg(byte[] sessionKey, byte[] EncryptedHttpBodyMsg, int EncryptedHttpBodyMsgLength, int Chunked)
    {
    	String decrypted_result;
    	decrypted_result = decryptbody1(sessionKey,EncryptedHttpBodyMsg,EncryptedHttpBodyMsgLength,Chunked);
    	return decrypted_result;
    }
    
	/*
	 * This method removes the current pairing
	 *   @param String appId, application id of our client
	 *   @param String deviceId, device id of our client
	 *   @param String tvIP, ip address of server
	 *   @param String tvPort, port
	 *   
	 */
    
    public void RemovePairing(String appId, String deviceId, String tvIP, String tvPort)
    {
    	 HttpClient httpclient = new DefaultHttpClient();
    	 URL addressURL=null;
         String queryString= "/ws/pairing/remove?app_id="+appId+"&device_id="+deviceId;
         try {
             addressURL = new URL("http",tvIP,Integer.parseInt(tvPort),queryString);
         } catch (MalformedURLException e) {
         }
         URI addressURI=null;
         try {
             addressURI = addressURL.toURI();
         } catch (URISyntaxException e) {
         }
    	 HttpGet httpget = new HttpGet(addressURI);
    	 try {
    	     httpclient.execute(httpget);
    	         }catch (ClientProtocolException e) {
    	         } catch (IOException e) {
    	     } finally {
    	         httpclient.getConnectionManager().shutdown();
    	     }
    	         
    }
    
  //********************************************Native Library methods************************************//
  
    /* A native method that is implemented by the JNI PairingLib library,
     * which is packaged with this application.
     */
	public native String clientstep1(String challengeData);
	
	public native String clientstep2(String ServerResponse,String challengeData);
	
	public native String clientstep3(String ServerResponse);
	
	public native byte[] encryptbody1(byte[] sessionKey, byte[] headerByteArray, int headerlen);
	
	public native String decryptbody1(byte[] sessionKey, byte[] HttpBodyEncrypted, int HttpBodyEncryptedLen, int Chunked);
	
	//******************************************************************************************************// 
	
	//********************************************Internal Library methods*************************************// 
	 private String PairingRequestNewPairing(String appId, String deviceId, String tvIP, String tvPort)
	 {
	     //send the step 0 request to the tv; its response is not evaluated
		 HttpClient httpclient = new DefaultHttpClient();
    	 URL addressURL=null;
         String queryString= "/ws/pairing?step=0&app_id="+appId+"&device_id="+deviceId;
         try {
             addressURL = new URL("http",tvIP,Integer.parseInt(tvPort),queryString);
         } catch (MalformedURLException e) {
         }
         URI addressURI=null;
         try {
             addressURI = addressURL.toURI();
         } catch (URISyntaxException e) {
         }
    	 HttpGet httpget = new HttpGet(addressURI);
    	 try {
    	     httpclient.execute(httpget);
    	     
    	         }catch (ClientProtocolException e) {
    	         } catch (IOException e) {
    	     } finally {
    	         httpclient.getConnectionManager().shutdown();
    	     }
         return "DEVICE PAIRED";
	 }
	 
	 
	 @SuppressLint("NewApi")
	 private String PairingRequestNewSession(String challenge_data, String appId, String deviceId, String tvIP, String tvPort) throws IOException
	 {
	     String clientStep1response="";
	     String ParseEnd="";
	     String serverstep1response;  
	     int temp;
	     
	     try
	     {
	     	clientStep1response = clientstep1(challenge_data);
	     }      
	     catch(Exception e) 
	     {
	         
	     }
	     //step 1.a: check the length of clientStep1response , if 0 then pairing disabled
	     if(clientStep1response.contentEquals(""))
	     {
	         return "DEVICE NOT PAIRED";
	     }
	     //step 2 : send client step1 response as post and get response from server
	     HttpClient httpclient = new DefaultHttpClient();
	     try {
    	 URL addressURL=null;
         String queryString= "/ws/pairing?step=1&app_id="+appId+"&device_id="+deviceId;
         addressURL = new URL("http",tvIP,Integer.parseInt(tvPort),queryString);
         URI addressURI=null;
         try {
             addressURI = addressURL.toURI();
         } catch (URISyntaxException e) {
         }
    	 HttpPost httppost = new HttpPost(addressURI);
    	 httppost.setHeader("Content-Type", "application/json");
    	 StringEntity ent1 = new StringEntity(clientStep1response);
    	 httppost.setEntity(ent1);
    	 
    	 HttpResponse response;
    	 String devicePaired="NOT LAUNCHED" ;
    	 try {
    	     response = httpclient.execute(httppost);
    	     
    	         }catch (Exception e) {
    	         return devicePaired;
    	         }
	     
	     //step 2.a : status code 403 means the device has not been paired,
	     //          any other status code except 200 fails as well
	     //          : if status code 200 then go to step3
	     
	    temp = response.getStatusLine().getStatusCode();
	    Integer.toString(temp);
	     
	     if(temp==403)
	     {
	         Log.d("Key Debug","STEP 2 - Device has not been paired!\n"); 
	         return "DEVICE NOT PAIRED";
	     }
	     else if(temp!=200)
	     {
	     	return "DEVICE NOT PAIRED";
	     }
	    
	    String otherResponse = EntityUtils.toString(response.getEntity());
	    if(otherResponse.length() == 0)
	    {
	        return "DEVICE NOT PAIRED";
	    }
	    otherResponse = otherResponse.replace("\\","");
	       
	    //step3 : pass the server response to client step2 method
	       String step2response = clientstep2(otherResponse,challenge_data);
    	   queryString= "/ws/pairing?step=2&app_id="+appId+"&device_id="+deviceId+"&request_id=0";
    	 
    	   
    	   addressURL = new URL("http",tvIP,Integer.parseInt(tvPort),queryString);

           addressURI=null;
           try {
               addressURI = addressURL.toURI();
           } catch (URISyntaxException e) {
           }
    	   httppost = new HttpPost(addressURI);
    	   
    	   httppost.setHeader("Content-Type", "application/json");
    	  
    	   StringEntity ent2 = new StringEntity(step2response);
    	   httppost.setEntity(ent2);
    	   response = httpclient.execute(httppost);
    	   //step4: check server response's status code, if 200 go to step 5
    	   //else return device not paired 
    	   
    	   temp = response.getStatusLine().getStatusCode();
    	   Integer.toString(temp);
    	   if(temp!=200)
    	   {
    		   return "DEVICE NOT PAIRED";
    	   }
    	   serverstep1response = EntityUtils.toString(response.getEntity());
    	   if(serverstep1response.length() == 0)
    	   {
    		   return "DEVICE NOT PAIRED";
    	   }
    	   ParseEnd = serverstep1response.replace("\\", "");
    	   
    	   //step 5: forward the response to client step 3
    	   serverstep1response = clientstep3(ParseEnd);
    	   
    	   if(serverstep1response.contentEquals(""))
    	   {
    	       return "DEVICE NOT PAIRED";
    	   }
    	   
    	   return serverstep1response; 
	     } finally {
	         httpclient.getConnectionManager().shutdown();
	     }
	 }
	 
	//******************************************************************************************************// 
	
}
