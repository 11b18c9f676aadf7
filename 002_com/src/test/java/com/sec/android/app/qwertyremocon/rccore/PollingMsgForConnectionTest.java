/*
 * Runs PollingMsgForConnection.runTest against a local com.sun HttpServer that plays the TV. The
 * server answers every request under /ws/remote/messages/ with the text held in message. setUp
 * points TvRemoconApi's static TV_IP and TV_PORT at that server and registers a listener on the
 * singleton. The listener records each onCommandResultCallback as "event:param1:param3" in events.
 * Each poll() call sets the reply and runs one poll, and tearDown stops the server.
 */
package com.sec.android.app.qwertyremocon.rccore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class PollingMsgForConnectionTest {

    private HttpServer tv;
    /** What the TV answers to the next poll. */
    private String message;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for TV_PORT.
        tv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tv.createContext("/ws/remote/messages/", exchange -> {
            byte[] body = message.getBytes(StandardCharsets.UTF_8);
            // An empty reply must be sent with length -1, meaning no body; 0 would make HttpServer
            // use chunked encoding.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        tv.start();
        // These fields are static, so they must be set before runTest reads them.
        TvRemoconApi.TV_IP = "127.0.0.1";
        TvRemoconApi.TV_PORT = tv.getAddress().getPort();
        TvRemoconApi.getinstance().setcallbackHdr(new TvRemoconEventListener() {
            @Override
            public void onDeviceDiscoveryCallback(RCEventID eventId, TVINFO tvInfo) {
            }

            @Override
            public void onCommandResultCallback(RCEventID eventId, int param1, int param2, String param3, byte[] param4) {
                // Only the event id, param1 and param3 are recorded; param2 and param4 are ignored
                // by these tests.
                events.add(eventId + ":" + param1 + ":" + param3);
            }
        });
    }

    @After
    public void tearDown() {
        tv.stop(0);
    }

    private boolean poll(String reply) {
        message = reply;
        // The boolean from runTest is true in every answered case here and false once the server
        // has stopped.
        return new PollingMsgForConnection().runTest("5C:49:7D:00:00:05");
    }

    @Test
    public void keyboardMessagesOfTheTvBecomeEvents() {
        // The fields 1, 2 and 4 are expected to arrive as param1 7 on MSG_TV_STATUS_KEYBOARD.
        assertTrue(poll("keyboardopen,1,2,4"));
        assertTrue(poll("keyboardsync,hello"));
        // A sync without text must give an empty param3, not null, since the recorded string ends
        // in ":".
        assertTrue(poll("keyboardsync"));
        assertTrue(poll("keyboardclose"));
        assertEquals("[MSG_TV_STATUS_KEYBOARD:7:, MSG_KEYBOARD_SYNC:0:hello, MSG_KEYBOARD_SYNC:0:, MSG_TV_STATUS_REMOCON:0:]",
                events.toString());
    }

    @Test
    public void unreadableOrEmptyReplyIsDroppedAndPollingGoesOn() {
        // Non-numeric fields, a missing field and an empty body each yield no event, yet runTest
        // still returns true.
        assertTrue(poll("keyboardopen,a,b,c"));
        assertTrue(poll("keyboardopen,1,2"));
        assertTrue(poll(""));
        assertEquals(0, events.size());
    }

    @Test
    public void tvThatDoesNotAnswerIsDisconnected() {
        // With the server stopped, the poll fails to connect, returns false and reports a single
        // MSG_TV_DISCONNECT.
        tv.stop(0);
        assertFalse(poll("keyboardclose"));
        assertEquals("[MSG_TV_DISCONNECT:0:]", events.toString());
    }
}
