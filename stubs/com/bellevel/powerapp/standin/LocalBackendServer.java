// Stand-in for the app's remote HTTP services, none of which can be reached here: the Hub REST
// back end (custom/session, custom/user, custom/workouts/{id}, the sessions data URL,
// v1/account/subscription/*, Parse files) and the Strava and TrainingPeaks APIs. One small HTTP
// server on 127.0.0.1 (JDK com.sun.net.httpserver) that works on the Parse stand-in's in-process
// store (com.parse.LocalParseServer): Cognito bearer tokens resolve to its users, sessions, objects
// and files come from it. Point the app's hub base URL (system property bellevel.hub.url) at
// baseUrl(); the Strava / TrainingPeaks paths are served from the same root.
package com.bellevel.powerapp.standin;

import com.parse.LocalParseServer;
import com.parse.ParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LocalBackendServer {
    public static final String STRAVA = "strava";
    public static final String TRAINING_PEAKS = "trainingPeaks";

    private static final String HOST = "127.0.0.1";
    private static final String JSON = "application/json; charset=utf-8";
    private static final String GOOGLE = "Google";

    private final LocalParseServer store = LocalParseServer.get();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** Play purchase tokens the billing side has issued: token → expiry (ms), and the user it was redeemed by. */
    private final Map<String, Long> purchases = new HashMap<>();
    private final Map<String, String> purchaseOwners = new HashMap<>();
    /** Per Parse user id: subscription expiry (ms) and provider. */
    private final Map<String, Long> subscriptionExpiry = new HashMap<>();
    private final Map<String, String> subscriptionProvider = new HashMap<>();

    /** Strava / TrainingPeaks accounts: athlete records, granted authorization codes, access tokens. */
    private final Map<String, Athlete> athletes = new HashMap<>();
    private final Map<String, String> authorizationCodes = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private long nextAthleteId = 1;

    private static final class Athlete {
        final String provider;
        final long id;
        final String firstName;
        final String lastName;
        final Double weight;
        final Integer ftp;

        Athlete(String provider, long id, String firstName, String lastName, Double weight, Integer ftp) {
            this.provider = provider;
            this.id = id;
            this.firstName = firstName;
            this.lastName = lastName;
            this.weight = weight;
            this.ftp = ftp;
        }
    }

    /** Starts listening on 127.0.0.1 (port 0: any free port); returns the port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
        server.createContext("/", this::handle);
        server.start();
        store.setHubHost(HOST);
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The root URL, ending in "/": the hub base URL and the Strava / TrainingPeaks base URL. */
    public synchronized String baseUrl() {
        return "http://" + HOST + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * The billing side's part: Google Play issued this purchase token for a subscription running
     * until expiryMillis. Only such tokens validate on v1/account/subscription/google.
     */
    public synchronized void recordPurchase(String purchaseToken, long expiryMillis) {
        purchases.put(purchaseToken, expiryMillis);
    }

    /**
     * The user's part on the provider's consent page: an athlete with this profile grants the app
     * access; returns the authorization code the provider redirects back with.
     */
    public synchronized String authorize(String provider, String firstName, String lastName, Double weight, Integer ftp) {
        if (!STRAVA.equals(provider) && !TRAINING_PEAKS.equals(provider)) {
            throw new IllegalArgumentException("Unknown provider " + provider);
        }
        Athlete athlete = new Athlete(provider, nextAthleteId++, firstName, lastName, weight, ftp);
        String code = randomHex(20);
        athletes.put(code, athlete);
        authorizationCodes.put(code, provider);
        return code;
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String parseFiles = URI.create(store.getServerUrl()).getPath() + "files/";
            if ("GET".equals(method) && "/custom/session".equals(path)) {
                customSession(exchange);
            } else if ("DELETE".equals(method) && "/custom/user".equals(path)) {
                deleteUser(exchange);
            } else if ("GET".equals(method) && path.startsWith("/custom/workouts/")) {
                workout(exchange, path.substring("/custom/workouts/".length()));
            } else if ("GET".equals(method) && path.startsWith("/sessions/")) {
                file(exchange, path.substring("/sessions/".length()));
            } else if ("GET".equals(method) && path.startsWith(parseFiles) && path.indexOf('/', parseFiles.length()) > 0) {
                file(exchange, path.substring(path.indexOf('/', parseFiles.length()) + 1));
            } else if ("GET".equals(method) && "/v1/account/subscription/status".equals(path)) {
                subscriptionStatus(exchange);
            } else if ("POST".equals(method) && "/v1/account/subscription/google".equals(path)) {
                subscribeGoogle(exchange);
            } else if ("POST".equals(method) && "/oauth/token".equals(path)) {
                oauthToken(exchange);
            } else if ("POST".equals(method) && "/oauth/deauthorize".equals(path)) {
                deauthorize(exchange);
            } else if ("GET".equals(method) && "/api/v3/athlete".equals(path)) {
                stravaAthlete(exchange);
            } else if ("GET".equals(method) && "/v1/athlete/profile".equals(path)) {
                trainingPeaksProfile(exchange);
            } else if ("GET".equals(method) && "/v1/athlete/profile/zones".equals(path)) {
                trainingPeaksZones(exchange);
            } else {
                send(exchange, 404, new JSONObject().put("error", "Not found"));
            }
        } catch (JSONException e) {
            send(exchange, 400, null);
        } finally {
            exchange.close();
        }
    }

    // ---------------------------------------------------------------- Hub REST back end

    /** GET custom/session, Authorization: Bearer <Cognito token>, InstallationId → {"token": <Parse session token>}. */
    private void customSession(HttpExchange exchange) throws IOException, JSONException {
        String installationId = exchange.getRequestHeaders().getFirst("InstallationId");
        String sessionToken;
        try {
            sessionToken = store.createSessionForCognitoToken(bearer(exchange), installationId);
        } catch (ParseException e) {
            send(exchange, 401, new JSONObject().put("error", e.getMessage()));
            return;
        }
        send(exchange, 200, new JSONObject().put("token", sessionToken));
    }

    /** DELETE custom/user: the Cognito token's Parse user goes, with its sessions. */
    private void deleteUser(HttpExchange exchange) throws IOException {
        String userId;
        synchronized (this) {
            userId = store.userIdForCognitoToken(bearer(exchange));
            if (userId != null) {
                store.deleteObject("_User", userId);
                subscriptionExpiry.remove(userId);
                subscriptionProvider.remove(userId);
            }
        }
        send(exchange, userId != null ? 204 : 401, null);
    }

    /** GET custom/workouts/{id} (public, no auth): the workout in Parse REST JSON, with category and author. */
    private void workout(HttpExchange exchange, String workoutId) throws IOException, JSONException {
        JSONObject workout;
        try {
            workout = store.toRestJson("Workout", workoutId, "category", "author");
        } catch (ParseException e) {
            send(exchange, 404, new JSONObject().put("error", e.getMessage()));
            return;
        }
        send(exchange, 200, workout);
    }

    /** GET sessions/<data name> and <Parse endpoint>files/<appId>/<name>: the stored file's bytes. */
    private void file(HttpExchange exchange, String name) throws IOException {
        byte[] data = store.getFileData(name);
        if (data == null) {
            send(exchange, 404, null);
            return;
        }
        sendBytes(exchange, 200, data, "application/octet-stream");
    }

    /** GET v1/account/subscription/status → {"subscriptionExpiry", "provider"} of the Cognito token's user. */
    private void subscriptionStatus(HttpExchange exchange) throws IOException, JSONException {
        String userId = store.userIdForCognitoToken(bearer(exchange));
        if (userId == null) {
            send(exchange, 401, null);
            return;
        }
        send(exchange, 200, statusOf(userId));
    }

    /**
     * POST v1/account/subscription/google {"token": <Play purchase token>}: validates the purchase
     * and starts the user's subscription → status; a bad body, an unknown token or one that another
     * user redeemed, an expired one, or a running subscription from another provider fail with
     * 400 / 409 and {"errorCode"}.
     */
    private void subscribeGoogle(HttpExchange exchange) throws IOException, JSONException {
        String userId = store.userIdForCognitoToken(bearer(exchange));
        if (userId == null) {
            send(exchange, 401, null);
            return;
        }
        String token;
        try {
            token = new JSONObject(readBody(exchange)).optString("token", null);
        } catch (JSONException e) {
            send(exchange, 400, error("BadRequest"));
            return;
        }
        if (token == null || token.isEmpty()) {
            send(exchange, 400, error("BodyValidationFailed"));
            return;
        }
        synchronized (this) {
            Long expiry = purchases.get(token);
            String owner = purchaseOwners.get(token);
            if (expiry == null || (owner != null && !owner.equals(userId))) {
                send(exchange, 400, error("InvalidReceipt"));
                return;
            }
            if (expiry <= System.currentTimeMillis()) {
                send(exchange, 400, error("ExpiredSubscription"));
                return;
            }
            String provider = subscriptionProvider.get(userId);
            Long running = subscriptionExpiry.get(userId);
            if (provider != null && !GOOGLE.equals(provider) && running != null && running > System.currentTimeMillis()) {
                send(exchange, 409, error("UserAlreadySubscribedWithAnotherProvider"));
                return;
            }
            purchaseOwners.put(token, userId);
            subscriptionExpiry.put(userId, expiry);
            subscriptionProvider.put(userId, GOOGLE);
            send(exchange, 200, statusOf(userId));
        }
    }

    private synchronized JSONObject statusOf(String userId) throws JSONException {
        Long expiry = subscriptionExpiry.get(userId);
        return new JSONObject()
                .put("subscriptionExpiry", expiry != null
                        ? DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(Instant.ofEpochMilli(expiry).atOffset(ZoneOffset.UTC))
                        : JSONObject.NULL)
                .put("provider", expiry != null ? subscriptionProvider.get(userId) : JSONObject.NULL);
    }

    private static JSONObject error(String code) throws JSONException {
        return new JSONObject().put("errorCode", code);
    }

    // ---------------------------------------------------------------- Strava / TrainingPeaks

    /**
     * POST oauth/token (form or JSON: code, grant_type=authorization_code, client_id,
     * client_secret) → {"access_token", "refresh_token", "token_type", "expires_in"}, with
     * "athlete": {"id"} for Strava. A code is good once.
     */
    private void oauthToken(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> params = params(exchange);
        String code = params.get("code");
        synchronized (this) {
            String provider = code != null ? authorizationCodes.remove(code) : null;
            if (!"authorization_code".equals(params.get("grant_type")) || provider == null) {
                send(exchange, 400, new JSONObject().put("error", "invalid_grant"));
                return;
            }
            Athlete athlete = athletes.remove(code);
            String accessToken = randomHex(20);
            accessTokens.put(accessToken, provider);
            athletes.put(accessToken, athlete);
            JSONObject answer = new JSONObject()
                    .put("access_token", accessToken)
                    .put("refresh_token", randomHex(20))
                    .put("token_type", "Bearer")
                    .put("expires_in", 21600);
            if (STRAVA.equals(provider)) {
                answer.put("athlete", new JSONObject().put("id", athlete.id));
            }
            send(exchange, 200, answer);
        }
    }

    /** POST oauth/deauthorize (Bearer or access_token): the token stops working. */
    private void deauthorize(HttpExchange exchange) throws IOException, JSONException {
        String token = bearer(exchange);
        if (token == null) {
            token = params(exchange).get("access_token");
        }
        synchronized (this) {
            if (token == null || accessTokens.remove(token) == null) {
                send(exchange, 401, new JSONObject().put("message", "Authorization Error"));
                return;
            }
            athletes.remove(token);
        }
        send(exchange, 200, new JSONObject().put("access_token", token));
    }

    /** GET api/v3/athlete (Strava) → {"id", "firstname", "lastname", "ftp", "weight"}. */
    private void stravaAthlete(HttpExchange exchange) throws IOException, JSONException {
        Athlete athlete = athleteFor(exchange, STRAVA);
        if (athlete == null) {
            send(exchange, 401, new JSONObject().put("message", "Authorization Error"));
            return;
        }
        send(exchange, 200, new JSONObject()
                .put("id", athlete.id)
                .put("firstname", orNull(athlete.firstName))
                .put("lastname", orNull(athlete.lastName))
                .put("ftp", orNull(athlete.ftp))
                .put("weight", orNull(athlete.weight)));
    }

    /** GET v1/athlete/profile (TrainingPeaks) → {"Id", "FirstName", "LastName", "Weight"}. */
    private void trainingPeaksProfile(HttpExchange exchange) throws IOException, JSONException {
        Athlete athlete = athleteFor(exchange, TRAINING_PEAKS);
        if (athlete == null) {
            send(exchange, 401, null);
            return;
        }
        send(exchange, 200, new JSONObject()
                .put("Id", athlete.id)
                .put("FirstName", orNull(athlete.firstName))
                .put("LastName", orNull(athlete.lastName))
                .put("Weight", orNull(athlete.weight)));
    }

    /** GET v1/athlete/profile/zones (TrainingPeaks) → {"PowerZones": {"Default": {"Threshold"}}}. */
    private void trainingPeaksZones(HttpExchange exchange) throws IOException, JSONException {
        Athlete athlete = athleteFor(exchange, TRAINING_PEAKS);
        if (athlete == null) {
            send(exchange, 401, null);
            return;
        }
        send(exchange, 200, new JSONObject().put("PowerZones",
                athlete.ftp != null
                        ? new JSONObject().put("Default", new JSONObject().put("Threshold", athlete.ftp))
                        : JSONObject.NULL));
    }

    private synchronized Athlete athleteFor(HttpExchange exchange, String provider) {
        String token = bearer(exchange);
        return token != null && provider.equals(accessTokens.get(token)) ? athletes.get(token) : null;
    }

    // ---------------------------------------------------------------- HTTP helpers

    private static String bearer(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization != null && authorization.startsWith("Bearer ")
                ? authorization.substring("Bearer ".length()).trim()
                : null;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The query string's and the body's parameters (form-encoded or a JSON object). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = readBody(exchange);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/json")) {
            JSONObject json = new JSONObject(body);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.optString(key, null));
            }
        } else {
            parseForm(body, params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, StandardCharsets.UTF_8);
            String value = eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8) : "";
            into.put(key, value);
        }
    }

    private static Object orNull(Object value) {
        return value != null ? value : JSONObject.NULL;
    }

    private static void send(HttpExchange exchange, int code, JSONObject body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        sendBytes(exchange, code, body.toString().getBytes(StandardCharsets.UTF_8), JSON);
    }

    private static void sendBytes(HttpExchange exchange, int code, byte[] body, String contentType) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
