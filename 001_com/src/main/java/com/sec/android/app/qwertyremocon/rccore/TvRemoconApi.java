/*
 * Bridges a remote-control UI to two TV protocols: native methods for older TVs, and HTTP requests
 * under /ws/remote/ on TV_IP:TV_PORT for TVs whose discovery entry has model year 4. ConnectDevice
 * first runs SetSelectedTV_Year, which sets the static m_NewTV, m_Enc and m_EncP flags from the
 * native discovery list; later send, close and info calls branch on those flags, so ConnectDevice
 * must run before them. Pairing state lives in a static PairingResponse and in an app-private file
 * of "mac,sessionId,sessionKey,PIN" lines. RSA/AES callbacks create and use 16-byte keys held in
 * static fields.
 */
package com.sec.android.app.qwertyremocon.rccore;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.meltebex.pairingclientapp.PairingLib;
import com.meltebex.pairingclientapp.PairingLibEnums;
import com.meltebex.pairingclientapp.PairingResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

/**
 * In this code an instance holds only the event listener; every other piece of state is a static
 * field, so all static methods share one connection context.
 */
public class TvRemoconApi extends Activity {
	public static final int TV_STATUS_DTV = 0;
	public static final int TV_STATUS_APP = 1;

	/**
	 * Returns the first TvRemoconApi ever constructed, creating one on first use; because the
	 * constructor also registers itself when none exists, an instance built elsewhere first
	 * becomes the singleton.
	 */
	public static TvRemoconApi getinstance() {
		if (m_gTvRemocon == null) {
			m_gTvRemocon = new TvRemoconApi();
		}
		return m_gTvRemocon;
	}

	private static TvRemoconApi m_gTvRemocon = null;
	/**
	 * Raised in the constructor and lowered in finalize, so it counts instances that have not yet
	 * been finalized.
	 */
	private static int countObjects = 0;
	private TvRemoconEventListener m_CBEvtListener = null;

	public TvRemoconApi() {
		++countObjects;
		if (m_gTvRemocon == null)
			m_gTvRemocon = this;

	}

	protected void finalize() throws Throwable {
		--countObjects;
		super.finalize();
	}

	/**
	 * The listener stored here is what the static callbacks and the connect paths fetch through
	 * getinstance(); with null stored, those events are silently dropped.
	 */
	public void setcallbackHdr(TvRemoconEventListener cbhdr) {
		this.m_CBEvtListener = cbhdr;
	}

	public TvRemoconEventListener getcallbackHdr() {
		return m_CBEvtListener;
	}

	private final static String LOG_TAG = "TvRemoconApi";

	/**
	 * Turns nMsgID into an RCEventID by ordinal, e.g. 0 becomes the enum's first constant; an ID
	 * outside the enum's range throws ArrayIndexOutOfBoundsException before the listener is even
	 * checked.
	 */
	public static void OnCommandResultCallback(int nMsgID, int param1,
			int param2, String param3, byte[] param4) {
		TvRemoconEventListener.RCEventID evtid = TvRemoconEventListener.RCEventID
				.values()[nMsgID];

		TvRemoconEventListener callbackHandler = getinstance()
				.getcallbackHdr();
		if (callbackHandler != null) {
			callbackHandler.onCommandResultCallback(evtid, param1, param2,
					param3, param4);
		}
	}

	/**
	 * Same ordinal mapping as OnCommandResultCallback; the TVINFO is handed to the listener as it
	 * arrived, and nothing happens without a listener.
	 */
	public static void OnDeviceDiscoveryCallback(int nMsgID, TVINFO tvinfo) {
		TvRemoconEventListener.RCEventID evtid = TvRemoconEventListener.RCEventID
				.values()[nMsgID];

		TvRemoconEventListener callbackHandler = getinstance()
				.getcallbackHdr();
		if (callbackHandler != null) {
			callbackHandler.onDeviceDiscoveryCallback(evtid, tvinfo);
		}
	}

	/**
	 * Native entry points. Most public wrappers further down fall back to the Old-prefixed ones
	 * when m_NewTV is false, and Create calls OldCreate on both paths.
	 */
	public static native int OldCreate(String szPhoneName,
			String szDataSavePath, String szAreaInfo);

	public static native int Destroy();

	public static native int OldConnectDevice(String szTargetDeviceName,
			String szTargetDeviceModelName, String szIpAddress,
			String szMadAddress, int nPort);

	public static native int OldCloseConnection();

	public static native boolean OldIsConnect();

	public static native int RequestDeviceStatus();

	public static native TVINFO OldGetServerInfo();

	public static native TVINFO OldGetSavedServerInfo();

	/**
	 * The discovery list that SetSelectedTV_Year and SetCurrentTV search, matching entries on
	 * m_szMAC.
	 */
	public static native TVINFO[] GetServerInfoArray();

	public static native int OldSendRemocon(REMOCONCODE rccode, int type,
			boolean bUnknown);

	/**
	 * Overload that passes false as the third argument, the same call SendRemocon makes on the
	 * native path.
	 */
	public static int OldSendRemocon(REMOCONCODE rccode, int type) {
		return OldSendRemocon(rccode, type, false);
	}

	public static native int OldSendData(int keyValue);

	public static native int OldSendData(String keyValue);

	public static native int OldSendKeyInputEnd();

	public static native int RefreshDiscovery();

	public static native int OnPowerSuspendModeChange(boolean v);

	public static native int GetDeviceStatus();

	public static native int ConnectInteractiveDevice();

	public static native int CloseInteractiveConnection();

	public static native int SendInteractiveAction(String szAction);

	public static native int SendSpeakerAction(String action1, String action2, String action3, String action4);

	public static native boolean IsInteractiveConnect();

	public static native void SendTouchPress(short x, short y);

	public static native void SendTouchRelease(short x, short y);

	public static native void SendTouchMove(short x, short y, short distanceX,
			short distanceY);

	public static native void SendTouchFlick(short x, short y, short distanceX,
			short distanceY, short flickFingerMask, short flickDistance);

	public static native void SendPinch(short x, short y, short distanceX,
			short distanceY);

	public static native void SendStretch(short x, short y, short distanceX,
			short distanceY);

	public static native void RequestBluetoothMAC(String szMacAddress);

	public static native void SendAccelerometer(float x, float y, float z);

	public static native float GetCoreLibVersion();

	public static native void RequestInteractiveImage(String szImageInfo);

	public static native void SetAreaInfo(String szAreaInfo);

	/**
	 * The identifier is always joined with '&', e.g. action "a=1" becomes "a=1&user_identifier="
	 * followed by the UUID text; an empty action therefore yields a string starting with '&'.
	 */
	public static void SendMultiControlCommand(String action) {
		String uuid = GetUUID();
		action += "&user_identifier=" + uuid;
		SendInteractiveAction(action);
	}

	public static native void OldSendTouchEventPress(int x, int y, int dx,
			int dy, int op, int accelLevel);

	public static native void OldSendTouchEventRelease(int x, int y, int dx,
			int dy, int op, int accelLevel);

	public static native void OldSendTouchEventMove(int x, int y, int dx,
			int dy, int op, int accelLevel);

	public static native void OldSendTouchEventKeyPress(int x, int y, int dx,
			int dy, int op, int accelLevel);

	public static native void OldSendTouchEventKeyRelease(int x, int y, int dx,
			int dy, int op, int accelLevel);

	public static native void SendMultiTouchBegin(int x, int y, int dx, int dy);

	public static native void SendMultiTouchMove(int x, int y, int dx, int dy);

	public static native void SendMultiTouchEnd(int x, int y, int dx, int dy);

	protected static native String getUUID();

	protected static native boolean setUUID(String uuid);

	public static native void SendRemoconString(String keyString);

	public static native void SendHTTPAES128Key(byte[] AES128Key, int length);

	/**
	 * An UnsatisfiedLinkError from the native getter is treated like a missing value. A random
	 * UUID is then generated and written back through setUUID, whose own link error is ignored, so
	 * without the native side each call returns a different UUID.
	 */
	public static String GetUUID() {
		String temp = null;
		try {
			temp = getUUID();
		} catch (UnsatisfiedLinkError et) {
			temp = null;
		}
		if ((temp == null) || (temp == "") || (temp.length() == 0)) {
			UUID uid = UUID.randomUUID();
			temp = uid.toString();
			try {
				setUUID(temp);
			} catch (UnsatisfiedLinkError et) {
			}
		}
		return temp;
	}

	/**
	 * Creates a fresh 16-byte AES key, keeps it in AES128Key for OnEncryptCallback and
	 * OnDecryptCallback, and copies its RSA ciphertext into aes128key. Returns the ciphertext
	 * length, or 0 when any step throws, e.g. a publicKey shorter than 135 bytes or an output
	 * buffer too small for the copy.
	 */
	public static int OnRSACallback(byte[] publicKey, int nlen, byte[] aes128key) {
		int rtnlen;

		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

			// The modulus is the 129 bytes starting at offset 6 of publicKey; BigInteger reads
			// them as two's complement, so the value is positive only when the first of these
			// bytes has its top bit clear.
			byte[] byteMod = new byte[129];
			System.arraycopy(publicKey, 6, byteMod, 0, 129);
			BigInteger e = new BigInteger(byteMod);
			// The public exponent is fixed at 3 here and is not taken from publicKey.
			BigInteger k = new BigInteger("3", 10);
			PublicKey rsapublicKey = KeyFactory.getInstance("RSA")
					.generatePublic(new RSAPublicKeySpec(e, k));
			cipher.init(Cipher.ENCRYPT_MODE, rsapublicKey);

			// The key is the UUID's 128 bits: the most significant long fills bytes 0-7 and the
			// least significant long bytes 8-15, each written big-endian, ByteBuffer's default
			// order.
			UUID uid = UUID.randomUUID();

			long t = uid.getMostSignificantBits();
			long f = uid.getLeastSignificantBits();
			BigInteger X = new BigInteger(Long.toString(t));
			BigInteger Y = new BigInteger(Long.toString(f));
			byte[] tByte = ByteBuffer.allocate(8).putLong(t).array();
			byte[] fByte = ByteBuffer.allocate(8).putLong(f).array();

			// Assigned before encryption, so the shared key is replaced even when doFinal or the
			// copy below throws and 0 is returned.
			AES128Key = new byte[16];
			System.arraycopy(tByte, 0, AES128Key, 0, 8);
			System.arraycopy(fByte, 0, AES128Key, 8, 8);

			// With PKCS#1 padding the ciphertext is as long as the modulus in bytes, e.g. a
			// 1024-bit modulus gives 128 bytes, which aes128key must be able to hold.
			byte[] cipherUID = cipher.doFinal(AES128Key);

			System.arraycopy(cipherUID, 0, aes128key, 0, cipherUID.length);

			rtnlen = cipherUID.length;
		} catch (Exception e) {
			rtnlen = 0;
		}

