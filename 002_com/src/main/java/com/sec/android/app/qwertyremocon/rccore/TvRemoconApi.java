/*
 * Connects the app to a TV over one of two paths: native "Old" functions for most TVs, and HTTP
 * requests over Wi-Fi for TVs whose discovered model year is 4. ConnectDevice picks the path with
 * SetSelectedTV_Year by matching the TV's MAC against the natively discovered list. On the HTTP
 * path it restores or creates a pairing session, stores it in a private file, and posts to
 * /ws/remote/connect. It then records the current TV, saves it to a second file and restarts the
 * polling thread. Each send method builds a comma-separated text body, encrypts it with the
 * session key when m_Enc is set, and posts it to a /ws/remote endpoint. The static On*Callback
 * methods are entry points where the native side asks for events to be delivered or for key
 * exchange and AES work to be done.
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
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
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
import org.apache.http.HttpStatus;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * Nearly all state lives in static fields, so native callbacks, UI code and the HTTP senders share
 * a single session. The one per-instance field, the event listener, is always read through the
 * singleton returned by getinstance.
 */
public class TvRemoconApi extends Activity 
{
    /* Session-Management variables */
    private static final String LOG_TAG = "TvRemoconApi";
    /**
     * Set by OnRSACallback and used by OnEncryptCallback and OnDecryptCallback. While it is null,
     * those two fail inside their try block and return 0.
     */
    private static byte[] AES128Key;  //Key used for Connection
    /**
     * Set by OnHTTPRSACallback. OnHTTPEncryptCallback checks it for null and returns -1 before it
     * exists.
     */
    private static byte[] AES128HTTPKey;  //Key used for HTTP-Connection
    /**
     * Goes up by one in each constructor call and down by one when the collector finalizes an
     * instance.
     */
    private static int countObjects = 0;
    /**
     * Connection flag for the HTTP path. ConnectDevice clears it first and sets it only after
     * /ws/remote/connect answers 200 OK, and IsConnect reports it for new-model TVs.
     */
    private static boolean connection_TV = false;
    /**
     * Singleton slot, filled by whichever comes first: getinstance or the first constructor call.
     */
    private static TvRemoconApi m_gTvRemocon = null;
 
    /**
     * Creates the instance on the first call and returns that same object afterwards. The static
     * callbacks rely on it to find the registered listener.
     */
    public static TvRemoconApi getinstance()
    {
        if(m_gTvRemocon==null)
        {
            m_gTvRemocon = new TvRemoconApi();
        }
        return m_gTvRemocon;
    }
   
    /**
     * Every construction is counted, but only the first instance becomes the singleton. A listener
     * set on any later instance is never seen by the static callbacks, which read it through
     * getinstance.
     */
    public TvRemoconApi()
    {
        countObjects=countObjects+1;
        if(m_gTvRemocon==null)
        {
            m_gTvRemocon = this;
        }
    }

    /**
     * Balances the constructor's count when the garbage collector reclaims an instance, then
     * defers to Activity's finalizer.
     */
    protected void finalize() throws Throwable
    {
        countObjects=countObjects-1;
        super.finalize(); 
    }
 
    public static final int TV_STATUS_DTV = 0;
    public static final int TV_STATUS_APP = 1;
    
    /**
     * Receives command results and discovery events. While it is null, both static callbacks drop
     * their events silently.
     */
    private TvRemoconEventListener m_CBEvtListener = null;
    
    /**
     * Replaces any earlier listener. Passing null stops event delivery.
     */
    public void setcallbackHdr( TvRemoconEventListener cbhdr )
    {
        m_CBEvtListener = cbhdr;
    }
    
    public TvRemoconEventListener  getcallbackHdr()
    {
        return m_CBEvtListener;
    }
 
    /**
     * Called from the native side with a numeric message id, which is turned into an RCEventID by
     * ordinal. The id must therefore be a valid index in the enum's declaration order: 0 selects
     * the first constant, and an id past the last constant throws ArrayIndexOutOfBoundsException.
     */
    public static void OnCommandResultCallback(int nMsgID, int nCmd, int nErrCode, String szMsg, byte[] byteData)
    {
        TvRemoconEventListener.RCEventID   evtid = TvRemoconEventListener.RCEventID.values()[nMsgID];
        TvRemoconEventListener   callbackHandler = getinstance().getcallbackHdr();
        if( callbackHandler != null )
        {
            callbackHandler.onCommandResultCallback( evtid, nCmd, nErrCode, szMsg, byteData);
        }
    }
    
    /**
     * Same ordinal mapping as OnCommandResultCallback, but forwards a discovered TV's info to the
     * listener's discovery handler.
     */
    public static void OnDeviceDiscoveryCallback(int nMsgID, TVINFO deviceInfo)
    {
        TvRemoconEventListener.RCEventID   evtid = TvRemoconEventListener.RCEventID.values()[nMsgID];
        TvRemoconEventListener   callbackHandler = getinstance().getcallbackHdr();
        if( callbackHandler != null )
        {
            callbackHandler.onDeviceDiscoveryCallback( evtid, deviceInfo );
        }
    }

    /**
     * Appends this device's identifier as a query parameter, so the command must already carry its
     * own parameters. For example, "a=1" is sent as "a=1&user_identifier=" followed by the UUID
     * string from GetUUID.
     */
    public static void SendMultiControlCommand(String command)
    {
        String uuid = GetUUID();
        SendInteractiveAction(command + "&user_identifier=" + uuid);
    }

    /**
     * Prefers the identifier kept by the native library. If that call fails with
     * UnsatisfiedLinkError, or yields null or an empty string, a random UUID is made and offered
     * back through setUUID. When the native library is not linked at all, nothing is stored, so
     * each call returns a different UUID.
     */
    public static String GetUUID()
    {
        String uuid = null;
        try
        {
            uuid = getUUID();
        }
        catch (UnsatisfiedLinkError e)
        {
        }
        if(uuid == null || uuid.length() == 0)
        {
            // no stored identifier yet: create one and hand it to the native side
            UUID uid = UUID.randomUUID();
            uuid = uid.toString();
            try
            {
                setUUID(uuid);
            }
            catch (UnsatisfiedLinkError e)
            {
            }
        }
        return uuid;
    }

