/*
 * News server stand-in: a plain local replacement for the app's news server
 * (https://feed-api.example/api/v3/... and https://mterm.example/api/v3/login|logout), not the
 * real service. JDK only, HTTPS on 127.0.0.1:443. Every reply is computed from the request and
 * the data file news-data.tsv next to this directory; created feeds, subscriptions, tokens, tapes,
 * settings and hit counts live in memory. Written from the app's callers (LoadDataManager,
 * NetworkWrapper, runnable/*, model/*, model/hs/*).
 *
 * Standalone: bash stubs/server/run.sh, or
 *   java stubs/server/newsserver/NewsServer.java [dataDir=stubs/server] [keysDir=target/stub-keys]
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class NewsServer {
    public static final String API_HOST = "feed-api.example", TERM_HOST = "mterm.example";
    public static final String DATA_FILE = "news-data.tsv", PASSWORD = "changeit";
    static final String API = "https://" + API_HOST + "/api/v3/";
    static final Set<String> LANGS = Set.of("en", "es", "ar", "zh", "fa");
    private static NewsServer running;

    /** One request as received: query and form parameters decoded, in arrival order. */
    public static final class Received {
        public final String method, host, path, token;
        public final Map<String, String> query, form;

        Received(String method, String host, String path, String token, Map<String, String> query, Map<String, String> form) {
            this.method = method; this.host = host; this.path = path; this.token = token;
            this.query = Collections.unmodifiableMap(query); this.form = Collections.unmodifiableMap(form);
        }

        /** For example {@code GET /api/v3/articles?limit=20&feed=world-en} or {@code POST /api/v3/login username=alice&password=x}. */
        @Override public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : "?" + join(query)) + (form.isEmpty() ? "" : " " + join(form));
        }

        private static String join(Map<String, String> m) {
            return m.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        }
    }

    static final class Feed {
        String sid, type, lang, title, titleBig, owner, query, match = "all";
        List<String> fields = List.of("title", "body"), feeds = List.of();
    }

    static final class Article {
        int id, priority; long createdAt; String feed, story, attachment, title, body;
    }

    static final class Attach {
        String id, name, mime, file; long originalId;
    }

    static final class Event {
        int id; long createdAt; String type, feedSid, owner, text;
    }

    static final class Reply {
        final int code; final byte[] body; final String type;

        Reply(int code, byte[] body, String type) { this.code = code; this.body = body; this.type = type; }
    }

    private final Path dataDir;
    private HttpsServer http;
    // data from the file, reloaded by reset()
    private final Map<String, String> conf = new HashMap<>(), users = new LinkedHashMap<>();
    private final Map<String, Feed> feeds = new LinkedHashMap<>();
    private final List<Article> articles = new ArrayList<>();
    private final Map<String, Attach> attachments = new HashMap<>();
    private final List<Event> events = new ArrayList<>();
    // in-memory state
    private final Map<String, String> tokens = new HashMap<>(); // token -> login
    private final Map<String, Map<String, String>> subscriptions = new HashMap<>(); // user key -> sid -> notification
    private final Map<String, Map<Integer, String>> tapes = new HashMap<>(); // user key -> id -> name
    private final Map<String, Map<String, String>> settings = new HashMap<>(); // user key -> name -> value
    private final Map<Integer, Integer> hits = new TreeMap<>();
    private final List<Received> log = new ArrayList<>();
    private int feedSeq, tapeSeq;

    private NewsServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        reset();
    }

    /** Same as {@code start(dataDir, keysDir)} with keysDir = system property newsserver.keys or target/stub-keys. */
    public static NewsServer start(Path dataDir) throws Exception {
        return start(dataDir, Paths.get(System.getProperty("newsserver.keys", "target/stub-keys")));
    }

    /**
     * Starts the stand-in on 127.0.0.1:443 (HTTPS, both host names) with keysDir/server.p12; runs
     * dataDir/keys.sh when that file is missing. When one is already running in this JVM, returns it.
     */
    public static synchronized NewsServer start(Path dataDir, Path keysDir) throws Exception {
        if (running != null) return running;
        Path p12 = keysDir.resolve("server.p12");
        if (!Files.exists(p12)) {
            Process p = new ProcessBuilder("bash", dataDir.resolve("keys.sh").toString(), keysDir.toString()).inheritIO().start();
            if (p.waitFor() != 0 || !Files.exists(p12)) throw new IOException("no " + p12 + " (run stubs/server/keys.sh)");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(p12)) { ks.load(in, PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        NewsServer s = new NewsServer(dataDir);
        s.http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("newsserver.address", "127.0.0.1")), 443), 0);
        s.http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.http.createContext("/", s::handle);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "news-stand-in");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        return running = s;
    }

    /** Stops the server and frees the port; a later start() makes a new one. */
    public void stop() {
        synchronized (NewsServer.class) {
            if (http != null) http.stop(0);
            http = null;
            if (running == this) running = null;
        }
    }

    /** Reloads the data file and drops all in-memory state: tokens, created/deleted feeds, subscriptions, tapes, settings, hits, log. */
    public synchronized void reset() throws IOException {
        conf.clear(); users.clear(); feeds.clear(); articles.clear(); attachments.clear(); events.clear();
        tokens.clear(); subscriptions.clear(); tapes.clear(); settings.clear(); hits.clear(); log.clear();
        feedSeq = 0; tapeSeq = 0;
        for (String line : Files.readAllLines(dataDir.resolve(DATA_FILE), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] c = line.split("\t", -1);
            for (int i = 0; i < c.length; i++) c[i] = c[i].equals("-") ? null : c[i].replace("\\n", "\n");
            switch (c[0]) {
                case "conf": conf.put(c[1], c.length > 2 && c[2] != null ? c[2] : ""); break;
                case "user": users.put(c[1], c[2]); break;
                case "feed": {
                    Feed f = new Feed();
                    f.sid = c[1]; f.type = c[2]; f.lang = c[3]; f.title = c[4]; f.titleBig = c[5] != null ? c[5] : c[4];
                    f.owner = c[6]; f.query = c[7];
                    if (c[8] != null) f.match = c[8];
                    f.feeds = c[9] == null ? List.of() : List.of(c[9].split(","));
                    feeds.put(f.sid, f);
                    break;
                }
                case "article": {
                    Article a = new Article();
                    a.id = Integer.parseInt(c[1]); a.feed = c[2]; a.createdAt = Long.parseLong(c[3]);
                    a.priority = Integer.parseInt(c[4]); a.story = c[5]; a.attachment = c[6]; a.title = c[7];
                    a.body = c.length > 8 ? c[8] : null;
                    articles.add(a);
                    break;
                }
                case "attachment": {
                    Attach t = new Attach();
                    t.id = c[1]; t.originalId = Long.parseLong(c[2]); t.name = c[3]; t.mime = c[4]; t.file = c[5];
                    attachments.put(t.id, t);
                    break;
                }
                case "event": {
                    Event e = new Event();
                    e.id = Integer.parseInt(c[1]); e.type = c[2]; e.createdAt = Long.parseLong(c[3]);
                    e.feedSid = c[4]; e.owner = c[5]; e.text = c[6];
                    events.add(e);
                    break;
                }
                default: throw new IOException("unknown record in " + DATA_FILE + ": " + line);
            }
        }
    }

    /** Every request received since start/reset, as strings (see {@link Received#toString()}). */
    public synchronized List<String> requests() {
        return log.stream().map(Received::toString).collect(Collectors.toList());
    }

    /** Every request received since start/reset. */
    public synchronized List<Received> received() { return new ArrayList<>(log); }

    /** Number of requests with this method (null = any) whose path starts with pathPrefix. */
    public synchronized int count(String method, String pathPrefix) {
        return (int) log.stream().filter(r -> (method == null || r.method.equals(method)) && r.path.startsWith(pathPrefix)).count();
    }

    /** Hits counted per article id (POST /api/v3/articles/{id}/hit). */
    public synchronized Map<Integer, Integer> hits() { return new TreeMap<>(hits); }

    public synchronized int hits(int articleId) { return hits.getOrDefault(articleId, 0); }

    /** The token a login with these credentials gets (as POST /login would), or null. */
    public synchronized String login(String user, String password) {
        if (user == null || password == null || !password.equals(users.get(user))) return null;
        String token = "tk" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** Overrides one conf value of the data file (e.g. gdpr.privacy) until reset(). */
    public synchronized void conf(String key, String value) { conf.put(key, value); }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Reply r;
            try {
                r = dispatch(ex);
            } catch (Exception e) {
                r = json(500, obj("message", "stand-in error: " + e));
            }
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
            ex.getResponseBody().write(r.body);
        }
    }

    private Reply dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        String token = ex.getRequestHeaders().getFirst("Mterm-Token");
        Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/form-data")) parseMultipart(body, ct, form);
        else if (body.length > 0) parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        Map<String, String> p = new LinkedHashMap<>(query);
        p.putAll(form);
        synchronized (this) {
            log.add(new Received(method, host, path, token, query, form));
            if (token != null && token.isEmpty()) token = null;
            String user = token == null ? null : tokens.get(token);
            if (p.containsKey("appId") && !"2".equals(p.get("appId"))) return error(400, "unknown appId");
            String route = method + " " + path;
            if (host.equals(TERM_HOST)) {
                if (route.equals("POST /api/v3/login")) return login(p);
                if (route.equals("POST /api/v3/logout")) return logout(token, user);
                return error(404, "not found");
            }
            if (!host.equals(API_HOST)) return error(404, "unknown host " + host);
            if (route.equals("GET /api/v3/handshake")) return handshake(p);
            if (token != null && user == null) return error(401, "invalid token");
            switch (route) {
                case "GET /api/v3/feeds": return json(200, obj("feeds", visibleFeeds(user).stream().map(f -> feedJson(f, user)).collect(Collectors.toList())));
                case "POST /api/v3/feeds": return user == null ? error(401, "login required") : createFeed(p, user);
                case "POST /api/v3/feeds/sync": return user == null ? error(401, "login required") : json(200, obj("deviceId", p.get("deviceId"),
                        "feeds", visibleFeeds(user).stream().filter(f -> user.equals(f.owner)).map(f -> f.sid).collect(Collectors.toList())));
                case "POST /api/v3/subscriptions": return subscribe(p, user);
                case "GET /api/v3/articles": return articles(p, user);
                case "POST /api/v3/attachments/content": return attachment(p);
                case "GET /api/v3/notifications": return json(200, obj("events", events.stream()
                        .filter(e -> e.owner == null || e.owner.equals(user)).sorted(Comparator.comparingLong((Event e) -> -e.createdAt))
                        .map(e -> obj("id", e.id, "text", e.text, "event", e.type, "createdAt", e.createdAt, "feedSid", e.feedSid))
                        .collect(Collectors.toList())));
                case "POST /api/v3/tapes/create": return createTape(p, key(user));
                case "POST /api/v3/tapes/delete": return deleteTape(p, key(user));
                case "POST /api/v3/settings-update": return updateSetting(p, key(user));
                default:
            }
            Matcher m = Pattern.compile("/api/v3/articles/([^/]+)/hit").matcher(path);
            if (method.equals("POST") && m.matches()) return hit(m.group(1));
            if (method.equals("DELETE") && path.startsWith("/api/v3/feeds/"))
                return user == null ? error(401, "login required") : deleteFeed(path.substring("/api/v3/feeds/".length()), user);
            return error(404, "not found");
        }
    }

    private static String key(String user) { return user == null ? "" : user; }

    // ---------------------------------------------------------------- endpoints

    private Reply handshake(Map<String, String> p) {
        String lang = LANGS.contains(p.get("lang")) ? p.get("lang") : "en";
        Map<String, Object> sources = new LinkedHashMap<>();
        sources.put("getHandshake", source(API + "handshake", "GET"));
        sources.put("getArticles", source(API + "articles", "GET"));
        sources.put("login", source("https://" + TERM_HOST + "/api/v3/login", "POST"));
        sources.put("logout", source("https://" + TERM_HOST + "/api/v3/logout", "POST"));
        sources.put("getFeeds", source(API + "feeds", "GET"));
        sources.put("synchronizeFeeds", source(API + "feeds/sync", "POST"));
        sources.put("createFeed", source(API + "feeds", "POST"));
        sources.put("deleteFeed", source(API + "feeds/{sid}?deviceId={deviceId}", "DELETE"));
        sources.put("upsertSubscription", source(API + "subscriptions", "POST"));
        Map<String, Object> gdpr = new LinkedHashMap<>();
        for (String k : List.of("version", "privacy", "cookie", "feedback-web"))
            gdpr.put(k, conf.getOrDefault("gdpr." + k, "").replace("{lang}", lang));
        return json(200, obj("application", conf.get("application"), "environment", obj("onesignal", conf.get("onesignal")),
                "apiRequests", sources, "gdpr", conf.containsKey("gdpr.version") ? gdpr : null, "lang", lang));
    }

    private static Map<String, Object> source(String url, String method) { return obj("url", url, "method", method); }

    /** News feeds and stories for everyone, then the user's own feeds, grouped by type. */
    private List<Feed> visibleFeeds(String user) {
        List<String> order = List.of("feed", "story", "user-feed");
        return feeds.values().stream().filter(f -> f.owner == null || f.owner.equals(user))
                .sorted(Comparator.comparingInt(f -> order.indexOf(f.type))).collect(Collectors.toList());
    }

    private Map<String, Object> feedJson(Feed f, String user) {
        String n = subscriptions.getOrDefault(key(user), Map.of()).get(f.sid);
        return obj("sid", f.sid, "type", f.type, "lang", f.lang, "title", f.title, "titleBig", f.titleBig,
                "notification", n, "typePushSubscription", "allnews".equals(n) ? 1 : "breakingnews".equals(n) ? 2 : 0);
    }

    private Reply createFeed(Map<String, String> p, String user) {
        String q = p.getOrDefault("query", "").trim(), title = p.getOrDefault("title", "").trim();
        String match = p.getOrDefault("match", "all");
        if (q.isEmpty()) return error(400, "query is required");
        if (!List.of("all", "phrase", "any", "extended").contains(match)) return error(400, "unknown match " + match);
        List<String> fields = indexed(p, "fields"), sel = indexed(p, "feeds");
        for (String s : sel) {
            Feed f = feeds.get(s);
            if (f == null || !f.type.equals("feed")) return error(400, "unknown feed " + s);
        }
        Feed f = new Feed();
        do f.sid = String.format("uf%04d", ++feedSeq); while (feeds.containsKey(f.sid));
        f.type = "user-feed"; f.owner = user; f.query = q; f.match = match;
        f.title = f.titleBig = title.isEmpty() ? q : title;
        f.lang = sel.isEmpty() ? "en" : feeds.get(sel.get(0)).lang;
        f.fields = fields.isEmpty() ? List.of("title", "body", "keywords") : fields;
        f.feeds = sel;
        feeds.put(f.sid, f);
        return json(201, obj("feed", feedJson(f, user)));
    }

    /** Values of key[0], key[1], ... in index order (they may arrive in any order). */
    private static List<String> indexed(Map<String, String> p, String key) {
        TreeMap<Integer, String> t = new TreeMap<>();
        p.forEach((k, v) -> {
            if (k.startsWith(key + "[") && k.endsWith("]")) t.put(Integer.parseInt(k.substring(key.length() + 1, k.length() - 1)), v);
        });
        return new ArrayList<>(t.values());
    }

    private Reply deleteFeed(String sid, String user) {
        Feed f = feeds.get(sid);
        if (f == null || (f.owner != null && !f.owner.equals(user))) return error(404, "no feed " + sid);
        if (!"user-feed".equals(f.type)) return error(403, "only user feeds can be deleted");
        feeds.remove(sid);
        subscriptions.values().forEach(m -> m.remove(sid));
        return json(200, obj("sid", sid, "deleted", true));
    }

    private Reply subscribe(Map<String, String> p, String user) {
        String sid = p.get("feed"), n = p.get("notification");
        Feed f = sid == null ? null : feeds.get(sid);
        if (f == null || (f.owner != null && !f.owner.equals(user))) return error(404, "no feed " + sid);
        if (n != null && !n.equals("allnews") && !n.equals("breakingnews")) return error(400, "unknown notification " + n);
        Map<String, String> subs = subscriptions.computeIfAbsent(key(user), k -> new HashMap<>());
        if (n == null) subs.remove(sid); else subs.put(sid, n);
        return json(200, obj("feed", feedJson(f, user)));
    }

    private Reply articles(Map<String, String> p, String user) {
        int limit, offset;
        try {
            limit = Integer.parseInt(p.getOrDefault("limit", "20"));
            offset = Integer.parseInt(p.getOrDefault("offset", "0"));
        } catch (NumberFormatException e) {
            return error(400, "bad limit or offset");
        }
        if (limit < 1 || offset < 0) return error(400, "bad limit or offset");
        String sid = p.get("feed"), q = p.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        Feed f = sid == null || sid.isEmpty() ? null : feeds.get(sid);
        if (f == null && sid != null && !sid.isEmpty() || f != null && f.owner != null && !f.owner.equals(user))
            return error(404, "no feed " + sid);
        boolean flash = "true".equals(p.get("flash_only"));
        List<Object> list = articles.stream()
                .filter(a -> f == null || inFeed(a, f))
                .filter(a -> q.isEmpty() || text(a, List.of("title", "body")).contains(q))
                .filter(a -> !flash || a.priority < 3)
                .sorted(Comparator.comparingLong((Article a) -> -a.createdAt).thenComparingInt(a -> -a.id))
                .skip(offset).limit(Math.min(limit, 100)).map(this::articleJson).collect(Collectors.toList());
        return json(200, obj("articles", list));
    }

    private boolean inFeed(Article a, Feed f) {
        switch (f.type) {
            case "feed": return f.sid.equals(a.feed);
            case "story": return f.sid.equals(a.story);
            default: // user-feed: a saved search over some news feeds
                Feed src = feeds.get(a.feed);
                if (f.feeds.isEmpty() ? src == null || !src.type.equals("feed") : !f.feeds.contains(a.feed)) return false;
                String t = text(a, f.fields), q = f.query.toLowerCase(Locale.ROOT);
                if (f.match.equals("phrase")) return t.contains(q);
                boolean any = f.match.equals("any");
                for (String w : q.split("\\s+")) if (t.contains(w) == any) return any;
                return !any;
        }
    }

    private static String text(Article a, List<String> fields) {
        return ((fields.contains("title") ? a.title : "") + "\n" + (fields.contains("body") && a.body != null ? a.body : "")).toLowerCase(Locale.ROOT);
    }

    private Map<String, Object> articleJson(Article a) {
        List<Object> fl = new ArrayList<>();
        for (String s : new String[]{a.feed, a.story}) {
            Feed f = s == null ? null : feeds.get(s);
            if (f != null) fl.add(obj("type", f.type, "sid", f.sid, "title", f.title));
        }
        Attach t = a.attachment == null ? null : attachments.get(a.attachment);
        return obj("id", a.id, "createdAt", a.createdAt, "priority", a.priority, "title", a.title, "body", a.body, "feeds", fl,
                "attachments", t == null ? null : List.of(obj("id", t.id, "originalId", t.originalId, "displayName", t.name, "mimeType", t.mime)));
    }

    private Reply hit(String id) {
        Optional<Article> a = articles.stream().filter(x -> String.valueOf(x.id).equals(id)).findFirst();
        if (a.isEmpty()) return error(404, "no article " + id);
        return json(200, obj("id", a.get().id, "hits", hits.merge(a.get().id, 1, Integer::sum)));
    }

    private Reply attachment(Map<String, String> p) throws IOException {
        Attach t = p.get("id") == null ? null : attachments.get(p.get("id"));
        if (t == null) return error(404, "no attachment " + p.get("id"));
        return new Reply(200, Files.readAllBytes(dataDir.resolve(t.file)), t.mime);
    }

    private Reply login(Map<String, String> p) {
        String user = p.getOrDefault("username", "").trim(), pass = p.getOrDefault("password", "").trim();
        if (user.isEmpty() || pass.isEmpty()) return json(200, obj("message", "Enter a login and a password"));
        String token = login(user, pass);
        // the app shows "message" only from a 200 reply without a token (DoLogin)
        return json(200, token == null ? obj("message", "Wrong login or password") : obj("token", token, "login", user, "message", "Logged in"));
    }

    private Reply logout(String token, String user) {
        if (user == null) return json(200, obj("message", "Not logged in"));
        tokens.remove(token);
        return json(200, obj("token", token, "message", "Logged out " + user)); // DoLogout counts a token as success
    }

    private Reply createTape(Map<String, String> p, String k) {
        String name = p.getOrDefault("name", "").trim();
        if (name.isEmpty()) return error(400, "name is required");
        tapes.computeIfAbsent(k, x -> new TreeMap<>()).put(++tapeSeq, name);
        return tapesJson(k);
    }

    private Reply deleteTape(Map<String, String> p, String k) {
        Map<Integer, String> t = tapes.getOrDefault(k, new TreeMap<>());
        try {
            if (t.remove(Integer.parseInt(p.getOrDefault("id", ""))) == null) return error(404, "no tape " + p.get("id"));
        } catch (NumberFormatException e) {
            return error(400, "bad id");
        }
        return tapesJson(k);
    }

    private Reply tapesJson(String k) {
        return json(200, obj("tapes", tapes.getOrDefault(k, Map.of()).entrySet().stream()
                .map(e -> obj("id", e.getKey(), "name", e.getValue())).collect(Collectors.toList())));
    }

    private Reply updateSetting(Map<String, String> p, String k) {
        String name = p.getOrDefault("name", ""), value = p.get("value");
        if (name.isEmpty() || !("0".equals(value) || "1".equals(value))) return error(400, "name and value 0|1 are required");
        Map<String, String> s = settings.computeIfAbsent(k, x -> new TreeMap<>());
        s.put(name, value);
        return json(200, obj("settings", s));
    }

    // ---------------------------------------------------------------- parsing and JSON

    private static void parseUrlEncoded(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String contentType, Map<String, String> out) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) return;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            Matcher n = PART_NAME.matcher(part.substring(0, h));
            if (!n.find()) continue;
            String v = part.substring(h + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            out.put(n.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** A JSON object from key, value pairs; null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Reply json(int code, Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return new Reply(code, sb.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static Reply error(int code, String message) { return json(code, obj("message", message)); }

    private static void write(StringBuilder sb, Object o) {
        if (o instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            String sep = "";
            for (Object x : (Collection<?>) o) {
                sb.append(sep);
                write(sb, x);
                sep = ",";
            }
            sb.append(']');
        } else if (o == null || o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c == '\n') sb.append("\\n");
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server");
        Path keys = Paths.get(args.length > 1 ? args[1] : "target/stub-keys");
        NewsServer s = start(data, keys);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("News server stand-in (not the real service) on https://" + API_HOST + " and https://" + TERM_HOST
                + " = 127.0.0.1:443, data " + data.resolve(DATA_FILE) + ", keys " + keys + ". Ctrl-C stops it.");
    }
}
