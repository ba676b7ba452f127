// Stand-in for the Spotify Web API and accounts servers (users, playlists, catalogue search, tokens), for local runs and tests.
package spotify;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves both hosts on one port: the API under /v1, the accounts under /authorize and /api/token.
 * Keeps users, their access and refresh tokens, playlists and their tracks in memory; searches the
 * catalogue shipped in catalogue.tsv (id, name, artists separated by ';', album).
 * Run: java spotify.SpotifyStandIn [port] [user id] [product].
 */
public class SpotifyStandIn {
    private static final int TOKEN_LIFETIME_S = 3600;
    private static final int MAX_TRACKS_PER_ADD = 100;
    private static final Pattern FIELD = Pattern.compile("(album|track|artist):\"([^\"]*)\"");

    public static class CatalogueTrack {
        final String id, name, album;
        final String[] artists;

        CatalogueTrack(String id, String name, String[] artists, String album) {
            this.id = id; this.name = name; this.artists = artists; this.album = album;
        }
    }

    public static class Playlist {
        public final String id, name, owner;
        public final List<String> trackIds = new ArrayList<>();

        Playlist(String id, String name, String owner) {
            this.id = id; this.name = name; this.owner = owner;
        }
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final List<CatalogueTrack> catalogue = new ArrayList<>();
    private final Map<String, String> products = new ConcurrentHashMap<>();
    private final Map<String, String[]> accessTokens = new ConcurrentHashMap<>(); // token -> {user, expiry millis}
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Playlist> playlists = new LinkedHashMap<>();
    private final String signedInUser;
    /** Every request line served, e.g. "POST /v1/users/u/playlists/p/tracks". */
    public final List<String> requests = new ArrayList<>();