    /**
     * Key-exchange hook for the native connection. Builds an RSA public key from the received
     * blob, makes a 16-byte AES key, encrypts it with RSA/PKCS#1, and copies the result into
     * aes128key. Returns the ciphertext length, or 0 if any step throws. publicKey must hold at
     * least 135 bytes (6 plus 129), and aes128key must be large enough for the ciphertext.
     */
    public static int OnRSACallback(byte[] publicKey, int publicKeyLength, byte[] aes128key)
    {
        int ret = 0;
        try
        {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // the modulus starts at offset 6 of the received key blob
            byte[] byteMod = new byte[129];
            System.arraycopy(publicKey, 6, byteMod, 0, 129);
            BigInteger modulus = new BigInteger(byteMod);
            // The public exponent is fixed at 3. Only the modulus comes from the blob.
            BigInteger publicExp = new BigInteger("3", 10);
            PublicKey rsaPubKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, publicExp));
            cipher.init(Cipher.ENCRYPT_MODE, rsaPubKey);
            // session key is built from the bits of a random UUID
            UUID uid = UUID.randomUUID();
            long most = uid.getMostSignificantBits();
            long least = uid.getLeastSignificantBits();
            BigInteger mostUID = new BigInteger(Long.toString(most));
            BigInteger leastUID = new BigInteger(Long.toString(least));
            byte[] mostUIDByte = mostUID.toByteArray();
            byte[] leastUIDByte = leastUID.toByteArray();
            AES128Key = new byte[16];
            // ByteBuffer writes big-endian by default. Bytes 0 to 7 of the key therefore hold the
            // UUID's most significant long and bytes 8 to 15 its least significant long, filling
            // all 16 bytes.
            ByteBuffer.wrap(AES128Key).putLong(most).putLong(least);
            // PKCS#1 encryption yields exactly as many bytes as the modulus, so a 1024-bit modulus
            // gives 128 bytes.
            byte[] cipherUID = cipher.doFinal(AES128Key);
            // The length copied is the ciphertext's own length, not a caller-supplied size, so the
            // native buffer must already be large enough.
            System.arraycopy(cipherUID, 0, aes128key, 0, cipherUID.length);
            ret = cipherUID.length;
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * Encrypts with AES in ECB mode using the key set by OnRSACallback. The whole plain array is
     * encrypted, so the array's length, not plainLength, decides the output size. PKCS7 padding
     * always adds a block or part of one: 5 bytes become 16 and 16 bytes become 32. Returns the
     * cipher length, or 0 on any exception, including a null key.
     */
    public static int OnEncryptCallback(byte[] plain, int plainLength, byte[] cipherData)
    {
        int ret = 0;
        try
        {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            SecretKeySpec keySpec = new SecretKeySpec(AES128Key, "AES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] tmpcipherData = cipher.doFinal(plain);
            // The output array must hold the padded length, which is at least one byte longer than
            // the input.
            System.arraycopy(tmpcipherData, 0, cipherData, 0, tmpcipherData.length);
            ret = tmpcipherData.length;
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * Inverse of OnEncryptCallback with the same key and mode. The whole cipherData array must be
     * a multiple of 16 bytes with valid padding. A wrong key, bad padding or a null key throws
     * inside the try block and gives 0; otherwise it returns the unpadded plaintext length.
     */
    public static int OnDecryptCallback(byte[] cipherData, int cipherLength, byte[] plainData)
    {
        int ret = 0;
        try
        {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            SecretKeySpec keySpec = new SecretKeySpec(AES128Key, "AES/ECB/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] tmpplainData = cipher.doFinal(cipherData);
            System.arraycopy(tmpplainData, 0, plainData, 0, tmpplainData.length);
            ret = tmpplainData.length;
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * HTTP counterpart of OnRSACallback. The key is built the same way but stored in
     * AES128HTTPKey, and the RSA-encrypted key is handed to native SendHTTPAES128Key instead of an
     * output buffer. Returns the ciphertext length, or 0 if any step throws.
     */
    public static int OnHTTPRSACallback(byte[] publicKey, int publicKeyLength)
    {
        int ret = 0;
        try
        {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // the modulus starts at offset 6 of the received key blob
            byte[] byteMod = new byte[129];
            // Same layout as in OnRSACallback: 129 modulus bytes taken from offset 6, so the blob
            // needs at least 135 bytes.
            System.arraycopy(publicKey, 6, byteMod, 0, 129);
            BigInteger modulus = new BigInteger(byteMod);
            BigInteger publicExp = new BigInteger("3", 10);
            PublicKey rsaPubKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, publicExp));
            cipher.init(Cipher.ENCRYPT_MODE, rsaPubKey);
            // session key is built from the bits of a random UUID
            UUID uid = UUID.randomUUID();
            long most = uid.getMostSignificantBits();
            long least = uid.getLeastSignificantBits();
            BigInteger mostUID = new BigInteger(Long.toString(most));
            BigInteger leastUID = new BigInteger(Long.toString(least));
            byte[] mostUIDByte = mostUID.toByteArray();
            byte[] leastUIDByte = leastUID.toByteArray();
            AES128HTTPKey = new byte[16];
            // Big-endian fill of the 16 key bytes from the UUID's two longs, exactly as for the
            // connection key.
            ByteBuffer.wrap(AES128HTTPKey).putLong(most).putLong(least);
            byte[] cipherUID = cipher.doFinal(AES128HTTPKey);
            // The native side receives only the RSA-encrypted form of the key. The plain key stays
            // in AES128HTTPKey for OnHTTPEncryptCallback.
            SendHTTPAES128Key(cipherUID, cipherUID.length);
            ret = cipherUID.length;
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * Returns -1 when no HTTP key has been set up yet, 0 when encryption throws, and otherwise the
     * padded cipher length. As with OnEncryptCallback, the whole plain array is encrypted
     * regardless of plainLength.
     */
    public static int OnHTTPEncryptCallback(byte[] plain, int plainLength, byte[] cipherData)
    {
        int ret = 0;
        if(AES128HTTPKey == null)
        {
            ret = -1;
        }
        else
        {
            try
            {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
                SecretKeySpec keySpec = new SecretKeySpec(AES128HTTPKey, "AES/CBC/PKCS7Padding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
                byte[] tmpcipherData = cipher.doFinal(plain);
                System.arraycopy(tmpcipherData, 0, cipherData, 0, tmpcipherData.length);
                ret = tmpcipherData.length;
            }
            catch (Exception e)
            {
            }
        }
        return ret;
    }

    /**
     * Sent as the DeviceName header by SetHeaderHttp. It is assigned only in Create's new-TV
     * branch.
     */
    public static String m_phoneName;
    
    /**
     * Native functions from the core library. The Old-prefixed ones carry traffic for TVs that
     * SetSelectedTV_Year does not mark as new.
     */
    public static native float GetCoreLibVersion();
    public static native int RefreshDiscovery();
    protected static native String getUUID();
    protected static native boolean setUUID(String uuid);
    
    /**
     * List of TVs found by native discovery. SetCurrentTV and SetSelectedTV_Year both search it by
     * MAC and treat a null result as an empty list.
     */
    public static native TVINFO[] GetServerInfoArray();
    public static native int OldCreate(String szPhoneName, String szDataSavePath, String szAreaInfo);
    public static native void SetAreaInfo(String areaInfo);
    public static native int Destroy();
    public static native int RequestDeviceStatus();
    public static native int GetDeviceStatus();

    public static native boolean OldIsConnect();
    public static native int OldSendRemocon(REMOCONCODE rccode, int type, boolean repeat);
    /**
     * Convenience overload that sends a key without the repeat flag.
     */
    public static int OldSendRemocon(REMOCONCODE rccode, int type)
    {
        return OldSendRemocon(rccode, type, false);
    }

    public static native void OldSendTouchEventPress(int x, int y, int w, int h, int idx, int accel);
    
    public static native void OldSendTouchEventRelease(int x, int y, int w, int h, int idx, int accel);

    public static native void OldSendTouchEventKeyPress(int x, int y, int w, int h, int idx, int accel);
    
    public static native void OldSendTouchEventKeyRelease(int x, int y, int w, int h, int idx, int accel);
    
    public static native void OldSendTouchEventMove(int x, int y, int w, int h, int idx, int accel);

    public static native int OldSendData(int keyValue);
    public static native int OldSendData(String inputText);
    public static native int OldSendKeyInputEnd();
    public static native TVINFO OldGetServerInfo();
    public static native int OldConnectDevice(String szTargetDeviceName, String szTargetDeviceModelName, String szIpAdress, String szMacAddress, int nPort);
    public static native TVINFO OldGetSavedServerInfo();
    public static native int OldCloseConnection();
    
    public static native void RequestInteractiveImage(String szFileName);
    public static native boolean IsInteractiveConnect();
    public static native int CloseInteractiveConnection();
    public static native int ConnectInteractiveDevice();
    public static native int SendInteractiveAction(String szUrl);
    public static native int SendSpeakerAction(String action, String motion, String type, String filename);
    public static native void SendTouchPress(short x,short y);
    public static native void SendTouchMove(short x,short y, short dx,short dy);
    public static native void SendTouchRelease(short x,short y);
    public static native void SendTouchFlick(short x,short y, short dx,short dy, short velossity,short menu_key);
    public static native void SendMultiTouchBegin(int x, int y, int w, int h);
    public static native void SendMultiTouchMove(int x, int y, int w, int h);
    public static native void SendMultiTouchEnd(int x, int y,int w, int h);
    public static native int OnPowerSuspendModeChange(boolean isSuspend);
    public static native void SendStretch(short x1,short y1, short x2,short y2);
    public static native void SendPinch(short x1,short y1, short x2,short y2);
    public static native void SendAccelerometer(float deviceTilt_x,float deviceTilt_y, float deviceTilt_z);
    public static native void RequestBluetoothMAC(String MacAddress);
    public static native void SendRemoconString(String str);
    /**
     * Called by OnHTTPRSACallback with the RSA-encrypted HTTP session key and its length.
     */
    public static native void SendHTTPAES128Key(byte[] key, int key_len);
    
    /**
     * On the native path this asks the library. On the HTTP path it returns the TV chosen by
     * SetCurrentTV, or an empty TVINFO if that field is null.
     */
    public static TVINFO GetServerInfo()
    {
        /** check product year for API switch. */
        return (!m_NewTV) ? OldGetServerInfo() :
          (m_currentTVInfo != null) ? m_currentTVInfo : new TVINFO();
    }
    
    /**
     * On the HTTP path, reads back the file written by savepConnectionfile, one field per line in
     * a fixed order. Lines beyond the eleventh are ignored, and missing lines leave the TVINFO
     * defaults in place. If a number fails to parse, the fields filled so far are returned. With
     * no context or no file, an empty TVINFO is returned.
     */
    public static TVINFO GetSavedServerInfo()
    {
        /** Flow to check product year for API switch. */
        if(!m_NewTV)
        {
            return OldGetSavedServerInfo();
        }   
        else
        {
            TVINFO   retinfo = new TVINFO();
            try
            {
                String line=null;
                int valuecount = 0;
                if(myctx != null)
                {
                    // Resolves the name inside the app's private files directory. This is the same
                    // place openFileOutput writes in savepConnectionfile.
                    File file = myctx.getFileStreamPath(m_dataSavePath);
                    if(file.exists() == true)
                    {
                        FileInputStream in = myctx.openFileInput(m_dataSavePath);
                        InputStreamReader inputStreamReader = new InputStreamReader(in);
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                        while ((line = bufferedReader.readLine()) != null)
                        {
                            // Line index selects the field. The order must stay identical to the
                            // order savepConnectionfile writes, or the values land in the wrong
                            // fields.
                            switch(valuecount)
                            {
                            case 0:
                                retinfo.m_szName = line;
                                break;
                            case 1:
                                retinfo.m_szMAC = line;
                                break;
                            case 2:
                                retinfo.m_szModelName = line;
                                break;
                            case 3:
                                // Boolean.valueOf gives true only for the text "true", ignoring
                                // case. Any other line, including "null", reads as false.
                                retinfo.m_bMHP = Boolean.valueOf(line);
                                break;
                            case 4:
                                retinfo.m_nDeviceType = Integer.parseInt(line);
                                break;
                            case 5:
                                retinfo.m_bTTX = Boolean.valueOf(line);
                                break;
                            case 6:
                                retinfo.m_nModelYear = Integer.parseInt(line);
                                break;
                            case 7:
                                retinfo.m_nPort = Integer.parseInt(line);
                                break;
                            case 8:
                                retinfo.m_nSupportFunction = Integer.parseInt(line);
                                break;
                            case 9:
                                retinfo.m_nType = Integer.parseInt(line);
                                break;
                            case 10:
                                retinfo.m_szIP = line;
                                break;
                            default:
                                break;   
                            }
                            valuecount++;
                        }
                        // Closing the underlying stream releases the file, and the reader wrappers
                        // hold nothing else.
                        in.close();
                        return  retinfo;
                    }
                    else
                    {
                        return new TVINFO();
                    }
                }
                return new TVINFO();
            }
            catch (Exception e) 
            {
                // Fields parsed before the exception are kept, so a malformed file can yield a
                // partly filled TVINFO.
                return retinfo;
            }
        }
    }
    
    /**
     * The TV matched by SetCurrentTV after a successful connect. On a failed match it becomes a
     * blank TVINFO with empty strings and zeros.
     */
    private static TVINFO m_currentTVInfo = new TVINFO(); 
    /**
     * Selects the HTTP path in every dispatching method. Only SetSelectedTV_Year sets it, true
     * only for a discovered TV whose model year is 4.
     */
    private static boolean m_NewTV = false;
    /**
     * Target host of every HTTP request. ConnectDevice overwrites it from its IP argument.
     */
    public static String TV_IP = "";
    /**
     * Target port for the HTTP path. ConnectDevice overwrites it from nPort, and Pair sets it back
     * to 8080.
     */
    public static int TV_PORT = 8080;
    /**
     * The phone's Wi-Fi MAC as reported by WifiInfo. Callers pass it to SetHeaderHttp as the
     * SLDeviceID header.
     */
    public static String m_AndroidMAC;
    /**
     * PIN loaded from a stored pairing record by getPairInfo. ConnectDevice uses it to re-pair and
     * then empties it.
     */
    private static String SessionChangePIN = "";
    
    /**
     * Key under which pairing records are stored and looked up. Pair also uses it to write its new
     * record, so ConnectDevice must have set it first.
     */
    public static String m_TVMacaddress;
    /**
     * Pairing library object shared by ConnectDevice, Pair and the body encryption in each send
     * method.
     */
    public static PairingLib PairingObj = new PairingLib();
    /**
     * Name of the private file that holds the last connected TV's details, one field per line.
     */
    public static String m_dataSavePath = "smartview_tvinfo";
    /**
     * Current pairing session. When m_Enc is set, the send methods read session_key and session_id
     * from it, so a session must exist (through ConnectDevice or Pair) before any encrypted send.
     */
    private static PairingResponse m_pairResponse;
    /**
     * Background poller. restartPolling replaces it after each successful connect, and
     * CloseConnection stops it.
     */
    private static PollingMsgForConnection m_PollingMsgForConnection = new PollingMsgForConnection();
    /**
     * When true, message bodies are encrypted with the session key and a Session-Id header is
     * added. It is set for support-function values 4 and 5.
     */
    public static boolean m_Enc = false;
    /**
     * Set only for support-function value 5. SendMouseEventMove then writes its request over a raw
     * socket instead of HttpClient.
     */
    public static boolean m_EncP = false;
  
    /**
     * Both branches call the native OldCreate and return its result. The HTTP branch also keeps
     * the phone name for the DeviceName header. Because m_NewTV changes only in ConnectDevice, the
     * name is stored only when Create runs after a new-model TV was selected.
     */
    public static int Create(String szPhoneName, String szDataSavePath, String szAreaInfo)
    {
        if(!m_NewTV)
        {
            return OldCreate( szPhoneName,  szDataSavePath,  szAreaInfo);
        }
        else
        {
            int   ret = 0;
            m_phoneName = szPhoneName;
            ret = OldCreate( szPhoneName,  szDataSavePath,  szAreaInfo);
            return ret; 
        }
    }
    
    /**
     * On the HTTP path, sends DELETE for the touch and mouse resources, stops the poller and
     * reports 0 whether or not the DELETEs reached the TV.
     */
    public static int CloseConnection()
    {
        int ret = 0;
        if (!m_NewTV) 
        {
            ret = OldCloseConnection();
        } 
        else 
        {
            TouchMouseDelete();
            m_PollingMsgForConnection.stopThread();
            ret = 0;
        }
        return ret;
    }
    
    /**
     * Asks the native library on the old path. On the HTTP path it returns the flag set by a 200
     * reply to the connect request.
     */
    public static boolean IsConnect()
    {
        return (!m_NewTV) ? OldIsConnect():getConnection_TV();
    }
    
    /**
     * HTTP path: posts "<state>,<key name>,false" to /ws/remote/keys and returns 0 on 200 OK. It
     * returns -1 when the request threw (no response) or the TV answered with another status.
     */
    public static int SendRemocon(REMOCONCODE rccode, int type)
    {
        if(!m_NewTV)
        {
            return OldSendRemocon(rccode, type);
        }
        else 
        {
            String uri = m_AndroidMAC;
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = null;
            HttpParams params = httpClient.getParams();
            params.setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));
            // Example: type 2 with REMOCON_VOLUP gives "press,KEY_VOLUP,false". A code with no
            // mapping gives "press,,false".
            String mMessage = MakeRemoconSendMsg(type) + "," + remotecodefind(rccode) +",false";
            byte[] EncryptedMessage;
            String requestUrl = "http://" + TV_IP +":"+   Integer.toString(TV_PORT) + "/ws/remote/keys";
            if(m_Enc)
            {
                // The session key string's bytes become the encryption key for the body. The
                // length argument is the byte length of the same default-charset encoding.
                EncryptedMessage = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
                        mMessage.getBytes(), mMessage.getBytes().length);
            }
            else
            {
                EncryptedMessage = mMessage.getBytes();
            }
           
            HttpPost httpPost = new HttpPost(requestUrl);
            if(m_Enc)
            {
                // The TV can tie the encrypted body to its session only through this header, so it
                // is sent exactly when the body is encrypted.
                httpPost.setHeader("Session-Id",Integer.toString(getPairingResponse().session_id));
            }
            SetHeaderHttp(httpPost,uri);
            AbstractHttpEntity entity = new ByteArrayEntity(EncryptedMessage);
            entity.setContentType("text/plain");
            httpPost.setEntity(entity);
            try
            {
                response = httpClient.execute(httpPost);
            }
            catch (IOException e)
            {
                
            }
            // Each call creates its own client, and shutting down its connection manager here
            // releases that client's connections after the response arrives.
            httpClient.getConnectionManager().shutdown();
            if(response == null)
            {
                return -1;
            }
            else
            {
                int status_code;
                status_code = response.getStatusLine().getStatusCode();
                if(status_code == HttpStatus.SC_OK)
                {
                    return 0;
                }
                else
                {
                    return -1;
                }
            } 
        }
    }
    
    /**
     * Maps the event type to the state word in a key message: 0 gives "normal" and 2 gives
     * "press". Every other value, including 1, 3 and 4, gives "release".
     */
    public static String MakeRemoconSendMsg(int status)
    {
        String return_data;
        switch(status)
        {
        case 0:
            return_data = "normal";
            return return_data;
        case 2:
            return_data = "press";
            return return_data;
        case 3:
        case 4:
            return_data = "release";
            return return_data;
        default:
            return_data = "release";
            return return_data;
        }
    }
    
    /**
     * HTTP only for new TVs. Posts "press,x,y,w,h,idx,accel" to /ws/remote/touch. The TV's reply
     * does not change anything.
     */
    public static void SendTouchEventPress(int x, int y, int w, int h, int idx, int accel)
    {
        if(!m_NewTV)
        {
            OldSendTouchEventPress(x, y, w, h, idx, accel);         
        } 
        else 
        {
            String uri = m_AndroidMAC;
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = null;
            HttpParams params = httpClient.getParams();
            params.setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));
            // Example: x=10, y=20, w=1080, h=1920, idx=0, accel=1 gives
            // "press,10,20,1080,1920,0,1".
            String mMessage = "press," + Integer.toString(x)+ "," + Integer.toString(y)+ "," + Integer.toString(w)+ "," + Integer.toString(h) + "," + Integer.toString(idx) + "," + Integer.toString(accel);
            byte[] EncryptedMessage;
            if(m_Enc)
            {
                EncryptedMessage = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
                        mMessage.getBytes(), mMessage.getBytes().length);
            }
            else
            {
                EncryptedMessage = mMessage.getBytes();
            } 
            String requestUrl = "http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/touch";
            HttpPost httpPost = new HttpPost(requestUrl);
            if(m_Enc)
            {
                httpPost.setHeader("Session-Id",Integer.toString(getPairingResponse().session_id));
            }
            SetHeaderHttp(httpPost,uri);
            AbstractHttpEntity entity = new ByteArrayEntity(EncryptedMessage);
            entity.setContentType("text/plain");
            httpPost.setEntity(entity);
            try
            {
                response = httpClient.execute(httpPost);
            }
            catch (IOException e)
            {
                
            }
            httpClient.getConnectionManager().shutdown();
            if(response == null)
            {
            } 
            else
            {
                int status_code;
                status_code = response.getStatusLine().getStatusCode();
                if(status_code == HttpStatus.SC_OK)
                {
                }
                else
                {
                }
            }
        }
    }
    /**
     * Same as SendTouchEventPress with the word "release", posted to the same touch endpoint.
     */
    public static void SendTouchEventRelease(int x, int y, int w, int h, int idx, int accel)
    {
        if(!m_NewTV)
        {
            OldSendTouchEventRelease(x, y, w, h, idx, accel);
        } 
        else 
        {
            String uri = m_AndroidMAC;
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = null;
            HttpParams params = httpClient.getParams();
            params.setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));
            String mMessage = "release," + Integer.toString(x)+ "," + Integer.toString(y)+ "," + Integer.toString(w)+ "," + Integer.toString(h) + "," + Integer.toString(idx) + "," + Integer.toString(accel);
            byte[] EncryptedMessage;
            if(m_Enc)
            {
                EncryptedMessage = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
                        mMessage.getBytes(), mMessage.getBytes().length);
            }
            else
            {
                EncryptedMessage = mMessage.getBytes();
            }  
            String requestUrl = "http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/touch";
            HttpPost httpPost = new HttpPost(requestUrl);
            if(m_Enc)
            {
                httpPost.setHeader("Session-Id",Integer.toString(getPairingResponse().session_id));
            }
            SetHeaderHttp(httpPost,uri);
            AbstractHttpEntity entity = new ByteArrayEntity(EncryptedMessage);
            entity.setContentType("text/plain");
            httpPost.setEntity(entity);
            try
            {
                response = httpClient.execute(httpPost);
            }
            catch (IOException e)
            {   
            }
            httpClient.getConnectionManager().shutdown();
            if(response == null)
            {
            } 
            else
            {
                int status_code;
                status_code = response.getStatusLine().getStatusCode();
                if(status_code == HttpStatus.SC_OK)
                {
                }
                else
                {
                }
            }
        }
    }
    /**
     * Same message shape with "move". The reply is not kept at all.
     */
    public static void SendTouchEventMove(int x, int y, int w, int h, int idx, int accel)
    {
        if(!m_NewTV)
        {
            OldSendTouchEventMove(x, y, w, h, idx, accel);
        } 
        else 
        {
            String uri = m_AndroidMAC;
            HttpClient httpClient = new DefaultHttpClient();
            HttpParams params = httpClient.getParams();
            params.setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));
            String mMessage = "move," + Integer.toString(x)+ "," + Integer.toString(y)+ "," + Integer.toString(w)+ "," + Integer.toString(h) + "," + Integer.toString(idx) + "," + Integer.toString(accel);
            byte[] EncryptedMessage;
            if(m_Enc)
            {
                EncryptedMessage = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
                        mMessage.getBytes(), mMessage.getBytes().length);
            }
            else
            {
                EncryptedMessage = mMessage.getBytes();
            }
            String requestUrl = "http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/touch";
            HttpPost httpPost = new HttpPost(requestUrl);
            if(m_Enc)
            {
                httpPost.setHeader("Session-Id",Integer.toString(getPairingResponse().session_id));
            }
            SetHeaderHttp(httpPost,uri);
            AbstractHttpEntity entity = new ByteArrayEntity(EncryptedMessage);
            entity.setContentType("text/plain");
            httpPost.setEntity(entity);
            try
            { 
                httpClient.execute(httpPost);
            }
            catch (IOException e)
            {    
            }
            httpClient.getConnectionManager().shutdown();
        }
    }
    /**
     * Same message shape with "keypress", sent to the touch endpoint.
     */
    public static void SendTouchEventKeyPress(int x, int y, int w, int h, int idx, int accel)
    {
        if(!m_NewTV)
        {
            OldSendTouchEventKeyPress(x, y, w, h, idx, accel);
        } 
        else 
        {
            String uri = m_AndroidMAC;
            HttpClient httpClient = new DefaultHttpClient();
            HttpParams params = httpClient.getParams();
            params.setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));
            String mMessage = "keypress," + Integer.toString(x)+ "," + Integer.toString(y)+ "," + Integer.toString(w)+ "," + Integer.toString(h) + "," + Integer.toString(idx) + "," + Integer.toString(accel);
            byte[] EncryptedMessage;
            if(m_Enc)
            {
                EncryptedMessage = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
                        mMessage.getBytes(), mMessage.getBytes().length);
            }
            else
            {
                EncryptedMessage = mMessage.getBytes();
            }
            String requestUrl = "http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/touch";
            HttpPost httpPost = new HttpPost(requestUrl);
            if(m_Enc)
            {
                httpPost.setHeader("Session-Id",Integer.toString(getPairingResponse().session_id));
            }
            SetHeaderHttp(httpPost,uri);
            AbstractHttpEntity entity = new ByteArrayEntity(EncryptedMessage);
            entity.setContentType("text/plain");
            httpPost.setEntity(entity);
            try
            {
                httpClient.execute(httpPost);
            }
            catch (IOException e) 
            {   
            }
            httpClient.getConnectionManager().shutdown();
        }
    }
    /**
     * Same message shape with "keyrelease", sent to the touch endpoint.
     */
    public static void SendTouchEventKeyRelease(int x, int y, int w, int h, int idx, int accel)
    {
        if(!m_NewTV)
        {
            OldSendTouchEventKeyRelease(x, y, w, h, idx, accel);
        } 
        else 
        {
            String uri = m_AndroidMAC;
            HttpClient httpClient = new DefaultHttpClient();
            HttpParams params = httpClient.getParams();
            params.setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));
            String mMessage = "keyrelease," + Integer.toString(x)+ "," + Integer.toString(y)+ "," + Integer.toString(w)+ "," + Integer.toString(h) + "," + Integer.toString(idx) + "," + Integer.toString(accel);
            byte[] EncryptedMessage;
            if(m_Enc)
            {
                EncryptedMessage = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
                        mMessage.getBytes(), mMessage.getBytes().length);
            }
            else
            {
                EncryptedMessage = mMessage.getBytes();
            }
            String requestUrl = "http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/touch";
            HttpPost httpPost = new HttpPost(requestUrl);
            if(m_Enc)
            {
                httpPost.setHeader("Session-Id",Integer.toString(getPairingResponse().session_id));
            }
            SetHeaderHttp(httpPost,uri);
            AbstractHttpEntity entity = new ByteArrayEntity(EncryptedMessage);
            entity.setContentType("text/plain");
            httpPost.setEntity(entity);
            try
            {
                httpClient.execute(httpPost);
            }
            catch (IOException e)
            {   
            }
            httpClient.getConnectionManager().shutdown();
        }
    }
    /**
     * Acts only on new-model TVs; on the native path nothing is sent. Posts
     * "press,x,y,cursorX,cursorY,<button>" to /ws/remote/mouse, with the button word from
     * MouseCodeConverter.
     */
    public static void SendMouseEventPress(int x, int y, int cursorX, int cursorY, MOUSECODE mCode)
    {
        if(m_NewTV)
        {
            String uri = m_AndroidMAC;
            HttpClient httpClient = new DefaultHttpClient();
            HttpParams params = httpClient.getParams();
            params.setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));
            // Example: x=5, y=6, cursor 100,200 and MOUSE_LBUTTON give
            // "press,5,6,100,200,lbutton".
            String mMessage = "press," + Integer.toString(x)+ "," + Integer.toString(y)+ "," + Integer.toString(cursorX)+ "," + Integer.toString(cursorY) + "," + MouseCodeConverter(mCode); 
            byte[] EncryptedMessage;
            if(m_Enc)
            {
                EncryptedMessage = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
                        mMessage.getBytes(), mMessage.getBytes().length);
            }
            else
            {
                EncryptedMessage = mMessage.getBytes();
            }
            String requestUrl = "http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/mouse";
            HttpPost httpPost = new HttpPost(requestUrl);
            if(m_Enc)
            {
                httpPost.setHeader("Session-Id",Integer.toString(getPairingResponse().session_id));
            }
            SetHeaderHttp(httpPost,uri);
            AbstractHttpEntity entity = new ByteArrayEntity(EncryptedMessage);
            entity.setContentType("text/plain");
            httpPost.setEntity(entity);
            HttpResponse response = null;
            try
            {
                response = httpClient.execute(httpPost);
            }
            catch (IOException e)
            {
            }
            httpClient.getConnectionManager().shutdown();
            if(response == null)
            {
            } 
            else
            {
                int status_code;
                status_code = response.getStatusLine().getStatusCode();
                if(status_code == HttpStatus.SC_OK)
                {
                }
                else
                {
                }
            }
        }
    }
    /**
     * Mouse release with the same field order as SendMouseEventPress and the word "release".
     */
    public static void SendMouseEventRelease(int x, int y, int cursorX, int cursorY, MOUSECODE mCode)
    {
        if(m_NewTV)
        {
            String uri = m_AndroidMAC;
            HttpClient httpClient = new DefaultHttpClient();
            HttpParams params = httpClient.getParams();
            params.setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));
            String mMessage = "release," + Integer.toString(x)+ "," + Integer.toString(y)+ "," + Integer.toString(cursorX)+ "," + Integer.toString(cursorY) + "," + MouseCodeConverter(mCode);
            byte[] EncryptedMessage;
            if(m_Enc)
            {
                EncryptedMessage = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
                        mMessage.getBytes(), mMessage.getBytes().length);
            }
            else
            {
                EncryptedMessage = mMessage.getBytes();
            }
            String requestUrl = "http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/mouse";
            HttpPost httpPost = new HttpPost(requestUrl);
            if(m_Enc)
            {
                httpPost.setHeader("Session-Id",Integer.toString(getPairingResponse().session_id));
            }
            SetHeaderHttp(httpPost,uri);
            AbstractHttpEntity entity = new ByteArrayEntity(EncryptedMessage);
            entity.setContentType("text/plain");
            httpPost.setEntity(entity);
            HttpResponse response = null;
            try
            {
                response = httpClient.execute(httpPost);
            }
            catch (IOException e)
            {  
            }
            httpClient.getConnectionManager().shutdown();
            if(response == null)
            {
            } 
            else
            {
                int status_code;
                status_code = response.getStatusLine().getStatusCode();
                if(status_code == HttpStatus.SC_OK)
                {
                }
                else
                {
                }
            }
        }
    }
    
    /**
     * Opens a plain socket to the TV and writes two PUT requests, touch then mouse, back to back
     * on the same connection. It closes without reading any reply. The Host header always names
     * port 8080 even when TV_PORT differs. Any failure is swallowed, so the caller cannot tell
     * whether the TV saw the requests.
     */
    private static void TouchMouseCreate()
    {
        Socket socket = null;
        try
        {
            InetAddress addr = InetAddress.getByName(TV_IP);
            socket = new Socket(addr,TV_PORT);
            BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
            // Each request ends with a blank CRLF line and has no body, so the second request can
            // follow directly on the same stream.
            String requestMessage = "PUT /ws/remote/touch HTTP/1.1\r\nUser-Agent: iApp\r\nHost: " + TV_IP + ":8080\r\nConnection: Keep-Alive\r\nKeep-Alive : timeout=100, max=1000\r\nAccept: */*\r\n\r\n";
            wr.write(requestMessage);
            wr.flush();
            requestMessage = "PUT /ws/remote/mouse HTTP/1.1\r\nUser-Agent: iApp\r\nHost: " + TV_IP + ":8080\r\nConnection: Keep-Alive\r\nKeep-Alive : timeout=100, max=1000\r\nAccept: */*\r\n\r\n";
            wr.write(requestMessage);
            wr.flush();
            wr.close();
            socket.close();
        }
        catch(Exception e)
        {
        }
        finally
        {
            // Runs even after an exception part-way through, so a socket that connected but failed
            // while writing is still closed. Closing an already closed socket has no effect.
            closeSocket(socket);
        }
    }

    /** Starts a new polling thread, stopping a running one first, and opens the touch session. */
    private static void restartPolling()
    {
        // A Thread object cannot be started twice, so the old poller is stopped and a fresh object
        // is built each time. The touch and mouse resources are opened with PUT before the new
        // thread starts.
        if(m_PollingMsgForConnection.isRunning())
        {
            m_PollingMsgForConnection.stopThread();
        }
        m_PollingMsgForConnection = new PollingMsgForConnection();
        TouchMouseCreate();
        m_PollingMsgForConnection.start();
    }

    /**
     * Tolerates null, because the callers' socket stays null when the connection attempt itself
     * fails. A failure to close is ignored.
     */
    private static void closeSocket(Socket socket)
    {
        if(socket != null)
        {
            try
            {
                socket.close();
            }
            catch(IOException e)
            {
            }
        }
    }

    /**
     * SLDeviceID takes whatever identifier the caller passes, which the callers in this class set
     * to the phone's Wi-Fi MAC. DeviceName comes from m_phoneName. addHeader appends, so calling
     * this twice on one request would repeat both headers.
     */
    public static void SetHeaderHttp(HttpPost httpPost, String uuid)
    {
        httpPost.addHeader("SLDeviceID", uuid);
        httpPost.addHeader("DeviceName",  m_phoneName);
    }

    /**
     * Mirror of TouchMouseCreate: DELETE for touch, then mouse, on one socket, with no reply read
     * and errors swallowed.
     */
    private static void TouchMouseDelete()
    {
        Socket socket = null;
        try
        {
            InetAddress addr = InetAddress.getByName(TV_IP);
            socket = new Socket(addr,TV_PORT);
            BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
            String requestMessage = "DELETE /ws/remote/touch HTTP/1.1\r\nUser-Agent: iApp\r\nHost: " + TV_IP + ":8080\r\nConnection: Keep-Alive\r\nKeep-Alive : timeout=100, max=1000\r\nAccept: */*\r\n\r\n";
            wr.write(requestMessage);
            wr.flush();
            requestMessage = "DELETE /ws/remote/mouse HTTP/1.1\r\nUser-Agent: iApp\r\nHost: " + TV_IP + ":8080\r\nConnection: Keep-Alive\r\nKeep-Alive : timeout=100, max=1000\r\nAccept: */*\r\n\r\n";
            wr.write(requestMessage);
            wr.flush();
            wr.close();
            socket.close();
        }
        catch(Exception e)
        {
        }
        finally
        {
            closeSocket(socket);
        }
    }

    /**
     * Three outcomes. Old-model TVs get nothing. With m_EncP set, a hand-written unencrypted POST
     * goes out over a raw socket. Otherwise it takes the usual HttpClient path with optional
     * encryption.
     */
    public static void SendMouseEventMove(int x, int y, int cursorX, int cursorY, MOUSECODE mCode)
    {
        if(m_NewTV)
        {
            if(m_EncP)
            {
                Socket socket = null;
                try
                {
                    InetAddress addr = InetAddress.getByName(TV_IP);
                    socket = new Socket(addr,TV_PORT);
                    BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
                    String mMessage = "move," + Integer.toString(x)+ "," + Integer.toString(y)+ "," + Integer.toString(cursorX)+ "," + Integer.toString(cursorY) + "," + MouseCodeConverter(mCode);
                    // Content-Length uses String.length, which counts chars. That equals the byte
                    // count here because the message holds only digits, commas, a minus sign at
                    // most and lowercase ASCII words: "move,1,2,3,4,none" is 17 chars and 17
                    // bytes.
                    String requestMessage = "POST /ws/remote/mouse HTTP/1.1\r\nUser-Agent: iApp\r\nHost: " + TV_IP + ":8080\r\nConnection: Keep-Alive\r\nContent-Length: " + mMessage.length() +"\r\nAccept: */*\r\n\r\n" + mMessage;
                    wr.write(requestMessage);
                    wr.flush();
                    wr.close();
                    socket.close();
                }
                catch(Exception e)
                {
                }
                finally
                {
                    closeSocket(socket);
                }
            }
            else
            {
                String uri = m_AndroidMAC;
                HttpClient httpClient = new DefaultHttpClient();
                HttpParams params = httpClient.getParams();
                params.setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));
                String mMessage = "move," + Integer.toString(x)+ "," + Integer.toString(y)+ "," + Integer.toString(cursorX)+ "," + Integer.toString(cursorY) + "," + MouseCodeConverter(mCode);
                byte[] EncryptedMessage;
                if(m_Enc)
                {
                    EncryptedMessage = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
                            mMessage.getBytes(), mMessage.getBytes().length);
                }
                else
                {
                    EncryptedMessage = mMessage.getBytes();
                }
                String requestUrl = "http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/mouse";
                HttpPost httpPost = new HttpPost(requestUrl);
                if(m_Enc)
                {
                    httpPost.setHeader("Session-Id",Integer.toString(getPairingResponse().session_id));
                }
                SetHeaderHttp(httpPost,uri);
                AbstractHttpEntity entity = new ByteArrayEntity(EncryptedMessage);
                entity.setContentType("text/plain");
                httpPost.setEntity(entity);
                try
                {
                    httpClient.execute(httpPost);
                }
                catch (IOException e)
                {
                }
                httpClient.getConnectionManager().shutdown();
            }
        }
    }
    /**
     * Posts "wheel,x,y,cursorX,cursorY,<button>" to /ws/remote/mouse on new-model TVs. Wheel
     * direction travels in the button word, such as "wheelforward".
     */
    public static void SendMouseEventWheel(int x, int y, int cursorX, int cursorY, MOUSECODE mCode)
    {
        if(m_NewTV)
        {
            String uri = m_AndroidMAC;
            HttpClient httpClient = new DefaultHttpClient();
            HttpParams params = httpClient.getParams();
            params.setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));
            String mMessage = "wheel," + Integer.toString(x)+ "," + Integer.toString(y)+ ","+ Integer.toString(cursorX)+ "," + Integer.toString(cursorY) + "," + MouseCodeConverter(mCode);
            byte[] EncryptedMessage;
            if(m_Enc)
            {
                EncryptedMessage = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
                        mMessage.getBytes(), mMessage.getBytes().length);
            }
            else
            {
                EncryptedMessage = mMessage.getBytes();
            }
            String requestUrl = "http://" + TV_IP +":"+ Integer.toString(TV_PORT) + "/ws/remote/mouse";
            HttpPost httpPost = new HttpPost(requestUrl);
            if(m_Enc)
            {
                httpPost.setHeader("Session-Id",Integer.toString(getPairingResponse().session_id));
            }
            SetHeaderHttp(httpPost,uri);
            AbstractHttpEntity entity = new ByteArrayEntity(EncryptedMessage);
            entity.setContentType("text/plain");
            httpPost.setEntity(entity);
            try
            {
                httpClient.execute(httpPost);
            }
            catch (IOException e) 
            {     
            }
            httpClient.getConnectionManager().shutdown();
        }
    }
    /**
     * The HTTP path sends the text itself as the body to /ws/remote/keyboard. It returns 0 on 200
     * OK, and -1 on another status or when no response came back; the final return covers the
     * no-response case.
     */
    public static int SendData(String inputText)
    {
        if(!m_NewTV)
        {
            return OldSendData(inputText);
        } 
        else 
        {
            String uri = m_AndroidMAC;
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = null;
            HttpParams params = httpClient.getParams();
            params.setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));
            byte[] EncryptedMessage;
            if(m_Enc)
            {
                EncryptedMessage = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
                        inputText.getBytes(), inputText.getBytes().length);
            }
            else
            {
                EncryptedMessage = inputText.getBytes();
            }
            String requestUrl = "http://" + TV_IP +":"+ Integer.toString(TV_PORT) + "/ws/remote/keyboard";
            HttpPost httpPost = new HttpPost(requestUrl);
            if(m_Enc)
            {
                httpPost.setHeader("Session-Id",Integer.toString(getPairingResponse().session_id));
            }
            SetHeaderHttp(httpPost,uri);
            AbstractHttpEntity entity = new ByteArrayEntity(EncryptedMessage);
            entity.setContentType("text/plain");
            httpPost.setEntity(entity);
            try
            {
                response = httpClient.execute(httpPost);
            }
            catch (IOException e) 
            {     
            }
            httpClient.getConnectionManager().shutdown();
            if(response == null)
            {
            }
            else
            {
                int status_code;
                status_code = response.getStatusLine().getStatusCode();
                if(status_code == HttpStatus.SC_OK)
                {
                    return 0;
                }
                else
                {
                    return -1;
                }
            }
        }
        return -1;
    }
    /**
     * On the HTTP path a key value is sent as its decimal text through the String overload, so 65
     * is posted as "65".
     */
    public static int SendData(int keyValue)
    {
        return (!m_NewTV) ? OldSendData(keyValue) : SendData(Integer.toString(keyValue));
    }
      
    /**
     * Converts a mouse code to the word carried in mouse messages. Any code not listed falls back
     * to "none".
     */
    public static String MouseCodeConverter(MOUSECODE mCode)
    {
        String messageString;
        switch(mCode)
        {
        case MOUSE_NONE:
            messageString = "none";
            break;
        case MOUSE_LBUTTON:
            messageString = "lbutton";
            break;
        case MOUSE_MBUTTON:
            messageString = "mbutton";
            break;
        case MOUSE_RBUTTON:
            messageString = "rbutton";
            break;
        case MOUSE_SLBUTTON:
            messageString = "slbutton";
            break;
        case MOUSE_SRBUTTON:
            messageString = "srbutton";
            break;
        case MOUSE_WHEEL_BACKWARD:
            messageString = "wheelbackward";
            break;
        case MOUSE_WHEEL_FORWARD:
            messageString = "wheelforward";
            break;
        default:
            messageString = "none";
            break;
        }
        return messageString;
    }
    
    /**
     * HTTP path: posts an empty request to /ws/remote/keyboardend. There is no body to encrypt,
     * but the Session-Id header is still added when m_Enc is set. It returns 0 on 200 OK and -1
     * otherwise. Old-model TVs use the native call.
     */
    public static int SendKeyInputEnd()
    {
        if(m_NewTV)
        {
            HttpResponse response = null;
            HttpClient httpClient = new DefaultHttpClient();
            HttpParams params = httpClient.getParams();
            params.setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));
            String requestUrl = "http://" + TV_IP +":"+ Integer.toString(TV_PORT) + "/ws/remote/keyboardend";
            HttpPost httpPost = new HttpPost(requestUrl);
            if(m_Enc)
            {
                httpPost.setHeader("Session-Id",Integer.toString(getPairingResponse().session_id));
            }
            SetHeaderHttp(httpPost,m_AndroidMAC);
            try
            {
                response = httpClient.execute(httpPost);
            }
            catch (IOException e) 
            {
                
            }
            httpClient.getConnectionManager().shutdown();
            if(response == null)
            {
                return -1;
            }
            else
            {
                int status_code;
                status_code = response.getStatusLine().getStatusCode();
                if(status_code == HttpStatus.SC_OK)
                {
                    return 0;
                }
                return -1;
            }
        }
        return OldSendKeyInputEnd();
    }
    /**
     * Return codes on the HTTP path: 0 when connected, -1 when the pairing is unknown or the
     * connect request failed, -2 when no session could be set up or the TV refused and no pairing
     * file existed, and -3 when re-pairing failed. The old path returns the native result.
     * setDataContext must be called first, because the Wi-Fi service is read through the context.
     */
    public static int ConnectDevice(String szTargetDeviceName, String szTargetDeviceModelName, String szIpAdress, String szMacAddress, int nPort)
    {
        // Cleared before anything else, so every failure below leaves IsConnect false on the HTTP
        // path.
        setConnection_TV(false);
        // Sets m_NewTV, m_Enc and m_EncP from the discovered list, and so decides which branch
        // below runs.
        SetSelectedTV_Year(szMacAddress);
        int    ret =0;
        if(!m_NewTV)
        {
            // The native path always uses port 55000, whatever nPort holds.
            return OldConnectDevice(szTargetDeviceName, szTargetDeviceModelName, szIpAdress, szMacAddress, 55000);
        }
        else
        {
            WifiManager mng = (WifiManager) myctx.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = mng.getConnectionInfo();
            // The phone's Wi-Fi MAC becomes this device's identifier in pairing and in the
            // SLDeviceID header.
            String uri = info.getMacAddress();
            
            m_AndroidMAC = uri;
            m_TVMacaddress = szMacAddress;
            TV_IP = szIpAdress;
            TV_PORT = nPort;
            
            PairingResponse value = new PairingResponse();
            
            try
            {
                if(myctx != null)
                {
                    // getPairInfo reports NEW_SESSION_CREATED whenever a stored record for this TV
                    // exists. When the record has all four fields, it also loads that record's PIN
                    // into SessionChangePIN for the re-pair below.
                    value = getPairInfo(m_TVMacaddress);
                    if(value.return_code == PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED)
                    {
                        // Re-pairs using the PIN from the stored record.
                        value = PairingObj.Pairing(SessionChangePIN, "12345", uri, TV_IP, Integer.toString(TV_PORT));
                        if(value.return_code == PairingLibEnums.PAIRING_LIB_FAIL)
                        {
                            value.return_code = PairingLibEnums.PAIRING_LIB_FAIL;
                            // A failed re-pair returns -3 at once. The stored record stays and no
                            // session is recorded.
                            ret= -3;
                            return ret;
                        }
                        else if(value.return_code == PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED)
                        {
                            value.return_code = PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED;
                            // The TV no longer knows this phone, so its stale record is dropped. A
                            // pairing request with an empty PIN is then sent, and -1 tells the
                            // caller to finish with Pair.
                            removepairingdata(m_TVMacaddress);
                            PairingObj.Pairing("", "12345", uri, TV_IP, Integer.toString(TV_PORT));
                            ret = -1;
                            return ret;
                        }
                        else
                        {
                            removepairingdata(m_TVMacaddress);
                            // Record format is "tvmac,session_id,session_key,PIN". For example,
                            // session 17 with key "k" and PIN "1234" is stored as
                            // "tvmac,17,k,1234". The old record is removed first, so only the
                            // fresh session stays in the file.
                            savepairfile(m_TVMacaddress +"," +Integer.toString(value.session_id) + "," + value.session_key + "," + SessionChangePIN);
                            SessionChangePIN = "";
                            // A response with no return code still has its record saved above, but
                            // it is not adopted as the current session.
                            if(value.return_code == null)
                            {
                                return -1; 
                            }
                            setPairingResponse(value);
                        }
                    }
                    else
                    {
                        // No stored pairing: a pairing request with an empty PIN is sent and its
                        // response kept. -1 tells the caller to finish with Pair once the user has
                        // the PIN.
                        setPairingResponse(PairingObj.Pairing("", "12345", uri, TV_IP, Integer.toString(TV_PORT)));
                        ret = -1;
                        return ret;
                    }
                }
                else
                {
                    value.return_code = PairingLibEnums.PAIRING_LIB_FAIL;
                    setPairingResponse(value);
                } 
            }
            catch (Exception e)
            {
                // Any exception in the pairing steps, including a malformed session id in the
                // stored record, leaves a FAIL session, so the code below returns -2.
                value = new PairingResponse();
                value.return_code = PairingLibEnums.PAIRING_LIB_FAIL;
                setPairingResponse(value);
            }
            
            // Only a live session goes on to the connect request. Any other state returns -2.
            if(getPairingResponse().return_code == PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED)
            {
                HttpClient httpClient = new DefaultHttpClient();
                HttpParams params = httpClient.getParams();
                params.setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));
                String requestUrl = "http://" + TV_IP +":"+ Integer.toString(TV_PORT) + "/ws/remote/connect";
                HttpPost httpPost = new HttpPost(requestUrl);
                HttpResponse response = null;
                if(m_Enc)
                {
                    httpPost.setHeader("Session-Id",Integer.toString(getPairingResponse().session_id));
                }
                SetHeaderHttp(httpPost,uri);
                try
                {
                    // An IOException leaves response null, which the branch below reports as a
                    // connect failure.
                    response = httpClient.execute(httpPost);
                }
                catch (IOException e)
                {
                }
                TvRemoconEventListener   callbackHandler = getinstance().getcallbackHdr();
                
                if(response == null)
                {
                    ret = -1;
                    if( callbackHandler != null )
                    {
                        callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_FAIL, 0,0, "", " ".getBytes());
                    }
                }
                else
                {
                    int status_code;
                    status_code = response.getStatusLine().getStatusCode();
                    if(status_code == HttpStatus.SC_OK)
                    {
                        // Set before the current-TV lookup. A failed lookup still returns -1 but
                        // leaves this flag true.
                        setConnection_TV(true);
                        if( callbackHandler != null )
                        {
                            // The lookup, the saved-TV file and the success callback happen only
                            // when a listener is registered. Without one, the method goes straight
                            // to restarting polling.
                            if(SetCurrentTV(m_TVMacaddress)== false)
                            {
                                callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_FAIL, 0,0, "", " ".getBytes());
                                return -1;
                            }
                            savepConnectionfile(m_currentTVInfo);
                            try
                            {
                                callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_SUCCESS, 0,0, "", " ".getBytes());
                            }
                            catch (Exception e) 
                            {
                            }
                        }
                        // Opens the touch and mouse resources and starts a fresh poller for the
                        // new connection.
                        restartPolling();
                        ret = 0;
                    }
                    else
                    {
                        // The TV refused the connect, so this TV's stored session is dropped. -2
                        // means no pairing file existed at all; -1 means the file was rewritten
                        // without the entry.
                        if(removepairingdata(m_TVMacaddress) == false )
                        {
                            ret = -2;
                        } 
                        else
                        {
                            ret = -1;
                        }
                    }
                }
            }
            else
            {   
                ret = -2;
            }
        }
        return ret;
    }
    /**
     * Application context for the private files and the Wi-Fi service. Set through setDataContext,
     * and required by ConnectDevice and Pair before they run.
     */
    private static Context myctx = null;
      
    public static void setDataContext(Context value)
    {
        myctx = value;
    }
      
    /**
     * Finishes pairing with a user-entered PIN after ConnectDevice has set TV_IP and
     * m_TVMacaddress. On a new session it appends the record and posts /ws/remote/connect. On 200
     * OK with the TV found in discovery, it saves the TV, restarts polling, signals success and
     * returns 0. Every other outcome returns -1, and most of them signal MSG_TV_CONNECT_FAIL.
     */
    public static int Pair(String PIN)
    {
        // The port is forced back to 8080 here, whatever ConnectDevice had set.
        TV_PORT = 8080;
        WifiManager mng = (WifiManager) myctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = mng.getConnectionInfo();
        String uri = info.getMacAddress();
        
        m_AndroidMAC = uri;
        try
        {
            PairingResponse value = PairingObj.Pairing(PIN, "12345", uri, TV_IP, Integer.toString(TV_PORT));
            setPairingResponse(value);
        }
        catch (Exception e)
        {
            PairingResponse value = new PairingResponse();
            value.return_code = PairingLibEnums.PAIRING_LIB_FAIL;
            // Any exception from the pairing call is turned into a FAIL session, so the branch
            // below reports failure instead of throwing.
            setPairingResponse(value);
        }
        TvRemoconEventListener   callbackHandler = getinstance().getcallbackHdr();
        if(getPairingResponse().return_code == PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED)
        {
            if(myctx != null)
            {
                // Appended without removing earlier records. getPairfile keeps the last line read
                // for each TV MAC, so this newer record wins on lookup.
                savepairfile(m_TVMacaddress + "," + Integer.toString(getPairingResponse().session_id) + "," + getPairingResponse().session_key + "," + PIN); 
            } 
            HttpClient httpClient = new DefaultHttpClient();
            HttpParams params = httpClient.getParams();
            params.setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));
            String requestUrl = "http://" + TV_IP +":"+ TV_PORT + "/ws/remote/connect";
            HttpPost httpPost = new HttpPost(requestUrl);
            HttpResponse response = null;
            if(m_Enc)
            {
                httpPost.setHeader("Session-Id",Integer.toString(getPairingResponse().session_id));
            }
            SetHeaderHttp(httpPost,uri);
            try
            {
                response = httpClient.execute(httpPost);
            }
            catch (IOException e)
            {
                
            }
            if(response == null)
            {
                if( callbackHandler != null )
                {
                    callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_FAIL, 0,0, "", " ".getBytes());
                }
                return -1;
            }
            else
            {
                int status_code;
                status_code = response.getStatusLine().getStatusCode();
                if(status_code == HttpStatus.SC_OK)
                {
                    setConnection_TV(true);
                    // The TV must appear in the discovery list by MAC. Without a match, the
                    // connect is reported as failed even though the TV accepted it.
                    if(SetCurrentTV(m_TVMacaddress)== false)
                    {
                        if( callbackHandler != null )
                        {
                            callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_FAIL, 0,0, "", " ".getBytes());
                        }
                        return -1;
                    }
                    savepConnectionfile(m_currentTVInfo);
                    restartPolling();
                    if( callbackHandler != null )
                    {
                        try
                        {
                            callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_SUCCESS, 0,0, "", " ".getBytes());
                        } 
                        catch (Exception e) 
                        {
                        }
                    }
                    return 0;
                }
                else
                {
                    return -1;
                }
            }
        }
        else
        {
            if( callbackHandler != null )
            {
                callbackHandler.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_FAIL, 0,0, "", " ".getBytes());
            }
            return -1;
        }
    }
    
    /**
     * Null until ConnectDevice or Pair stores a response. Senders with m_Enc set dereference it
     * directly.
     */
    public static PairingResponse getPairingResponse() 
    {
        return m_pairResponse;
    }
 
    private static void setPairingResponse(PairingResponse value) 
    {
        m_pairResponse = value;
    }
    
    public static boolean getConnection_TV() 
    {
        return connection_TV;
    }
 
    public static void setConnection_TV(boolean value) 
    {
        connection_TV = value;
    }
    
    /**
     * MODE_PRIVATE replaces the file, so it always holds just the latest TV: eleven lines in the
     * order GetSavedServerInfo reads them. A null string field is written as the text "null" and
     * comes back as that text.
     */
    private static void savepConnectionfile(TVINFO tvdata)
    {
        try
        {
            if(myctx != null)
            {
                FileOutputStream fos = myctx.openFileOutput(m_dataSavePath, Context.MODE_PRIVATE);
                if(fos != null )
                {
                    String temp = tvdata.m_szName + System.getProperty("line.separator") 
                        + tvdata.m_szMAC + System.getProperty("line.separator") 
                        + tvdata.m_szModelName + System.getProperty("line.separator") 
                        + tvdata.m_bMHP + System.getProperty("line.separator") 
                        + tvdata.m_nDeviceType + System.getProperty("line.separator") 
                        + tvdata.m_bTTX + System.getProperty("line.separator")
                        + tvdata.m_nModelYear + System.getProperty("line.separator") 
                        + tvdata.m_nPort + System.getProperty("line.separator") 
                        + tvdata.m_nSupportFunction + System.getProperty("line.separator") 
                        + tvdata.m_nType + System.getProperty("line.separator")
                        + tvdata.m_szIP + System.getProperty("line.separator"); 
                    fos.write(temp.getBytes());
                    fos.close(); 
                }
            }
        }
        catch (Exception e)
        {
            
        }
    }
    
    
    /**
     * Linear search of the discovery list for an exact MAC match, skipping null entries. On a
     * match it stores that entry and returns true. A null list, an empty list or no match all
     * leave a blank TVINFO and return false.
     */
    private static boolean SetCurrentTV(String tv_mac)
    {
        TVINFO[] TVinfo_temp =  GetServerInfoArray();
        if(TVinfo_temp == null)
        {
            m_currentTVInfo = new TVINFO("", "", "", "", 0, 0, false, false, 0, 0, 0, "");
            return false;
        }
        else
        {
            int info_length = TVinfo_temp.length;
            int info_count = 0;
            if( info_length == 0 )
            {
                m_currentTVInfo = new TVINFO("", "", "", "", 0, 0, false, false, 0, 0, 0, "");
                return false;
            } 
            else
            {
                while( info_count < info_length )
                {
                    if(TVinfo_temp[info_count] != null)
                    {
                        if( TVinfo_temp[info_count].m_szMAC.equals(tv_mac))
                        {
                            m_currentTVInfo = TVinfo_temp[info_count];
                            return true;
                        }
                    }
                    info_count = info_count +1;
                }
            }
        }
        m_currentTVInfo = new TVINFO("", "", "", "", 0, 0, false, false, 0, 0, 0, "");
        return false;
    }
    
    /**
     * Resets the three mode flags, then sets them from the first entry whose MAC matches. Model
     * year 4 makes the TV new. Support function 4 adds encryption, and 5 adds encryption plus the
     * raw-socket mouse path. Example: year 4 with function 5 sets all three flags; year 4 with
     * function 3 sets only m_NewTV. Entries that do not match also reset the flags, so a MAC that
     * is absent leaves all three false.
     */
    private static void SetSelectedTV_Year(String tv_mac)
    {
        TVINFO[] TVinfo_temp =  GetServerInfoArray();
        if(TVinfo_temp == null)
        {
            m_NewTV = false;
            m_Enc = false;
            m_EncP = false;
            return;
        }
        else
        {
            int info_length = TVinfo_temp.length;
            int info_count = 0;
            if( info_length == 0 )
            {
                m_NewTV = false;
                m_Enc = false;
                m_EncP = false;
                return;
            } 
            else
            {
                while( info_count < info_length )
                {
                    if(TVinfo_temp[info_count] != null)
                    {
                        if( TVinfo_temp[info_count].m_szMAC.equals(tv_mac))
                        {
                            m_NewTV = false;
                            m_Enc = false;
                            m_EncP = false;
                            if(TVinfo_temp[info_count].m_nModelYear == 4)
                            {
                                m_NewTV = true;
                                if(TVinfo_temp[info_count].m_nSupportFunction == 4)
                                {
                                    m_Enc = true;
                                } 
                                if(TVinfo_temp[info_count].m_nSupportFunction == 5)
                                {
                                    m_Enc = true;
                                    m_EncP = true;
                                }
                            }
                            return;
                        }
                        m_NewTV = false;
                        m_Enc = false;
                        m_EncP = false;
                    }
                    info_count = info_count +1;
                }
            }
        }
        return;
    }
    
    /**
     * Appends one line to the pairing file, creating the file if needed. Write errors, and a
     * failure to open when myctx is null, are swallowed.
     */
    private static void savepairfile(String value)
    {
        try
        {
            FileOutputStream fos = myctx.openFileOutput("securedata_qorrnjsrl", Context.MODE_APPEND);
            
            String temp = value + System.getProperty("line.separator");
            fos.write(temp.getBytes());
            fos.close();
        }
        catch (Exception e)
        {
            
        }
    }
    
    /**
     * Drops one TV's record by rebuilding the pairing file from the remaining map entries. The
     * file is deleted, then each remaining line is appended. HashMap order is unspecified, so the
     * lines come back in any order; getPairfile keys by first field, so order does not matter.
     * Duplicate lines for a TV collapse to the last one. Returns false when no pairing file
     * exists, and true whenever it did, even if the rewrite failed.
     */
    private static boolean removepairingdata (String uuid)
    {
        boolean returnvalue = false;
        HashMap<String, String> pairinfo = getPairfile();
        if(pairinfo == null)
        {
            return returnvalue;
        }
        else
        {
            pairinfo.remove(uuid);
            Collection<String> itr = pairinfo.values();
            Iterator<String> pair_iterator = itr.iterator();
            File file = myctx.getFileStreamPath("securedata_qorrnjsrl");
            if(file.exists() == true)
            {
                myctx.deleteFile("securedata_qorrnjsrl");
                try
                {
                    if(myctx != null)
                    {
                        FileOutputStream fos = myctx.openFileOutput("securedata_qorrnjsrl", Context.MODE_APPEND);
                        if(fos != null)
                        {
                            fos.flush();
                            while (pair_iterator .hasNext())
                            {
                                String temp = pair_iterator.next() + System.getProperty("line.separator");
                                fos.write(temp.getBytes());
                            }
                            fos.close(); 
                        }
                    }
                }
                catch (Exception e) 
                {
                    
                }
                returnvalue = true;
            }
            return returnvalue;
        }
    }

    /**
     * NOT_PAIRED when there is no file or no line for this TV. Otherwise NEW_SESSION_CREATED, with
     * session fields and SessionChangePIN filled only when the line splits into at least four
     * fields. String.split drops trailing empty fields, so "tvmac,17,k," gives three parts. That
     * record is reported as paired with default session fields and an unchanged PIN. A non-numeric
     * session id throws NumberFormatException to the caller.
     */
    public static PairingResponse getPairInfo(String uuid)
    {
        HashMap<String, String> pairinfo = getPairfile();
        PairingResponse returnvalue = new PairingResponse();
        if(pairinfo == null)
        {
            returnvalue.return_code = PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED;
            return returnvalue;
        }
        else
        {
            if(pairinfo.get(uuid) == null )
            {
                returnvalue.return_code = PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED;
                return returnvalue;
            }
            else
            {
                String temp[] = pairinfo.get(uuid).split(",");
                if(temp.length > 3)
                {
                    returnvalue.session_id = Integer.parseInt(temp[1]);
                    returnvalue.session_key = temp[2];
                    SessionChangePIN = temp[3]; 
                }
                returnvalue.return_code = PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED;
                return returnvalue;
            }
        }
    }
    
    /**
     * Maps the first comma-separated field of each line to the whole line, and a later line for
     * the same key replaces an earlier one. Returns null when the file does not exist, which
     * callers treat as "nothing paired". A read error returns the entries collected so far. An
     * empty line maps the key "" to "".
     */
    private static HashMap<String, String> getPairfile()
    {
        HashMap<String, String> pairdataMap = new HashMap<String, String>();
        String line;
        try
        {
            File file = myctx.getFileStreamPath("securedata_qorrnjsrl");
            if(file.exists() == true)
            {
                FileInputStream in = myctx.openFileInput("securedata_qorrnjsrl");
                InputStreamReader inputStreamReader = new InputStreamReader(in);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                
                while ((line = bufferedReader.readLine()) != null)
                {
                    String temp[] = line.split(",");
                    pairdataMap.put(temp[0], line);
                }
                in.close();
                return pairdataMap;
            }
            else
            {
                return null; 
            }
        }
        catch (Exception e) 
        {
            return pairdataMap;
        }
    }

    /**
     * Translates a remote-control code into the key name placed in /ws/remote/keys messages.
     * Several codes share one name; for example, REMOCON_0, REMOCON_BD_0 and REMOCON_10 all give
     * "KEY_0". A code without a case returns the empty string, so SendRemocon then sends a message
     * with an empty key field.
     */
    public static String remotecodefind(REMOCONCODE rccode)
    {
        String buffer = "";
        switch(rccode)
        {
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
        // Unlisted codes keep the initial empty string rather than raising an error.
        default:
            break;
        }
        return buffer;
    }
}
