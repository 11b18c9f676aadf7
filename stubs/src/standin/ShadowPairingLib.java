/*
 * Stand-in for the pairing library ("pairinglib-jni") behind PairingLib's natives. The pairing
 * exchange is the stand-in's own: each side proves that it knows the PIN that the TV shows
 * (HMAC-SHA256 over both sides' nonces), and both derive the session key from it. Bodies are
 * really encrypted with that key (AES). The stand-in TV's HTTP side (TvHttpSide) is the other end.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.meltebex.pairingclientapp.PairingLib;

@Implements(PairingLib.class)
public class ShadowPairingLib {

    private String clientNonce;
    private String serverNonce;
    private String pin;

    @Implementation
    protected String clientstep1(String challenge) {
        pin = challenge;
        clientNonce = nonce();
        return json("nonce", clientNonce, "proof", proof(pin, clientNonce));
    }

    @Implementation
    protected String clientstep2(String serverReply, String challenge) {
        try {
            JSONObject reply = new JSONObject(serverReply);
            serverNonce = reply.getString("nonce");
            if (!reply.getString("proof").equals(proof(pin, clientNonce + serverNonce))) {
                return "";
            }
        } catch (JSONException e) {
            return "";
        }
        return json("proof", proof(pin, serverNonce + clientNonce));
    }

    @Implementation
    protected String clientstep3(String serverReply) {
        try {
            int sessionId = new JSONObject(serverReply).getInt("session_id");
            return new JSONObject().put("session_key", sessionKey(pin, clientNonce, serverNonce))
                    .put("session_id", sessionId).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Implementation
    protected byte[] encryptbody1(byte[] sessionKey, byte[] body, int length) {
        return crypt(Cipher.ENCRYPT_MODE, sessionKey, body, length);
    }

    @Implementation
    protected String decryptbody1(byte[] sessionKey, byte[] body, int length, int chunked) {
        return new String(crypt(Cipher.DECRYPT_MODE, sessionKey, body, length), StandardCharsets.UTF_8);
    }

    static String nonce() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return hex(bytes);
    }

    static String proof(String pin, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(pin.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 16 hex digits: their bytes are the AES-128 key that both sides use. */
    static String sessionKey(String pin, String clientNonce, String serverNonce) {
        return proof(pin, "key" + clientNonce + serverNonce).substring(0, 16);
    }

    static byte[] crypt(int mode, byte[] key, byte[] body, int length) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
            return cipher.doFinal(body, 0, length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static String json(String... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }
}
