package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, part 1 of 2 (Store keeps the data and does the work): a small
 * HTTP server on 127.0.0.1 for every endpoint of remote/ApiPlantsInterface, answering as the app's
 * code reads it. Every API request gets HTTP 200 with the outcome in the JSON body, unless a test
 * asks for a failing reply (failNext). The files the
 * data names (placeholder images and audio) are served from /files/&lt;name&gt;.
 */
public class LocalServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final Store store;

    private LocalServer(int port) throws IOException {
        byte[] seed = read("localserver/seed.json", Paths.get("stubs/localserver/seed.json"));
        if (seed == null) throw new IOException("seed.json not found on the classpath (localserver/seed.json) nor at stubs/localserver/seed.json");
        store = new Store(new String(seed, StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on the port (0 = a free one). */
    public static LocalServer start(int port) {
        try {
            LocalServer server = new LocalServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("local server could not start on port " + port, e);
        }
    }

    public static void main(String[] args) {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    /** E.g. "http://127.0.0.1:8080/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- what tests read

    /** The delete-account code pending for the user (disable/1), or null. */
    public String lastCode(long userId) {
        Long code = store.pendingCode(userId);
        return code == null ? null : String.valueOf(code);
    }

    /** The orders received, each {"order_id", "received_at", "order": the posted JSON}. */
    public List<JsonObject> orders() {
        return store.orders();
    }

    /** The account's id, or -1 when no account has that email. */
    public long userId(String email) {
        Store.Account a = store.byEmail(email);
        return a == null ? -1 : a.id;
    }

    public boolean isDisabled(String email) {
        Store.Account a = store.byEmail(email);
        return a != null && a.disabled;
    }

    /** The species ids the account has as favourites, in the order added. */
    public List<Long> favourites(String email) {
        synchronized (store) {
            Store.Account a = store.byEmail(email);
            return a == null ? new ArrayList<>() : new ArrayList<>(a.favourites.keySet());
        }
    }

    /** The names of the types the account has selected. */
    public List<String> selectedTypes(String email) {
        Store.Account a = store.byEmail(email);
        return a == null ? new ArrayList<>() : store.typeNames(a);
    }

    /** The client ids linked to the account. */
    public List<Long> clients(String email) {
        synchronized (store) {
            Store.Account a = store.byEmail(email);
            return a == null ? new ArrayList<>() : new ArrayList<>(a.clients);
        }
    }

    /** The device record stored by notification_user, or null. */
    public JsonObject device(String deviceId) {
        return store.device(deviceId);
    }

    /** Answers the next API request with this HTTP status and no body, as a backend in trouble would. */
    public void failNext(int status) {
        failNext.set(status);
    }

    /** How many requests have arrived, for a caller that waits until the app is idle. */
    public int requests() {
        return requests.get();
    }

    /** How many requests have been answered; fewer than requests() while one is in flight. */
    public int answered() {
        return answered.get();
    }

    // ---------------------------------------------------------------- HTTP

    private final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();
    private final java.util.concurrent.atomic.AtomicInteger answered = new java.util.concurrent.atomic.AtomicInteger();
    private final java.util.concurrent.atomic.AtomicInteger failNext = new java.util.concurrent.atomic.AtomicInteger();

    private void handle(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                serveFile(ex, URLDecoder.decode(path.substring("/files/".length()), StandardCharsets.UTF_8));
                return;
            }
            int failure = failNext.getAndSet(0);
            if (failure != 0) {
                send(ex, failure, "application/json; charset=utf-8", new byte[0]);
                return;
            }
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> query = params(ex.getRequestURI().getRawQuery());
            JsonObject answer;
            try {
                answer = route(ex.getRequestMethod() + " " + path.replaceAll("^/+", ""), query, body, contentType == null ? "" : contentType);
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = new JsonObject();
                answer.addProperty("status", 500);
                answer.addProperty("msg", "server error: " + e);
            }
            String base = baseUrl().substring(0, baseUrl().length() - 1);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            answered.incrementAndGet();
        }
    }

    private JsonObject route(String request, Map<String, String> q, byte[] body, String contentType) {
        Matcher m;
        if (request.equals("GET api/v1/dynamic_layouts")) return store.dynamics();
        if (request.equals("GET api/v2/category")) return store.categories();
        if ((m = match("GET api/v2/category/(\\d+)", request)) != null) return store.category(Long.parseLong(m.group(1)));
        if (request.equals("GET api/v1/type")) return store.types();
        if ((m = match("GET api/v1/specie/category/(\\d+)", request)) != null) return store.speciesOfCategory(Long.parseLong(m.group(1)));
        if (request.equals("GET api/v1/nursery")) return store.nurseries(q);
        if ((m = match("GET api/v1/nursery/(\\d+)", request)) != null) return store.nursery(Long.parseLong(m.group(1)));
        if (request.equals("GET api/v2/geoplant")) return store.geoplants(q);
        if ((m = match("GET api/v1/park/(\\d+)", request)) != null) return store.park(Long.parseLong(m.group(1)));
        if ((m = match("GET api/v1/qr/(\\d+)", request)) != null) return store.qr(Long.parseLong(m.group(1)));
        if (request.matches("GET api/v2/specie/?")) return store.searchSpecies(q);
        if ((m = match("GET api/v1/specie/(\\d+)/user/([^/]*)/delete", request)) != null) return store.removeFavourite(Long.parseLong(m.group(1)), decode(m.group(2)));
        if ((m = match("GET api/v1/specie/(\\d+)/preparations", request)) != null) return store.preparations(Long.parseLong(m.group(1)));
        if ((m = match("GET api/v1/specie/(\\d+)/product", request)) != null) return store.products(Long.parseLong(m.group(1)));
        if ((m = match("GET api/v1/specie/(\\d+)", request)) != null) return store.specieDetail(Long.parseLong(m.group(1)));
        if ((m = match("GET api/v1/geoplant/(\\d+)", request)) != null) return store.geoPlant(Integer.parseInt(m.group(1)));
        if (request.equals("POST api/v1/specie/user")) {
            Map<String, String> form = form(q, body);
            return store.addFavourite(form.get("specie"), form.get("user"));
        }
        if (request.equals("POST api/v1/buy")) {
            JsonElement order;
            try {
                order = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                order = null;
            }
            return store.order(order);
        }
        if ((m = match("GET api/v1/notification/([^/]*)/([^/]*)/([^/]*)(?:/([^/]*))?", request)) != null) {
            return store.notifications(decode(m.group(1)), m.group(2), m.group(3), m.group(4) == null ? null : decode(m.group(4)));
        }
        if ((m = match("GET api/v2/user/([^/]*)", request)) != null) return store.profile(decode(m.group(1)));
        if (request.equals("POST api/v1/user/signup")) return store.signup(form(q, body));
        if (request.equals("POST api/v1/user/login")) return store.login(form(q, body));
        if (request.equals("POST api/v1/user/logout")) return store.logout(q.get("user"), q.get("device"));
        if ((m = match("POST api/v1/user/([^/]*)", request)) != null) {
            byte[][] avatar = contentType.startsWith("multipart/") ? part(body, contentType, "avatar") : null;
            return store.updateUser(decode(m.group(1)), q, avatar == null ? null : avatar[0], avatar == null ? null : new String(avatar[1], StandardCharsets.UTF_8));
        }
        if (request.equals("POST api/v1/notification_user")) return store.registerDevice(q);
        if (request.equals("POST api/v2/user/disable/1")) return store.disableStep1(q.get("user_id"));
        if (request.equals("POST api/v2/user/disable/2")) return store.disableStep2(q.get("user_id"), q.get("code"));
        if (request.equals("POST api/v1/clients/validate")) return store.validateClient(q.get("userId"), q.get("clientId"), q.get("identifier"));
        JsonObject none = new JsonObject();
        none.addProperty("status", 404);
        none.addProperty("msg", "no such endpoint: " + request);
        return none;
    }

    private static Matcher match(String regex, String request) {
        Matcher m = Pattern.compile(regex).matcher(request);
        return m.matches() ? m : null;
    }

    /** Query parameters plus url-encoded form fields. */
    private static Map<String, String> form(Map<String, String> query, byte[] body) {
        Map<String, String> all = new LinkedHashMap<>(query);
        all.putAll(params(new String(body, StandardCharsets.UTF_8)));
        return all;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * The bytes of the named part of a multipart body and its file extension (from the part's file
     * name, else ".jpg"), or null when there is no such part.
     */
    private static byte[][] part(byte[] body, String contentType, String name) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) return null;
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) return null;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (n.find() && n.group(1).equals(name)) {
                int dataStart = headersEnd + 4, dataEnd = next - 2; // the CRLF before the delimiter
                byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                Matcher f = Pattern.compile("filename=\"[^\"]*?(\\.[A-Za-z0-9]{1,5})\"").matcher(headers);
                return new byte[][]{data, (f.find() ? f.group(1).toLowerCase() : ".jpg").getBytes(StandardCharsets.UTF_8)};
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.uploads.get(name);
        }
        if (data == null && !name.contains("..") && !name.contains("/")) {
            data = read("localserver/files/" + name, Paths.get("stubs/localserver/files", name));
        }
        if (data == null) {
            send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** A classpath resource, else the file; null when neither exists. */
    private static byte[] read(String resource, Path file) throws IOException {
        try (InputStream in = LocalServer.class.getClassLoader().getResourceAsStream(resource)) {
            if (in != null) return readAll(in);
        }
        return Files.exists(file) ? Files.readAllBytes(file) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