    public SpotifyStandIn(int port, String userId, String product) throws IOException {
        addUser(userId, product);
        signedInUser = userId;
        try (InputStream in = SpotifyStandIn.class.getResourceAsStream("catalogue.tsv")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                String[] f = line.split("\t");
                if (f.length == 4 && !line.startsWith("#")) {
                    catalogue.add(new CatalogueTrack(f[0], f[1], f[2].split(";"), f[3]));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        SpotifyStandIn standIn = new SpotifyStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                args.length > 1 ? args[1] : "listener", args.length > 2 ? args[2] : "premium");
        standIn.start();
        System.out.println("Spotify stand-in on " + standIn.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public final void addUser(String userId, String product) {
        products.put(userId, product);
    }

    /** A refresh token of the user, as the code grant would hand out. */
    public String newRefreshToken(String userId) {
        String token = "r-" + UUID.randomUUID();
        refreshTokens.put(token, userId);
        return token;
    }

    public synchronized Playlist playlist(String owner, String name) {
        for (Playlist p : playlists.values()) {
            if (p.owner.equals(owner) && p.name.equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    public synchronized Playlist createPlaylist(String owner, String name) {
        Playlist p = new Playlist(UUID.randomUUID().toString().replace("-", "").substring(0, 22), name, owner);
        playlists.put(p.id, p);
        return p;
    }

    private String issueAccessToken(String userId) {
        String token = "a-" + UUID.randomUUID();
        accessTokens.put(token, new String[]{userId, String.valueOf(System.currentTimeMillis() + TOKEN_LIFETIME_S * 1000L)});
        return token;
    }

    private String userOf(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        String[] entry = accessTokens.get(auth.substring(7));
        return entry != null && Long.parseLong(entry[1]) > System.currentTimeMillis() ? entry[0] : null;
    }

    /**
     * Requests are never throttled here, whereas the Spotify Web API may answer 429 with a
     * Retry-After header.
     */
    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> query = params(ex.getRequestURI().getRawQuery());
        String body = read(ex.getRequestBody());
        synchronized (this) {
            requests.add(method + " " + path);
        }
        try {
            if (path.equals("/authorize")) {
                authorize(ex, query);
            } else if (path.equals("/api/token") && method.equals("POST")) {
                token(ex, params(body));
            } else if (path.startsWith("/v1/")) {
                String user = userOf(ex);
                if (user == null) {
                    // A missing, unknown or expired token all get this one message, whereas
                    // Spotify words each of these cases differently.
                    send(ex, 401, error(401, "The access token expired"));
                } else {
                    api(ex, method, path.substring(4).split("/"), query, body, user);
                }
            } else {
                send(ex, 404, error(404, "Not found"));
            }
        } catch (RuntimeException e) {
            send(ex, 400, error(400, String.valueOf(e.getMessage())));
        }
    }

    /** The browser sign-in: the signed-in user accepts at once, the redirect carries the token. */
    private void authorize(HttpExchange ex, Map<String, String> query) throws IOException {
        String redirect = query.get("redirect_uri");
        // Only the implicit grant is served, with no login or consent page, no check of the client
        // id or redirect URI, and no state echoed back; Spotify also serves the code flow and
        // returns the state it was given.
        String location = "token".equals(query.get("response_type"))
                ? redirect + "#access_token=" + issueAccessToken(signedInUser) + "&token_type=Bearer&expires_in=" + TOKEN_LIFETIME_S
                : redirect + "?error=unsupported_response_type";
        ex.getResponseHeaders().add("Location", location);
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    private void token(HttpExchange ex, Map<String, String> form) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Any Basic credentials containing a colon pass, and only the refresh grant is known;
        // Spotify checks the client id and secret and also serves the authorization_code and
        // client_credentials grants.
        boolean client = auth != null && auth.startsWith("Basic ")
                && new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).contains(":");
        String user = refreshTokens.get(String.valueOf(form.get("refresh_token")));
        if (!client) {
            send(ex, 401, "{\"error\":\"invalid_client\"}");
        } else if (!"refresh_token".equals(form.get("grant_type")) || user == null) {
            send(ex, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"Invalid refresh token\"}");
        } else {
            JsonObject o = new JsonObject();
            o.addProperty("access_token", issueAccessToken(user));
            o.addProperty("token_type", "Bearer");
            o.addProperty("expires_in", TOKEN_LIFETIME_S);
            o.addProperty("scope", "playlist-modify-public playlist-modify-private");
            send(ex, 200, o.toString());
        }
    }

    private synchronized void api(HttpExchange ex, String method, String[] p, Map<String, String> query, String body, String user) throws IOException {
        if (p.length == 1 && p[0].equals("me") && method.equals("GET")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", user);
            o.addProperty("display_name", user);
            o.addProperty("product", products.get(user));
            o.addProperty("uri", "spotify:user:" + user);
            send(ex, 200, o.toString());
        } else if (p.length == 1 && p[0].equals("search") && method.equals("GET")) {
            send(ex, 200, search(query));
        } else if (p.length >= 3 && p[0].equals("users") && p[2].equals("playlists")) {
            if (!p[1].equals(user) && !method.equals("GET")) {
                send(ex, 403, error(403, "You cannot change playlists of another user"));
            } else if (p.length == 3 && method.equals("GET")) {
                send(ex, 200, userPlaylists(p[1], query));
            } else if (p.length == 3 && method.equals("POST")) {
                String name = JsonParser.parseString(body).getAsJsonObject().get("name").getAsString();
                send(ex, 201, playlistJson(createPlaylist(p[1], name)).toString());
            } else {
                Playlist playlist = playlists.get(p[3]);
                if (playlist == null) {
                    send(ex, 404, error(404, "Playlist not found"));
                } else if (p.length == 4 && method.equals("GET")) {
                    send(ex, 200, playlistJson(playlist).toString());
                } else if (p.length == 5 && p[4].equals("tracks") && method.equals("GET")) {
                    send(ex, 200, playlistTracks(playlist, query));
                } else if (p.length == 5 && p[4].equals("tracks") && method.equals("POST")) {
                    addTracks(ex, playlist, body);
                } else {
                    send(ex, 405, error(405, "Method not allowed"));
                }
            }
        } else {
            send(ex, 404, error(404, "Service not found"));
        }
    }

    private String search(Map<String, String> query) {
        // The type parameter is ignored and only tracks are searched, though Spotify requires type
        // and answers 400 without it; matching here is a plain case-insensitive substring test,
        // and field filters are recognised only in quoted form, unlike Spotify's ranked search.
        String q = query.get("q");
        if (q == null || q.trim().isEmpty()) {
            throw new IllegalArgumentException("No search query");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher m = FIELD.matcher(q);
        while (m.find()) fields.put(m.group(1), m.group(2).toLowerCase(Locale.ROOT));
        String free = FIELD.matcher(q).replaceAll("").trim().toLowerCase(Locale.ROOT);
        // No upper bound is put on limit, whereas Spotify caps search and playlist listings at 50;
        // a non-numeric value fails here and becomes a 400 through the RuntimeException handler in
        // handle.
        int limit = intParam(query, "limit", 20), offset = intParam(query, "offset", 0);
        List<CatalogueTrack> found = new ArrayList<>();
        for (CatalogueTrack t : catalogue) {
            String artists = String.join(" ", t.artists).toLowerCase(Locale.ROOT);
            boolean ok = (!fields.containsKey("track") || t.name.toLowerCase(Locale.ROOT).contains(fields.get("track")))
                    && (!fields.containsKey("album") || t.album.toLowerCase(Locale.ROOT).contains(fields.get("album")))
                    && (!fields.containsKey("artist") || artists.contains(fields.get("artist")))
                    && (free.isEmpty() || (t.name + " " + artists + " " + t.album).toLowerCase(Locale.ROOT).contains(free));
            if (ok) found.add(t);
        }
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) items.add(trackJson(found.get(i)));
        JsonObject result = new JsonObject();
        result.add("tracks", page(items, found.size(), limit, offset));
        return result.toString();
    }

    private String userPlaylists(String owner, Map<String, String> query) {
        int limit = intParam(query, "limit", 20), offset = intParam(query, "offset", 0);
        List<Playlist> own = new ArrayList<>();
        // Only playlists the user owns are listed; Spotify also lists the playlists the user
        // follows.
        for (Playlist p : playlists.values()) if (p.owner.equals(owner)) own.add(p);
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(own.size(), offset + limit); i++) items.add(playlistJson(own.get(i)));
        return page(items, own.size(), limit, offset).toString();
    }

    private String playlistTracks(Playlist playlist, Map<String, String> query) {
        int limit = intParam(query, "limit", 100), offset = intParam(query, "offset", 0);
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(playlist.trackIds.size(), offset + limit); i++) {
            CatalogueTrack t = byId(playlist.trackIds.get(i));
            JsonObject item = new JsonObject();
            item.add("track", t != null ? trackJson(t) : idOnly(playlist.trackIds.get(i)));
            items.add(item);
        }
        return page(items, playlist.trackIds.size(), limit, offset).toString();
    }

    private void addTracks(HttpExchange ex, Playlist playlist, String body) throws IOException {
        // Tracks are always appended and uris are read only from the body, whereas Spotify honours
        // a position and also takes uris from the query string; a URI is also rejected here when
        // its id is not in the catalogue.
        JsonArray uris = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("uris");
        if (uris.size() > MAX_TRACKS_PER_ADD) {
            send(ex, 400, error(400, "You can add a maximum of 100 tracks per request."));
            return;
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement uri : uris) {
            String s = uri.getAsString();
            if (!s.startsWith("spotify:track:") || byId(s.substring(14)) == null) {
                send(ex, 400, error(400, "Invalid track uri: " + s));
                return;
            }
            ids.add(s.substring(14));
        }
        playlist.trackIds.addAll(ids);
        send(ex, 201, "{\"snapshot_id\":\"" + UUID.randomUUID() + "\"}");
    }

    private CatalogueTrack byId(String id) {
        for (CatalogueTrack t : catalogue) if (t.id.equals(id)) return t;
        return null;
    }

    private JsonObject idOnly(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    private JsonObject trackJson(CatalogueTrack t) {
        JsonObject o = idOnly(t.id);
        o.addProperty("name", t.name);
        o.addProperty("uri", "spotify:track:" + t.id);
        JsonArray artists = new JsonArray();
        for (String a : t.artists) {
            JsonObject artist = new JsonObject();
            artist.addProperty("name", a);
            artists.add(artist);
        }
        o.add("artists", artists);
        JsonObject album = new JsonObject();
        album.addProperty("name", t.album);
        o.add("album", album);
        return o;
    }

    private JsonObject playlistJson(Playlist p) {
        JsonObject o = idOnly(p.id);
        o.addProperty("name", p.name);
        o.addProperty("uri", "spotify:playlist:" + p.id);
        JsonObject urls = new JsonObject();
        // The link points at this server rather than at Spotify's web player.
        urls.addProperty("spotify", baseUrl() + "/playlist/" + p.id);
        o.add("external_urls", urls);
        o.add("owner", idOnly(p.owner));
        JsonObject tracks = new JsonObject();
        tracks.addProperty("total", p.trackIds.size());
        o.add("tracks", tracks);
        return o;
    }

    /**
     * The page carries no href, next or previous fields, which Spotify's paging objects include.
     */
    private JsonObject page(JsonArray items, int total, int limit, int offset) {
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total", total);
        o.addProperty("limit", limit);
        o.addProperty("offset", offset);
        return o;
    }

    private String error(int status, String message) {
        return "{\"error\":{\"status\":" + status + ",\"message\":" + gson.toJson(message) + "}}";
    }

    private static int intParam(Map<String, String> query, String name, int fallback) {
        return query.containsKey(name) ? Integer.parseInt(query.get(name)) : fallback;
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
