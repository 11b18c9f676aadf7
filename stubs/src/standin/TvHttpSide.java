/*
 * Stand-in for the HTTP side of the 2014 devices (model year 4): pairing with the PIN that the
 * device shows, connecting, keys, touch, mouse and keyboard, and the messages that the app polls
 * for. Served on port 8080 of the stand-in TV's address, for the year-4 device that has a PIN in
 * stubs/data/devices.json. Encrypted bodies use the session key of ShadowPairingLib's exchange.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class TvHttpSide {

    private static HttpServer sServer;
    /** Messages the device sends to the app ("keyboardopen,1,0,0", ...), taken by its polling. */
    public static final BlockingQueue<String> MESSAGES = new LinkedBlockingQueue<String>();
    private static final Map<Integer, String> SESSIONS = new HashMap<Integer, String>();
    private static String sClientNonce;
    private static String sServerNonce;

    private TvHttpSide() {
    }

    /** Starts the HTTP side once per process. */
    public static synchronized void start() {
        if (sServer != null) {
            return;
        }
        try {
            sServer = HttpServer.create(new InetSocketAddress(StandInTv.ip(), 8080), 0);
        } catch (IOException e) {
            System.err.println("stand-in TV: port 8080 is taken: " + e);
            return;
        }
        sServer.createContext("/ws/", TvHttpSide::handle);
        sServer.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in TV http");
            thread.setDaemon(true);
            return thread;
        }));
        sServer.start();
    }

    private static JSONObject device() {
        for (JSONObject device : StandInTv.get().devices) {
            if (device.optInt("year") == 4 && device.has("pin")) {
                return device;
            }
        }
        return null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        StandInTv tv = StandInTv.get();
        JSONObject device = device();
        if (!tv.isOn(device)) {
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String sessionId = exchange.getRequestHeaders().getFirst("Session-Id");
        String key = sessionId == null ? null : SESSIONS.get(Integer.valueOf(sessionId));
        byte[] raw = readAll(exchange.getRequestBody());
        String body = key != null && raw.length > 0
                ? new String(ShadowPairingLib.crypt(javax.crypto.Cipher.DECRYPT_MODE, key.getBytes(), raw, raw.length), StandardCharsets.UTF_8)
                : new String(raw, StandardCharsets.UTF_8);
        String pin = device.optString("pin");
        try {
            if (path.equals("/ws/pairing") && query.contains("step=0")) {
                tv.record("pairing:show-pin");
                reply(exchange, 200, "", null);
            } else if (path.equals("/ws/pairing") && query.contains("step=1")) {
                JSONObject step = new JSONObject(body);
                if (!step.getString("proof").equals(ShadowPairingLib.proof(pin, step.getString("nonce")))) {
                    tv.record("pairing:wrong-pin");
                    reply(exchange, 403, "", null);
                    return;
                }
                sClientNonce = step.getString("nonce");
                sServerNonce = ShadowPairingLib.nonce();
                reply(exchange, 200, new JSONObject().put("nonce", sServerNonce)
                        .put("proof", ShadowPairingLib.proof(pin, sClientNonce + sServerNonce)).toString(), null);
            } else if (path.equals("/ws/pairing") && query.contains("step=2")) {
                if (sServerNonce == null || !new JSONObject(body).getString("proof")
                        .equals(ShadowPairingLib.proof(pin, sServerNonce + sClientNonce))) {
                    reply(exchange, 403, "", null);
                    return;
                }
                int id = SESSIONS.size() + 1;
                SESSIONS.put(id, ShadowPairingLib.sessionKey(pin, sClientNonce, sServerNonce));
                tv.record("pairing:paired");
                reply(exchange, 200, new JSONObject().put("session_id", id).toString(), null);
            } else if (key == null && device.optInt("supportFunction") >= 4) {
                reply(exchange, 401, "", null);
            } else if (path.equals("/ws/remote/connect")) {
                tv.connected = device;
                tv.saved = device;
                tv.record("connect:" + device.optString("mac") + ":8080");
                reply(exchange, 200, "", null);
            } else if (path.equals("/ws/remote/messages/")) {
                String message = MESSAGES.poll(1, TimeUnit.SECONDS);
                reply(exchange, 200, message == null ? "" : message, key);
            } else if (path.equals("/ws/remote/keys")) {
                String[] parts = body.split(",");
                tv.key(parts[1].replaceFirst("^KEY_", "REMOCON_"),
                        parts[0].equals("press") ? 2 : parts[0].equals("release") ? 3 : 0);
                reply(exchange, 200, "", null);
            } else {
                tv.record(path.substring("/ws/remote/".length()) + ":" + body);
                reply(exchange, 200, "", null);
            }
        } catch (Exception e) {
            reply(exchange, 400, "", null);
        }
    }

    private static void reply(HttpExchange exchange, int status, String text, String key) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (key != null && bytes.length > 0) {
            bytes = ShadowPairingLib.crypt(javax.crypto.Cipher.ENCRYPT_MODE, key.getBytes(), bytes, bytes.length);
            exchange.getResponseHeaders().add("Session-Id", "1");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
