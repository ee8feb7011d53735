/*
 * Stand-in for the app's backend server (the REST API that NetworkApiHelper calls as POST api/<method>), for the
 * Facebook Graph API (under graph/) and for the Instagram API (under instagram/): a small HTTP server on a free
 * loopback port that keeps real state while it runs, seeded from backend/seed.json, and serves the seed's
 * placeholder pictures under images/ and the uploaded postcards under files/.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Charset BYTES = Charset.forName("ISO-8859-1");

    private final Gson gson = new Gson();
    private final JsonParser parser = new JsonParser();
    private HttpServer server;
    private String baseUrl;
    private File filesDir;
    private JsonObject graph;
    private JsonObject instagram;

    private final Map<Integer, JsonObject> people = new LinkedHashMap<>();   // PersonInfo fields, seed + registered
    private final Map<String, Integer> accounts = new HashMap<>();           // "fb:<fbId>" / "mail:<email>" -> user id
    private final Map<Integer, JsonObject> contents = new LinkedHashMap<>(); // seed likeCount and personId
    private final Map<Integer, JsonObject> buckets = new LinkedHashMap<>();
    private final List<JsonObject> templates = new ArrayList<>();
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();        // content id -> user ids
    private final Map<Integer, Set<Integer>> stars = new HashMap<>();        // user id -> content ids
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();      // user id -> person ids
    private final Map<Integer, Set<Integer>> unlocked = new HashMap<>();     // user id -> bucket ids
    private final Map<Integer, List<JsonObject>> folders = new HashMap<>();
    private final Map<Integer, List<JsonObject>> postcards = new HashMap<>();
    private final List<File> postcardFiles = new ArrayList<>();
    private final Map<String, String> pushIds = new LinkedHashMap<>();       // user id -> FCM token
    private final List<JsonObject> contributorRequests = new ArrayList<>();
    private final Set<String> instagramTokens = new LinkedHashSet<>();
    private int nextUserId = 100;
    private int nextPostcardId = 1;

    /** Binds 127.0.0.1 on a free port, loads the seed data and starts answering. */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        filesDir = Files.createTempDirectory("backend-files").toFile();
        loadSeed();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Stops answering and deletes the uploaded files. */
    public void stop() {
        // not under the lock: server.stop waits for the dispatcher, which may be waiting for the lock in serve
        server.stop(0);
        synchronized (this) {
            for (File f : postcardFiles) {
                f.delete();
            }
            filesDir.delete();
        }
    }

    /** "http://127.0.0.1:<port>/" */
    public String getBaseUrl() {
        return baseUrl;
    }

    // ---- state, for tests ----

    /** user id (as sent) -> the last FCM token addPushNotifsId sent for it */
    public synchronized Map<String, String> getPushIds() {
        return new LinkedHashMap<>(pushIds);
    }

    public synchronized Set<Integer> getFollows(int userId) {
        return new LinkedHashSet<>(set(follows, userId));
    }

    public synchronized boolean isLiked(int userId, int contentId) {
        return set(likes, contentId).contains(userId);
    }

    public synchronized int getLikeCount(int contentId) {
        return contents.get(contentId).get("likeCount").getAsInt() + set(likes, contentId).size();
    }

    /** content ids starred through userSelectedWallaper, in starring order */
    public synchronized List<Integer> getStarred(int userId) {
        return new ArrayList<>(set(stars, userId));
    }

    /** the {folderName, folderImageId} objects createFolders sent */
    public synchronized List<JsonObject> getFolders(int userId) {
        return new ArrayList<>(list(folders, userId));
    }

    /** the JSON bodies of getContributorMail */
    public synchronized List<JsonObject> getContributorRequests() {
        return new ArrayList<>(contributorRequests);
    }

    /** the Postcard JSON objects createPostcard stored for the user */
    public synchronized List<JsonObject> getPostcards(int userId) {
        return new ArrayList<>(list(postcards, userId));
    }

    /** the uploaded postcard files, in upload order */
    public synchronized List<File> getPostcardFiles() {
        return new ArrayList<>(postcardFiles);
    }

    // ---- seed ----

    private void loadSeed() throws IOException {
        InputStream in = getClass().getResourceAsStream("/backend/seed.json");
        JsonObject seed = parser.parse(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        in.close();
        for (JsonElement e : seed.getAsJsonArray("people")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("imageUrl", image(p.remove("picture").getAsString()));
            people.put(p.get("id").getAsInt(), p);
        }
        for (JsonElement e : seed.getAsJsonArray("contents")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("pictureUrl", image(c.remove("picture").getAsString()));
            contents.put(c.get("id").getAsInt(), c);
        }
        for (JsonElement e : seed.getAsJsonArray("buckets")) {
            JsonObject s = e.getAsJsonObject();
            buckets.put(s.get("bucketId").getAsInt(), obj("bucketId", s.get("bucketId"),
                    "bucketPictureUrl", image(s.get("picture").getAsString()), "bucketName", s.get("bucketName")));
            for (JsonElement te : s.getAsJsonArray("templates")) {
                JsonObject t = te.getAsJsonObject().deepCopy();
                t.add("bucketId", s.get("bucketId"));
                // no extension: the app appends ".webp"
                t.addProperty("pictureUrl", baseUrl + "images/" + t.remove("picture").getAsString());
                templates.add(t);
            }
        }
        graph = seed.getAsJsonObject("graph");
        instagram = seed.getAsJsonObject("instagram");
    }

    private String image(String name) {
        return baseUrl + "images/" + name + ".png";
    }

    // ---- dispatch ----

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        try {
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5), body);
            } else if (path.startsWith("/graph/")) {
                graph(ex, Arrays.asList(path.substring(7).split("/")), query);
            } else if (path.startsWith("/instagram/")) {
                instagram(ex, Arrays.asList(path.substring(11).split("/")), query, body);
            } else if (path.startsWith("/images/")) {
                // any extension (the templates' ".webp" too) serves the PNG of that name
                String name = path.substring(8).replaceAll("\\.[^.]*$", "");
                InputStream in = name.matches("[\\w-]+")
                        ? getClass().getResourceAsStream("/backend/images/" + name + ".png") : null;
                sendFile(ex, in == null ? null : readAll(in), "image/png");
            } else if (path.startsWith("/files/")) {
                File f = new File(filesDir, new File(path.substring(7)).getName());
                sendFile(ex, f.isFile() ? Files.readAllBytes(f.toPath()) : null, "image/jpeg");
            } else {
                send(ex, HttpURLConnection.HTTP_NOT_FOUND, fail("No such path: " + path));
            }
        } catch (Exception e) {
            send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, fail(e.toString()));
        }
    }

    private void api(HttpExchange ex, String method, byte[] body) throws IOException {
        if (method.equals("createPostcard")) {
            send(ex, HttpURLConnection.HTTP_OK, createPostcard(ex.getRequestHeaders().getFirst("Content-Type"), body));
            return;
        }
        JsonObject in = parser.parse(new String(body, UTF_8)).getAsJsonObject();
        JsonObject out = obj("success", true);
        int user = str(in, "userId") == null ? 0 : in.get("userId").getAsInt();
        switch (method) {
            case "registerUser": {
                String fb = key("fb:", str(in, "fbId"));
                String mail = key("mail:", str(in, "userEmail"));
                Integer id = accounts.containsKey(fb) ? accounts.get(fb) : accounts.get(mail);
                if (id == null) {
                    id = nextUserId++;
                    people.put(id, obj("id", id, "name", str(in, "userName"), "imageUrl", str(in, "userImageUrl"),
                            "isContributor", false));
                }
                for (String k : new String[]{fb, mail}) {
                    if (k != null) {
                        accounts.put(k, id);
                    }
                }
                out.addProperty("userId", String.valueOf(id));
                break;
            }
            case "getPersonDetails": {
                int personId = in.get("personId").getAsInt();
                if (!people.containsKey(personId)) {
                    out = fail("No such person: " + personId);
                    break;
                }
                JsonArray liked = new JsonArray();
                JsonArray contributed = new JsonArray();
                for (int id : contents.keySet()) {
                    if (set(likes, id).contains(personId)) {
                        liked.add(content(id, user));
                    }
                    if (contents.get(id).get("personId").getAsInt() == personId) {
                        contributed.add(content(id, user));
                    }
                }
                out.add("userDetails", person(personId, user));
                out.add("likedContentList", liked);
                out.add("contributedContentList", contributed);
                out.add("myPostCards", gson.toJsonTree(list(postcards, personId)));
                break;
            }
            case "likeContent":
            case "userSelectedWallaper": {
                int contentId = in.get("contentId").getAsInt();
                if (!contents.containsKey(contentId)) {
                    out = fail("No such content: " + contentId);
                } else if (method.equals("likeContent")) {
                    toggle(set(likes, contentId), user, in.get("liked").getAsBoolean());
                } else {
                    toggle(set(stars, user), contentId, in.get("doSelect").getAsBoolean());
                }
                break;
            }
            case "getWallPaperV2": {
                JsonArray current = new JsonArray();
                JsonArray starred = new JsonArray();
                for (int id : contents.keySet()) {
                    current.add(content(id, user));
                }
                for (int id : set(stars, user)) {
                    starred.add(content(id, user));
                }
                out.add("currentWallPaperContent", obj("contentList", current));
                out.add("userSelectedWallPaperContent", obj("contentList", starred));
                break;
            }
            case "getContributorMail":
                contributorRequests.add(in);
                break;
            case "followPerson": {
                int personId = in.get("personId").getAsInt();
                if (!people.containsKey(personId)) {
                    out = fail("No such person: " + personId);
                } else {
                    toggle(set(follows, user), personId, in.get("follow").getAsBoolean());
                }
                break;
            }
            case "addPushNotifsId":
                pushIds.put(str(in, "userId"), str(in, "fcmToken"));
                break;
            case "createFolders":
                list(folders, user).add(in.getAsJsonObject("folder"));
                break;
            case "unlockBucket": {
                int bucketId = in.get("bucketId").getAsInt();
                if (!buckets.containsKey(bucketId)) {
                    out = fail("No such bucket: " + bucketId);
                } else {
                    set(unlocked, in.get("targetUserId").getAsInt()).add(bucketId);
                }
                break;
            }
            case "getTemplates": {
                JsonArray bucketList = new JsonArray();
                JsonArray templateList = new JsonArray();
                for (int bucketId : buckets.keySet()) {
                    boolean open = set(unlocked, user).contains(bucketId);
                    JsonObject b = buckets.get(bucketId).deepCopy();
                    b.addProperty("unlockedStatus", open);
                    bucketList.add(b);
                    for (JsonObject t : templates) {
                        if (open && t.get("bucketId").getAsInt() == bucketId) {
                            templateList.add(t);
                        }
                    }
                }
                out.add("bucketList", bucketList);
                out.add("templateList", templateList);
                break;
            }
            default:
                send(ex, HttpURLConnection.HTTP_NOT_FOUND, fail("No such method: " + method));
                return;
        }
        send(ex, HttpURLConnection.HTTP_OK, out);
    }

    /** Parses the multipart upload, keeps the file and stores the Postcard for the userId part. */
    private JsonObject createPostcard(String contentType, byte[] body) throws IOException {
        Map<String, String> parts = new HashMap<>();
        String fileName = null;
        byte[] data = null;
        // ISO-8859-1 maps bytes to chars one to one, so the file part survives the round trip
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        Pattern disposition = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
        for (String part : new String(body, BYTES).split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher m = disposition.matcher(headerEnd < 0 ? "" : part.substring(0, headerEnd));
            if (!m.find()) {
                continue;
            }
            byte[] value = part.substring(headerEnd + 4, part.length() - 2).getBytes(BYTES);
            if (m.group(3) != null) {
                fileName = m.group(3);
                data = value;
            } else {
                parts.put(m.group(1), new String(value, UTF_8));
            }
        }
        if (data == null) {
            return fail("No file part");
        }
        int id = nextPostcardId++;
        int templateId = parser.parse(parts.get("templateId")).getAsInt();
        int bucketId = 0;
        for (JsonObject t : templates) {
            if (t.get("templateId").getAsInt() == templateId) {
                bucketId = t.get("bucketId").getAsInt();
            }
        }
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "." + parts.get("fileType");
        File f = new File(filesDir, "postcard_" + id + ext);
        Files.write(f.toPath(), data);
        postcardFiles.add(f);
        // the tags part as sent (the folder names joined by commas) is the one tag, which the app splits
        JsonArray tags = new JsonArray();
        String tagText = parts.get("tags");
        if (tagText != null && !tagText.isEmpty()) {
            tags.add(tagText);
        }
        JsonObject p = obj("postcardId", id, "contentId", parser.parse(parts.get("contentId")).getAsInt(),
                "location", parts.get("location"), "postcardUserName", parts.get("postcardUserName"),
                "pictureUrl", baseUrl + "files/" + f.getName(), "templateId", templateId, "bucketId", bucketId,
                "text", parts.get("text"), "tags", tags);
        list(postcards, parser.parse(parts.get("userId")).getAsInt()).add(p);
        return obj("success", true, "postcard", p);
    }

    /** ContentData JSON as the given user sees it. */
    private JsonObject content(int id, int viewer) {
        JsonObject c = contents.get(id).deepCopy();
        c.addProperty("likeCount", getLikeCount(id));
        c.addProperty("likedByUser", set(likes, id).contains(viewer));
        c.add("personDetails", person(c.remove("personId").getAsInt(), viewer));
        return c;
    }

    /** PersonInfo JSON as the given user sees it. */
    private JsonObject person(int id, int viewer) {
        JsonObject p = people.get(id).deepCopy();
        p.addProperty("followedByUser", set(follows, viewer).contains(id));
        return p;
    }

    // ---- Facebook Graph: me, <userId>, <userId>/albums, <albumId>/photos, <albumId or userId>/picture ----

    private void graph(HttpExchange ex, List<String> seg, Map<String, String> query) throws IOException {
        JsonObject user = graph.getAsJsonObject("user");
        String userId = user.get("id").getAsString();
        // "me" is the user the request's access token belongs to
        if (seg.get(0).equals("me") && !user.get("accessToken").getAsString().equals(query.get("access_token"))) {
            send(ex, HttpURLConnection.HTTP_BAD_REQUEST, obj("error", obj("message", "Invalid OAuth access token.", "type", "OAuthException",
                    "code", 190)));
            return;
        }
        // Only "me" is checked against the access token here, so a user id or album id in the path
        // is answered with no token or any token at all, whereas the Graph API refuses user and
        // album requests that lack a valid access token.
        String id = seg.get(0).equals("me") ? userId : seg.get(0);
        String edge = seg.size() > 1 ? seg.get(1) : "";
        String fields = query.get("fields");
        JsonObject album = null;
        for (JsonElement e : graph.getAsJsonArray("albums")) {
            album = e.getAsJsonObject().get("id").getAsString().equals(id) ? e.getAsJsonObject() : album;
        }
        JsonArray data = new JsonArray();
        if (id.equals(userId) && edge.isEmpty()) {
            JsonObject me = user.deepCopy();
            me.remove("picture");
            me.remove("accessToken");
            send(ex, HttpURLConnection.HTTP_OK, pick(me, fields));
        } else if (id.equals(userId) && edge.equals("albums")) {
            for (JsonElement e : graph.getAsJsonArray("albums")) {
                JsonObject a = e.getAsJsonObject();
                data.add(pick(obj("id", a.get("id"), "name", a.get("name"), "created_time", a.get("created_time")),
                        fields));
            }
            // The list is sent as just a data array with no paging object, while Graph API list
            // responses also carry paging cursors next to data.
            send(ex, HttpURLConnection.HTTP_OK, obj("data", data));
        } else if (album != null && edge.equals("photos")) {
            for (JsonElement e : album.getAsJsonArray("photos")) {
                JsonObject s = e.getAsJsonObject();
                String url = image(s.get("picture").getAsString());
                JsonArray images = new JsonArray();
                // Each photo gets a single 64 by 64 images entry, and its picture, source and
                // images all hold the same URL, whereas Graph lists several renditions of
                // different sizes and gives a smaller thumbnail as picture.
                images.add(obj("source", url, "width", 64, "height", 64));
                data.add(pick(obj("id", s.get("id"), "created_time", s.get("created_time"), "picture", url,
                        "source", url, "images", images), fields));
            }
            send(ex, HttpURLConnection.HTTP_OK, obj("data", data));
        } else if ((album != null || id.equals(userId)) && edge.equals("picture")) {
            // an album's picture is its first photo
            String url = image(album == null ? user.get("picture").getAsString()
                    : album.getAsJsonArray("photos").get(0).getAsJsonObject().get("picture").getAsString());
            if ("false".equals(query.get("redirect"))) {
                send(ex, HttpURLConnection.HTTP_OK, obj("data", obj("url", url, "width", 64, "height", 64, "is_silhouette", false)));
            } else {
                ex.getResponseHeaders().set("Location", url);
                ex.sendResponseHeaders(HttpURLConnection.HTTP_MOVED_TEMP, -1);
                ex.close();
            }
        } else {
            send(ex, HttpURLConnection.HTTP_BAD_REQUEST, obj("error", obj("message", "Unsupported get request.", "type", "GraphMethodException",
                    "code", 100)));
        }
    }

    /** Keeps id and the requested Graph fields (all fields without a fields parameter). */
    private static JsonObject pick(JsonObject o, String fields) {
        // nested field syntax ("images{source}", "picture.type(large)") selects the top-level field
        List<String> wanted = fields == null ? null
                : Arrays.asList(("id," + fields.replaceAll("\\{[^}]*\\}|\\.[\\w()]+", "")).split(","));
        // Nested field syntax keeps the whole top-level field, so "images{source}" returns every
        // key of each images entry and "picture.type(large)" returns this picture unchanged,
        // whereas Graph returns only the named subfields and applies the modifier. Unknown field
        // names are silently dropped here, while Graph answers a nonexistent field with an error
        // of code 100.
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (wanted == null || wanted.contains(e.getKey())) {
                out.add(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    // ---- Instagram: oauth/access_token, v1/users/<id>/media/recent ----

    private void instagram(HttpExchange ex, List<String> seg, Map<String, String> query, byte[] body)
            throws IOException {
        JsonObject user = instagram.getAsJsonObject("user");
        String userId = user.get("id").getAsString();
        JsonObject owner = obj("id", userId, "username", user.get("username"), "full_name", user.get("full_name"),
                "profile_picture", image(user.get("picture").getAsString()));
        String path = String.valueOf(seg);
        // Any code parameter, even an empty one such as "code=", gets a fresh token "token-<n>".
        // client_id, client_secret, redirect_uri, grant_type and the HTTP method are never looked
        // at. Instagram's token endpoint takes only a POST and rejects a code it did not issue or
        // credentials that do not match.
        if (path.equals("[oauth, access_token]") && form(new String(body, UTF_8)).get("code") != null) {
            String token = "token-" + (instagramTokens.size() + 1);
            instagramTokens.add(token);
            send(ex, HttpURLConnection.HTTP_OK, obj("access_token", token, "user", owner));
        } else if (path.matches("\\[v1, users, (self|" + userId + "), media, recent\\]")
                && instagramTokens.contains(query.get("access_token"))) {
            // Query parameters other than access_token, such as count, max_id and min_id, are
            // ignored, so every seeded media item is always returned at once, with an empty
            // pagination object.
            JsonArray data = new JsonArray();
            for (JsonElement e : instagram.getAsJsonArray("media")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject images = new JsonObject();
                // All three sizes point at the same 64 by 64 picture, while Instagram gives
                // distinct renditions of 150, 320 and 640 pixels square.
                for (String size : new String[]{"thumbnail", "low_resolution", "standard_resolution"}) {
                    images.add(size, obj("url", image(s.get("picture").getAsString()), "width", 64, "height", 64));
                }
                data.add(obj("id", s.get("id"), "type", "image", "created_time", s.get("created_time"),
                        "caption", obj("text", s.get("caption")), "images", images, "user", owner));
            }
            send(ex, HttpURLConnection.HTTP_OK, obj("pagination", new JsonObject(), "meta", obj("code", 200), "data", data));
        } else {
            send(ex, HttpURLConnection.HTTP_BAD_REQUEST, obj("meta", obj("code", 400, "error_type", "OAuthException",
                    "error_message", "Invalid request or access_token")));
        }
    }

    // ---- helpers ----

    private JsonObject fail(String message) {
        return obj("success", false, "errorMessage", message);
    }

    /** A JSON object from key, value, key, value... (values other than JsonElements go through Gson). */
    private JsonObject obj(Object... keysAndValues) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            out.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** prefix + value, or null for a missing or empty value */
    private static String key(String prefix, String value) {
        return value == null || value.isEmpty() ? null : prefix + value;
    }

    private static void toggle(Set<Integer> s, int value, boolean on) {
        if (on) {
            s.add(value);
        } else {
            s.remove(value);
        }
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> m, int key) {
        if (!m.containsKey(key)) {
            m.put(key, new LinkedHashSet<Integer>());
        }
        return m.get(key);
    }

    private static List<JsonObject> list(Map<Integer, List<JsonObject>> m, int key) {
        if (!m.containsKey(key)) {
            m.put(key, new ArrayList<JsonObject>());
        }
        return m.get(key);
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> out = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        write(ex, code, gson.toJson(body).getBytes(UTF_8), "application/json; charset=UTF-8");
    }

    private void sendFile(HttpExchange ex, byte[] data, String type) throws IOException {
        if (data == null) {
            send(ex, HttpURLConnection.HTTP_NOT_FOUND, fail("No such file"));
        } else {
            write(ex, HttpURLConnection.HTTP_OK, data, type);
        }
    }

    private static void write(HttpExchange ex, int code, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }
}
