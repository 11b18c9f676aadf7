/*
 * Polls the TV's /ws/remote/messages/ endpoint on a background thread, turning each reply into
 * keyboard status callbacks on the listener held by TvRemoconApi. When TvRemoconApi.m_Enc is set,
 * it sends the pairing session id and decrypts bodies marked with a Session-Id header, using the
 * session key through PairingLib. Host, port, device id and the connection flag all live in
 * TvRemoconApi statics. The first failed poll posts MSG_TV_DISCONNECT, clears the connection flag
 * and stops the loop.
 */
package com.sec.android.app.qwertyremocon.rccore;

import android.os.Handler;

import com.meltebex.pairingclientapp.PairingLib;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class PollingMsgForConnection extends Thread{
	
	/**
	 * Volatile so a stopThread call from another thread is seen by the run loop.
	 */
	private volatile boolean stopped = false;
	private PairingLib mPairingObj =  new PairingLib();	
	public class MessageItem {
		public String message;
		public long time;
		public MessageItem(String message, long time) {
			this.message = message;
			this.time = time;
		}

	}
	
	private Handler mHandler;
	/**
	 * True only while run's loop is executing; set false after the loop exits.
	 */
	private boolean running = false;
	
	public void KeepConnection()
	{
	}
		
	/**
	 * Performs one poll and returns false only when no response arrives (timeout, I/O error or
	 * null); any HTTP status, even non-200, returns true.
	 */
	public boolean runTest(String uuid){
		
			
		 String requestUrl="http://"+TvRemoconApi.TV_IP+":"+Integer.toString(TvRemoconApi.TV_PORT)+"/ws/remote/messages/" ;		
	    		
	     HttpParams httpParameters = new BasicHttpParams();
    	 // The read timeout is 30 s and the connect timeout 29 s, so one poll can block up to
    	 // about half a minute before failing.
    	 HttpConnectionParams.setSoTimeout(httpParameters, 30000);
    	 HttpConnectionParams.setConnectionTimeout(httpParameters,29000);
    	
    	 HttpClient httpClient = new DefaultHttpClient();
    	 HttpGet httpGet = new HttpGet(requestUrl);
    	 httpGet.setParams(httpParameters);
    	 httpGet.addHeader("SLDeviceID", uuid );  
    	 httpGet.addHeader("User-Agent", "Android-Phone");
    	 
    	 if(TvRemoconApi.m_Enc){
	 		 httpGet.addHeader("Session-Id", Integer.toString(TvRemoconApi.getPairingResponse().session_id));	
	 	 }
    	
		 HttpResponse response = null;

		 TvRemoconEventListener callbackHandler;
		 // SocketTimeoutException is caught ahead of its superclass IOException; both branches
		 // clear the connection flag, notify the listener if one exists, and shut the client down.
		 try {
			response = httpClient.execute(httpGet);
		 } catch (SocketTimeoutException ea){
			 // socket timeout post disconnect msg
			 callbackHandler =  TvRemoconApi.getinstance().getcallbackHdr();
			 if(callbackHandler!=null)
			 callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_DISCONNECT, 0, 0, "", " ".getBytes());
			 TvRemoconApi.setConnection_TV(false);
			 httpClient.getConnectionManager().shutdown();
			 return false;
		 } catch (IOException e) {
			 callbackHandler =  TvRemoconApi.getinstance().getcallbackHdr();
			 TvRemoconApi.setConnection_TV(false);
			 if(callbackHandler!=null)
		     callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_DISCONNECT, 0, 0, "", " ".getBytes());
			 httpClient.getConnectionManager().shutdown();
			 return false;
		 }
		 callbackHandler = TvRemoconApi.getinstance().getcallbackHdr();
		 // when response is null means connection has issue disconnection case
		 if(response==null){
			 TvRemoconApi.setConnection_TV(false);
			 httpClient.getConnectionManager().shutdown();
			 if(callbackHandler!=null){
			 try{
			 callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_DISCONNECT, 0, 0, "", " ".getBytes());}
			 catch(Exception ea)
			 {
				
			 }
			 }
			
			 return false;
		 }
		 int status_code = response.getStatusLine().getStatusCode();
		 String body = null;
		 
		 Boolean Session_check =  false;
		 if (status_code == 200) {
			 // Headers are scanned for the exact, case-sensitive name Session-Id, which marks the
			 // body as encrypted.
			 Header[] Session_ID = response.getAllHeaders();
		for (int i=0; i< Session_ID.length; i++)
		{
			 if("Session-Id".equals(Session_ID[i].getName()))
			{
				Session_check = true;
			}
		}
			
			try
			{
				// Decrypts only when encryption is on and the server marked the body; the key
				// string becomes bytes in the platform default charset.
				if(TvRemoconApi.m_Enc && Session_check){
					byte[] Msgtemp = EntityUtils.toByteArray(response.getEntity());
					body = mPairingObj.DecryptHttpBodyMsg((TvRemoconApi.getPairingResponse().session_key).getBytes(),Msgtemp, Msgtemp.length, 1);
				}
				else{
					body = EntityUtils.toString(response.getEntity(), "UTF-8");
				}
			}catch (IOException e){
				// A read failure leaves an empty body, which matches none of the commands below.
				body = "";
				
			}
			// The body is comma-separated: for "keyboardopen,1,2,4", sendmsg becomes 1|2|4 = 7.
			String[] temp = body.split(",");
			int combination[] = {-1,-1,-1};
			if(temp[0].equals("keyboardopen"))
			{	
				combination[0] = Integer.parseInt(temp[1] );
				combination[1] = Integer.parseInt(temp[2] );
				combination[2] = Integer.parseInt(temp[3] );
				
				int sendmsg = combination[0] | combination[1] | combination[2];	
				if(callbackHandler!=null)
					try{
					callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_STATUS_KEYBOARD,sendmsg,0, "", " ".getBytes());
					combination[0] = -1;
					combination[1] = -1;
					combination[2] = -1;
					 }catch(Exception ea)
					 {
						
					 }
			}
			else if(temp[0].equals("keyboardsync"))
			{
				if(callbackHandler!=null)
					try{
						// Only the first field after the command is passed, so "keyboardsync,a,b"
						// reports "a".
						if(temp[1]!=null)
					callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_KEYBOARD_SYNC, 0, 0,temp[1], " ".getBytes());
						else
						callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_KEYBOARD_SYNC, 0, 0,"", " ".getBytes());
					combination[0] = -1;
					combination[1] = -1;
					combination[2] = -1;
					 }catch(Exception ea)
					 {
						
					 }
			}
			else if(temp[0].equals("keyboardclose"))
			{
				if(callbackHandler!=null)
					try{
					callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_STATUS_REMOCON, 0, 0,"", " ".getBytes());
					combination[0] = -1;
					combination[1] = -1;
					combination[2] = -1;
					 }catch(Exception ea)
					 {
						
					 }
			}
		}
		Header[] headers = response.getAllHeaders();
		
		for (Header header : headers) {
		}
		httpClient.getConnectionManager().shutdown();
		
		// The client is shut down before returning true for any response received.
		return true;
	}
	
	
	/**
	 * Reports whether Double.parseDouble accepts the text: "1e3" gives true, "abc" gives false.
	 */
	public static boolean isStringDouble(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	@Override
	public void run() {
		running  = true;
		while(!stopped)
		{
			// The TV MAC address static is sent as the SLDeviceID header value.
			boolean threadvalue  = runTest(TvRemoconApi.m_TVMacaddress);
			if(threadvalue == false)
			  stopThread();
			try {
			   sleep(500);
			 } catch (Exception e) {
			   
			 }			
		}
		running = false;
	}
	
	/**
	 * Only sets the flag; a request already in flight is not interrupted, so the thread ends after
	 * that poll and its sleep.
	 */
	public void stopThread() {
		this.stopped = true;
	}
	
	public boolean isRunning(){
		return running;
	}
	
}
