/*
 * Runs as a background thread that polls the TV's remote-messages HTTP endpoint about every 500 ms
 * and turns each reply into listener callbacks. run() calls runTest() again and again with
 * TvRemoconApi.m_TVMacaddress as the device ID. runTest() builds a GET from TvRemoconApi.TV_IP and
 * TV_PORT and adds a Session-Id header when TvRemoconApi.m_Enc is set; it decrypts the body with
 * the pairing session key when the reply also carries that header. Keyboard open, sync and close
 * messages map to their own event IDs. A timeout, I/O error or null response reports
 * MSG_TV_DISCONNECT, clears the TV connection flag and ends the loop.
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

public class PollingMsgForConnection extends Thread {
	/**
	 * Volatile so that a stopThread() call from another thread is seen by the loop in run() on its
	 * next check.
	 */
	private volatile boolean stopped = false;
	private Handler mHandler;
	/**
	 * Used only to decrypt response bodies, and only when encryption is on and the reply carries a
	 * Session-Id header.
	 */
	private PairingLib mPairingObj = new PairingLib();
	private boolean running = false;

	public void KeepConnection() {

	};

	/**
	 * Performs one poll and returns whether polling should go on. It returns false after a
	 * connection failure or a null response, and true for any reply received, including non-200
	 * statuses, unreadable bodies and unknown messages.
	 */
	public boolean runTest(String strMessage) {
		String strURL = "http://" + TvRemoconApi.TV_IP + ":"
				+ Integer.toString(TvRemoconApi.TV_PORT)
				+ "/ws/remote/messages/";
		int nRet = 0;
		HttpParams httpParas = new BasicHttpParams();
		// Default socket timeout (SO_TIMEOUT)
		int timeoutSocket = 30000;

		// Timeout in milliseconds until a connection is established.
		int timeoutConnection = 29000;

		HttpConnectionParams.setSoTimeout(httpParas, timeoutSocket);
		HttpConnectionParams.setConnectionTimeout(httpParas, timeoutConnection);
		// A new client is built for each poll and its connection manager is shut down in the
		// finally block, so no connection carries over between polls.
		HttpClient httpClient = new DefaultHttpClient();
		try {
		HttpGet httpRequest = new HttpGet(strURL);
		HttpResponse httpResponse = null;
		httpRequest.setParams(httpParas);
		// The caller's string goes out as the device ID header; run() passes
		// TvRemoconApi.m_TVMacaddress.
		httpRequest.addHeader("SLDeviceID", strMessage);
		httpRequest.addHeader("User-Agent", "Android-Phone");
		// The session ID comes from the stored pairing response, so with m_Enc set, pairing must
		// have produced that response before polling starts.
		if (TvRemoconApi.m_Enc == true) {
			httpRequest.addHeader("Session-Id",
					Integer.toString(TvRemoconApi.getPairingResponse().session_id));
		}

		try {
			httpResponse = httpClient.execute(httpRequest);
		} catch (SocketTimeoutException e) {
			TvRemoconEventListener callbackHandler = TvRemoconApi
					.getinstance().getcallbackHdr();

			if (callbackHandler != null) {
				callbackHandler
						.onCommandResultCallback(
								TvRemoconEventListener.RCEventID.MSG_TV_DISCONNECT,
								0, 0, "", " ".getBytes());
			}
			TvRemoconApi.setConnection_TV(false);
			return false;
		} catch (IOException e) {
			TvRemoconEventListener callbackHandler = TvRemoconApi
					.getinstance().getcallbackHdr();
			TvRemoconApi.setConnection_TV(false);
			if (callbackHandler != null) {
				callbackHandler
						.onCommandResultCallback(
								TvRemoconEventListener.RCEventID.MSG_TV_DISCONNECT,
								0, 0, "", " ".getBytes());
			}
			return false;
		}

		TvRemoconEventListener callbackHandler = TvRemoconApi.getinstance().getcallbackHdr();
		if (httpResponse != null) {
			int i = 0;
			byte[] Msgtemp;
			int status_code = httpResponse.getStatusLine().getStatusCode();
			String strResult = null;
			Boolean Session_check = false;
			// Checks every response header for an exact, case-sensitive "Session-Id" name; only
			// then is the body treated as encrypted.
			Header[] Session_ID = httpResponse.getAllHeaders();
			while (i < Session_ID.length) {
				if ("Session-Id".equals(Session_ID[i].getName())) {
					Session_check = true;
				}
				i++;
			}

			// Non-200 replies skip parsing and fall through to return true, so polling keeps
			// going.
			if (status_code == 200) {
				try {
					if (TvRemoconApi.m_Enc == true && Session_check == true) {
						Msgtemp = EntityUtils.toByteArray(httpResponse.getEntity());
						strResult = mPairingObj.DecryptHttpBodyMsg(TvRemoconApi.getPairingResponse().session_key.getBytes(),
								Msgtemp, Msgtemp.length, 1);
					} else {
						strResult = EntityUtils
								.toString(httpResponse.getEntity(), "UTF-8");
					}
				} catch (IOException e) {
				}
				
				String[] temp;
				int[] arr = new int[3];
				
				// If the body read throws, the IOException above is swallowed and strResult stays
				// null, so this case just keeps polling.
				if (strResult == null) {
					return true;
				}
				// The command comes first in a comma-separated message, e.g. "keyboardsync,hello"
				// splits to ["keyboardsync","hello"].
				temp = strResult.split(",");
		        			    		        
				// The message needs at least four fields; "keyboardopen,1,2" has length 3, matches
				// no branch and is ignored.
				if (temp[0].equals("keyboardopen") && temp.length > 3) {					
					try {
						arr[0] = Integer.parseInt(temp[1]);
						arr[1] = Integer.parseInt(temp[2]);
						arr[2] = Integer.parseInt(temp[3]);
					} catch (NumberFormatException e) {
						return true;
					}
					// The three numbers are merged with bitwise OR, e.g. "keyboardopen,1,2,4"
					// gives 1|2|4 = 7 as the event's first argument.
					int sendmsg = arr[0] | arr[1];
					sendmsg = sendmsg | arr[2];
					if (callbackHandler != null) {
						try {
							nRet = 1;
							callbackHandler
							.onCommandResultCallback(
									TvRemoconEventListener.RCEventID.MSG_TV_STATUS_KEYBOARD,
									sendmsg, 0, "", " ".getBytes());
							arr[0] = -1;
							arr[1] = -1;
							arr[2] = -1;
						} catch (Exception e) {
							// nRet is already 1 here, so a listener that throws still yields true.
							return nRet != 0;
						}
					}
					return true;
				} else if (temp[0].equals("keyboardsync")) {					
					try {
						nRet = 1;
						if (callbackHandler != null) {
							// Sends the text after the first comma as the sync string, and a bare
							// "keyboardsync" sends an empty string. The split drops any text after
							// a second comma.
							if (temp.length > 1 && temp[1] != null) {
								callbackHandler
								.onCommandResultCallback(
										TvRemoconEventListener.RCEventID.MSG_KEYBOARD_SYNC,
										0, 0, temp[1], " ".getBytes());
							}
							else{
								callbackHandler
								.onCommandResultCallback(
										TvRemoconEventListener.RCEventID.MSG_KEYBOARD_SYNC,
										0, 0, "", " ".getBytes());
							}
							arr[0] = -1;
							arr[1] = -1;
							arr[2] = -1;
						}
						return true;
					} catch (Exception e) {
						return nRet != 0;
					}
				} else if (temp[0].equals("keyboardclose")) {					
					if (callbackHandler != null) {
						try {
							nRet = 1;
							callbackHandler
									.onCommandResultCallback(
											TvRemoconEventListener.RCEventID.MSG_TV_STATUS_REMOCON,
											0, 0, "", " ".getBytes());
							arr[0] = -1;
							arr[1] = -1;
							arr[2] = -1;
						} catch (Exception e) {
							return nRet != 0;
						}
					}
					return true;
				}
			}
			Header[] test;
			test = httpResponse.getAllHeaders();
			return true;

		} else {
			// nRet is still 0 on this path, so every return here is false and run() stops polling.
			TvRemoconApi.setConnection_TV(false);
			if (callbackHandler != null) {
				try {
					callbackHandler
							.onCommandResultCallback(
									TvRemoconEventListener.RCEventID.MSG_TV_DISCONNECT,
									0, 0, "", " ".getBytes());
					return nRet != 0;
				} catch (Exception e) {
					return nRet != 0;
				}
			}
			return false;
		}
		} finally {
			// Runs on every return path, including the early returns inside the try.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing PollingMsgForConnection.
	 */
	public class MessageItem {

		public MessageItem(String message, long time) {
			this.message = message;
			this.time = time;
		}

		public String message;
		public long time;
	}

	/**
	 * Reports whether Double.parseDouble accepts the string. A null argument makes parseDouble
	 * throw NullPointerException, which this method does not catch.
	 */
	public static boolean isStringDouble(String str) {
		try {
			Double.parseDouble(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Each pass polls once and then sleeps 500 ms. A false result sets stopped, so the loop exits
	 * after that sleep; running is true only while the loop is active.
	 */
	public void run() {
		boolean threadvalue;
		running = true;
		while (!stopped) {
			threadvalue = runTest(TvRemoconApi.m_TVMacaddress);
			if (threadvalue == false) {
				this.stopThread();
			}
			try {
				// An interrupt during the sleep is ignored, so only the stopped flag ends the
				// loop.
				sleep(500);
			} catch (Exception e) {
				// kill exception
			}
		}
		running = false;
	}

	/**
	 * This only sets the flag, so a request already in progress can run up to its 29 s connect or
	 * 30 s socket timeout before the loop sees it.
	 */
	public void stopThread() {
		stopped = true;
	}

	public boolean isRunning() {
		return running;
	}

}