		return rtnlen;
	}

	/**
	 * Session key shared by OnEncryptCallback and OnDecryptCallback; null until OnRSACallback has
	 * run.
	 */
	private static byte[] AES128Key;

	/**
	 * Encrypts the whole plain array with AES128Key and copies the result into cipher, returning
	 * its length or 0 on failure. PKCS7 padding adds 1 to 16 bytes, e.g. 20 plaintext bytes become
	 * 32, so cipher needs that room; a null key makes SecretKeySpec throw, which also yields 0.
	 */
	public static int OnEncryptCallback(byte[] plain, int plain_length,
			byte[] cipher) {
		int rtnlen;
		try {
			Cipher cipher1 = Cipher.getInstance("AES/ECB/PKCS7Padding");
			SecretKeySpec k = new SecretKeySpec(AES128Key, "AES/ECB/PKCS7Padding");
			cipher1.init(Cipher.ENCRYPT_MODE, k);

			byte[] tmpcipherData = cipher1.doFinal(plain);

			System.arraycopy(tmpcipherData, 0, cipher, 0, tmpcipherData.length);

			rtnlen = tmpcipherData.length;

		} catch (Exception e) {
			rtnlen = 0;
		}

		return rtnlen;
	}

	// decryptMessage
	public static int OnDecryptCallback(byte[] cipher, int cipher_length,
			byte[] plain) {
		int rtnlen;
		try {
			Cipher cipher1 = Cipher.getInstance("AES/ECB/PKCS7Padding");
			SecretKeySpec k = new SecretKeySpec(AES128Key, "AES/ECB/PKCS7Padding");
			cipher1.init(Cipher.DECRYPT_MODE, k);

			byte[] tmpplainData = cipher1.doFinal(cipher);

			System.arraycopy(tmpplainData, 0, plain, 0, tmpplainData.length);

			rtnlen = tmpplainData.length;

		} catch (Exception e) {
			rtnlen = 0;
		}

		return rtnlen;
	}

	/**
	 * Same key creation as OnRSACallback, but for the HTTP channel: the key goes into
	 * AES128HTTPKey, and the RSA ciphertext is passed to native code through SendHTTPAES128Key
	 * rather than to an output buffer. Returns the ciphertext length, or 0 on failure.
	 */
	public static int OnHTTPRSACallback(byte[] publicKey, int nlen) {
		int rtnlen;

		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

			byte[] byteMod = new byte[129];
			System.arraycopy(publicKey, 6, byteMod, 0, 129);
			BigInteger e = new BigInteger(byteMod);
			BigInteger k = new BigInteger("3", 10);
			PublicKey rsapublicKey = KeyFactory.getInstance("RSA")
					.generatePublic(new RSAPublicKeySpec(e, k));
			cipher.init(Cipher.ENCRYPT_MODE, rsapublicKey);

			UUID uid = UUID.randomUUID();

			long t = uid.getMostSignificantBits();
			long f = uid.getLeastSignificantBits();
			BigInteger X = new BigInteger(Long.toString(t));
			BigInteger Y = new BigInteger(Long.toString(f));
			byte[] tByte = ByteBuffer.allocate(8).putLong(t).array();
			byte[] fByte = ByteBuffer.allocate(8).putLong(f).array();

			// Set before encryption and before the native send, so OnHTTPEncryptCallback uses this
			// key even when a later step throws and 0 is returned.
			AES128HTTPKey = new byte[16];
			System.arraycopy(tByte, 0, AES128HTTPKey, 0, 8);
			System.arraycopy(fByte, 0, AES128HTTPKey, 8, 8);

			byte[] cipherUID = cipher.doFinal(AES128HTTPKey);

			SendHTTPAES128Key(cipherUID, cipherUID.length);

			rtnlen = cipherUID.length;
		} catch (Exception e) {
			rtnlen = 0;
		}

		return rtnlen;
	}

	/**
	 * Null until OnHTTPRSACallback runs; OnHTTPEncryptCallback tests for that and returns -1.
	 */
	private static byte[] AES128HTTPKey;

	// encryptMessage
	public static int OnHTTPEncryptCallback(byte[] plain, int plain_length,
			byte[] cipher) {
		int rtnlen;

		if (AES128HTTPKey == null)
			return -1;

		try {
			Cipher cipher1 = Cipher.getInstance("AES/ECB/PKCS7Padding");
			SecretKeySpec k = new SecretKeySpec(AES128HTTPKey, "AES/CBC/PKCS7Padding");
			cipher1.init(Cipher.ENCRYPT_MODE, k);

			byte[] tmpcipherData = cipher1.doFinal(plain);

			System.arraycopy(tmpcipherData, 0, cipher, 0, tmpcipherData.length);

			rtnlen = tmpcipherData.length;
		} catch (Exception e) {
			rtnlen = 0;
		}

		return rtnlen;
	}

	/**
	 * Connection flag for the HTTP protocol, returned by IsConnect when m_NewTV is set.
	 * ConnectDevice clears it first, and it becomes true only after a 200 reply to
	 * /ws/remote/connect.
	 */
	private static boolean connection_TV;

	/**
	 * @return the connection_TV
	 */
	public static boolean getConnection_TV() {
		return connection_TV;
	}

	/**
	 * @param connection_TV
	 *            the connection_TV to set
	 */
	public static void setConnection_TV(boolean connection_TV) {
		TvRemoconApi.connection_TV = connection_TV;
	}

	/**
	 * Latest pairing result. When m_Enc is set, its session_id feeds the Session-Id header and its
	 * session_key the body encryption of every HTTP send, so those sends need a successful pairing
	 * first or they dereference a missing response.
	 */
	private static PairingResponse m_pairResponse;

	private static void setPairingResponse(PairingResponse pairResponse) {
		m_pairResponse = pairResponse;
	}

	public static PairingResponse getPairingResponse() {
		return m_pairResponse;
	}

	/**
	 * Callers pass the phone's Wi-Fi MAC as uuid. DeviceName comes from m_phoneName, which is set
	 * only by Create, so Create must run before any HTTP request for this header to hold the phone
	 * name.
	 */
	public static void SetHeaderHttp(HttpPost httpPost, String uuid) {
		// add header
		httpPost.addHeader("SLDeviceID", uuid);
		httpPost.addHeader("DeviceName", TvRemoconApi.m_phoneName);
	}

	/**
	 * One PairingLib instance serves every Pairing call and the encryption of every HTTP body.
	 */
	public static com.meltebex.pairingclientapp.PairingLib PairingObj = new PairingLib();
	/**
	 * TV_IP and TV_PORT are the target of all HTTP and raw-socket requests; ConnectDevice sets
	 * both, and Pair resets the port to 8080.
	 */
	public static String TV_IP = "";
	public static int TV_PORT = 8080;
	/**
	 * Context used for the Wi-Fi lookup and for the app-private files; setDataContext must run
	 * before ConnectDevice, Pair or any of the pairing-file helpers.
	 */
	private static Context myctx = null;
	public static String m_phoneName;
	/**
	 * Name of the app-private file that savepConnectionfile overwrites and GetSavedServerInfo
	 * reads back.
	 */
	public static String m_dataSavePath = "smartview_tvinfo";
	/**
	 * Protocol switch set by SetSelectedTV_Year: true routes calls over HTTP, false sends them to
	 * the native Old* methods.
	 */
	private static boolean m_NewTV = false;
	public static String m_TVMacaddress;
	public static String m_AndroidMAC;
	private static TVINFO m_currentTVInfo = new TVINFO();
	/**
	 * m_Enc adds Session-Id headers and encrypted bodies; m_EncP, set only together with m_Enc,
	 * makes SendMouseEventMove write over a raw socket.
	 */
	public static boolean m_Enc = false;
	public static boolean m_EncP = false;
	/**
	 * PIN from the saved pairing line; getPairInfo loads it, and ConnectDevice replays it, saves
	 * it back into the new line and then clears it.
	 */
	private static String SessionChangePIN = "";
	/**
	 * Poller that is replaced and started after each successful connect and stopped by
	 * CloseConnection.
	 */
	private static PollingMsgForConnection m_PollingMsgForConnection = new PollingMsgForConnection();

	/**
	 * Returns 0 when connected over HTTP; -1 when pairing still has to be done or the connect
	 * request failed; -2 when no fresh session exists or a rejected connect finds no pairing file
	 * to rewrite; -3 when the library reports PAIRING_LIB_FAIL. Older TVs get the native result.
	 */
	public static int ConnectDevice(String szTargetDeviceName,
			String szTargetDeviceModelName, String szIpAddress,
			String szMadAddress, int nPort) {

		// The flag is cleared so IsConnect reports false during the attempt. SetSelectedTV_Year
		// must come before the m_NewTV test below, because it derives the protocol from this TV's
		// discovery entry.
		setConnection_TV(false);
		SetSelectedTV_Year(szMadAddress);

		if (m_NewTV) {
			WifiManager mng = (WifiManager) ((Context) myctx)
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = mng.getConnectionInfo();
			// The Wi-Fi MAC is this phone's identity: it is passed to Pairing and later sent as
			// the SLDeviceID header.
			String uuid_MAC = info.getMacAddress();
			TvRemoconApi.m_AndroidMAC = uuid_MAC;
			TvRemoconApi.m_TVMacaddress = szMadAddress;
			TvRemoconApi.TV_IP = szIpAddress;
			TvRemoconApi.TV_PORT = nPort;

			PairingResponse response_parse = new PairingResponse();

			try {
				if (myctx != null) {
					// A saved line for this TV also loads SessionChangePIN. Without one, Pairing
					// starts with an empty PIN, the response is stored for getPairingResponse, and
					// -1 is returned.
					response_parse = getPairInfo(m_TVMacaddress);
					if (response_parse.return_code != PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED) {
						response_parse = TvRemoconApi.PairingObj.Pairing("",
								"12345", uuid_MAC, TvRemoconApi.TV_IP,
								Integer.toString(TvRemoconApi.TV_PORT));
						setPairingResponse(response_parse);
						return -1;
					}

					// client connect using new session
					response_parse = TvRemoconApi.PairingObj.Pairing(
							SessionChangePIN, "12345", uuid_MAC, TvRemoconApi.TV_IP,
							Integer.toString(TvRemoconApi.TV_PORT));

					// The library's failure code ends the attempt with -3 without touching the
					// pairing file or the stored response.
					if (response_parse.return_code == PairingLibEnums.PAIRING_LIB_FAIL) {
						response_parse.return_code = PairingLibEnums.PAIRING_LIB_FAIL;
						return -3;
					}

					// The TV no longer accepts this phone: the stale line is removed and pairing
					// restarts with an empty PIN. This response is not passed to
					// setPairingResponse, so the stored response keeps its previous value.
					if (response_parse.return_code == PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED) {
						response_parse.return_code = PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED;

						removepairingdata(m_TVMacaddress);

						response_parse = TvRemoconApi.PairingObj.Pairing("",
								"12345", uuid_MAC, TvRemoconApi.TV_IP,
								Integer.toString(TvRemoconApi.TV_PORT));

						return -1;
					} else {
						// Any other result replaces this TV's line, e.g. "mac,17,key,1234" for
						// session 17, so the same PIN is replayed on the next reconnect.
						removepairingdata(m_TVMacaddress);
						savepairfile(m_TVMacaddress
								+ ","
								+ Integer.toString(response_parse.session_id)
								+ "," + response_parse.session_key + ","
								+ SessionChangePIN);
						SessionChangePIN = "";
					}

					// A response without a code gives -1 and never becomes the stored response.
					if (response_parse.return_code == null) {
						return -1;
					}
					setPairingResponse(response_parse);
				} else {
					response_parse.return_code = PairingLibEnums.PAIRING_LIB_FAIL;
					setPairingResponse(response_parse);
				}
			} catch (Exception e) {
				return -1;
			}
			// Only a freshly created session goes on to the connect request; any other stored code
			// gives -2.
			if (getPairingResponse().return_code == PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED) {
				HttpClient httpClient = new DefaultHttpClient();

				HttpParams params = httpClient.getParams();
				params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
						new ProtocolVersion("HTTP", 1, 1));

				String requestUrl = "http://" + TvRemoconApi.TV_IP + ":"
						+ Integer.toString(TvRemoconApi.TV_PORT)
						+ "/ws/remote/connect";
				HttpPost httpPost = new HttpPost(requestUrl);

				if (TvRemoconApi.m_Enc) {
					httpPost.setHeader("Session-Id",
							Integer.toString(getPairingResponse().session_id));
				}

				SetHeaderHttp(httpPost, uuid_MAC);

				HttpResponse response = null;

				// An IOException leaves response null, which the branch below reports as
				// MSG_TV_CONNECT_FAIL.
				try {
					response = httpClient.execute(httpPost);
				} catch (IOException e) {
				}

				TvRemoconEventListener callbackHandler = getinstance()
						.getcallbackHdr();

				// Connect Fail
				if (response == null) {
					if (callbackHandler != null) {
						callbackHandler
								.onCommandResultCallback(
										TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_FAIL,
										0, 0, "", (" ").getBytes());
					}
					return -1;
				}

				int status_code = response.getStatusLine().getStatusCode();
				// SetCurrentTV and the connection-file save run only when a listener is
				// registered; a TV missing from the discovery list then yields MSG_TV_CONNECT_FAIL
				// and -1.
				if (status_code == 200) {
					setConnection_TV(true);
					if (callbackHandler != null) {
						if (SetCurrentTV(m_TVMacaddress) == false) {
							callbackHandler
									.onCommandResultCallback(
											TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_FAIL,
											0, 0, "", (" ").getBytes());
							return -1;
						}
						// Must follow SetCurrentTV, which fills the m_currentTVInfo that this
						// writes to disk.
						savepConnectionfile(m_currentTVInfo);
						try {
							callbackHandler
									.onCommandResultCallback(
											TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_SUCCESS,
											0, 0, "", (" ").getBytes());
						} catch (Exception e) {
						}
					}
					// Any running poller is stopped, and a fresh instance always replaces it
					// before start(); the touch and mouse channels are opened in between.
					if (m_PollingMsgForConnection.isRunning()) {
						m_PollingMsgForConnection.stopThread();
						m_PollingMsgForConnection = new PollingMsgForConnection();
					} else {
						m_PollingMsgForConnection = new PollingMsgForConnection();
					}
					TouchMouseCreate();
					m_PollingMsgForConnection.start();
					return 0;
				} else {
					// A non-200 reply drops the saved pairing so the next attempt pairs from
					// scratch: -2 when there was no pairing file to rewrite, otherwise -1.
					if (removepairingdata(m_TVMacaddress) == false) {
						return -2;
					}
					return -1;
				}
			} else {
				return -2;
			}
		} else {
			// Older TVs are always reached on port 55000 by native code, whatever nPort was passed
			// in.
			nPort = 55000;
		}

		return OldConnectDevice(szTargetDeviceName, szTargetDeviceModelName,
				szIpAddress, szMadAddress, nPort);
	}

	public static void setDataContext(Context res) {
		myctx = res;
	}

	/**
	 * Completes pairing with a user-entered PIN against the TV_IP and m_TVMacaddress set by an
	 * earlier ConnectDevice, forcing port 8080. Any exception from Pairing becomes a
	 * PAIRING_LIB_FAIL response. Returns 0 only on a 200 reply to /ws/remote/connect, otherwise
	 * -1.
	 */
	public static int Pair(String PIN) {
		TvRemoconApi.TV_PORT = 8080;

		WifiManager mng = (WifiManager) ((Context) myctx)
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = mng.getConnectionInfo();
		String uuid_MAC = info.getMacAddress();
		TvRemoconApi.m_AndroidMAC = uuid_MAC;

		try {
			PairingResponse response_parse = TvRemoconApi.PairingObj.Pairing(
					PIN, "12345", uuid_MAC, TvRemoconApi.TV_IP,
					Integer.toString(TvRemoconApi.TV_PORT));

			setPairingResponse(response_parse);
		} catch (Exception e) {
			PairingResponse failResponse = new PairingResponse();
			failResponse.return_code = PairingLibEnums.PAIRING_LIB_FAIL;
			setPairingResponse(failResponse);
		}

		TvRemoconEventListener callbackHandler = getinstance()
				.getcallbackHdr();
		// The line is appended; older lines for the same TV stay in the file, but getPairfile
		// keeps only the last one per MAC.
		if (getPairingResponse().return_code == PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED) {
			if (myctx != null) {
				savepairfile(m_TVMacaddress
						+ ","
						+ Integer.toString(getPairingResponse().session_id)
						+ "," + getPairingResponse().session_key + "," + PIN);
			}

			HttpClient httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					new ProtocolVersion("HTTP", 1, 1));
			String requestUrl = "http://" + TvRemoconApi.TV_IP + ":"
					+ TvRemoconApi.TV_PORT + "/ws/remote/connect";
			HttpPost httpPost = new HttpPost(requestUrl);
			if (TvRemoconApi.m_Enc) {
				httpPost.setHeader("Session-Id",
						Integer.toString(getPairingResponse().session_id));
			}
			SetHeaderHttp(httpPost, uuid_MAC);

			HttpResponse response = null;
			try {
				response = httpClient.execute(httpPost);
			} catch (IOException e) {
			}

			// Connect Fail
			if (response == null) {
				if (callbackHandler != null) {
					callbackHandler
							.onCommandResultCallback(
									TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_FAIL,
									0, 0, "", (" ").getBytes());
				}
				return -1;
			}

			int status_code = response.getStatusLine().getStatusCode();

			if (status_code == 200) {
				setConnection_TV(true);
				// Unlike ConnectDevice, the poller and the touch/mouse channels start before the
				// success event, and all of this runs only with a listener registered.
				if (callbackHandler != null) {
					if (SetCurrentTV(m_TVMacaddress) == false) {
						callbackHandler
								.onCommandResultCallback(
										TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_FAIL,
										0, 0, "", (" ").getBytes());
						return -1;
					}
					savepConnectionfile(m_currentTVInfo);
					if (m_PollingMsgForConnection.isRunning()) {
						m_PollingMsgForConnection.stopThread();
						m_PollingMsgForConnection = new PollingMsgForConnection();
					} else {
						m_PollingMsgForConnection = new PollingMsgForConnection();
					}
					TouchMouseCreate();
					m_PollingMsgForConnection.start();
					try {
						callbackHandler
								.onCommandResultCallback(
										TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_SUCCESS,
										0, 0, "", (" ").getBytes());
					} catch (Exception e) {
					}
				}
				return 0;
			} else {
				return -1;
			}
		} else {
			if (callbackHandler != null) {
				callbackHandler.onCommandResultCallback(
						TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_FAIL,
						0, 0, "", (" ").getBytes());
			}
			return -1;
		}

	}

	/**
	 * On the HTTP path this always returns 0 after closing the touch and mouse channels and
	 * stopping the poller; otherwise it returns the native close result.
	 */
	public static int CloseConnection() {
		if (m_NewTV) {
			TouchMouseDelete();
			m_PollingMsgForConnection.stopThread();
			return 0;
		} else {
			return OldCloseConnection();
		}
	}

	/**
	 * Opens the touch and mouse channels by writing two PUT requests on one raw socket without
	 * reading any reply. The Host header always names port 8080 whatever TV_PORT holds, and every
	 * exception, including an unreachable TV, is swallowed.
	 */
	private static void TouchMouseCreate() {
		Socket socket = null;
		try {
			InetAddress addr = InetAddress.getByName(TV_IP);
			socket = new Socket(addr, TV_PORT);
			BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(
					socket.getOutputStream(), "UTF8"));

			String requestMessage = "PUT /ws/remote/touch HTTP/1.1\r\n"
					+ "User-Agent: iApp\r\n" + "Host: " + TV_IP + ":" + "8080"
					+ "\r\n" + "Connection: Keep-Alive\r\n"
					+ "Keep-Alive : timeout=100, max=1000\r\n"
					+ "Accept: */*\r\n\r\n";

			wr.write(requestMessage);
			wr.flush();

			requestMessage = "PUT /ws/remote/mouse HTTP/1.1\r\n"
					+ "User-Agent: iApp\r\n" + "Host: " + TV_IP + ":" + "8080"
					+ "\r\n" + "Connection: Keep-Alive\r\n"
					+ "Keep-Alive : timeout=100, max=1000\r\n"
					+ "Accept: */*\r\n\r\n";

			wr.write(requestMessage);
			wr.flush();

			// The finally block closes the socket again, which covers a write that threw before
			// this point.
			wr.close();
			socket.close();
		} catch (Exception e) {
		} finally {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Counterpart of TouchMouseCreate: DELETE requests for the same two paths on one socket, with
	 * errors likewise ignored.
	 */
	private static void TouchMouseDelete() {
		Socket socket = null;
		try {

			InetAddress addr = InetAddress.getByName(TV_IP);
			socket = new Socket(addr, TV_PORT);
			BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(
					socket.getOutputStream(), "UTF8"));

			String requestMessage = "DELETE /ws/remote/touch HTTP/1.1\r\n"
					+ "User-Agent: iApp\r\n" + "Host: " + TV_IP + ":" + "8080"
					+ "\r\n" + "Connection: Keep-Alive\r\n"
					+ "Keep-Alive : timeout=100, max=1000\r\n"
					+ "Accept: */*\r\n\r\n";

			wr.write(requestMessage);
			wr.flush();

			requestMessage = "DELETE /ws/remote/mouse HTTP/1.1\r\n"
					+ "User-Agent: iApp\r\n" + "Host: " + TV_IP + ":" + "8080"
					+ "\r\n" + "Connection: Keep-Alive\r\n"
					+ "Keep-Alive : timeout=100, max=1000\r\n"
					+ "Accept: */*\r\n\r\n";
			wr.write(requestMessage);
			wr.flush();

			wr.close();
			socket.close();
		} catch (Exception e) {
		} finally {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * The HTTP path reports the connection_TV flag; the native path asks the native core.
	 */
	public static boolean IsConnect() {
		if (m_NewTV) {
			return getConnection_TV();
		} else {
			return OldIsConnect();
		}
	}

	/**
	 * Builds the body "type,key,false", e.g. type 0 with REMOCON_VOLUP gives
	 * "normal,KEY_VOLUP,false", and POSTs it to /ws/remote/keys. Returns 0 only on HTTP 200 and -1
	 * on any other status or I/O error.
	 */
	public static int SendRemocon(REMOCONCODE rccode, int type) {
		if (m_NewTV) {
			String uuid = m_AndroidMAC;

			HttpClient httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					new ProtocolVersion("HTTP", 1, 1));

			String mMessage;
			String typevalue = MakeRemoconSendMsg(type);
			String cCodeValue = remotecodefind(rccode);
			String longyn = "false";

			mMessage = typevalue + "," + cCodeValue + "," + longyn;

			String requestUrl = "http://" + TvRemoconApi.TV_IP + ":"
					+ Integer.toString(TvRemoconApi.TV_PORT)
					+ "/ws/remote/keys";

			byte[] EncryptedMessage;

			// When m_Enc is set, the body goes through EncryptHttpBodyMsg with the session key's
			// bytes, and the matching Session-Id header is added below.
			if (TvRemoconApi.m_Enc) {
				EncryptedMessage = TvRemoconApi.PairingObj.EncryptHttpBodyMsg(
						getPairingResponse().session_key.getBytes(),
						mMessage.getBytes(), mMessage.getBytes().length);

			} else {
				EncryptedMessage = mMessage.getBytes();
			}
			HttpPost httpPost = new HttpPost(requestUrl);

			if (TvRemoconApi.m_Enc) {
				httpPost.setHeader("Session-Id",
						Integer.toString(getPairingResponse().session_id));
			}

			SetHeaderHttp(httpPost, uuid);

			ByteArrayEntity one = new ByteArrayEntity(EncryptedMessage);
			one.setContentType("text/plain");
			httpPost.setEntity(one);

			HttpResponse response = null;
			try {
				response = httpClient.execute(httpPost);

			} catch (IOException e) {
			}
			// The client is shut down before the status is read; the status line is already held
			// in the response object.
			httpClient.getConnectionManager().shutdown();

			// Connect Fail
			if (response == null) {
				return -1;
			}

			int status_code = response.getStatusLine().getStatusCode();

			if (status_code == 200) {
				return 0;
			} else {
				return -1;
			}
		} else {
			return OldSendRemocon(rccode, type, false);
		}
	}

	/**
	 * Maps the press type to its body word: 0 gives "normal", 2 gives "press", and every other
	 * value, 1 included, gives "release".
	 */
	public static String MakeRemoconSendMsg(int type) {
		String typevalue = "";
		switch (type) {
		case 0:
			typevalue = "normal";
			break;
		case 2:
			typevalue = "press";
			break;
		case 3:
		case 4:
			typevalue = "release";
			break;
		default:
			typevalue = "release";
		}
		return typevalue;
	}

	/**
	 * Posts "press,x,y,dx,dy,op,accelLevel" to /ws/remote/touch, e.g. (10, 20, 1, -1, 0, 3) gives
	 * "press,10,20,1,-1,0,3"; the HTTP outcome is not reported. Older TVs use the native touch
	 * call.
	 */
	public static void SendTouchEventPress(int x, int y, int dx, int dy, int op,
			int accelLevel) {
		if (m_NewTV) {
			String uuid = m_AndroidMAC;

			HttpClient httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					new ProtocolVersion("HTTP", 1, 1));
			String mMessage = ("press" + "," + Integer.toString(x) + ','
					+ Integer.toString(y) + ',' + Integer.toString(dx) + ','
					+ Integer.toString(dy) + ',' + Integer.toString(op) + ','
					+ Integer.toString(accelLevel));

			byte[] EncryptedMessage;
			if (TvRemoconApi.m_Enc) {
				EncryptedMessage = TvRemoconApi.PairingObj.EncryptHttpBodyMsg(
						getPairingResponse().session_key.getBytes(),
						mMessage.getBytes(), mMessage.getBytes().length);

			} else {
				EncryptedMessage = mMessage.getBytes();
			}
			String requestUrl = "http://" + TvRemoconApi.TV_IP + ":"
					+ Integer.toString(TvRemoconApi.TV_PORT)
					+ "/ws/remote/touch";
			HttpPost httpPost = new HttpPost(requestUrl);
			if (TvRemoconApi.m_Enc) {
				httpPost.setHeader("Session-Id",
						Integer.toString(getPairingResponse().session_id));
			}
			SetHeaderHttp(httpPost, uuid);
			ByteArrayEntity one = new ByteArrayEntity(EncryptedMessage);
			one.setContentType("text/plain");
			httpPost.setEntity(one);
			HttpResponse response = null;
			try {
				response = httpClient.execute(httpPost);

			} catch (IOException e) {
			}
			httpClient.getConnectionManager().shutdown();

			// Connect Fail
			if (response == null) {
				return;
			}

			int status_code = response.getStatusLine().getStatusCode();

			if (status_code == 200) {
				return;
			} else {
				return;
			}
		} else {
			OldSendTouchEventPress(x, y, dx, dy, op, accelLevel);
		}
	}

	/**
	 * Same request as SendTouchEventPress, with the leading word "release".
	 */
	public static void SendTouchEventRelease(int x, int y, int dx, int dy,
			int op, int accelLevel) {
		if (m_NewTV) {
			String uuid = m_AndroidMAC;

			HttpClient httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					new ProtocolVersion("HTTP", 1, 1));
			String mMessage = ("release" + "," + Integer.toString(x) + ','
					+ Integer.toString(y) + ',' + Integer.toString(dx) + ','
					+ Integer.toString(dy) + ',' + Integer.toString(op) + ','
					+ Integer.toString(accelLevel));
			byte[] EncryptedMessage;
			if (TvRemoconApi.m_Enc) {
				EncryptedMessage = TvRemoconApi.PairingObj.EncryptHttpBodyMsg(
						getPairingResponse().session_key.getBytes(),
						mMessage.getBytes(), mMessage.getBytes().length);

			} else {
				EncryptedMessage = mMessage.getBytes();
			}
			String requestUrl = "http://" + TvRemoconApi.TV_IP + ":"
					+ Integer.toString(TvRemoconApi.TV_PORT)
					+ "/ws/remote/touch";
			HttpPost httpPost = new HttpPost(requestUrl);
			if (TvRemoconApi.m_Enc) {
				httpPost.setHeader("Session-Id",
						Integer.toString(getPairingResponse().session_id));
			}
			SetHeaderHttp(httpPost, uuid);
			ByteArrayEntity one = new ByteArrayEntity(EncryptedMessage);
			one.setContentType("text/plain");
			httpPost.setEntity(one);
			HttpResponse response = null;
			try {
				response = httpClient.execute(httpPost);

			} catch (IOException e) {
			}
			httpClient.getConnectionManager().shutdown();

			// Connect Fail
			if (response == null) {
				return;
			}

			int status_code = response.getStatusLine().getStatusCode();

			if (status_code == 200) {
				return;
			} else {
				return;
			}
		} else {
			OldSendTouchEventRelease(x, y, dx, dy, op, accelLevel);
		}
	}

	/**
	 * Same body format with "move". The response is discarded, and the connection manager is shut
	 * down in finally on every path.
	 */
	public static void SendTouchEventMove(int x, int y, int dx, int dy, int op,
			int accelLevel) {
		if (m_NewTV) {
			String uuid = m_AndroidMAC;

			HttpClient httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					new ProtocolVersion("HTTP", 1, 1));
			String mMessage = ("move" + "," + Integer.toString(x) + ','
					+ Integer.toString(y) + ',' + Integer.toString(dx) + ','
					+ Integer.toString(dy) + ',' + Integer.toString(op) + ','
					+ Integer.toString(accelLevel));

			byte[] EncryptedMessage;
			if (TvRemoconApi.m_Enc) {
				EncryptedMessage = TvRemoconApi.PairingObj.EncryptHttpBodyMsg(
						getPairingResponse().session_key.getBytes(),
						mMessage.getBytes(), mMessage.getBytes().length);

			} else {
				EncryptedMessage = mMessage.getBytes();
			}
			String requestUrl = "http://" + TvRemoconApi.TV_IP + ":"
					+ Integer.toString(TvRemoconApi.TV_PORT)
					+ "/ws/remote/touch";
			HttpPost httpPost = new HttpPost(requestUrl);
			if (TvRemoconApi.m_Enc) {
				httpPost.setHeader("Session-Id",
						Integer.toString(getPairingResponse().session_id));
			}
			SetHeaderHttp(httpPost, uuid);
			ByteArrayEntity one = new ByteArrayEntity(EncryptedMessage);
			one.setContentType("text/plain");
			httpPost.setEntity(one);

			try {
				httpClient.execute(httpPost);
				return;
			} catch (IOException e) {
				return;
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} else {
			OldSendTouchEventMove(x, y, dx, dy, op, accelLevel);
		}
	}

	/**
	 * Same touch request with the word "keypress"; the result is discarded, as for moves.
	 */
	public static void SendTouchEventKeyPress(int x, int y, int dx, int dy,
			int op, int accelLevel) {
		if (m_NewTV) {
			String uuid = m_AndroidMAC;

			HttpClient httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					new ProtocolVersion("HTTP", 1, 1));
			String mMessage = ("keypress" + "," + Integer.toString(x) + ','
					+ Integer.toString(y) + ',' + Integer.toString(dx) + ','
					+ Integer.toString(dy) + ',' + Integer.toString(op) + ','
					+ Integer.toString(accelLevel));

			byte[] EncryptedMessage;
			if (TvRemoconApi.m_Enc) {
				EncryptedMessage = TvRemoconApi.PairingObj.EncryptHttpBodyMsg(
						getPairingResponse().session_key.getBytes(),
						mMessage.getBytes(), mMessage.getBytes().length);

			} else {
				EncryptedMessage = mMessage.getBytes();
			}
			String requestUrl = "http://" + TvRemoconApi.TV_IP + ":"
					+ Integer.toString(TvRemoconApi.TV_PORT)
					+ "/ws/remote/touch";
			HttpPost httpPost = new HttpPost(requestUrl);
			if (TvRemoconApi.m_Enc) {
				httpPost.setHeader("Session-Id",
						Integer.toString(getPairingResponse().session_id));
			}
			SetHeaderHttp(httpPost, uuid);

			ByteArrayEntity one = new ByteArrayEntity(EncryptedMessage);
			one.setContentType("text/plain");
			httpPost.setEntity(one);

			try {
				httpClient.execute(httpPost);
				return;
			} catch (IOException e) {
				return;
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} else {
			OldSendTouchEventKeyPress(x, y, dx, dy, op, accelLevel);
		}
	}

	/**
	 * Same touch request with the word "keyrelease"; older TVs get the native key-release call.
	 */
	public static void SendTouchEventKeyRelease(int x, int y, int dx, int dy,
			int op, int accelLevel) {
		if (m_NewTV) {
			String uuid = m_AndroidMAC;

			HttpClient httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					new ProtocolVersion("HTTP", 1, 1));
			String mMessage = ("keyrelease" + "," + Integer.toString(x) + ','
					+ Integer.toString(y) + ',' + Integer.toString(dx) + ','
					+ Integer.toString(dy) + ',' + Integer.toString(op) + ','
					+ Integer.toString(accelLevel));

			byte[] EncryptedMessage;
			if (TvRemoconApi.m_Enc) {
				EncryptedMessage = TvRemoconApi.PairingObj.EncryptHttpBodyMsg(
						getPairingResponse().session_key.getBytes(),
						mMessage.getBytes(), mMessage.getBytes().length);

			} else {
				EncryptedMessage = mMessage.getBytes();
			}
			String requestUrl = "http://" + TvRemoconApi.TV_IP + ":"
					+ Integer.toString(TvRemoconApi.TV_PORT)
					+ "/ws/remote/touch";
			HttpPost httpPost = new HttpPost(requestUrl);
			if (TvRemoconApi.m_Enc) {
				httpPost.setHeader("Session-Id",
						Integer.toString(getPairingResponse().session_id));
			}
			SetHeaderHttp(httpPost, uuid);
			ByteArrayEntity one = new ByteArrayEntity(EncryptedMessage);
			one.setContentType("text/plain");
			httpPost.setEntity(one);

			try {
				httpClient.execute(httpPost);
				return;
			} catch (IOException e) {
				return;
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} else {
			OldSendTouchEventKeyRelease(x, y, dx, dy, op, accelLevel);
		}
	}

	/**
	 * Posts "press,x,y,dx,dy,button" to /ws/remote/mouse, the button text coming from
	 * MouseCodeConverter, e.g. MOUSE_LBUTTON at (5,6) with no delta gives "press,5,6,0,0,lbutton".
	 * There is no native branch, so with m_NewTV false nothing is sent.
	 */
	public static void SendMouseEventPress(int x, int y, int dx, int dy,
			MOUSECODE mCode) {
		if (m_NewTV) {
			String uuid = m_AndroidMAC;

			HttpClient httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					new ProtocolVersion("HTTP", 1, 1));

			String mMessage;
			String typevalue = "press";

			mMessage = typevalue + "," + Integer.toString(x) + ','
					+ Integer.toString(y) + ',' + Integer.toString(dx) + ','
					+ Integer.toString(dy) + ',' + MouseCodeConverter(mCode);
			byte[] EncryptedMessage;
			if (TvRemoconApi.m_Enc) {
				EncryptedMessage = TvRemoconApi.PairingObj.EncryptHttpBodyMsg(
						getPairingResponse().session_key.getBytes(),
						mMessage.getBytes(), mMessage.getBytes().length);

			} else {
				EncryptedMessage = mMessage.getBytes();
			}
			String requestUrl = "http://" + TvRemoconApi.TV_IP + ":"
					+ Integer.toString(TvRemoconApi.TV_PORT)
					+ "/ws/remote/mouse";
			HttpPost httpPost = new HttpPost(requestUrl);
			if (TvRemoconApi.m_Enc) {
				httpPost.setHeader("Session-Id",
						Integer.toString(getPairingResponse().session_id));
			}
			SetHeaderHttp(httpPost, uuid);
			ByteArrayEntity one = new ByteArrayEntity(EncryptedMessage);
			one.setContentType("text/plain");
			httpPost.setEntity(one);
			HttpResponse response = null;

			try {
				response = httpClient.execute(httpPost);

			} catch (IOException e) {
			}
			httpClient.getConnectionManager().shutdown();

			// Connect Fail
			if (response == null) {
				return;
			}

			int status_code = response.getStatusLine().getStatusCode();

			if (status_code == 200) {
				return;
			} else {
				return;
			}
		}
	}

	/**
	 * Mirror of SendMouseEventPress with the word "release"; also does nothing on the native path.
	 */
	public static void SendMouseEventRelease(int x, int y, int dx, int dy,
			MOUSECODE mCode) {
		if (m_NewTV) {
			String uuid = m_AndroidMAC;

			HttpClient httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					new ProtocolVersion("HTTP", 1, 1));
			String mMessage;
			String typevalue = "release";

			mMessage = typevalue + "," + Integer.toString(x) + ','
					+ Integer.toString(y) + ',' + Integer.toString(dx) + ','
					+ Integer.toString(dy) + ',' + MouseCodeConverter(mCode);
			byte[] EncryptedMessage;
			if (TvRemoconApi.m_Enc) {
				EncryptedMessage = TvRemoconApi.PairingObj.EncryptHttpBodyMsg(
						getPairingResponse().session_key.getBytes(),
						mMessage.getBytes(), mMessage.getBytes().length);

			} else {
				EncryptedMessage = mMessage.getBytes();
			}
			String requestUrl = "http://" + TvRemoconApi.TV_IP + ":"
					+ Integer.toString(TvRemoconApi.TV_PORT)
					+ "/ws/remote/mouse";
			HttpPost httpPost = new HttpPost(requestUrl);
			if (TvRemoconApi.m_Enc) {
				httpPost.setHeader("Session-Id",
						Integer.toString(getPairingResponse().session_id));
			}
			SetHeaderHttp(httpPost, uuid);
			ByteArrayEntity one = new ByteArrayEntity(EncryptedMessage);
			one.setContentType("text/plain");
			httpPost.setEntity(one);
			HttpResponse response = null;
			try {
				response = httpClient.execute(httpPost);

			} catch (IOException e) {
			}
			httpClient.getConnectionManager().shutdown();

			// Connect Fail
			if (response == null) {
				return;
			}

			int status_code = response.getStatusLine().getStatusCode();

			if (status_code == 200) {
				return;
			} else {
				return;
			}
		}
	}

	/**
	 * With m_EncP set, the move is written as a hand-built POST on a new raw socket: plain text,
	 * without Session-Id or device headers, and with no reply read. Otherwise it goes through
	 * HttpClient like the other mouse events and is encrypted when m_Enc is set.
	 */
	public static void SendMouseEventMove(int x, int y, int dx, int dy,
			MOUSECODE mCode) {
		if (m_NewTV) {
			if (m_EncP) {
				Socket socket = null;
				try {

					InetAddress addr = InetAddress.getByName(TV_IP);
					socket = new Socket(addr, TV_PORT);

					BufferedWriter wr = new BufferedWriter(
							new OutputStreamWriter(socket.getOutputStream(),
									"UTF8"));

					String mMessage;
					String typevalue = "move";

					mMessage = typevalue + "," + Integer.toString(x) + ','
							+ Integer.toString(y) + ',' + Integer.toString(dx)
							+ ',' + Integer.toString(dy) + ','
							+ MouseCodeConverter(mCode);

					// Content-Length counts characters; the body holds only ASCII letters, digits,
					// commas and minus signs, so this equals its UTF-8 byte count.
					String requestMessage = "POST /ws/remote/mouse HTTP/1.1\r\n"
							+ "User-Agent: iApp\r\n"
							+ "Host: "
							+ TV_IP
							+ ":"
							+ "8080"
							+ "\r\n"
							+ "Connection: Keep-Alive\r\n"
							+ "Content-Length: "
							+ mMessage.length()
							+ "\r\n"
							+ "Accept: */*\r\n\r\n" + mMessage;

					wr.write(requestMessage);
					wr.flush();

					wr.close();
					socket.close();
				} catch (Exception e) {
				} finally {
					if (socket != null) {
						try {
							socket.close();
						} catch (IOException e) {
						}
					}
				}
			} else {

				String uuid = m_AndroidMAC;

				HttpClient httpClient = new DefaultHttpClient();
				HttpParams params = httpClient.getParams();
				params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
						new ProtocolVersion("HTTP", 1, 1));
				String mMessage;
				String typevalue = "move";

				mMessage = typevalue + "," + Integer.toString(x) + ','
						+ Integer.toString(y) + ',' + Integer.toString(dx)
						+ ',' + Integer.toString(dy) + ','
						+ MouseCodeConverter(mCode);

				byte[] EncryptedMessage;
				if (TvRemoconApi.m_Enc) {
					EncryptedMessage = TvRemoconApi.PairingObj
							.EncryptHttpBodyMsg(getPairingResponse().session_key
									.getBytes(), mMessage.getBytes(),
									mMessage.getBytes().length);

				} else {
					EncryptedMessage = mMessage.getBytes();
				}
				String requestUrl = "http://" + TvRemoconApi.TV_IP + ":"
						+ Integer.toString(TvRemoconApi.TV_PORT)
						+ "/ws/remote/mouse";
				HttpPost httpPost = new HttpPost(requestUrl);
				if (TvRemoconApi.m_Enc) {
					httpPost.setHeader("Session-Id", Integer
							.toString(getPairingResponse().session_id));
				}
				SetHeaderHttp(httpPost, uuid);

				ByteArrayEntity one = new ByteArrayEntity(EncryptedMessage);
				one.setContentType("text/plain");
				httpPost.setEntity(one);

				try {
					httpClient.execute(httpPost);
					return;
				} catch (IOException e) {
					return;
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
	}

	/**
	 * Posts "wheel,x,y,dx,dy,button" to /ws/remote/mouse; the direction travels in the button
	 * field, e.g. MOUSE_WHEEL_FORWARD becomes "wheelforward".
	 */
	public static void SendMouseEventWheel(int x, int y, int dx, int dy,
			MOUSECODE mCode) {
		if (m_NewTV) {
			String uuid = m_AndroidMAC;

			HttpClient httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					new ProtocolVersion("HTTP", 1, 1));

			String mMessage;
			String typevalue = "wheel";

			mMessage = typevalue + "," + Integer.toString(x) + ','
					+ Integer.toString(y) + ',' + Integer.toString(dx) + ','
					+ Integer.toString(dy) + ',' + MouseCodeConverter(mCode);

			byte[] EncryptedMessage;
			if (TvRemoconApi.m_Enc) {
				EncryptedMessage = TvRemoconApi.PairingObj.EncryptHttpBodyMsg(
						getPairingResponse().session_key.getBytes(),
						mMessage.getBytes(), mMessage.getBytes().length);

			} else {
				EncryptedMessage = mMessage.getBytes();
			}
			String requestUrl = "http://" + TvRemoconApi.TV_IP + ":"
					+ Integer.toString(TvRemoconApi.TV_PORT)
					+ "/ws/remote/mouse";
			HttpPost httpPost = new HttpPost(requestUrl);
			if (TvRemoconApi.m_Enc) {
				httpPost.setHeader("Session-Id",
						Integer.toString(getPairingResponse().session_id));
			}
			SetHeaderHttp(httpPost, uuid);

			ByteArrayEntity one = new ByteArrayEntity(EncryptedMessage);
			one.setContentType("text/plain");
			httpPost.setEntity(one);
			try {
				httpClient.execute(httpPost);
				return;
			} catch (IOException e) {
				return;
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Posts keyValue as the body to /ws/remote/keyboard, encrypted under m_Enc, and returns 0 on
	 * HTTP 200 and -1 otherwise.
	 */
	public static int SendData(String keyValue) {
		if (m_NewTV) {
			String uuid = m_AndroidMAC;

			HttpClient httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					new ProtocolVersion("HTTP", 1, 1));
			String requestUrl = "http://" + TvRemoconApi.TV_IP + ":"
					+ Integer.toString(TvRemoconApi.TV_PORT)
					+ "/ws/remote/keyboard";

			HttpPost httpPost = new HttpPost(requestUrl);

			byte[] EncryptedMessage;
			if (TvRemoconApi.m_Enc) {
				EncryptedMessage = TvRemoconApi.PairingObj.EncryptHttpBodyMsg(
						getPairingResponse().session_key.getBytes(),
						keyValue.getBytes(), keyValue.getBytes().length);

			} else {
				EncryptedMessage = keyValue.getBytes();
			}
			if (TvRemoconApi.m_Enc) {
				httpPost.setHeader("Session-Id",
						Integer.toString(getPairingResponse().session_id));
			}
			SetHeaderHttp(httpPost, uuid);
			ByteArrayEntity one = new ByteArrayEntity(EncryptedMessage);
			one.setContentType("text/plain");
			httpPost.setEntity(one);

			HttpResponse response = null;
			try {
				response = httpClient.execute(httpPost);
			} catch (IOException e) {
			}
			httpClient.getConnectionManager().shutdown();

			// Connect Fail
			if (response == null) {
				return -1;
			}

			int status_code = response.getStatusLine().getStatusCode();

			if (status_code == 200) {
				return 0;
			} else {
				return -1;
			}
		} else {
			return OldSendData(keyValue);
		}
	}

	/**
	 * On HTTP TVs the number is sent as decimal text, e.g. 65 becomes "65"; older TVs get the int
	 * through the native overload.
	 */
	public static int SendData(int keyValue) {
		if (m_NewTV) {
			return SendData(Integer.toString(keyValue));
		} else {
			return OldSendData(keyValue);
		}
	}

	/**
	 * Constants without a case get "none"; a null mCode throws NullPointerException from the
	 * switch.
	 */
	public static String MouseCodeConverter(MOUSECODE mCode) {
		String returntext = "";
		switch (mCode) {
		case MOUSE_NONE:
			returntext = "none";
			break;

		case MOUSE_LBUTTON:
			returntext = "lbutton";
			break;

		case MOUSE_MBUTTON:
			returntext = "mbutton";
			break;

		case MOUSE_RBUTTON:
			returntext = "rbutton";
			break;

		case MOUSE_SLBUTTON:
			returntext = "slbutton";
			break;

		case MOUSE_SRBUTTON:
			returntext = "srbutton";
			break;

		case MOUSE_WHEEL_BACKWARD:
			returntext = "wheelbackward";
			break;

		case MOUSE_WHEEL_FORWARD:
			returntext = "wheelforward";
			break;

		default:
			returntext = "none";
			break;
		}
		return returntext;
	}

	/**
	 * Returns the m_currentTVInfo object itself, so caller changes alter the cached entry; after a
	 * failed SetCurrentTV it is a blank TVINFO.
	 */
	public static TVINFO GetServerInfo() {
		if (m_NewTV) {
			if (m_currentTVInfo != null) {
				return m_currentTVInfo;
			} else {
				return new TVINFO();
			}
		} else {
			return OldGetServerInfo();
		}
	}

	/**
	 * Posts an empty body to /ws/remote/keyboardend and returns 0 only on HTTP 200, otherwise -1.
	 */
	public static int SendKeyInputEnd() {
		if (m_NewTV) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					new ProtocolVersion("HTTP", 1, 1));
			String requestUrl = "http://" + TvRemoconApi.TV_IP + ":"
					+ Integer.toString(TvRemoconApi.TV_PORT)
					+ "/ws/remote/keyboardend";
			HttpPost httpPost = new HttpPost(requestUrl);
			if (TvRemoconApi.m_Enc) {
				httpPost.setHeader("Session-Id",
						Integer.toString(getPairingResponse().session_id));
			}
			SetHeaderHttp(httpPost, m_AndroidMAC);
			HttpResponse response = null;
			try {
				response = httpClient.execute(httpPost);

			} catch (IOException e) {
			}
			httpClient.getConnectionManager().shutdown();

			// Connect Fail
			if (response == null) {
				return -1;
			}

			int status_code = response.getStatusLine().getStatusCode();

			if (status_code == 200) {
				return 0;
			}
			return -1;
		}
		return OldSendKeyInputEnd();
	}

	/**
	 * Overwrites the connection file with eleven lines, in the order GetSavedServerInfo reads them
	 * back: name, MAC, model name, MHP, device type, TTX, model year, port, support function,
	 * type, IP. Errors are swallowed.
	 */
	private static void savepConnectionfile(TVINFO tvdata) {
		FileOutputStream fos;
		String temp;
		try {
			if (myctx == null)
				return;
			fos = myctx.openFileOutput(
					TvRemoconApi.m_dataSavePath,
					Context.MODE_PRIVATE);
			if (fos == null)
				return;
			// Each field is followed by the platform line separator, so the file's Nth line is
			// always the Nth field.
			temp = tvdata.m_szName + System.getProperty("line.separator");
			temp += tvdata.m_szMAC + System.getProperty("line.separator");
			temp += tvdata.m_szModelName
					+ System.getProperty("line.separator");
			temp += tvdata.m_bMHP + System.getProperty("line.separator");
			temp += tvdata.m_nDeviceType
					+ System.getProperty("line.separator");
			temp += tvdata.m_bTTX + System.getProperty("line.separator");
			temp += tvdata.m_nModelYear
					+ System.getProperty("line.separator");
			temp += tvdata.m_nPort + System.getProperty("line.separator");
			temp += tvdata.m_nSupportFunction
					+ System.getProperty("line.separator");
			temp += tvdata.m_nType + System.getProperty("line.separator");
			temp += tvdata.m_szIP + System.getProperty("line.separator");
			fos.write(temp.getBytes());
			fos.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Makes the discovery entry whose m_szMAC equals tv_mac the current TV, skipping null entries.
	 * With no list, an empty list or no match, m_currentTVInfo becomes a blank TVINFO and false is
	 * returned.
	 */
	private static boolean SetCurrentTV(String tv_mac) {
		TVINFO[] TVinfo_temp = TvRemoconApi.GetServerInfoArray();
		if (TVinfo_temp == null) {
			m_currentTVInfo = new TVINFO("", "", "", "", 0, 0, false, false, 0,
					0, 0, "");
			return false;
		}
		int info_count = 0;
		int info_length = TVinfo_temp.length;
		if (info_length == 0) {
			m_currentTVInfo = new TVINFO("", "", "", "", 0, 0, false, false, 0,
					0, 0, "");
			return false;
		}

		for (info_count = 0; info_count < info_length; info_count++) {
			if (TVinfo_temp[info_count] != null) {
				if (TVinfo_temp[info_count].m_szMAC.equals(tv_mac)) {
					m_currentTVInfo = TVinfo_temp[info_count];
					return true;
				}
			}
		}
		m_currentTVInfo = new TVINFO("", "", "", "", 0, 0, false, false, 0, 0,
				0, "");
		return false;
	}

	/**
	 * Picks the protocol for tv_mac from its discovery entry: m_nModelYear 4 sets m_NewTV; in that
	 * case m_nSupportFunction 4 also sets m_Enc, and 5 sets both m_Enc and m_EncP. All three flags
	 * start false and stay false when the list is null, empty or lacks this MAC, so that TV takes
	 * the native path.
	 */
	private static void SetSelectedTV_Year(String tv_mac) {
		TVINFO[] TVinfo_temp = TvRemoconApi.GetServerInfoArray();
		if (TVinfo_temp == null) {
			m_NewTV = false;
			m_Enc = false;
			m_EncP = false;
			return;
		}
		int info_count = 0;
		int info_length = TVinfo_temp.length;
		if (info_length == 0) {
			m_NewTV = false;
			m_Enc = false;
			m_EncP = false;
			return;
		}

		m_NewTV = false;
		m_Enc = false;
		m_EncP = false;
		for (info_count = 0; info_count < info_length; info_count++) {
			if (TVinfo_temp[info_count] != null) {
				if (TVinfo_temp[info_count].m_szMAC.equals(tv_mac)) {
					if (TVinfo_temp[info_count].m_nModelYear == 4) {
						m_NewTV = true;
						if (TVinfo_temp[info_count].m_nSupportFunction == 4) {
							m_Enc = true;
						}
						if (TVinfo_temp[info_count].m_nSupportFunction == 5) {
							m_Enc = true;
							m_EncP = true;
						}
					}
					// The first matching entry decides, and later entries with the same MAC are
					// never examined.
					return;
				} else {
					m_NewTV = false;
					m_Enc = false;
					m_EncP = false;

				}
			}
		}
	}

	/**
	 * Rebuilds a TVINFO from the connection file, line i filling field i in savepConnectionfile's
	 * order; lines past the eleventh are ignored. Only runs the file path when m_NewTV is set from
	 * the last ConnectDevice.
	 */
	public static TVINFO GetSavedServerInfo() {
		if (m_NewTV) {
			TVINFO savedTVinfo = new TVINFO();

			try {
				if (myctx == null)
					return new TVINFO();

				File file = myctx.getFileStreamPath(TvRemoconApi.m_dataSavePath);
				if (file.exists()) {
					FileInputStream in = myctx.openFileInput(TvRemoconApi.m_dataSavePath);
					InputStreamReader inputStreamReader = new InputStreamReader(
							in);
					BufferedReader bufferedReader = new BufferedReader(
							inputStreamReader);
					String line;
					int valuecount = 0;
					// A parse error, e.g. "abc" on the device-type line, throws and returns the
					// fields filled so far; Boolean.valueOf yields true only for "true", ignoring
					// case.
					while ((line = bufferedReader.readLine()) != null) {
						switch (valuecount) {
						case 0:
							savedTVinfo.m_szName = line;
							break;
						case 1:
							savedTVinfo.m_szMAC = line;
							break;
						case 2:
							savedTVinfo.m_szModelName = line;
							break;
						case 3:
							savedTVinfo.m_bMHP = Boolean.valueOf(line)
									.booleanValue();
							break;
						case 4:
							savedTVinfo.m_nDeviceType = Integer.parseInt(line);
							break;
						case 5:
							savedTVinfo.m_bTTX = Boolean.valueOf(line)
									.booleanValue();
							break;
						case 6:
							savedTVinfo.m_nModelYear = Integer.parseInt(line);
							break;
						case 7:
							savedTVinfo.m_nPort = Integer.parseInt(line);
							break;
						case 8:
							savedTVinfo.m_nSupportFunction = Integer
									.parseInt(line);
							break;
						case 9:
							savedTVinfo.m_nType = Integer.parseInt(line);
							break;
						case 10:
							savedTVinfo.m_szIP = line;
							break;
						}
						valuecount++;
					}

					in.close();
					return savedTVinfo;
				} else {
					return new TVINFO();
				}

			} catch (Exception e) {
				return savedTVinfo;
			}
		} else {
			return OldGetSavedServerInfo();
		}
	}

	/**
	 * Both branches do the same thing: record the phone name for the DeviceName header and
	 * initialise the native core.
	 */
	public static int Create(String szPhoneName, String szDataSavePath,
			String szAreaInfo) {
		if (m_NewTV) {
			m_phoneName = szPhoneName;
			return TvRemoconApi.OldCreate(szPhoneName, szDataSavePath,
					szAreaInfo);
		} else {
			m_phoneName = szPhoneName;
			return TvRemoconApi.OldCreate(szPhoneName, szDataSavePath,
					szAreaInfo);
		}
	}

	/**
	 * Translates a remote code into the key name SendRemocon sends. Several codes share one name,
	 * e.g. REMOCON_0, REMOCON_BD_0 and REMOCON_10 all give "KEY_0". Codes without a case leave the
	 * empty string, which yields a body like "normal,,false".
	 */
	public static String remotecodefind(REMOCONCODE rccode) {
		String buffer = "";
		switch (rccode) {
		case REMOCON_1:
		case REMOCON_BD_1:
			buffer = "KEY_1";
			break;
		case REMOCON_2:
		case REMOCON_BD_2:
			buffer = "KEY_2";
			break;
		case REMOCON_3:
		case REMOCON_BD_3:
			buffer = "KEY_3";
			break;
		case REMOCON_4:
		case REMOCON_BD_4:
			buffer = "KEY_4";
			break;
		case REMOCON_5:
		case REMOCON_BD_5:
			buffer = "KEY_5";
			break;
		case REMOCON_6:
		case REMOCON_BD_6:
			buffer = "KEY_6";
			break;
		case REMOCON_7:
		case REMOCON_BD_7:
			buffer = "KEY_7";
			break;
		case REMOCON_8:
		case REMOCON_BD_8:
			buffer = "KEY_8";
			break;
		case REMOCON_9:
		case REMOCON_BD_9:
			buffer = "KEY_9";
			break;
		case REMOCON_0:
		case REMOCON_BD_0:
		case REMOCON_10:
			buffer = "KEY_0";
			break;
		case REMOCON_DASH:
		case REMOCON_3DIGIT:
			buffer = "KEY_PLUS100";
			break;
		case REMOCON_QUICK_REPLAY:
			buffer = "KEY_QUICK_REPLAY";
			break;
		case REMOCON_CHUP:
		case REMOCON_BD_CHUP:
			buffer = "KEY_CHUP";
			break;
		case REMOCON_CHDOWN:
		case REMOCON_BD_CHDOWN:
			buffer = "KEY_CHDOWN";
			break;
		case REMOCON_VOLUP:
		case REMOCON_BD_VOLUP:
			buffer = "KEY_VOLUP";
			break;
		case REMOCON_VOLDOWN:
		case REMOCON_BD_VOLDOWN:
			buffer = "KEY_VOLDOWN";
			break;
		case REMOCON_PRECH:
			buffer = "KEY_PRECH";
			break;
		case REMOCON_ENTER:
		case REMOCON_BD_ENTER:
			buffer = "KEY_ENTER";
			break;
		case REMOCON_RETURN:
		case REMOCON_BD_RETURN:
			buffer = "KEY_RETURN";
			break;
		case REMOCON_MUTE:
		case REMOCON_BD_MUTE:
			buffer = "KEY_MUTE";
			break;
		case REMOCON_TOOLS:
		case REMOCON_BD_TOOLS:
			buffer = "KEY_TOOLS";
			break;
		case REMOCON_MENU:
			buffer = "KEY_MENU";
			break;
		case REMOCON_UP:
		case REMOCON_BD_UP:
			buffer = "KEY_UP";
			break;
		case REMOCON_DOWN:
		case REMOCON_BD_DOWN:
			buffer = "KEY_DOWN";
			break;
		case REMOCON_RIGHT:
		case REMOCON_BD_RIGHT:
			buffer = "KEY_RIGHT";
			break;
		case REMOCON_LEFT:
		case REMOCON_BD_LEFT:
			buffer = "KEY_LEFT";
			break;
		case REMOCON_APP:
		case REMOCON_BD_INTERNET_TV:
			buffer = "KEY_RSS";
			break;
		case REMOCON_EXIT:
		case REMOCON_BD_EXIT:
			buffer = "KEY_EXIT";
			break;
		case REMOCON_RED:
		case REMOCON_BD_A:
			buffer = "KEY_RED";
			break;
		case REMOCON_GREEN:
		case REMOCON_BD_B:
			buffer = "KEY_GREEN";
			break;
		case REMOCON_BLUE:
		case REMOCON_BD_D:
			buffer = "KEY_CYAN";
			break;
		case REMOCON_YELLOW:
		case REMOCON_BD_C:
			buffer = "KEY_YELLOW";
			break;
		case REMOCON_SOURCE:
			buffer = "KEY_SOURCE";
			break;
		case REMOCON_CHLIST:
		case REMOCON_BD_CHLIST:
			buffer = "KEY_CH_LIST";
			break;
		case REMOCON_FAVCH:
			buffer = "KEY_FAVCH";
			break;
		case REMOCON_REW:
		case REMOCON_BD_REW:
			buffer = "KEY_REWIND";
			break;
		case REMOCON_FF:
		case REMOCON_BD_FF:
			buffer = "KEY_FF";
			break;
		case REMOCON_PLAY:
		case REMOCON_BD_PLAY:
			buffer = "KEY_PLAY";
			break;
		case REMOCON_PAUSE:
		case REMOCON_BD_PAUSE:
			buffer = "KEY_PAUSE";
			break;
		case REMOCON_REC:
		case REMOCON_BD_REC:
			buffer = "KEY_REC";
			break;
		case REMOCON_POWER:
			buffer = "KEY_POWEROFF";
			break;
		case REMOCON_STOP:
		case REMOCON_BD_STOP:
			buffer = "KEY_STOP";
			break;
		case REMOCON_INFO:
		case REMOCON_BD_INFO:
			buffer = "KEY_INFO";
			break;
		case REMOCON_CONTENTS:
			buffer = "KEY_CONTENTS";
			break;
		case REMOCON_GUIDE:
		case REMOCON_BD_GUIDE:
			buffer = "KEY_GUIDE";
			break;
		case REMOCON_TV:
			buffer = "KEY_TV";
			break;
		case REMOCON_SOUND_MODE:
			buffer = "KEY_VAL_43";
			break;
		case REMOCON_PICTURE_MODE:
			buffer = "KEY_PMODE";
			break;
		case REMOCON_PSIZE:
			buffer = "KEY_PICTURE_SIZE";
			break;
		case REMOCON_MTS:
			buffer = "KEY_MTS";
			break;
		case REMOCON_CAPTION:
			buffer = "KEY_CAPTION";
			break;
		case REMOCON_YAHOO:
			buffer = "KEY_ZOOM1";
			break;
		case REMOCON_BD_MENU:
		case REMOCON_BD_TTX_INDEX:
			buffer = "KEY_W_LINK";
			break;
		case REMOCON_MEDIA:
			buffer = "KEY_W_LINK";
			break;
		case REMOCON_SRS:
			buffer = "KEY_SRS";
			break;
		case REMOCON_3D:
			buffer = "KEY_PANNEL_CHDOWN";
			break;
		case REMOCON_TTX:
		case REMOCON_BD_TTX:
			buffer = "KEY_TTX_MIX";
			break;
		case REMOCON_MHP:
			buffer = "KEY_TTX_MIX";
			break;
		case REMOCON_TTX_MIX:
		case REMOCON_BD_TTX_MIX:
			buffer = "KEY_TTX_MIX";
			break;
		case REMOCON_TTX_INDEX:
			buffer = "KEY_MENU";
			break;
		case REMOCON_TTX_PAGEDOWN:
		case REMOCON_BD_TTX_PAGEDOWN:
			buffer = "KEY_CHDOWN";
			break;
		case REMOCON_TTX_SUBPAGE:
			buffer = "KEY_PRECH";
			break;
		case REMOCON_BD_TTX_SUBPAGE:
			buffer = "KEY_RSS";
			break;
		case REMOCON_TTX_PAGEUP:
		case REMOCON_BD_TTX_PAGEUP:
			buffer = "KEY_CHUP";
			break;
		case REMOCON_TTX_HOLD:
		case REMOCON_BD_TTX_HOLD:
			buffer = "KEY_RETURN";
			break;
		case REMOCON_TTX_DOUBLESIZE:
		case REMOCON_BD_TTX_DOUBLESIZE:
			buffer = "KEY_TOOLS";
			break;
		case REMOCON_TTX_STORE:
		case REMOCON_BD_TTX_STORE:
			buffer = "KEY_CH_LIST";
			break;
		case REMOCON_TTX_REVEAL:
		case REMOCON_BD_TTX_REVEAL:
			buffer = "KEY_INFO";
			break;
		case REMOCON_TTX_FLOFLIST:
			buffer = "KEY_SOURCE";
			break;
		case REMOCON_BD_TTX_FLOFLIST:
			buffer = "KEY_GUIDE";
			break;
		case REMOCON_TTX_CANCEL:
		case REMOCON_BD_TTX_CANCEL:
			buffer = "KEY_EXIT";
			break;
		case REMOCON_D:
			buffer = "KEY_APP_LIST";
			break;
		case REMOCON_AD:
			buffer = "KEY_AD";
			break;
		case REMOCON_HDMI:
			buffer = "KEY_HDMI";
			break;
		case REMOCON_DUAL:
			buffer = "KEY_MTS";
			break;
		case REMOCON_SLEEP:
		case REMOCON_BD_SLEEP:
			buffer = "KEY_SLEEP";
			break;
		case REMOCON_ESAVING:
			buffer = "KEY_ESAVING";
			break;
		case REMOCON_SUBTITLE:
			buffer = "KEY_CAPTION";
			break;
		case REMOCON_ANTENA:
			buffer = "KEY_ANTENA";
			break;
		case REMOCON_HOTAPPS:
			buffer = "KEY_ZOOM1";
			break;
		case REMOCON_SNS:
			buffer = "KEY_TURBO";
			break;
		case REMOCON_SETUP:
			buffer = "KEY_AUTO_ARC_JACK_IDENT";
			break;
		case REMOCON_DEVICE:
			buffer = "KEY_HDMI2";
			break;
		case REMOCON_HISTORY_BAR:
			buffer = "KEY_AUTO_ARC_CAPTION_ENG";
			break;
		case REMOCON_WATCH_TV:
			buffer = "KEY_NINE_SEPERATE";
			break;
		case REMOCON_FAMILY_HAB:
			buffer = "KEY_AUTO_ARC_C_FORCE_AGING";
			break;

		case REMOCON_BD_BONUSVIEW:
			buffer = "BD_KEY_BONUSVIEW";
			break;
		case REMOCON_BD_AUDIO:
			buffer = "KEY_MTS";
			break;

		case REMOCON_BS:
			buffer = "KEY_CUSTOM";
			break;
		case REMOCON_CS:
			buffer = "KEY_AUTO_ARC_RESET";
			break;

		case REMOCON_BD_TITLEMENU:
			buffer = "BD_KEY_TITLEMENU";
			break;
		case REMOCON_BD_FULLSCREEN:
			buffer = "BD_KEY_FULLSCREEN";
			break;
		case REMOCON_BD_POWER:
			buffer = "BD_KEY_POWER";
			break;
		case REMOCON_BD_DISCMENU:
			buffer = "KEY_DISC_MENU";
			break;
		case REMOCON_BD_EJECT:
			buffer = "KEY_OPEN";
			break;
		case REMOCON_BD_REPEAT:
			buffer = "KEY_REPEAT";
			break;
		// Two codes share each name here and in the KEY_11 group below, so the TV cannot tell
		// those buttons apart.
		case REMOCON_BD_POPUPMENU:
		case REMOCON_12:
			buffer = "KEY_12";
			break;
		case REMOCON_BD_3D:
			buffer = "KEY_PANNEL_CHDOWN";
			break;
		case REMOCON_BD_PREV:
			buffer = "KEY_REWIND_";
			break;
		case REMOCON_BD_NEXT:
			buffer = "KEY_FF_";
			break;
		case REMOCON_BD_SUBTITLE:
			buffer = "KEY_SUB_TITLE";
			break;
		case REMOCON_BD_3DAUDIO:
			buffer = "KEY_DOOR";
			break;
		case REMOCON_BD_SFE:
			buffer = "D_KEY_SCROLL_LEFT";
			break;
		case REMOCON_BD_FUNCTION:
		case REMOCON_11:
		case REMOCON_BD_HMDIIN:
			buffer = "KEY_11";
			break;
		case REMOCON_BD_PLII:
			buffer = "KEY_LIVE";
			break;
		case REMOCON_BD_DSP:
			buffer = "KEY_LINK";
			break;
		case REMOCON_BD_TUNERMEMORY:
			buffer = "KEY_SEFFECT";
			break;
		case REMOCON_BD_MO_ST:
			buffer = "KEY_FM_RADIO";
			break;
		case REMOCON_SEARCH:
		case REMOCON_BD_SEARCH:
			buffer = "KEY_DTV_SIGNAL";
			break;
		case REMOCON_BD_NETFLIX:
			buffer = "KEY_DEVICE_CONNECT";
			break;
		case REMOCON_BD_CINEMANOW:
			buffer = "KEY_DVR_MENU";
			break;
		case REMOCON_INTERACTIVE:
			buffer = "KEY_RSS";
			break;
		case REMOCON_REWIND_RE:
			buffer = "KEY_REWIND_";
			break;
		case REMOCON_FORWARD_RE:
			buffer = "KEY_FF_";
			break;
		case REMOCON_E_MANUAL:
			buffer = "KEY_TOPMENU";
			break;
		case REMOCON_BD_PANDORA:
			buffer = "KEY_DSS_MODE";
			break;
		case REMOCON_BD_DISC2DIGITAL:
			buffer = "KEY_MAGIC_BRIGHT";
			break;
		case REMOCON_BD_PIP:
			buffer = "BD_KEY_BONUSVIEW";
			break;
		case REMOCON_BD_WWW:
			buffer = "KEY_DVR";
			break;
		case REMOCON_BD_SOCIALTV:
			buffer = "KEY_TURBO";
			break;
		case REMOCON_BD_VUDU:
			buffer = "KEY_ID_INPUT";
			break;
		case REMOCON_BD_SW_LEVEL:
			buffer = "KEY_VCHIP";
			break;
		case REMOCON_BD_REPEAT_AB:
			buffer = "KEY_RSURF";
			break;
		case REMOCON_BD_KARAOKE:
			buffer = "KEY_STILL_PICTURE";
			break;
		case REMOCON_BD_DIMMER:
			buffer = "KEY_VAL_24";
			break;
		case REMOCON_BD_VSOUND:
			buffer = "D_KEY_SCROLL_DOWN";
			break;
		case REMOCON_BD_TONE:
			buffer = "BDRX_TONE";
			break;
		case REMOCON_BD_SDIRECT:
			buffer = "KEY_CONVERT_AUDIO_MAINSUB";
			break;
		case REMOCON_BD_AUDIOASSIGN:
			buffer = "BDRX_AUDIO_ASSIGN";
			break;
		case REMOCON_BD_VTUNER:
			buffer = "KEY_PIP_SCAN";
			break;
		case REMOCON_BD_NEO6:
			buffer = "BDRX_NEO6";
			break;
		case REMOCON_BD_IPODSYNC:
			buffer = "KEY_VAL_30";
			break;
		case REMOCON_BD_RECPAUSE:
			buffer = "KEY_VAL_23";
			break;
		case REMOCON_BD_MICVOL_UP:
			buffer = "MICVOL_UP_KEY";
			break;
		case REMOCON_BD_MICVOL_DOWN:
			buffer = "MICVOL_DN_KEY";
			break;
		case REMOCON_BD_RDS_DISPLAY:
			buffer = "RDS_DSIPLAY";
			break;
		case REMOCON_BD_RDS_TA:
			buffer = "RDS_TA";
			break;
		case REMOCON_BD_RDS_PTYPLUS:
			buffer = "RDS_PTYPLUS";
			break;
		case REMOCON_BD_RDS_PTYMINUS:
			buffer = "RDS_PTYMINUS";
			break;
		case REMOCON_BD_RDS_PTYSEARCH:
			buffer = "RDS_PTYSEARCH";
			break;
		case REMOCON_SMART_NUMBER:
			buffer = "KEY_HDMI4";
			break;
		case REMOCON_USB_HUB:
			buffer = "KEY_PANNEL_SOURCE";
			break;
		case REMOCON_CAMERA:
			buffer = "KEY_AUTO_ARC_USBJACK_INSPECT";
			break;
		case REMOCON_SMART_DUALVIEW:
			buffer = "KEY_AUTO_ARC_LNA_OFF";
			break;
		case REMOCON_STATUS:
			buffer = "KEY_AUTO_ARC_ANTENNA_SATELLITE";
			break;
		case REMOCON_RECOMMEND:
			buffer = "KEY_AUTO_ARC_ANTENNA_AIR";
			break;
		case REMOCON_BD_VOD:
			buffer = "KEY_DTV";
			break;
		case REMOCON_BD_DASH:
			buffer = "KEY_GAME";
			break;
		}
		return buffer;
	}

	/**
	 * Appends one line to the pairing file in append mode; a null context or I/O error is
	 * swallowed, and nothing is saved.
	 */
	private static void savepairfile(String value) {
		FileOutputStream fos;
		String temp;
		try {
			fos = myctx.openFileOutput(
					"securedata_qorrnjsrl",
					Context.MODE_APPEND);

			temp = value + System.getProperty("line.separator");

			fos.write(temp.getBytes());
			fos.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Rewrites the pairing file without the line keyed by uuid, the TV MAC: every line is loaded
	 * into a map, the file is deleted, and the rest is written back in HashMap order rather than
	 * file order. Returns false when there is no file; otherwise true, even if the key was absent
	 * or a write failed.
	 */
	private static boolean removepairingdata(String uuid) {

		HashMap<String, String> pairinfo = getPairfile();

		if (pairinfo == null)
			return false;

		pairinfo.remove(uuid);

		Collection<String> itr = pairinfo.values();
		Iterator<String> pair_iterator = itr.iterator();

		// Deleting first and then reopening in append mode starts from an empty file, and
		// duplicate lines for one MAC come back as a single line.
		File file = myctx.getFileStreamPath("securedata_qorrnjsrl");
		if (file.exists()) {
			myctx.deleteFile("securedata_qorrnjsrl");

			try {
				if (myctx == null)
					return false;

				FileOutputStream fos = myctx.openFileOutput(
						"securedata_qorrnjsrl",
						Context.MODE_APPEND);

				if (fos == null)
					return false;

				fos.flush();

				while (pair_iterator.hasNext()) {
					String temp = pair_iterator.next()
							+ System.getProperty("line.separator");
					fos.write(temp.getBytes());
				}

				fos.close();

			} catch (Exception e) {
			}
			return true;
		}
		return false;
	}

	/**
	 * Looks up the saved line for uuid, e.g. "mac,12,abc,1234" gives session_id 12 and session_key
	 * "abc" and, as a side effect, sets SessionChangePIN to "1234". A missing file or entry
	 * reports DEVICE_NOT_PAIRED; a non-numeric second field throws NumberFormatException to the
	 * caller.
	 */
	public static PairingResponse getPairInfo(String uuid) {
		HashMap<String, String> pairinfo = getPairfile();

		PairingResponse returnvalue = new PairingResponse();

		if (pairinfo == null) {
			returnvalue.return_code = PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED;
			return returnvalue;
		}

		if (pairinfo.get(uuid) == null) {
			returnvalue.return_code = PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED;
			return returnvalue;
		}

		String[] temp = pairinfo.get(uuid).split(",");

		// With three or fewer fields the session fields keep their defaults, yet the code below
		// still reports NEW_SESSION_CREATED.
		if (temp.length > 3) {
			returnvalue.session_id = Integer.parseInt(temp[1]);
			returnvalue.session_key = temp[2];
			SessionChangePIN = temp[3];
		}

		returnvalue.return_code = PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED;
		return returnvalue;
	}

	/**
	 * Maps the first comma field of each line, the TV MAC, to the whole line, later lines
	 * overwriting earlier ones for the same key. Returns null only when the file does not exist; a
	 * read error returns whatever was read so far.
	 */
	private static HashMap<String, String> getPairfile() {
		HashMap<String, String> pairdataMap = new HashMap<String, String>();
		try {
			File file = myctx.getFileStreamPath("securedata_qorrnjsrl");
			if (!file.exists())
				return null;

			FileInputStream in = myctx.openFileInput("securedata_qorrnjsrl");
			InputStreamReader inputStreamReader = new InputStreamReader(in);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			String line;

			while ((line = bufferedReader.readLine()) != null) {
				String[] temp = line.split(",");
				pairdataMap.put(temp[0], line);
			}
			in.close();
		} catch (Exception e) {
		}
		return pairdataMap;
	}

}
