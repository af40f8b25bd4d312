// Stand-in replacement of the app's web service and of S3 for this machine: a small HTTPS server
// (JDK HttpsServer + Gson) that answers the requests the app's jobs send, from the data folder it
// is given and from what the app itself sends. Not the real service; used by tests and the start
// command only.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The web service and S3 stand-in. The app's NetworkOperation opens HttpsURLConnection, so this
 * server speaks HTTPS with the self-signed certificate below (CN=localhost, SAN 127.0.0.1); a test
 * trusts it through {@link #sslContext()}. S3 requests are path-style: /BUCKET/KEY.
 */
public final class StubServer {

    /** PKCS12 keystore (password "stubpass") of this stand-in's own self-signed certificate. */
    static final String KEYSTORE = "MIIEDAIBAzCCA7YGCSqGSIb3DQEHAaCCA6cEggOjMIIDnzCCASYGCSqGSIb3DQEHAaCCARcEggETMIIBDzCCAQsGCyqGSIb3DQEMCgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBR0ks1k6Fw0mtnAUn4+0Zc1GE1JLAICJxACASAwDAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEENs32xNl4eM49KWbO6bVib4EUEreTtJcfdQSLVzHjgFLWTiJQNWxoHh3qkS60CR2jln8YjHWzB9HyeKZJQNPEXK5JLMkHq/7GEfhvSBtTgvcdF9TabZ0VhfFVjjC2RDs83UdMTwwFwYJKoZIhvcNAQkUMQoeCABzAHQAdQBiMCEGCSqGSIb3DQEJFTEUBBJUaW1lIDE3OTcyMTI5NzgxNDcwggJxBgkqhkiG9w0BBwagggJiMIICXgIBADCCAlcGCSqGSIb3DQEHATBmBgkqhkiG9w0BBQ0wWTA4BgkqhkiG9w0BBQwwKwQUCXBrejv5syZvMA3Q81uvc0Evjo0CAicQAgEgMAwGCCqGSIb3DQIJBQAwHQYJYIZIAWUDBAEqBBAr2Kai1qfqop14+4V8Q7cwgIIB4LehY1iZlAfsBpgxhN1MGvwCK0KC9aW1ihPQElUmq5dRNGwhBQ2n41SqsRIb8jO/9jlvuwsZfvMo5Ce/GUB3Ax5R4FmakGHx8buy7H32+8ZP8D0ldmBayEiDFYbUZsMdiznrdFXrJXwBEWIuIlNmEjPWryW8hRl38M6l3PX2JHMe0+hAVmpjCJ5u4T3GHFKO4STFUt+TI+gNIOZROYK+4R0BKCmwrCOUFJIdCKnKNG9f6SL3BT1Aha6VGg9qo7k3NwtMz7Kb+UIb156DqWHiAHJsKSBNP9xPxLcfKO5O6SE2Kdtgdnmbr5ewJNJUvi5CNh1wjnFWxAWjUmSZpGopuTmNqXjbTahNPLAVzwJqaXu1bdJjdbzPD1I6mvLPjMuoTNI2baXAbPA1lGztO22q7HX2wOkoXwQR1sQ6U6mFHmebeMcssc7F6pgFrao+SfI1E5Ya7E/UpZ5M08tvNlzjoz/EJJYBWlcvJYp3uSf9l2gMziD/HRnSiN3FpjvDkQ+4DHbvvTbSM/8zKBc5GbTEyXaQ63PKq9d7B8bVi203mYZoBy9e9Ra3IBs2M89h/3smRAIokLvGP+C/npQMMQNDhIOtUDob6jXoocc+eKV1EVYHZoMQaqq4KDPbEcoP5XT6ATBNMDEwDQYJYIZIAWUDBAIBBQAEINuPR3aIwfpAhrAMUyMZ+fc1klPf/PlOkkjFcOl4I00RBBT8qn64GCtYKiM0FLUcvONdd2McEQICJxA=";
    static final String BUCKET = "stub-bucket";
    /** The image server's address (WebApi.getImageServerUrl): /ACCOUNT/PROJECT[/Photos]/FILE/full/WIDTH,/0/default.png. */
    static final Pattern IMAGE_PATH = Pattern.compile("/(\\d+)/(\\d+)/(Photos/)?(.+)/full/(\\d+),/0/default\\.png");
    static final DateTimeFormatter UTC =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    /** The service's own dates, as the app reads them (DateTimeUtils: DATE_PATTERN, SERVER_TIME_ZONE). */
    static final DateTimeFormatter SERVICE_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneId.of("America/Los_Angeles"));
    /** The Action of a status-change history entry by RFI status (Enums.RfiItemStatus), as RfiDetailUtility writes it. */
    static final String[] RFI_STATUS_ACTION = {"", "OPEN", "PENDING", "APPROVED", "REJECTED", "Close", "Reopen", "VOID", "RESPONDED", "DRAFT", "COMMENT"};

    final HttpsServer server;
    final SSLContext ssl;
    final File dataDir;
    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Map<String, JsonArray> colls = new HashMap<>();
    final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    final Map<String, JsonObject> pinTokens = new ConcurrentHashMap<>();
    final Map<String, Integer> loginLeft = new ConcurrentHashMap<>();
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    final Map<String, Route> routes = new HashMap<>();
    /** Routes a signed-out user calls: answered without a session token. */
    final Map<String, Route> openRoutes = new HashMap<>();
    long nextId = 100000;
    Object codec;
    Method encrypt, decrypt;

    interface Route {
        void handle(Req r) throws Exception;
    }

    /** One request: exchange, query (lower-case keys), body, the signed-in user. */
    final class Req {
        final HttpExchange ex;
        final Map<String, String> q = new HashMap<>();
        final String body;
        JsonObject user;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) q.put(kv.substring(0, i).toLowerCase(Locale.ROOT), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        long qLong(String key) {
            String v = q.get(key.toLowerCase(Locale.ROOT));
            return v == null || v.isEmpty() ? 0 : Long.parseLong(v.trim());
        }

        /** Body as a JSON array: an object becomes a one-element array; the markup "=" prefix goes. */
        JsonArray items() {
            String b = body.startsWith("=") ? body.substring(1) : body;
            if (b.trim().isEmpty()) return new JsonArray();
            JsonElement e = JsonParser.parseString(b);
            if (e.isJsonArray()) return e.getAsJsonArray();
            JsonArray a = new JsonArray();
            a.add(e);
            return a;
        }

        long userId() {
            return user.getAsJsonObject("Profile").get("PWUserID").getAsLong();
        }
    }

    private StubServer(int port, File dataDir) throws Exception {
        this.dataDir = dataDir;
        load();
        try {
            Class<?> c = Class.forName("com.mivavik.framework.utils.Encryption", true, StubServer.class.getClassLoader());
            codec = c.getMethod("getInstance").invoke(null);
            encrypt = c.getMethod("encryptString", String.class);
            decrypt = c.getMethod("decryptstring", String.class);
        } catch (Throwable notOnClassPath) {
            codec = null; // run alone: the app's values travel as plain text
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] pw = "stubpass".toCharArray();
        ks.load(new ByteArrayInputStream(Base64.getDecoder().decode(KEYSTORE)), pw);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::dispatch);
        routes();
    }

    public static StubServer start(int port, File dataDir) {
        try {
            StubServer s = new StubServer(port, dataDir);
            s.server.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app.domain and app.s3.endpoint settings. */
    public String url() {
        return "https://127.0.0.1:" + port();
    }

    /** Trusts this server's certificate: a test hands its socket factory to HttpsURLConnection. */
    public SSLContext sslContext() {
        return ssl;
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("stub web service and S3 at " + s.url() + " (app.domain / app.s3.endpoint)");
        Thread.currentThread().join();
    }

    // ---- data ---------------------------------------------------------------------------------

    /** Every data/NAME.json (a JSON array) becomes collection NAME; data/s3/BUCKET/KEY are objects. */
    void load() throws IOException {
        File[] files = dataDir.listFiles();
        if (files == null) throw new IOException("no data folder " + dataDir);
        for (File f : files) {
            if (f.getName().endsWith(".json")) {
                colls.put(f.getName().replace(".json", ""), JsonParser.parseString(
                        new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray());
            }
        }
        File s3 = new File(dataDir, "s3");
        if (s3.isDirectory()) {
            Files.walk(s3.toPath()).filter(Files::isRegularFile).forEach(p -> {
                try {
                    objects.put(s3.toPath().relativize(p).toString().replace(File.separatorChar, '/'), Files.readAllBytes(p));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    synchronized JsonArray coll(String name) {
        return colls.computeIfAbsent(name, k -> new JsonArray());
    }

    /** A copy of what a collection holds now (what the app sent included), for a test to read. */
    public synchronized JsonArray collection(String name) {
        return coll(name).deepCopy();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsLong();
    }

    /** Items of a collection in one project (all projects when pid is 0). */
    synchronized JsonArray inProject(String name, long pid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : coll(name)) {
            if (pid == 0 || num(e.getAsJsonObject(), "PINProjectID") == pid) out.add(e);
        }
        return out;
    }

    /**
     * Stores what the app sent: an item without an id gets the next server id (so do entries of
     * the nested list named in nested as "List:IdField"); one with an id replaces the stored one.
     */
    synchronized JsonArray save(String name, String idField, String nested, JsonArray items, long pid) {
        JsonArray stored = coll(name), out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (pid != 0 && num(o, "PINProjectID") == 0) o.addProperty("PINProjectID", pid);
            if (num(o, idField) <= 0) o.addProperty(idField, ++nextId);
            o.addProperty("ModifiedDate", UTC.format(Instant.now()));
            if (nested != null && o.get(nested.split(":")[0]) instanceof JsonArray) {
                for (JsonElement n : o.getAsJsonArray(nested.split(":")[0])) {
                    JsonObject no = n.getAsJsonObject();
                    if (num(no, nested.split(":")[1]) <= 0) no.addProperty(nested.split(":")[1], ++nextId);
                    if (!no.has("CreateDate")) no.addProperty("CreateDate", SERVICE_TIME.format(Instant.now()));
                }
            }
            remove(name, idField, num(o, idField));
            stored.add(o);
            out.add(o);
        }
        return out;
    }

    /**
     * The details of saved RFIs, as the service answers a new RFI: the recipients and attachments
     * sent with the RFI go into its one detail (RFIDetails, as the stored RFIs hold them); the
     * detail and each entry get their server id and the RFI's RFIID, RFIDetailID and RFINumber.
     * A created RFI is stored as the shipped ones: its detail by the user, who is its sender, its
     * recipients named from the project's users, and its history opened by a "Created" entry.
     */
    synchronized JsonArray rfiDetails(JsonArray rfis, JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rfis) {
            JsonObject rfi = e.getAsJsonObject();
            boolean created = !(rfi.get("RFIDetails") instanceof JsonArray);
            if (created) {
                JsonObject d = new JsonObject();
                for (String list : new String[] {"RFIRecipients", "RFIAttachments"}) {
                    d.add(list, rfi.get(list) instanceof JsonArray ? rfi.remove(list) : new JsonArray());
                }
                JsonArray details = new JsonArray();
                details.add(d);
                rfi.add("RFIDetails", details);
                // A created RFI is open (the app marks it so and sends no Status); its detail's date is
                // its CreateDate and, none being sent, its ContractDueDate (as the app reads the answer).
                if (!rfi.has("Status")) rfi.addProperty("Status", 1);
                for (String flag : new String[] {"IsDraft", "IsDeleted"}) if (!rfi.has(flag)) rfi.addProperty(flag, 0);
                rfi.addProperty("IsActive", 1);
                rfi.add("PWAccountID", me.get("PWAccountID"));
                d.addProperty("CreateBy", num(me, "PWUserID"));
                d.add("Comment", rfi.get("Question"));
                d.addProperty("IsForwarded", 0);
                d.addProperty("ParentRFIDetailID", 0);
            }
            long pid = num(rfi, "PINProjectID");
            for (JsonElement de : rfi.getAsJsonArray("RFIDetails")) {
                JsonObject d = de.getAsJsonObject();
                if (num(d, "RFIDetailID") <= 0) d.addProperty("RFIDetailID", ++nextId);
                if (!d.has("RFINumber")) d.addProperty("RFINumber", String.format(Locale.ROOT, "RFI-%03d", inProject("rfis", pid).size()));
                if (!d.has("CreateDate")) d.addProperty("CreateDate", SERVICE_TIME.format(Instant.now()));
                d.addProperty("RFIID", num(rfi, "RFIID"));
                d.addProperty("PINProjectID", pid);
                for (String date : new String[] {"CreateDate", "ContractDueDate"}) if (!rfi.has(date)) rfi.add(date, d.get("CreateDate"));
                for (String[] list : new String[][] {{"RFIRecipients", "RFIRecipientID"}, {"RFIAttachments", "RFIAttachmentID"}}) {
                    if (!(d.get(list[0]) instanceof JsonArray)) continue;
                    for (JsonElement n : d.getAsJsonArray(list[0])) {
                        JsonObject no = n.getAsJsonObject();
                        if (num(no, list[1]) <= 0) no.addProperty(list[1], ++nextId);
                        no.addProperty("RFIID", num(rfi, "RFIID"));
                        no.addProperty("RFIDetailID", num(d, "RFIDetailID"));
                        no.add("RFINumber", d.get("RFINumber"));
                        if (!created || !list[0].equals("RFIRecipients")) continue;
                        recipientNames(no, no, pid);
                        no.add("PWAccountID", me.get("PWAccountID"));
                        no.addProperty("PINProjectID", pid);
                        no.addProperty("IsOwner", num(no, "AddressType") == 0 ? 1 : 0);
                        no.addProperty("IsPrimaryRecipient", num(no, "AddressType") == 1 ? 1 : 0);
                        no.addProperty("IsRead", num(no, "PWUserID") == num(me, "PWUserID") ? 1 : 0);
                        if (num(no, "AddressType") == 0) d.addProperty("SentByRFIRecipientID", num(no, "RFIRecipientID"));
                    }
                }
                if (created) {
                    rfiHistory(rfi, d, me, 1, "Created", null, new JsonArray(), d.get("CreateDate").getAsString());
                    rfi.getAsJsonArray("RFIHistorys").get(0).getAsJsonObject().add("Comment", rfi.get("Question"));
                }
                out.add(d);
            }
        }
        return out;
    }

    synchronized boolean remove(String name, String idField, long id) {
        JsonArray a = coll(name);
        for (int i = 0; i < a.size(); i++) {
            if (num(a.get(i).getAsJsonObject(), idField) == id) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    synchronized JsonObject find(String name, String idField, long id) {
        for (JsonElement e : coll(name)) {
            if (num(e.getAsJsonObject(), idField) == id) return e.getAsJsonObject();
        }
        return null;
    }

    String enc(String s) {
        try {
            return codec == null ? s : (String) encrypt.invoke(codec, s);
        } catch (Exception e) {
            return s;
        }
    }

    String dec(String s) {
        try {
            return codec == null || s == null ? s : (String) decrypt.invoke(codec, s);
        } catch (Exception e) {
            return s;
        }
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/" + BUCKET + "/") || path.equals("/" + BUCKET)) {
                s3(ex, URLDecoder.decode(path.substring(1), "UTF-8"));
                return;
            }
            // The image server, which the app asks without a session token.
            Matcher image = IMAGE_PATH.matcher(ex.getRequestURI().getPath());
            if (image.matches()) {
                image(ex, image);
                return;
            }
            Req r = new Req(ex);
            String p = path.toLowerCase(Locale.ROOT);
            if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
            if (p.equals("/arcauthentication")) {
                login(r);
            } else if (p.equals("/arcauthentication/twostepsignin")) {
                pin(r);
            } else if (p.equals("/authentication") && r.q.containsKey("notifyto")) {
                forgotPassword(r);
            } else if (openRoutes.containsKey(p)) {
                r.user = tokens.get(String.valueOf(r.header("TokenKey")));
                openRoutes.get(p).handle(r);
            } else if ((r.user = tokens.get(String.valueOf(r.header("TokenKey")))) == null) {
                error(ex, 401, 1, "Your session has expired. Please sign in again.");
            } else if (routes.containsKey(p)) {
                routes.get(p).handle(r);
            } else {
                error(ex, 404, 404, "No such request: " + path);
            }
        } catch (Exception e) {
            error(ex, 500, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    void json(Req r, Object body) throws IOException {
        send(r.ex, 200, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The error body NetworkOperation reads: {"ErrorCode":n,"ErrorMessage":"..."}. */
    void error(HttpExchange ex, int status, int code, String msg) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", code);
        o.addProperty("ErrorMessage", msg);
        send(ex, status, "application/json", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    // ---- sign-in: users.json entries {LoginId, Password, Pin, AuthSecurityMode, Profile} ----------

    JsonObject userByLogin(String loginId) {
        for (JsonElement e : coll("users")) {
            if (e.getAsJsonObject().get("LoginId").getAsString().equalsIgnoreCase(String.valueOf(loginId).trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    void login(Req r) throws IOException {
        JsonObject u = userByLogin(dec(r.header("LoginId")));
        String key = u == null ? "" : u.get("LoginId").getAsString().toLowerCase(Locale.ROOT);
        int left = loginLeft.getOrDefault(key, 5);
        if (u != null && left == 0) {
            error(r.ex, 401, 93, "Your account is locked after too many failed sign-ins.");
        } else if (u == null || !u.get("Password").getAsString().equals(dec(r.header("Password")))) {
            if (u != null) loginLeft.put(key, left - 1);
            r.ex.getResponseHeaders().set("RemainingLoginAttemptCount", String.valueOf(u == null ? left : left - 1));
            error(r.ex, 401, 2, "The username or password is incorrect.");
        } else {
            loginLeft.remove(key);
            int mode = u.has("AuthSecurityMode") ? u.get("AuthSecurityMode").getAsInt() : 0;
            String token = UUID.randomUUID().toString();
            (mode == 2 ? pinTokens : tokens).put(token, u);
            r.ex.getResponseHeaders().set("Tokenkey", token);
            r.ex.getResponseHeaders().set("AuthSecurityMode", String.valueOf(mode));
            r.ex.getResponseHeaders().set("IsTwoStepEnabled", String.valueOf(mode == 2));
            json(r, u.get("Profile"));
        }
    }

    /** Second step: the token of the first step and the user's PIN give the session token. */
    void pin(Req r) throws IOException {
        String first = String.valueOf(r.header("TokenKey"));
        JsonObject u = pinTokens.get(first);
        if (u == null) {
            error(r.ex, 401, 92, "Please sign in again.");
        } else if (!u.get("Pin").getAsString().equals(dec(r.header("PasswordPIN")))) {
            int left = u.has("PinLeft") ? u.get("PinLeft").getAsInt() - 1 : 4;
            u.addProperty("PinLeft", left);
            if (left <= 0) pinTokens.remove(first);
            r.ex.getResponseHeaders().set("RemainingPINAttemptCount", String.valueOf(left));
            error(r.ex, 401, left <= 0 ? 93 : 3, "The PIN is incorrect.");
        } else {
            pinTokens.remove(first);
            u.remove("PinLeft");
            String token = UUID.randomUUID().toString();
            tokens.put(token, u);
            r.ex.getResponseHeaders().set("Tokenkey", token);
            json(r, u.get("Profile"));
        }
    }

    void forgotPassword(Req r) throws IOException {
        for (String h : new String[] {"LoginId", "EmailId", "Email", "UserName"}) {
            if (r.header(h) != null && userByLogin(dec(r.header(h))) != null) {
                json(r, true);
                return;
            }
        }
        error(r.ex, 404, 2, "No user has this login.");
    }

    // ---- routes -------------------------------------------------------------------------------

    void routes() {
        routes.put("/authentication", r -> {
            tokens.remove(r.header("TokenKey"));
            json(r, true);
        });
        routes.put("/user", r -> {
            long id = r.qLong("PWUserID");
            for (JsonElement e : coll("users")) {
                JsonObject p = e.getAsJsonObject().getAsJsonObject("Profile");
                if (id == 0 || num(p, "PWUserID") == id) {
                    json(r, p);
                    return;
                }
            }
            error(r.ex, 404, 404, "No such user");
        });
        routes.put("/project", this::projects);
        routes.put("/project/addremovefavoriteprojectfordevice", this::favourite);
        routes.put("/project/favorite", this::favourite);
        routes.put("/projectsync", this::changesets);
        // folders and files
        routes.put("/projectitem", this::items);
        routes.put("/projectfolder/getlist", this::items);
        routes.put("/projectitem/getprojectitemsfrommultifolder", this::items);
        routes.put("/projectitem/gethierarchicalprojectitemszip", r -> {
            JsonObject ff = new JsonObject();
            ff.add("Folders", inProject("folders", r.qLong("pinProjectId")));
            ff.add("Documents", inProject("documents", r.qLong("pinProjectId")));
            r.ex.getResponseHeaders().set("Max-Page", "1");
            r.ex.getResponseHeaders().set("ZipName", "items_" + r.qLong("pinProjectId"));
            zip(r, "items_" + r.qLong("pinProjectId") + ".json", ff);
        });
        save("/projectfolder", "folders", "ProjectFolderID", null);
        save("/projectdocumentupload/foldersyncupload", "documents", "ProjectDocumentID", null);
        // signed URLs point at this server's S3 side: p<project>/<itemType>/<fileId>
        for (String p : new String[] {"/projectcommon/getsignedurl", "/projectalbumimage/getalbumimagedownloadurl",
                "/outlook/getattachmentdownloadurlfordevice", "/zipservice/ziprequest"}) {
            routes.put(p, this::signedUrl);
        }
        routes.put("/account/getaccountbucketinfo", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("EncryptAccountBucketInfo", enc(gson.toJson(bucketInfo(r))));
            json(r, o);
        });
        routes.put("/projectcommon/gets3location", r -> json(r, bucketInfo(r)));
        // photos and albums
        list("/projectalbum", "albums");
        list("/projectalbumimage", "photos");
        routes.put("/photoalbum/getphotoitemsfromsubfolders", r -> {
            JsonObject o = new JsonObject();
            o.add("Albums", inProject("albums", r.qLong("pinProjectId")));
            o.add("Photos", inProject("photos", r.qLong("pinProjectId")));
            json(r, o);
        });
        save("/photoalbum/save", "albums", "PWPProjectAlbumID", null);
        save("/photo/save", "photos", "PWPProjectAlbumImageID", null);
        // punch, RFI, submittal
        routes.put("/punch/createupdatepunchwithdetail", r -> {
            JsonArray punches = r.items();
            for (JsonElement e : punches) punchBy(e.getAsJsonObject(), r.user.getAsJsonObject("Profile"));
            json(r, save("punches", "PunchID", "PunchTrackList:PunchTrackID", punches, r.qLong("pinProjectId")));
        });
        // a history entry (ProcessingJob.punchCommentCreation) also carries the punch's new Status
        routes.put("/punch/updatepunchwithdetails", r -> {
            for (JsonElement e : r.items()) {
                JsonObject punch = find("punches", "PunchID", num(e.getAsJsonObject(), "PunchID"));
                if (punch != null && e.getAsJsonObject().has("Status")) punch.add("Status", e.getAsJsonObject().get("Status"));
            }
            comment(r, "punches", "PunchID", "PunchTrackList", "PunchTrackID");
        });
        save("/punch/createupdatepunchtitlewithdetail", "punchtitles", "PunchTitleID", null);
        delete("/punch/delete", "punches", "PunchID");
        delete("/punch/deletepunchtitle", "punchtitles", "PunchTitleID");
        routes.put("/rfi/createrfifordevice", r -> json(r,
                rfiDetails(save("rfis", "RFIID", "RFIHistory:RFIResponseID", r.items(), r.qLong("pinProjectId")), r.user.getAsJsonObject("Profile"))));
        routes.put("/rfi/updaterfifordevice", this::rfiUpdate);
        delete("/rfi/delete", "rfis", "RFIID");
        delete("/submittal/delete", "submittals", "SubmittalID");
        routes.put("/submittal/issubmittaldeleted", r -> json(r, find("submittals", "SubmittalID", r.qLong("submittalId")) == null));
        save("/documentannotation/saveannotation", "annotations", "DocumentAnnotationID", null);
        routes.put("/projectcommon/getcombinedlistbypid", r -> {
            long pid = r.qLong("pinProjectId");
            String now = UTC.format(Instant.now());
            JsonObject ctx = new JsonObject();
            for (String m : new String[] {"2", "3", "4"}) ctx.addProperty(m, now);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(bos)) {
                entry(z, pid + "/PunchList.json", inProject("punches", pid));
                entry(z, pid + "/RFIList.json", inProject("rfis", pid));
                entry(z, pid + "/SubmittalList.json", inProject("submittals", pid));
                entry(z, pid + "/SyncContexts.json", ctx);
            }
            send(r.ex, 200, "application/zip", bos.toByteArray());
        });
        // markups, hyperlinks, settings, e-mails
        list("/documentmarkup/getmarkupbyprojectid", "markups");
        save("/documentmarkup/createmarkupex", "markups", "ServerMarkUpId", null);
        delete("/documentmarkup/deletemarkupfordevice", "markups", "ServerMarkUpId");
        routes.put("/viewer/documentannotationzipprojectid", r ->
                zip(r, r.qLong("pinProjectId") + "/Annotations.json", inProject("annotations", r.qLong("pinProjectId"))));
        list("/projectsettings/getstampcustattrbypid", "settings");
        list("/outlook/getoutlookmessagesfordevice", "emails");
        list("/outlook/getoutlookmessagesforsync", "emails");
        routes.put("/outlook/getoutlookmessagebyid", r -> {
            JsonObject m = find("emails", "OutlookMessageID", r.qLong("OutlookMessageID"));
            if (m == null) error(r.ex, 404, 404, "No such message");
            else json(r, m);
        });
        delete("/outlook/deleteoutlookmessage", "emails", "OutlookMessageID");
        AccountRoutes.register(this);
        SyncRoutes.register(this);
        UploadRoutes.register(this);
        ExportRoutes.register(this);
        PinRoutes.register(this);
    }

    void list(String path, String coll) {
        routes.put(path, r -> json(r, inProject(coll, r.qLong("pinProjectId"))));
    }

    void save(String path, String coll, String idField, String nested) {
        routes.put(path, r -> {
            JsonArray saved = save(coll, idField, nested, r.items(), r.qLong("pinProjectId"));
            json(r, saved);
        });
    }

    /**
     * A punch sent to be stored: one with a stored id keeps the stored fields it does not send; a new
     * one is created by the user, now (CreateBy, CreateByFullName, CreateDate, as the shipped ones);
     * its new history entries are by the user.
     */
    synchronized void punchBy(JsonObject punch, JsonObject me) {
        JsonObject stored = num(punch, "PunchID") > 0 ? find("punches", "PunchID", num(punch, "PunchID")) : null;
        if (stored != null) {
            for (Map.Entry<String, JsonElement> f : stored.entrySet()) if (!punch.has(f.getKey())) punch.add(f.getKey(), f.getValue());
        } else {
            punch.addProperty("CreateBy", num(me, "PWUserID"));
            punch.add("CreateByFullName", me.get("UserName"));
            punch.addProperty("CreateDate", SERVICE_TIME.format(Instant.now()));
        }
        if (!(punch.get("PunchTrackList") instanceof JsonArray)) return;
        for (JsonElement t : punch.getAsJsonArray("PunchTrackList")) {
            JsonObject entry = t.getAsJsonObject();
            if (entry.has("CreateBy")) continue;
            entry.addProperty("CreateBy", num(me, "PWUserID"));
            for (String[] f : new String[][] {{"FullName", "UserName"}, {"FirstName", "FirstName"}, {"LastName", "LastName"}}) entry.add(f[0], me.get(f[1]));
        }
    }

    /** Deletes by the ids in the body (numbers or objects) or in the query (id or the id field). */
    void delete(String path, String coll, String idField) {
        routes.put(path, r -> {
            JsonArray gone = new JsonArray();
            JsonArray ids = r.items();
            if (r.qLong(idField) != 0) ids.add(r.qLong(idField));
            if (r.qLong("id") != 0) ids.add(r.qLong("id"));
            for (JsonElement e : ids) {
                long id = e.isJsonObject() ? num(e.getAsJsonObject(), idField) : e.getAsLong();
                if (remove(coll, idField, id)) gone.add(id);
            }
            json(r, gone);
        });
    }

    /** A comment: new entries of the item's nested list get server ids; the whole item comes back. */
    void comment(Req r, String coll, String idField, String list, String entryId) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.items()) {
            JsonObject sent = e.getAsJsonObject();
            JsonObject item = find(coll, idField, num(sent, idField));
            if (item == null) {
                error(r.ex, 404, 404, "No such item " + num(sent, idField));
                return;
            }
            synchronized (this) {
                if (!(item.get(list) instanceof JsonArray)) item.add(list, new JsonArray());
                JsonArray entries = sent.get(list) instanceof JsonArray ? sent.getAsJsonArray(list) : new JsonArray();
                if (entries.size() == 0 && !sent.has(list)) entries.add(sent);
                for (JsonElement c : entries) {
                    JsonObject co = c.getAsJsonObject();
                    if (num(co, entryId) <= 0) co.addProperty(entryId, ++nextId);
                    if (!co.has("CreateDate")) co.addProperty("CreateDate", SERVICE_TIME.format(Instant.now()));
                    item.getAsJsonArray(list).add(co);
                }
            }
            out.add(item);
        }
        json(r, out);
    }

    /**
     * An RFI update as ProcessingJob.rfiCommentCreation sends it: the RFI takes the Status sent
     * and gets in RFIHistorys, by the signed-in user and now, an entry per answer or comment
     * (ActionType 5 or 4, each RFIResponsesForDevice Message), per user forwarded to or reassigned
     * to who is not yet a recipient of the detail (2, 6, 7: ForwardedComment, and that user's
     * name), or for a status change (3: RfiDetailUtility's word for the status sent). Such users
     * become recipients of the detail sent (RFIDetailID) with the AddressType sent. The answer
     * holds what RfiJsonParser.parseUpdateResults reads: per recipient sent, its client and server
     * ids and its attachments with their server ids.
     */
    void rfiUpdate(Req r) throws IOException {
        JsonArray out = new JsonArray();
        JsonObject me = r.user.getAsJsonObject("Profile");
        for (JsonElement e : r.items()) {
            JsonObject sent = e.getAsJsonObject(), rfi = find("rfis", "RFIID", num(sent, "RFIID"));
            if (rfi == null || !(rfi.get("RFIDetails") instanceof JsonArray) || rfi.getAsJsonArray("RFIDetails").size() == 0) {
                error(r.ex, 404, 404, "No such RFI " + num(sent, "RFIID"));
                return;
            }
            long type = num(sent, "ActionType"), pid = num(rfi, "PINProjectID");
            String now = SERVICE_TIME.format(Instant.now());
            JsonObject result = new JsonObject(), detail = null;
            JsonArray retval = new JsonArray();
            synchronized (this) {
                for (JsonElement d : rfi.getAsJsonArray("RFIDetails")) {
                    if (detail == null || num(d.getAsJsonObject(), "RFIDetailID") == num(sent, "RFIDetailID")) detail = d.getAsJsonObject();
                }
                if (!(detail.get("RFIRecipients") instanceof JsonArray)) detail.add("RFIRecipients", new JsonArray());
                if (sent.has("Status") && num(sent, "Status") > 0) rfi.addProperty("Status", num(sent, "Status"));
                rfi.addProperty("ModifyDate", now);
                if (type == 3) {
                    long status = num(rfi, "Status");
                    rfiHistory(rfi, detail, me, type, status < RFI_STATUS_ACTION.length ? RFI_STATUS_ACTION[(int) status] : String.valueOf(status), null, new JsonArray(), now);
                }
                JsonArray recipients = sent.get("RFIRecipientsForDevice") instanceof JsonArray ? sent.getAsJsonArray("RFIRecipientsForDevice") : new JsonArray(), kept = new JsonArray();
                JsonObject to = null;
                StringBuilder cc = new StringBuilder(), gone = new StringBuilder();
                for (JsonElement re : recipients) {
                    JsonObject rc = re.getAsJsonObject(), back = new JsonObject();
                    JsonArray files = new JsonArray();
                    back.addProperty("RFIDetailID", num(detail, "RFIDetailID"));
                    back.addProperty("RFIRecipientClientID", num(rc, "RFIRecipientClientID"));
                    JsonArray responses = rc.get("RFIResponsesForDevice") instanceof JsonArray ? rc.getAsJsonArray("RFIResponsesForDevice") : new JsonArray();
                    for (JsonElement ans : responses) {
                        JsonObject a = ans.getAsJsonObject();
                        JsonArray attachments = a.get("RFIAttachments") instanceof JsonArray ? a.getAsJsonArray("RFIAttachments") : new JsonArray();
                        for (JsonElement f : attachments) {
                            JsonObject fo = f.getAsJsonObject();
                            fo.addProperty("RFIAttachmentID", ++nextId);
                            fo.addProperty("RFIID", num(rfi, "RFIID"));
                            fo.addProperty("RFIDetailID", num(detail, "RFIDetailID"));
                            fo.addProperty("PINProjectID", pid);
                            files.add(fo);
                        }
                        String message = a.has("Message") && !a.get("Message").isJsonNull() ? a.get("Message").getAsString() : "";
                        rfiHistory(rfi, detail, me, type, message, null, attachments, now);
                    }
                    JsonObject known = null;
                    for (JsonElement k : detail.getAsJsonArray("RFIRecipients")) {
                        JsonObject ko = k.getAsJsonObject();
                        if ((num(rc, "PWUserID") > 0 && num(ko, "PWUserID") == num(rc, "PWUserID"))
                                || (rc.has("Email") && rc.get("Email").equals(ko.get("Email")) && !rc.get("Email").getAsString().isEmpty())) known = ko;
                    }
                    long was = known == null ? -1 : num(known, "AddressType"), at = num(rc, "AddressType");
                    if (known == null && (type == 2 || type == 6 || type == 7) && num(rc, "AddressType") != 0) {
                        known = new JsonObject();
                        known.addProperty("RFIRecipientID", ++nextId);
                        known.addProperty("RFIID", num(rfi, "RFIID"));
                        known.addProperty("RFIDetailID", num(detail, "RFIDetailID"));
                        known.addProperty("PWUserID", num(rc, "PWUserID"));
                        known.addProperty("PWAccountID", num(rfi, "PWAccountID"));
                        known.addProperty("PINProjectID", pid);
                        recipientNames(known, rc, pid);
                        known.addProperty("AddressType", num(rc, "AddressType"));
                        known.addProperty("IsOwner", 0);
                        known.addProperty("IsPrimaryRecipient", 0);
                        known.addProperty("IsRead", 0);
                        detail.getAsJsonArray("RFIRecipients").add(known);
                        JsonElement comment = sent.get("ForwardedComment");
                        if (type == 2) rfiHistory(rfi, detail, me, type, comment == null || comment.isJsonNull() ? "" : comment.getAsString(), known, new JsonArray(), now);
                    }
                    // A reassign sends the RFI's whole list of recipients, each with its new address type.
                    if (known != null && (type == 6 || type == 7)) {
                        if (at == 1 && was != 1) to = known;
                        if (at == 2 && was != 2) cc.append(cc.length() > 0 ? "," : "").append(known.get("RecipientName").getAsString());
                        known.addProperty("AddressType", at);
                        known.addProperty("IsPrimaryRecipient", at == 1 ? 1 : 0);
                        kept.add(known);
                    }
                    if (known != null) back.addProperty("RFIRecipientID", num(known, "RFIRecipientID"));
                    back.add("RFIAttachments", files);
                    retval.add(back);
                }
                if (type == 2) detail.addProperty("IsForwarded", 1);
                if (type == 6 || type == 7) {
                    // One history entry, worded as the device words it (RfiDetailUtility.createReassignHistory).
                    for (java.util.Iterator<JsonElement> it = detail.getAsJsonArray("RFIRecipients").iterator(); it.hasNext(); ) {
                        JsonObject k = it.next().getAsJsonObject();
                        if (kept.contains(k)) continue;
                        if (num(k, "AddressType") == 2) gone.append(gone.length() > 0 ? ", " : "").append(k.get("RecipientName").getAsString());
                        it.remove();
                    }
                    String a = me.get("UserName").getAsString() + (to == null ? "" : " reassigned the RFI to " + to.get("RecipientName").getAsString());
                    if (cc.length() > 0) a += (to == null ? "" : gone.length() > 0 ? "," : " and") + " Cc'd to " + cc;
                    if (gone.length() > 0) a += (to != null || cc.length() > 0 ? " and" : "") + " removed " + gone + " from Cc recipients";
                    JsonElement c = sent.get("ForwardedComment");
                    if (c != null && !c.isJsonNull() && !c.getAsString().trim().isEmpty()) a += " with comment '" + c.getAsString().trim() + "'";
                    rfiHistory(rfi, detail, me, type, a, to, new JsonArray(), now);
                }
            }
            result.addProperty("RFIID", num(rfi, "RFIID"));
            result.addProperty("RFIDetailID", num(detail, "RFIDetailID"));
            result.addProperty("ModifyDate", now);
            result.add("RFIUpdateClientID", sent.get("RFIUpdateClientID"));
            result.add("RFIRecipientForDeviceRetval", retval);
            out.add(result);
        }
        json(r, out);
    }

    /** The project's user (projectusers) whom a recipient sent names, by user id or e-mail. */
    JsonObject projectUser(long pid, JsonObject rc) {
        for (JsonElement e : inProject("projectusers", pid)) {
            JsonObject u = e.getAsJsonObject();
            if ((num(rc, "PWUserID") > 0 && num(u, "PWUserID") == num(rc, "PWUserID")) || (rc.has("Email") && rc.get("Email").equals(u.get("Email")))) return u;
        }
        return null;
    }

    /** A recipient's names, e-mail and company, as the project's user whom rc names has them (else as rc sends them). */
    void recipientNames(JsonObject into, JsonObject rc, long pid) {
        JsonObject u = projectUser(pid, rc);
        for (String[] f : new String[][] {{"FirstName", "FirstName"}, {"LastName", "LastName"}, {"RecipientName", "UserName"},
                {"Email", "Email"}, {"CompanyName", "CompanyName"}}) {
            JsonElement v = u != null && u.has(f[1]) ? u.get(f[1]) : rc.get(f[0].equals("RecipientName") ? "UserName" : f[0]);
            into.add(f[0], v == null ? new com.google.gson.JsonPrimitive("") : v);
        }
    }

    /**
     * Adds an RFI history entry in the shape of the stored ones: by the user, now, with the RFI's
     * status; it names the recipient given, or else the detail's first recipient who is not the user.
     */
    synchronized void rfiHistory(JsonObject rfi, JsonObject detail, JsonObject by, long type, String action, JsonObject to, JsonArray files, String now) {
        if (!(rfi.get("RFIHistorys") instanceof JsonArray)) rfi.add("RFIHistorys", new JsonArray());
        for (JsonElement k : detail.getAsJsonArray("RFIRecipients")) {
            if (to == null && num(k.getAsJsonObject(), "PWUserID") != num(by, "PWUserID")) to = k.getAsJsonObject();
        }
        JsonObject h = new JsonObject();
        h.addProperty("RFIResponseID", ++nextId);
        h.addProperty("RFIID", num(rfi, "RFIID"));
        h.addProperty("Action", action);
        h.addProperty("ActionType", type);
        h.addProperty("Comment", action);
        h.addProperty("CreateBy", num(by, "PWUserID"));
        h.addProperty("CreateDate", now);
        h.add("FirstName", by.get("FirstName"));
        h.add("LastName", by.get("LastName"));
        h.add("FullName", by.get("UserName"));
        h.add("UserName", by.get("UserName"));
        h.addProperty("Status", num(rfi, "Status"));
        if (to != null) {
            h.add("RecipientFirstName", to.get("FirstName"));
            h.add("RecipientLastName", to.get("LastName"));
            h.add("RecipientFullName", to.get("RecipientName"));
        }
        h.add("RFIAttachments", files);
        rfi.getAsJsonArray("RFIHistorys").add(h);
    }

    /** Project list (paged by the Page/PerPage headers, Max-Page = page count) or one project's details. */
    void projects(Req r) throws IOException {
        long pid = r.qLong("pinProjectId");
        JsonArray mine = new JsonArray();
        for (JsonElement e : coll("projects")) {
            JsonObject p = e.getAsJsonObject();
            boolean member = !p.has("Users") || p.getAsJsonArray("Users").contains(new com.google.gson.JsonPrimitive(r.userId()));
            boolean fav = !"1".equals(r.q.get("isfavorite")) || num(p, "IsFavorite") == 1;
            if (member && fav && (pid == 0 || num(p, "PINProjectID") == pid)) mine.add(projectFigures(p));
        }
        if (pid != 0) {
            if (mine.size() == 0) error(r.ex, 404, 404, "No such project");
            else json(r, mine.get(0));
            return;
        }
        int per = r.header("PerPage") == null ? Math.max(1, mine.size()) : Integer.parseInt(r.header("PerPage"));
        int page = r.header("Page") == null ? 1 : Integer.parseInt(r.header("Page"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(mine.size(), page * per); i++) out.add(mine.get(i));
        r.ex.getResponseHeaders().set("Max-Page", String.valueOf(Math.max(1, (mine.size() + per - 1) / per)));
        json(r, out);
    }

    /** A project with what its row (a search result, the project list) shows: its folder and file counts, storage (MB) and owner. */
    JsonObject projectFigures(JsonObject project) {
        JsonObject o = project.deepCopy();
        long pid = num(o, "PINProjectID");
        double bytes = 0;
        for (JsonElement d : inProject("documents", pid)) bytes += num(d.getAsJsonObject(), "Filesize");
        if (!o.has("FolderCnt")) o.addProperty("FolderCnt", inProject("folders", pid).size());
        if (!o.has("DocumentCnt")) o.addProperty("DocumentCnt", inProject("documents", pid).size());
        if (!o.has("DownloadFileStorage")) o.addProperty("DownloadFileStorage", bytes / (1024 * 1024));
        for (JsonElement u : coll("users")) {
            JsonObject p = u.getAsJsonObject().getAsJsonObject("Profile");
            if (!o.has("UserName") && num(p, "PWUserID") == num(o, "PWUserID")) o.add("UserName", p.get("UserName"));
        }
        return o;
    }

    void favourite(Req r) throws IOException {
        String flag = r.q.containsKey("isfavorite") ? r.q.get("isfavorite") : "1";
        JsonArray ids = r.items();
        if (r.qLong("pinProjectId") != 0) ids.add(r.qLong("pinProjectId"));
        JsonArray out = new JsonArray();
        for (JsonElement e : ids) {
            JsonObject p = find("projects", "PINProjectID", e.isJsonObject() ? num(e.getAsJsonObject(), "PinProjectId") : e.getAsLong());
            if (p == null) {
                error(r.ex, 404, 404, "No such project");
                return;
            }
            p.addProperty("IsFavorite", "1".equals(flag) || "true".equalsIgnoreCase(flag) ? 1 : 0);
            out.add(p);
        }
        json(r, out);
    }

    /**
     * Changesets of changesets.json changed at or after the sync context the app sends (an
     * encrypted "yyyy-MM-dd HH:mm:ss" UTC time); the answer carries the next context. A user-level
     * request (?requestType=2) sends and reads LastProjectSyncContext, a project-level one
     * LastSyncContext (none on a project's first sync) and names its project as the body's ParentID.
     */
    void changesets(Req r) throws IOException {
        boolean user = "2".equals(r.q.get("requesttype"));
        String sent = dec(user ? r.header("LastProjectSyncContext") : r.header("LastSyncContext"));
        long pid = user || r.items().size() == 0 ? 0 : num(r.items().get(0).getAsJsonObject(), "ParentID");
        JsonArray out = new JsonArray();
        for (JsonElement e : inProject("changesets", pid)) {
            JsonElement at = e.getAsJsonObject().get("ModifyDateUTCString");
            if (sent == null || sent.isEmpty() || at == null || at.getAsString().compareTo(sent) >= 0) out.add(e);
        }
        String next = enc(UTC.format(Instant.now()));
        r.ex.getResponseHeaders().set(user ? "LastProjectSyncContext" : "LastSyncContext", next);
        r.ex.getResponseHeaders().set("Max-Page", "1");
        json(r, out);
    }

    void items(Req r) throws IOException {
        long pid = r.qLong("pinProjectId"), parent = r.qLong("parentFolderId");
        JsonObject ff = new JsonObject();
        JsonArray folders = new JsonArray(), docs = new JsonArray();
        for (JsonElement e : inProject("folders", pid)) {
            if (parent == 0 || num(e.getAsJsonObject(), "ParentFolderID") == parent) folders.add(e);
        }
        for (JsonElement e : inProject("documents", pid)) {
            if (parent == 0 || num(e.getAsJsonObject(), "ProjectFolderID") == parent) docs.add(e);
        }
        ff.add("Folders", folders);
        ff.add("Documents", docs);
        r.ex.getResponseHeaders().set("Max-Page", "1");
        json(r, ff);
    }

    void signedUrl(Req r) throws IOException {
        long pid = r.qLong("pinProjectId");
        String id = String.valueOf(r.qLong("fileID") != 0 ? r.qLong("fileID")
                : r.qLong("projectAlbumImageId") != 0 ? r.qLong("projectAlbumImageId") : r.qLong("ObjectID"));
        if (r.q.containsKey("documentname")) id = r.q.get("documentname");
        String type = r.q.containsKey("itemtype") ? r.q.get("itemtype") : r.q.getOrDefault("objecttype", "0");
        String key = "p" + pid + "/" + type + "/" + id;
        if (!objects.containsKey(BUCKET + "/" + key)) {
            error(r.ex, 404, 404, "No stored file " + key);
            return;
        }
        String url = url() + "/" + BUCKET + "/" + key;
        JsonObject o = new JsonObject();
        o.addProperty("OriginalFileUrl", url);
        o.addProperty("AWSDownload", url);
        o.addProperty("ThumbnailUrl", url);
        o.addProperty("URL", url);
        json(r, o);
    }

    /**
     * The image server: the project's photo (or, outside Photos, the first page of the project's
     * document) whose original file name and extension the path names, as a PNG of the width asked.
     */
    void image(HttpExchange ex, Matcher m) throws IOException {
        long pid = Long.parseLong(m.group(2));
        boolean photo = m.group(3) != null;
        JsonObject project = find("projects", "PINProjectID", pid), item = null;
        if (project != null && num(project, "PWAccountID") == Long.parseLong(m.group(1))) {
            for (JsonElement e : inProject(photo ? "photos" : "documents", pid)) {
                JsonObject o = e.getAsJsonObject();
                String ext = o.has("OriginalExtension") ? o.get("OriginalExtension").getAsString() : "";
                if (o.has("OriginalFileName") && m.group(4).equals(o.get("OriginalFileName").getAsString() + (ext.contains(".") ? ext : "." + ext))) item = o;
            }
        }
        byte[] stored = item == null ? null : objects.get(BUCKET + "/p" + pid
                + (photo ? "/6/" + num(item, "PWPProjectAlbumImageID") : "/17/" + num(item, "ProjectDocumentID")));
        if (stored == null) {
            error(ex, 404, 404, "No such image " + ex.getRequestURI().getPath());
            return;
        }
        int width = Integer.parseInt(m.group(5));
        BufferedImage in = photo ? ImageIO.read(new ByteArrayInputStream(stored)) : firstPage(stored, width);
        BufferedImage out = new BufferedImage(width, Math.max(1, in.getHeight() * width / in.getWidth()), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(in, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    /** A PDF's first page drawn at the width given (pdfbox-android, which the app's build serves). */
    static BufferedImage firstPage(byte[] pdf, int width) throws IOException {
        try (com.tom_roush.pdfbox.pdmodel.PDDocument doc = com.tom_roush.pdfbox.pdmodel.PDDocument.load(pdf)) {
            // pdfbox-android reads its fonts from the assets of the app it runs in.
            com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(android.app.ActivityThread.currentApplication());
            android.graphics.Bitmap page = new com.tom_roush.pdfbox.rendering.PDFRenderer(doc)
                    .renderImage(0, width / doc.getPage(0).getCropBox().getWidth());
            int[] pixels = new int[page.getWidth() * page.getHeight()];
            page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
            BufferedImage img = new BufferedImage(page.getWidth(), page.getHeight(), BufferedImage.TYPE_INT_ARGB);
            img.setRGB(0, 0, page.getWidth(), page.getHeight(), pixels, 0, page.getWidth());
            return img;
        } catch (LinkageError noAndroidGraphics) {
            throw new IOException("PDF pages are drawn only where Android's graphics run (the tests)", noAndroidGraphics);
        }
    }

    JsonObject bucketInfo(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("BucketName", BUCKET);
        o.addProperty("NeutralBucketName", BUCKET);
        o.addProperty("RootPath", "p" + r.qLong("pinProjectId") + "/");
        o.addProperty("NeutralBucketRootFolderName", "p" + r.qLong("pinProjectId"));
        o.addProperty("CognitoIdentityPoolID", "");
        o.addProperty("CognitoRegionType", "US_EAST_1");
        o.addProperty("DefaultServiceRegionType", "US_EAST_1");
        return o;
    }

    void zip(Req r, String name, JsonElement content) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bos)) {
            entry(z, name, content);
        }
        send(r.ex, 200, "application/zip", bos.toByteArray());
    }

    void entry(ZipOutputStream z, String name, JsonElement content) throws IOException {
        z.putNextEntry(new ZipEntry(name));
        z.write(gson.toJson(content).getBytes(StandardCharsets.UTF_8));
        z.closeEntry();
    }

    // ---- S3: path-style PUT / GET / HEAD / DELETE of objects ---------------------------------------

    void s3(HttpExchange ex, String bucketAndKey) throws IOException {
        String m = ex.getRequestMethod();
        // A GET of the bucket itself, with no key, looks for an object named after the bucket and
        // gets the NoSuchKey answer below, where S3 would list the bucket's objects; a POST, which
        // starts S3's multipart upload, falls into the same branches as a GET.
        byte[] stored = objects.get(bucketAndKey);
        // A PUT is stored without any check of the request's signature, which S3 verifies on every
        // signed request, and the Content-Type sent with it is not kept.
        if (m.equals("PUT")) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
            // With a STREAMING- payload hash the body is aws-chunked: only the chunk headers are
            // stripped here, and each chunk's signature is not verified as S3 verifies it.
            if (sha != null && sha.startsWith("STREAMING-")) body = unchunk(body);
            objects.put(bucketAndKey, body);
            ex.getResponseHeaders().set("ETag", etag(body));
            send(ex, 200, "application/xml", new byte[0]);
        } else if (m.equals("DELETE")) {
            objects.remove(bucketAndKey);
            ex.sendResponseHeaders(204, -1);
        } else if (stored == null) {
            byte[] err = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code><Message>The specified key"
                    + " does not exist.</Message><Key>" + bucketAndKey + "</Key></Error>").getBytes(StandardCharsets.UTF_8);
            send(ex, 404, "application/xml", m.equals("HEAD") ? new byte[0] : err);
        } else {
            ex.getResponseHeaders().set("ETag", etag(stored));
            // Every object comes back as application/octet-stream, whatever Content-Type it was
            // uploaded with, whereas S3 answers with the Content-Type stored at upload.
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            if (m.equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(stored.length));
                ex.sendResponseHeaders(200, -1);
            } else {
                // A Range header is ignored and the whole object is always sent with 200, where S3
                // answers a Range request with 206 and only the bytes asked for.
                send(ex, 200, "application/octet-stream", stored);
            }
        }
        ex.close();
    }

    /** Payload of an aws-chunked upload: "hexsize;chunk-signature=...\r\nDATA\r\n" until size 0. */
    static byte[] unchunk(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < in.length) {
            int eol = i;
            while (in[eol] != '\r') eol++;
            String head = new String(in, i, eol - i, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(head.split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(in, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    static String etag(byte[] body) {
        try {
            StringBuilder sb = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) sb.append(String.format("%02x", b));
            return sb.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
