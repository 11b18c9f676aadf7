/*
 * Stand-in for the movie-information server that the app's movie note asks: an HTTPS service on
 * 127.0.0.1 (login by seed key, then every call signed with the session token that the app
 * derives from it) and a plain HTTP host for the images its answers name. It answers from the data
 * in stubs/data/movienote (movies.json, people.json), keeps the likes and votes it is sent, counts
 * the keywords searched, and draws each image as one plain colour (posters blue, faces amber,
 * photos green). start() runs it and points the app's setting (system property movienote.server)
 * at it.
 */
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

import com.samsung.movienote.http.MovieNoteHttp;
import com.samsung.movienote.http.task.AuthHttpTask;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class MovieNoteServer {

    private static final String API = "/openapi/service/";
    private static final String CALLS = API + "mediahub/";
    private static final String OK = "<rsp stat=\"ok\" version=\"1.0\">";

    private static MovieNoteServer sRunning;

    /** Every call received: "GET browse/content/T1001 {country=us, imagesize=9}". */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final HttpsServer mApi;
    private final HttpServer mImages;
    private final Map<String, JSONObject> mTitles = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> mPeople = new LinkedHashMap<String, JSONObject>();
    /** Session id: {user id, seed key}. */
    private final Map<String, String[]> mSessions = new HashMap<String, String[]>();
    /** Title or person id: the users who like it. */
    private final Map<String, Set<String>> mLikes = new HashMap<String, Set<String>>();
    /** Title id: user id: score. */
    private final Map<String, Map<String, Integer>> mVotes = new HashMap<String, Map<String, Integer>>();
    private final Map<String, Integer> mSearched = new LinkedHashMap<String, Integer>();
    private final SecureRandom mRandom = new SecureRandom();

    /** Starts the server once and points the app at it. */
    public static synchronized MovieNoteServer start() throws Exception {
        if (sRunning == null) {
            sRunning = new MovieNoteServer();
        }
        System.setProperty(MovieNoteHttp.SERVER_PROPERTY, "127.0.0.1:" + sRunning.mApi.getAddress().getPort());
        return sRunning;
    }

    private MovieNoteServer() throws Exception {
        JSONObject titles = StandInTv.data("movienote/movies");
        for (JSONObject title : list(titles.optJSONArray("movies"))) {
            mTitles.put(title.optString("id"), title);
        }
        for (JSONObject person : list(StandInTv.data("movienote/people").optJSONArray("people"))) {
            mPeople.put(person.optString("id"), person);
        }
        JSONObject searched = titles.optJSONObject("topsearch");
        for (java.util.Iterator<String> keywords = searched.keys(); keywords.hasNext();) {
            String keyword = keywords.next();
            mSearched.put(keyword, searched.optInt(keyword));
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(StandInTv.file("../movienote-server.p12"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        mApi = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mApi.setHttpsConfigurator(new HttpsConfigurator(tls));
        mApi.createContext(API, this::api);
        mApi.start();
        mImages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mImages.createContext("/images/", this::image);
        mImages.start();
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        received.add(method + " " + path.substring(path.startsWith(CALLS) ? CALLS.length() : API.length()) + " " + params);
        int status = 200;
        String xml;
        String user = null;
        if (!AuthHttpTask.APP_KEY.equals(exchange.getRequestHeaders().getFirst("AppKey"))) {
            status = 401;
            xml = fail(401, "Unknown application");
        } else if (path.endsWith("/auth/seedkey")) {
            xml = login(exchange.getRequestHeaders().getFirst("DUID"));
        } else if (path.startsWith(CALLS) && (user = user(exchange.getRequestHeaders().getFirst("MHToken"))) != null) {
            try {
                xml = answer(method, path.substring(CALLS.length()), params, user);
            } catch (NumberFormatException e) {
                xml = fail(400, "Bad parameter");
            }
        } else {
            status = 401;
            xml = fail(401, "Invalid token");
        }
        send(exchange, status, "text/xml; charset=utf-8",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
    }

    /** A new session: the app signs every later call with sessionId+userId+sha1(seedKey+secret). */
    private String login(String duid) {
        if (duid == null || duid.isEmpty()) {
            return fail(400, "No device id");
        }
        String session = "s" + (mSessions.size() + 1);
        String seedKey = Long.toHexString(mRandom.nextLong());
        String userId = "u" + Integer.toHexString(duid.hashCode());
        mSessions.put(session, new String[] {userId, seedKey});
        String expired = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
        return OK + "<seedkey>" + seedKey + "</seedkey><expired>" + expired + "</expired><session id=\"" + session
                + "\"/><user id=\"" + userId + "\"/></rsp>";
    }

    /** The user whose session signed the token, or null for a token no session signed. */
    private String user(String token) {
        String sessionId = token == null ? "" : token.split("\\+", 2)[0];
        String[] session = mSessions.get(sessionId);
        return session != null
                && token.equals(sessionId + "+" + session[0] + "+" + sha1(session[1] + "+" + AuthHttpTask.SEC_KEY))
                ? session[0] : null;
    }

    private String answer(String method, String call, Map<String, String> params, String user) {
        String[] parts = call.split("/");
        if (call.equals("user/like") || call.equals("user/vote")) {
            String id = params.containsKey("TTID") ? params.get("TTID") : params.get("NMID");
            JSONObject subject = call.equals("user/like") && params.containsKey("NMID") ? mPeople.get(id) : mTitles.get(id);
            if (subject == null) {
                return fail(404, "Not found");
            }
            if (call.equals("user/like")) {
                if (method.equals("PUT")) {
                    likes(id).add(user);
                }
                return OK + "<likecount>" + likeCount(subject) + "</likecount></rsp>";
            }
            if (method.equals("PUT")) {
                int score = Integer.parseInt(params.getOrDefault("score", "-1"));
                if (score < 0 || score > 5) {
                    return fail(400, "Score out of range");
                }
                votes(id).put(user, score);
            }
            Integer mine = votes(id).get(user);
            return OK + (mine == null ? "" : "<myrating>" + mine + ".0</myrating>") + "<rating>" + rating(subject)
                    + "</rating></rsp>";
        }
        if (call.equals("search")) {
            return search(params);
        }
        if (call.equals("suggest/topsearch")) {
            return topSearch(Integer.parseInt(params.getOrDefault("num", "10")));
        }
        if (parts.length >= 3 && parts[0].equals("browse")) {
            JSONObject subject = (parts[1].equals("person") ? mPeople : mTitles).get(parts[2]);
            if (parts[1].equals("disc")) {
                for (JSONObject title : mTitles.values()) {
                    if (ids(title.optJSONArray("discs")).contains(parts[2])) {
                        return OK + "<content id=\"" + title.optString("id") + "\"><title>" + text(title, "title")
                                + "</title></content></rsp>";
                    }
                }
                return fail(404, "Disc not found");
            }
            String list = parts.length > 3 ? parts[3] : "";
            if (subject == null) {
                return fail(404, "Not found");
            }
            String size = params.getOrDefault("imagesize", "9");
            if (list.equals("photos")) {
                return OK + photos(parts[1], subject, size, Integer.parseInt(params.getOrDefault("start", "0"))) + "</rsp>";
            }
            if (parts[1].equals("person")) {
                return OK + (list.equals("filmography") ? filmography(subject, size) : person(subject, size, null)) + "</rsp>";
            }
            if (list.equals("directors")) {
                return OK + "<directors>" + people(subject.optJSONArray("directors"), size, 0, 100) + "</directors></rsp>";
            }
            if (list.equals("castings")) {
                return OK + "<castings>" + people(subject.optJSONArray("cast"), size,
                        Integer.parseInt(params.getOrDefault("start", "0")),
                        Integer.parseInt(params.getOrDefault("num", "10"))) + "</castings></rsp>";
            }
            if (list.isEmpty()) {
                return OK + content(subject, size) + "</rsp>";
            }
        }
        return fail(404, "Unknown call " + call);
    }

    private String content(JSONObject title, String size) {
        StringBuilder xml = new StringBuilder("<content id=\"" + title.optString("id") + "\">");
        xml.append("<title>").append(text(title, "title")).append("</title><type>").append(title.optString("type"))
                .append("</type><title_en>").append(text(title, "title")).append("</title_en><year>")
                .append(title.optString("year")).append("</year><genres>");
        for (String genre : ids(title.optJSONArray("genres"))) {
            xml.append("<genre>").append(escape(genre)).append("</genre>");
        }
        xml.append("</genres><runtime>").append(title.optString("runtime")).append("</runtime><origin>")
                .append(text(title, "origin")).append("</origin><summary>").append(text(title, "summary"))
                .append("</summary><rating>").append(rating(title)).append("</rating><likecount>")
                .append(likeCount(title)).append("</likecount>").append(poster(title, size)).append("<directors>")
                .append(names(title.optJSONArray("directors"))).append("</directors><castings>")
                .append(names(title.optJSONArray("cast"))).append("</castings>");
        return xml.append("</content>").toString();
    }

    /** A person with name, role (in the title) and face, or with all that the person page shows. */
    private String person(JSONObject person, String size, String role) {
        StringBuilder xml = new StringBuilder("<person id=\"" + person.optString("id") + "\"><name>" + text(person, "name")
                + "</name>");
        if (role == null) {
            xml.append("<birthdate>").append(person.optString("birthdate")).append("</birthdate><occupation>")
                    .append(text(person, "occupation")).append("</occupation><likecount>").append(likeCount(person))
                    .append("</likecount>");
        } else {
            xml.append("<role>").append(escape(role)).append("</role>");
        }
        xml.append("<biography>").append(text(person, "biography")).append("</biography>");
        int width = size.equals("23") ? 240 : 90;
        if (!person.optBoolean("face", true)) {
            return xml.append("</person>").toString();
        }
        return xml.append("<face>").append(image("face", person.optString("id"), "S", width / 2, width * 4 / 6))
                .append(image("face", person.optString("id"), "L", width, width * 4 / 3)).append("</face></person>")
                .toString();
    }

    /** The people of a title's directors or cast list, each with the role they have in it. */
    private String people(JSONArray entries, String size, int start, int num) {
        StringBuilder xml = new StringBuilder();
        List<String> ids = ids(entries);
        for (int i = start; i < Math.min(ids.size(), start + num); i++) {
            JSONObject cast = entries.optJSONObject(i);
            xml.append(person(mPeople.get(ids.get(i)), size, cast == null ? "Director" : cast.optString("role")));
        }
        return xml.toString();
    }

    private String names(JSONArray entries) {
        StringBuilder xml = new StringBuilder();
        for (String id : ids(entries)) {
            xml.append("<person id=\"").append(id).append("\"><name>").append(text(mPeople.get(id), "name"))
                    .append("</name></person>");
        }
        return xml.toString();
    }

    /** Every title the person directed or played in, newest first, with the person's credits. */
    private String filmography(JSONObject person, String size) {
        List<JSONObject> titles = new ArrayList<JSONObject>(mTitles.values());
        Collections.sort(titles, (a, b) -> b.optString("year").compareTo(a.optString("year")));
        StringBuilder xml = new StringBuilder("<filmography>");
        for (JSONObject title : titles) {
            StringBuilder credits = new StringBuilder();
            if (ids(title.optJSONArray("directors")).contains(person.optString("id"))) {
                credits.append("<credit type=\"Director\"><role/></credit>");
            }
            for (JSONObject cast : list(title.optJSONArray("cast"))) {
                if (cast.optString("id").equals(person.optString("id"))) {
                    credits.append("<credit type=\"Actor\"><role>").append(text(cast, "role")).append("</role></credit>");
                }
            }
            if (credits.length() > 0) {
                xml.append("<content id=\"").append(title.optString("id")).append("\"><title>").append(text(title, "title"))
                        .append("</title><year>").append(title.optString("year")).append("</year>")
                        .append(poster(title, size)).append("<credits>").append(credits).append("</credits><directors>")
                        .append(names(title.optJSONArray("directors"))).append("</directors><castings>")
                        .append(names(title.optJSONArray("cast"))).append("</castings></content>");
            }
        }
        return xml.append("</filmography>").toString();
    }

    /** Size 23 is the viewer's large image, any other the grid's small one; odd photos stand upright. */
    private String photos(String kind, JSONObject subject, String size, int start) {
        int count = subject.optInt("photos");
        StringBuilder xml = new StringBuilder("<photos total=\"" + count + "\">");
        int longSide = size.equals("23") ? 480 : 120;
        for (int i = start; i < count; i++) {
            boolean upright = i % 2 == 1;
            xml.append(image("photo", subject.optString("id") + "-" + (i + 1), size,
                    upright ? longSide * 2 / 3 : longSide, upright ? longSide : longSide * 2 / 3));
        }
        return xml.append("</photos>").toString();
    }

    private String poster(JSONObject title, String size) {
        int width = size.equals("23") ? 320 : 120;
        return "<poster>" + image("poster", title.optString("id"), size, width, width * 17 / 12) + "</poster>";
    }

    private String image(String kind, String id, String type, int width, int height) {
        return "<image url=\"http://127.0.0.1:" + mImages.getAddress().getPort() + "/images/" + kind + "/" + id + "/"
                + width + "x" + height + ".png\" type=\"" + type + "\" width=\"" + width + "\" height=\"" + height + "\"/>";
    }

    /**
     * Titles (type movie or tv) or people whose title or name has a word that begins with the
     * query (a query ending in * is a prefix, any other a whole word), from start, at most num. A
     * search that finds something counts for the most searched keywords.
     */
    private String search(Map<String, String> params) {
        String query = params.getOrDefault("q", "").trim().toLowerCase(Locale.US);
        boolean prefix = query.endsWith("*");
        query = prefix ? query.substring(0, query.length() - 1).trim() : query;
        String type = params.getOrDefault("type", "movie");
        int start = Integer.parseInt(params.getOrDefault("start", "0"));
        int num = Integer.parseInt(params.getOrDefault("num", "10"));
        if (query.isEmpty()) {
            return fail(400, "No keyword");
        }
        List<String> found = new ArrayList<String>();
        if (type.equals("person")) {
            for (JSONObject person : mPeople.values()) {
                if (matches(person.optString("name"), query, prefix)) {
                    found.add("<person id=\"" + person.optString("id") + "\"><name>" + text(person, "name") + "</name></person>");
                }
            }
        } else {
            for (JSONObject title : mTitles.values()) {
                if (title.optString("type").equals(type) && matches(title.optString("title"), query, prefix)) {
                    found.add("<content id=\"" + title.optString("id") + "\"><title>" + text(title, "title") + "</title><type>"
                            + type + "</type><title_en>" + text(title, "title") + "</title_en><year>" + title.optString("year")
                            + "</year></content>");
                }
            }
        }
        if (start == 0 && !found.isEmpty()) {
            mSearched.merge(query, 1, Integer::sum);
        }
        StringBuilder xml = new StringBuilder(OK + "<result type=\"" + escape(type) + "\" total=\"" + found.size()
                + "\" start=\"" + start + "\">");
        for (int i = start; i < Math.min(found.size(), start + num); i++) {
            xml.append(found.get(i));
        }
        return xml.append("</result></rsp>").toString();
    }

    private static boolean matches(String text, String query, boolean prefix) {
        String words = " " + text.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", " ") + " ";
        return words.contains(" " + query + (prefix ? "" : " "));
    }

    /** The keywords searched most, each with the title it finds first (if any). */
    private String topSearch(int num) {
        List<Map.Entry<String, Integer>> ranked = new ArrayList<Map.Entry<String, Integer>>(mSearched.entrySet());
        Collections.sort(ranked, (a, b) -> b.getValue() - a.getValue());
        StringBuilder xml = new StringBuilder(OK + "<keywords>");
        for (Map.Entry<String, Integer> keyword : ranked.subList(0, Math.min(num, ranked.size()))) {
            xml.append("<keyword");
            for (JSONObject title : mTitles.values()) {
                if (matches(title.optString("title"), keyword.getKey(), true)) {
                    xml.append(" contentid=\"").append(title.optString("id")).append("\"");
                    break;
                }
            }
            xml.append(">").append(escape(keyword.getKey())).append("</keyword>");
        }
        return xml.append("</keywords></rsp>").toString();
    }

    private int likeCount(JSONObject subject) {
        return subject.optInt("likes") + likes(subject.optString("id")).size();
    }

    /** The average of the earlier votes and the ones sent here, to one decimal. */
    private double rating(JSONObject title) {
        double sum = title.optDouble("rating") * title.optInt("votes");
        for (int score : votes(title.optString("id")).values()) {
            sum += score;
        }
        return Math.round(sum * 10 / (title.optInt("votes") + votes(title.optString("id")).size())) / 10.0;
    }

    private Set<String> likes(String id) {
        return mLikes.computeIfAbsent(id, k -> new HashSet<String>());
    }

    private Map<String, Integer> votes(String id) {
        return mVotes.computeIfAbsent(id, k -> new HashMap<String, Integer>());
    }

    /** GET /images/KIND/ID/WxH.png: a picture of that size in the kind's colour. */
    private void image(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String[] size = parts.length == 5 ? parts[4].replace(".png", "").split("x") : new String[0];
        Color colour = parts.length != 5 ? null : parts[2].equals("poster") ? new Color(0x1E3A8A)
                : parts[2].equals("face") ? new Color(0xB45309) : parts[2].equals("photo") ? new Color(0x15803D) : null;
        if (colour == null || size.length != 2) {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage picture = new BufferedImage(Math.min(1000, Integer.parseInt(size[0])),
                Math.min(1000, Integer.parseInt(size[1])), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                picture.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String fail(int code, String message) {
        return "<rsp stat=\"fail\" version=\"1.0\"><err code=\"" + code + "\" msg=\"" + escape(message) + "\"/></rsp>";
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    /** The strings of the array, or the ids of its objects (none for no array). */
    private static List<String> ids(JSONArray array) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; array != null && i < array.length(); i++) {
            ids.add(array.optJSONObject(i) != null ? array.optJSONObject(i).optString("id") : array.optString(i));
        }
        return ids;
    }

    private static String text(JSONObject object, String name) {
        return escape(object.optString(name));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
