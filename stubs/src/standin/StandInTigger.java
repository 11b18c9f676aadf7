/*
 * Stand-in for the TV's internet service (the apps on the TV that describe their screens to the
 * phone): sends the metadata pages of stubs/data/tigger when the phone asks for interactive data,
 * answers the actions the phone sends back with the pages that stubs/data/tigger/tv.json names,
 * answers image requests through the remote library, and serves the images over HTTP on port
 * 55001 of the stand-in TV's address as the TV does. Called from ShadowTvRemoconApi.
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener.RCEventID;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StandInTigger {

    private static final int IMAGE_PORT = 55001;
    /** The TV sends one page after the other, this far apart. */
    private static final long PAGE_GAP_MS = 300;

    private static HttpServer sImageServer;

    private StandInTigger() {
    }

    /** The phone asks for interactive data: the TV serves its images and sends its open pages. */
    public static synchronized void open() {
        if (sImageServer == null) {
            try {
                sImageServer = HttpServer.create(new InetSocketAddress(StandInTv.ip(), IMAGE_PORT), 0);
                sImageServer.createContext("/images/", StandInTigger::serveImage);
                sImageServer.start();
            } catch (IOException e) {
                // another stand-in TV on this machine holds the port and serves the same files
                System.err.println("stand-in TV: image port " + IMAGE_PORT + " busy: " + e.getMessage());
            }
        }
        send(tv().optJSONArray("open"));
    }

    /** An action from a screen (the phone's user identifier, if added, is not part of it). */
    public static void action(String url) {
        int user = url.indexOf("&user_identifier=");
        send(tv().optJSONObject("answers").optJSONArray(user < 0 ? url : url.substring(0, user)));
    }

    /** An image asked for through the remote library: its bytes (none if the TV has no such file). */
    public static void image(String name) {
        StandInTv.get().record("image:" + name);
        byte[] bytes = read(imageFile(name));
        StandInTv.resultLater(RCEventID.MSG_IMAGE_RECEIVE, 0, 0, name, bytes == null ? new byte[0] : bytes);
    }

    public static synchronized void reset() {
        if (sImageServer != null) {
            sImageServer.stop(0);
            sImageServer = null;
        }
    }

    private static JSONObject tv() {
        return StandInTv.data("tigger/tv");
    }

    /**
     * Sends the named pages in order from the library's thread, as they come over the network; a
     * number among the names is the time in ms the TV works before it sends the next page.
     */
    private static void send(JSONArray names) {
        if (names == null) {
            return;
        }
        final List<Object> pages = new ArrayList<Object>();
        for (int i = 0; i < names.length(); i++) {
            if (names.opt(i) instanceof Number) {
                pages.add(names.opt(i));
                continue;
            }
            byte[] page = read(StandInTv.file("tigger/" + names.optString(i) + ".xml"));
            if (page == null) {
                throw new IllegalStateException("stand-in TV has no page " + names.optString(i));
            }
            pages.add(new String(page, StandardCharsets.UTF_8));
        }
        final int sender = tv().optInt("sender");
        Thread thread = new Thread(() -> {
            for (Object page : pages) {
                try {
                    Thread.sleep(page instanceof Number ? ((Number) page).longValue() : PAGE_GAP_MS);
                } catch (InterruptedException e) {
                    return;
                }
                if (page instanceof String) {
                    StandInTv.result(RCEventID.MSG_METADATA_RECEIVE, sender, 0, (String) page,
                            ((String) page).getBytes(StandardCharsets.UTF_8));
                }
            }
        }, "stand-in TV pages");
        thread.setDaemon(true);
        thread.start();
    }

    private static void serveImage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        StandInTv.get().record("http:" + path);
        byte[] bytes = read(imageFile(path));
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(bytes);
            }
        }
        exchange.close();
    }

    /** The file for an image path such as /images/video.png, or null outside the images folder. */
    private static Path imageFile(String path) {
        Path folder = StandInTv.file("tigger/images").toAbsolutePath().normalize();
        Path file = folder.resolve(path.replaceFirst("^/?images/", "")).normalize();
        return file.startsWith(folder) ? file : null;
    }

    private static byte[] read(Path file) {
        try {
            return file != null && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
