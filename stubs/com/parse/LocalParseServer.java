// Stand-in for the Parse server the app talks to (no Parse server can be had here): an
// in-process store that the stand-in Parse SDK (com.parse) calls instead of the REST API. It keeps
// the objects of each class, users and their sessions, relations, files and config, answers the
// query constraints the project uses, checks session tokens (an unknown or revoked token fails
// with INVALID_SESSION_TOKEN, as on the server) and runs the cloud functions the app calls,
// written from their callers in core/service/APIService. The local REST stand-in and tests use
// its public methods to seed data, to issue sessions and to read what the app stored. An uploaded
// RideSession is processed as the hub does it: its revolutions file is made from the uploaded data.
package com.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class LocalParseServer {
    private static final LocalParseServer INSTANCE = new LocalParseServer();
    private static final int DEFAULT_LIMIT = 100;
    private static final String USER = "_User";
    private static final String SESSION = "_Session";
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, Map<String, Object>>> classes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Object> config = new HashMap<>();
    private String serverUrl = "http://localhost/parse/";
    private String applicationId = "app";
    private String hubHost = "localhost";
    private IdentityResolver identityResolver = LocalParseServer::decodeJwt;
    private long lastTime;

    private LocalParseServer() {
    }

    public static LocalParseServer get() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- server-side values

    /** A pointer to another object, as stored on the server. */
    public static final class Pointer {
        public final String className;
        public final String objectId;

        public Pointer(String className, String objectId) {
            this.className = className;
            this.objectId = objectId;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Pointer && ((Pointer) o).className.equals(className)
                    && ((Pointer) o).objectId.equals(objectId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(className, objectId);
        }

        @Override
        public String toString() {
            return className + "$" + objectId;
        }
    }

    /** A stored file: its unique name and URL. */
    public static final class FileRef {
        public final String name;
        public final String url;

        FileRef(String name, String url) {
            this.name = name;
            this.url = url;
        }
    }

    /** A relation field: the related class and the ids in it. */
    public static final class RelationRef {
        public String targetClass;
        public final Set<String> objectIds = new LinkedHashSet<>();

        RelationRef(String targetClass) {
            this.targetClass = targetClass;
        }
    }

    /** What a save answers. */
    static final class Row {
        String objectId;
        Date createdAt;
        Date updatedAt;
        final Map<String, String> relationTargets = new HashMap<>();
    }

    /** An object as the server sends it: all its fields, or only the selected ones. */
    static final class Result {
        String className;
        String objectId;
        Date createdAt;
        Date updatedAt;
        final Map<String, Object> fields = new HashMap<>();
        Set<String> selectedKeys;
    }

    /** Who a Cognito token belongs to. */
    public static final class Identity {
        public final String subject;
        public final String email;

        public Identity(String subject, String email) {
            this.subject = subject;
            this.email = email;
        }
    }

    /** Verifies a Cognito token; null when the token is not valid. */
    public interface IdentityResolver {
        Identity resolve(String token);
    }

    // ---------------------------------------------------------------- setup used by tests and the REST stand-in

    synchronized void connect(String server, String appId) {
        if (server != null) serverUrl = server;
        if (appId != null) applicationId = appId;
    }

    public synchronized String getServerUrl() {
        return serverUrl;
    }

    public synchronized void reset() {
        classes.clear();
        files.clear();
        config.clear();
    }

    public synchronized void setIdentityResolver(IdentityResolver resolver) {
        identityResolver = resolver;
    }

    public synchronized void setHubHost(String host) {
        hubHost = host;
    }

    public synchronized void setConfig(String key, Object value) {
        config.put(key, toServer(value));
    }

    public static Pointer pointer(String className, String objectId) {
        return new Pointer(className, objectId);
    }

    /** Stores a new object with the given fields (dates, maps, lists, JSON, pointers); returns its id. */
    public synchronized String createObject(String className, Map<String, ?> fields) {
        return createObject(className, newId(), fields);
    }

    /** As above, under a given id (the hub's fixed ids, such as its "custom-workouts" category). */
    public synchronized String createObject(String className, String id, Map<String, ?> fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        Date now = now();
        row.put(ParseObject.KEY_CREATED_AT, now);
        row.put(ParseObject.KEY_UPDATED_AT, now);
        for (Map.Entry<String, ?> entry : fields.entrySet()) {
            row.put(entry.getKey(), toServer(entry.getValue()));
        }
        table(className).put(id, row);
        return id;
    }

    public synchronized void updateObject(String className, String objectId, Map<String, ?> fields) {
        Map<String, Object> row = table(className).get(objectId);
        if (row == null) {
            throw new IllegalArgumentException("No " + className + " " + objectId);
        }
        for (Map.Entry<String, ?> entry : fields.entrySet()) {
            row.put(entry.getKey(), toServer(entry.getValue()));
        }
        row.put(ParseObject.KEY_UPDATED_AT, now());
    }

    /** A copy of the stored fields (server form: Pointer, FileRef, RelationRef, Date, Map, List), or null. */
    public synchronized Map<String, Object> getObject(String className, String objectId) {
        Map<String, Object> row = table(className).get(objectId);
        return row != null ? new LinkedHashMap<>(row) : null;
    }

    public synchronized List<String> objectIds(String className) {
        return new ArrayList<>(table(className).keySet());
    }

    public synchronized byte[] getFileData(String name) {
        byte[] data = files.get(name);
        return data != null ? data.clone() : null;
    }

    /** Creates a user with the preferences, performance state and statistics every user has. */
    public synchronized String createUser(String username, String email) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("username", username);
        if (email != null) fields.put("email", email);
        fields.put("preferences", new Pointer("UserPreferences",
                createObject("UserPreferences", Collections.singletonMap("notifications", new HashMap<>()))));
        fields.put("performanceState", new Pointer("UserPerformanceState", createObject("UserPerformanceState", new HashMap<>())));
        fields.put("statistics", new Pointer("UserStatistics", createObject("UserStatistics", new HashMap<>())));
        return createObject(USER, fields);
    }

    /** Opens a session for the user; returns its (revocable) session token. */
    public synchronized String createSession(String userId, String installationId) {
        String token = "r:" + randomHex(32);
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("sessionToken", token);
        fields.put("user", new Pointer(USER, userId));
        Map<String, Object> createdWith = new LinkedHashMap<>();
        createdWith.put("action", "login");
        createdWith.put("authProvider", "cognito");
        fields.put("createdWith", createdWith);
        if (installationId != null) fields.put("installationId", installationId);
        fields.put("expiresAt", new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        createObject(SESSION, fields);
        return token;
    }

    public synchronized void revokeSession(String sessionToken) {
        table(SESSION).values().removeIf(row -> sessionToken.equals(row.get("sessionToken")));
    }

    /**
     * Exchanges a Cognito token for a Parse session: the user whose Cognito subject it is (made on
     * the first sign-in) gets a new session. Fails with INVALID_SESSION_TOKEN for a token that does
     * not verify.
     */
    public synchronized String createSessionForCognitoToken(String cognitoToken, String installationId) throws ParseException {
        Identity identity = cognitoToken != null ? identityResolver.resolve(cognitoToken) : null;
        if (identity == null || identity.subject == null) {
            throw new ParseException(ParseException.INVALID_SESSION_TOKEN, "Invalid Cognito token.");
        }
        String userId = userIdForSubject(identity.subject);
        if (userId == null) {
            userId = createUser(identity.email != null ? identity.email : identity.subject, identity.email);
            Map<String, Object> cognito = new HashMap<>();
            cognito.put("id", identity.subject);
            table(USER).get(userId).put("authData", new HashMap<>(Collections.singletonMap("cognito", cognito)));
        }
        return createSession(userId, installationId);
    }

    /** The id of the user a (verifying) Cognito token belongs to, or null when there is none. */
    public synchronized String userIdForCognitoToken(String cognitoToken) {
        Identity identity = cognitoToken != null ? identityResolver.resolve(cognitoToken) : null;
        return identity != null && identity.subject != null ? userIdForSubject(identity.subject) : null;
    }

    private String userIdForSubject(String subject) {
        for (Map.Entry<String, Map<String, Object>> entry : table(USER).entrySet()) {
            Object authData = entry.getValue().get("authData");
            if (authData instanceof Map && ((Map<?, ?>) authData).get("cognito") instanceof Map
                    && subject.equals(((Map<?, ?>) ((Map<?, ?>) authData).get("cognito")).get("id"))) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Deletes an object; a user goes with its sessions. */
    public synchronized void deleteObject(String className, String objectId) {
        table(className).remove(objectId);
        if (USER.equals(className)) {
            Pointer user = new Pointer(USER, objectId);
            table(SESSION).values().removeIf(row -> user.equals(row.get("user")));
        }
    }

    /** The object in the Parse REST JSON form, with the given pointer paths included. */
    public synchronized JSONObject toRestJson(String className, String objectId, String... includes) throws ParseException {
        Map<String, Object> row = table(className).get(objectId);
        if (row == null) {
            throw new ParseException(ParseException.OBJECT_NOT_FOUND, "Object not found.");
        }
        Result result = result(className, objectId, row, null, new LinkedHashSet<>(java.util.Arrays.asList(includes)), null);
        return restJson(result);
    }

    // ---------------------------------------------------------------- the SDK's calls

    synchronized Row save(String className, String objectId, Map<String, Object> changes, Set<String> deleted,
                          Map<String, RelationOps> relationOps, String sessionToken) throws ParseException {
        // Parse Server also enforces each object's ACL and the class-level permissions; this stub
        // checks neither, so any session, or none, may save, fetch, find or delete any object,
        // apart from the _User and _Session rules written out in these methods.
        String requester = userForToken(sessionToken);
        Map<String, Map<String, Object>> table = table(className);
        Map<String, Object> row;
        if (objectId == null) {
            // Parse Server signs up a new _User sent with a username and password; this stub
            // refuses every new _User save with VALIDATION_ERROR, whatever fields it carries, so
            // users come only from createUser and the Cognito exchange.
            if (USER.equals(className)) {
                throw new ParseException(ParseException.VALIDATION_ERROR, "Cannot sign up user with an empty password.");
            }
            objectId = newId();
            row = new LinkedHashMap<>();
            row.put(ParseObject.KEY_CREATED_AT, now());
            // The hub records who uploaded a workout (the builder never sends it): the app finds
            // the rider's own workouts, and a share link its owner, by this pointer.
            if ("Workout".equals(className) && requester != null) {
                row.put("user", new Pointer(USER, requester));
            }
        } else {
            row = table.get(objectId);
            if (row == null) {
                throw new ParseException(ParseException.OBJECT_NOT_FOUND, "Object not found.");
            }
            if (USER.equals(className) && !objectId.equals(requester)) {
                throw new ParseException(ParseException.SESSION_MISSING, "Cannot modify user " + objectId + ".");
            }
        }
        for (Map.Entry<String, Object> change : changes.entrySet()) {
            if (USER.equals(className) && ParseUser.KEY_AUTH_DATA.equals(change.getKey()) && change.getValue() instanceof Map) {
                mergeAuthData(objectId, row, (Map<?, ?>) change.getValue());
            } else {
                row.put(change.getKey(), change.getValue());
            }
        }
        for (String key : deleted) {
            row.remove(key);
        }
        Row answer = new Row();
        for (Map.Entry<String, RelationOps> entry : relationOps.entrySet()) {
            Object existing = row.get(entry.getKey());
            RelationRef relation = existing instanceof RelationRef ? (RelationRef) existing : new RelationRef(null);
            for (Pointer added : entry.getValue().adds) {
                checkRelationClass(relation, added);
                relation.objectIds.add(added.objectId);
            }
            for (Pointer removed : entry.getValue().removes) {
                checkRelationClass(relation, removed);
                relation.objectIds.remove(removed.objectId);
            }
            row.put(entry.getKey(), relation);
            answer.relationTargets.put(entry.getKey(), relation.targetClass);
        }
        row.put(ParseObject.KEY_UPDATED_AT, now());
        table.put(objectId, row);
        answer.objectId = objectId;
        answer.createdAt = (Date) row.get(ParseObject.KEY_CREATED_AT);
        answer.updatedAt = (Date) row.get(ParseObject.KEY_UPDATED_AT);
        if ("RideSession".equals(className)) {
            processRideSession(row);
        }
        return answer;
    }

    /**
     * The hub's processing of an uploaded ride, after its save has been answered: the session file
     * the app uploaded (SessionUtils.getSessionUploadJson: laps of per-revolution data, each time
     * in seconds and distance per revolution) becomes the revolutions file that
     * RideSessionRevolutions reads ({"revolutions": [...]}, time in ms and distance accumulated
     * from the start), stored beside it and named in sessionData.wbsr; the session is then ready.
     * A file that does not read as a session leaves the session uploaded.
     */
    private void processRideSession(Map<String, Object> row) {
        Object file = row.get("file");
        byte[] uploaded = file instanceof FileRef ? files.get(((FileRef) file).name) : null;
        if (!"uploaded".equals(row.get("state")) || uploaded == null) {
            return;
        }
        String processed = ((FileRef) file).name.replaceFirst("\\.wbs$", "") + ".wbsr";
        try {
            JSONArray revolutions = new JSONArray();
            JSONArray laps = new JSONObject(new String(uploaded, StandardCharsets.UTF_8)).getJSONArray("laps");
            long time = 0;
            double distance = 0;
            for (int i = 0; i < laps.length(); i++) {
                JSONArray data = laps.getJSONObject(i).getJSONArray("data");
                for (int j = 0; j < data.length(); j++) {
                    JSONObject in = data.getJSONObject(j);
                    time += Math.round(in.getDouble("time") * 1000);
                    distance += in.getDouble("distance");
                    JSONObject out = new JSONObject().put("time", time).put("distance", distance);
                    for (String key : new String[]{"force", "balance", "heartrate", "power", "cadence", "speed"}) {
                        if (in.has(key)) out.put(key, in.getDouble(key));
                    }
                    for (String key : new String[]{"gradient", "targetPower", "gears"}) {
                        if (in.has(key)) out.put(key, in.get(key));
                    }
                    JSONObject polar = in.optJSONObject("polar");
                    if (polar != null) {
                        out.putOpt("polarLeftCount", polar.opt("lcnt")).putOpt("polarForces", polar.opt("force"));
                    }
                    revolutions.put(out);
                }
            }
            files.put(processed, new JSONObject().put("revolutions", revolutions).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return;
        }
        row.put("sessionData", new LinkedHashMap<>(Collections.singletonMap("wbsr", Collections.singletonMap("name", processed))));
        row.put("state", "ready");
        row.put(ParseObject.KEY_UPDATED_AT, now());
    }

    private static void checkRelationClass(RelationRef relation, Pointer pointer) throws ParseException {
        if (relation.targetClass == null) {
            relation.targetClass = pointer.className;
        } else if (!relation.targetClass.equals(pointer.className)) {
            throw new ParseException(ParseException.INVALID_KEY_NAME, "Relation only accepts " + relation.targetClass);
        }
    }

    private void mergeAuthData(String userId, Map<String, Object> row, Map<?, ?> changes) throws ParseException {
        Map<String, Object> authData = row.get("authData") instanceof Map
                ? new HashMap<>(castMap(row.get("authData"))) : new HashMap<>();
        for (Map.Entry<?, ?> entry : changes.entrySet()) {
            String provider = String.valueOf(entry.getKey());
            if (entry.getValue() == null) {
                authData.remove(provider);
                continue;
            }
            Object id = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get("id") : null;
            if (id != null) {
                for (Map.Entry<String, Map<String, Object>> other : table(USER).entrySet()) {
                    Object otherAuth = other.getValue().get("authData");
                    if (!other.getKey().equals(userId) && otherAuth instanceof Map
                            && ((Map<?, ?>) otherAuth).get(provider) instanceof Map
                            && id.equals(((Map<?, ?>) ((Map<?, ?>) otherAuth).get(provider)).get("id"))) {
                        throw new ParseException(ParseException.ACCOUNT_ALREADY_LINKED, "this auth is already used");
                    }
                }
            }
            authData.put(provider, entry.getValue());
        }
        row.put("authData", authData);
    }

    synchronized Result fetch(String className, String objectId, String sessionToken) throws ParseException {
        String requester = userForToken(sessionToken);
        Map<String, Object> row = table(className).get(objectId);
        if (row == null || (SESSION.equals(className) && !isOwnSession(row, requester))) {
            throw new ParseException(ParseException.OBJECT_NOT_FOUND, "Object not found.");
        }
        return result(className, objectId, row, null, Collections.emptySet(), requester);
    }

    synchronized void delete(String className, String objectId, String sessionToken) throws ParseException {
        String requester = userForToken(sessionToken);
        Map<String, Object> row = table(className).get(objectId);
        if (row == null) {
            throw new ParseException(ParseException.OBJECT_NOT_FOUND, "Object not found.");
        }
        if (USER.equals(className) && !objectId.equals(requester)) {
            throw new ParseException(ParseException.SESSION_MISSING, "Cannot delete user " + objectId + ".");
        }
        table(className).remove(objectId);
    }

    /**
     * The contentType argument is ignored and only the bytes are kept, whereas Parse Server stores
     * the content type with the file; the session token is still checked, and an unknown one fails
     * with INVALID_SESSION_TOKEN.
     */
    synchronized String[] saveFile(String name, byte[] data, String contentType, String sessionToken) throws ParseException {
        userForToken(sessionToken);
        String stored = randomHex(32) + "_" + name;
        files.put(stored, data.clone());
        return new String[]{stored, serverUrl + "files/" + applicationId + "/" + stored};
    }

    synchronized Result me(String sessionToken) throws ParseException {
        String userId = userForToken(sessionToken);
        Map<String, Object> row = userId != null ? table(USER).get(userId) : null;
        if (row == null) {
            throw new ParseException(ParseException.INVALID_SESSION_TOKEN, "Invalid session token");
        }
        return result(USER, userId, row, null, Collections.emptySet(), userId);
    }

    synchronized Result currentSession(String sessionToken) throws ParseException {
        userForToken(sessionToken);
        for (Map.Entry<String, Map<String, Object>> entry : table(SESSION).entrySet()) {
            if (sessionToken.equals(entry.getValue().get("sessionToken"))) {
                return result(SESSION, entry.getKey(), entry.getValue(), null, Collections.emptySet(), null);
            }
        }
        throw new ParseException(ParseException.INVALID_SESSION_TOKEN, "Invalid session token");
    }

    synchronized Object config(String sessionToken) throws ParseException {
        userForToken(sessionToken);
        return new HashMap<>(config);
    }

    synchronized List<Result> find(ParseQuery<?> query, String sessionToken) throws ParseException {
        String requester = userForToken(sessionToken);
        String className = queryClass(query);
        if (className == null) {
            return new ArrayList<>();
        }
        List<String> ids = matchingIds(className, query.where);
        Map<String, Map<String, Object>> table = table(className);
        if (SESSION.equals(className)) {
            ids.removeIf(id -> !isOwnSession(table.get(id), requester));
        }
        for (int i = query.order.size() - 1; i >= 0; i--) {
            String key = query.order.get(i);
            boolean descending = key.startsWith("-");
            String field = descending ? key.substring(1) : key;
            Comparator<String> comparator = (a, b) -> compareForSort(table.get(a).get(field), table.get(b).get(field));
            ids.sort(descending ? comparator.reversed() : comparator);
        }
        int limit = query.limit < 0 ? DEFAULT_LIMIT : query.limit;
        List<Result> results = new ArrayList<>();
        for (String id : ids) {
            if (results.size() >= limit) break;
            results.add(result(className, id, table.get(id), query.selectedKeys, query.includes, requester));
        }
        return results;
    }

    private String queryClass(ParseQuery<?> query) {
        if (query.className != null) {
            return query.className;
        }
        Object related = query.where.get("$relatedTo");
        if (related instanceof Map) {
            RelationRef relation = relationOf(castMap(related));
            return relation != null ? relation.targetClass : null;
        }
        return null;
    }

    private RelationRef relationOf(Map<String, Object> related) {
        Object parent = toServer(related.get("object"));
        if (!(parent instanceof Pointer)) return null;
        Map<String, Object> parentRow = table(((Pointer) parent).className).get(((Pointer) parent).objectId);
        Object relation = parentRow != null ? parentRow.get(String.valueOf(related.get("key"))) : null;
        return relation instanceof RelationRef ? (RelationRef) relation : null;
    }

    private List<String> matchingIds(String className, Map<String, Object> where) throws ParseException {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : table(className).entrySet()) {
            if (matches(entry.getKey(), entry.getValue(), where)) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    private boolean matches(String id, Map<String, Object> row, Map<String, Object> where) throws ParseException {
        for (Map.Entry<String, Object> constraint : where.entrySet()) {
            String key = constraint.getKey();
            if ("$or".equals(key)) {
                boolean any = false;
                for (Map<String, Object> clause : (List<Map<String, Object>>) constraint.getValue()) {
                    any |= matches(id, row, clause);
                }
                if (!any) return false;
                continue;
            }
            if ("$relatedTo".equals(key)) {
                RelationRef relation = relationOf(castMap(constraint.getValue()));
                if (relation == null || !relation.objectIds.contains(id)) return false;
                continue;
            }
            Object value = ParseObject.KEY_OBJECT_ID.equals(key) ? id : row.get(key);
            if (constraint.getValue() instanceof ParseQuery.KeyConstraints) {
                for (Map.Entry<String, Object> condition : ((Map<String, Object>) constraint.getValue()).entrySet()) {
                    if (!matchesCondition(value, condition.getKey(), condition.getValue())) return false;
                }
            } else if (!matchesEquality(value, toServer(constraint.getValue()))) {
                return false;
            }
        }
        return true;
    }

    private static boolean matchesEquality(Object value, Object expected) {
        if (value instanceof List && !(expected instanceof List)) {
            for (Object item : (List<?>) value) {
                if (valuesEqual(item, expected)) return true;
            }
            return false;
        }
        return valuesEqual(value, expected);
    }

    private boolean matchesCondition(Object value, String op, Object argument) throws ParseException {
        switch (op) {
            case "$lt":
            case "$lte":
            case "$gt":
            case "$gte": {
                Integer cmp = compare(value, toServer(argument));
                if (cmp == null) return false;
                if (op.equals("$lt")) return cmp < 0;
                if (op.equals("$lte")) return cmp <= 0;
                if (op.equals("$gt")) return cmp > 0;
                return cmp >= 0;
            }
            case "$in": {
                for (Object candidate : (Collection<?>) argument) {
                    if (matchesEquality(value, toServer(candidate))) return true;
                }
                return false;
            }
            case "$inQuery": {
                ParseQuery<?> subquery = (ParseQuery<?>) argument;
                return value instanceof Pointer && ((Pointer) value).className.equals(subquery.className)
                        && matchingIds(subquery.className, subquery.where).contains(((Pointer) value).objectId);
            }
            // Parse Server also accepts operators such as $ne, $nin, $exists, $regex and $all;
            // this stub answers only the four comparisons, $in and $inQuery, and fails any other
            // operator with INVALID_QUERY.
            default:
                throw new ParseException(ParseException.INVALID_QUERY, "Unsupported query operator " + op);
        }
    }

    // ---------------------------------------------------------------- cloud functions

    synchronized Object callFunction(String name, Object rawParams, String sessionToken) throws ParseException {
        String requester = userForToken(sessionToken);
        Map<String, Object> params = rawParams instanceof Map ? castMap(rawParams) : new HashMap<>();
        switch (name) {
            case "workoutShare":
                return workoutShare(params);
            case "updateUserConsent":
                return updateUserConsent(params, requester);
            case "createSession":
                return createSession(params);
            case "getRideSessionId":
                return getRideSessionId(params);
            case "stopUserPlan":
                return stopUserPlan(params, requester);
            case "deleteRideSession":
                return deleteRideSession(params, requester);
            case "sessionAssociation":
                return sessionAssociation(params, requester);
            default:
                throw new ParseException(ParseException.SCRIPT_ERROR, "Invalid function: \"" + name + "\"");
        }
    }

    /** {id} of a workout → {shareUrl}: the hub's share page of the workout. */
    private Object workoutShare(Map<String, Object> params) throws ParseException {
        String id = (String) params.get("id");
        Map<String, Object> workout = id != null ? table("Workout").get(id) : null;
        if (workout == null) {
            throw new ParseException(ParseException.OBJECT_NOT_FOUND, "Workout not found.");
        }
        Object title = workout.get("title");
        Map<String, Object> answer = new HashMap<>();
        answer.put("shareUrl", "https://" + hubHost + "/share/workout/" + urlEncode(id) + "/" + urlEncode(title != null ? title.toString() : ""));
        return answer;
    }

    /**
     * {userId, privacyPolicy, serviceUpdate?, newsletter?} → the user's updated UserPreferences. A
     * consent is kept as the date it was first given; false withdraws it, a missing value leaves it.
     */
    private Object updateUserConsent(Map<String, Object> params, String requester) throws ParseException {
        String userId = (String) params.get("userId");
        if (requester == null || !requester.equals(userId)) {
            throw new ParseException(ParseException.SESSION_MISSING, "Permission denied, user needs to be authenticated.");
        }
        Map<String, Object> user = table(USER).get(userId);
        Object preferencesPointer = user.get("preferences");
        Map<String, Object> preferences = preferencesPointer instanceof Pointer
                ? table("UserPreferences").get(((Pointer) preferencesPointer).objectId) : null;
        String preferencesId;
        if (preferences == null) {
            preferencesId = createObject("UserPreferences", new HashMap<>());
            preferences = table("UserPreferences").get(preferencesId);
            user.put("preferences", new Pointer("UserPreferences", preferencesId));
            user.put(ParseObject.KEY_UPDATED_AT, now());
        } else {
            preferencesId = ((Pointer) preferencesPointer).objectId;
        }
        Date now = now();
        applyConsent(preferences, "consentPrivacyPolicy", params, "privacyPolicy", now);
        applyConsent(preferences, "consentServiceUpdate", params, "serviceUpdate", now);
        applyConsent(preferences, "consentNewsletter", params, "newsletter", now);
        preferences.put(ParseObject.KEY_UPDATED_AT, now);
        return result("UserPreferences", preferencesId, preferences, null, Collections.emptySet(), requester);
    }

    private static void applyConsent(Map<String, Object> preferences, String field, Map<String, Object> params,
                                     String param, Date now) {
        Object given = params.get(param);
        if (Boolean.TRUE.equals(given) && preferences.get(field) == null) {
            preferences.put(field, now);
        } else if (Boolean.FALSE.equals(given)) {
            preferences.remove(field);
        }
    }

    /** {session: Cognito token} → a new _Session of the token's user. */
    private Object createSession(Map<String, Object> params) throws ParseException {
        String token = createSessionForCognitoToken((String) params.get("session"), null);
        for (Map.Entry<String, Map<String, Object>> entry : table(SESSION).entrySet()) {
            if (token.equals(entry.getValue().get("sessionToken"))) {
                return result(SESSION, entry.getKey(), entry.getValue(), null, Collections.emptySet(), null);
            }
        }
        throw new IllegalStateException("session just made is missing");
    }

    /** {user:{objectId}, startDate, deviceUserAgent, bellevelDevice} → the RideSession already uploaded with them, or null. */
    private Object getRideSessionId(Map<String, Object> params) {
        Object user = params.get("user");
        String userId = user instanceof Map ? (String) ((Map<?, ?>) user).get("objectId") : null;
        for (Map.Entry<String, Map<String, Object>> entry : table("RideSession").entrySet()) {
            Map<String, Object> row = entry.getValue();
            if (valuesEqual(row.get("user"), userId != null ? new Pointer(USER, userId) : null)
                    && valuesEqual(row.get("startDate"), params.get("startDate"))
                    && valuesEqual(row.get("deviceUserAgent"), params.get("deviceUserAgent"))
                    && valuesEqual(row.get("bellevelDevice"), params.get("bellevelDevice"))) {
                return result("RideSession", entry.getKey(), row, null, Collections.emptySet(), null);
            }
        }
        return null;
    }

    /** {objectId} of the caller's UserPlan → the plan canceled and ended now; the user no longer follows it. */
    private Object stopUserPlan(Map<String, Object> params, String requester) throws ParseException {
        String id = (String) params.get("objectId");
        Map<String, Object> plan = id != null ? table("UserPlan").get(id) : null;
        if (plan == null || requester == null || !valuesEqual(plan.get("user"), new Pointer(USER, requester))) {
            throw new ParseException(ParseException.OBJECT_NOT_FOUND, "Object not found.");
        }
        Date now = now();
        plan.put("state", "canceled");
        plan.put("end", now);
        plan.put(ParseObject.KEY_UPDATED_AT, now);
        Map<String, Object> user = table(USER).get(requester);
        if (user != null && valuesEqual(user.get("plan"), new Pointer("UserPlan", id))) {
            user.remove("plan");
            user.put(ParseObject.KEY_UPDATED_AT, now);
        }
        return result("UserPlan", id, plan, null, Collections.emptySet(), requester);
    }

    /** {objectId} of the caller's RideSession → the session deleted with its summary and training. */
    private Object deleteRideSession(Map<String, Object> params, String requester) throws ParseException {
        String id = (String) params.get("objectId");
        Map<String, Object> session = id != null ? table("RideSession").get(id) : null;
        if (session == null || requester == null || !valuesEqual(session.get("user"), new Pointer(USER, requester))) {
            throw new ParseException(ParseException.OBJECT_NOT_FOUND, "Object not found.");
        }
        for (String child : new String[]{"sessionSummary", "training"}) {
            Object pointer = session.get(child);
            if (pointer instanceof Pointer) {
                table(((Pointer) pointer).className).remove(((Pointer) pointer).objectId);
            }
        }
        table("RideSession").remove(id);
        return null;
    }

    /**
     * {sessionId} of a hub RideSession → the session, now the caller's. A session that another
     * user already has is not visible to the caller: OBJECT_NOT_FOUND, as for a missing one.
     */
    private Object sessionAssociation(Map<String, Object> params, String requester) throws ParseException {
        if (requester == null) {
            throw new ParseException(ParseException.SESSION_MISSING, "Permission denied, user needs to be authenticated.");
        }
        String id = (String) params.get("sessionId");
        Map<String, Object> session = id != null ? table("RideSession").get(id) : null;
        Pointer me = new Pointer(USER, requester);
        if (session == null || (session.get("user") != null && !valuesEqual(session.get("user"), me))) {
            throw new ParseException(ParseException.OBJECT_NOT_FOUND, "Object not found.");
        }
        if (session.get("user") == null) {
            session.put("user", me);
            session.put("associated", true);
            session.put(ParseObject.KEY_UPDATED_AT, now());
        }
        return result("RideSession", id, session, null, Collections.emptySet(), requester);
    }

    // ---------------------------------------------------------------- sessions and results

    private String userForToken(String sessionToken) throws ParseException {
        if (sessionToken == null) {
            return null;
        }
        for (Map<String, Object> row : table(SESSION).values()) {
            if (sessionToken.equals(row.get("sessionToken"))) {
                Object expires = row.get("expiresAt");
                Object user = row.get("user");
                if ((expires instanceof Date && ((Date) expires).before(new Date())) || !(user instanceof Pointer)
                        || !table(USER).containsKey(((Pointer) user).objectId)) {
                    break;
                }
                return ((Pointer) user).objectId;
            }
        }
        throw new ParseException(ParseException.INVALID_SESSION_TOKEN, "Invalid session token");
    }

    private static boolean isOwnSession(Map<String, Object> row, String requester) {
        return requester != null && valuesEqual(row.get("user"), new Pointer(USER, requester));
    }

    private Result result(String className, String objectId, Map<String, Object> row, Set<String> selectedKeys,
                          Set<String> includes, String requester) {
        Result result = new Result();
        result.className = className;
        result.objectId = objectId;
        result.createdAt = (Date) row.get(ParseObject.KEY_CREATED_AT);
        result.updatedAt = (Date) row.get(ParseObject.KEY_UPDATED_AT);
        Set<String> topKeys = null;
        if (selectedKeys != null) {
            topKeys = new LinkedHashSet<>();
            for (String key : selectedKeys) topKeys.add(key.split("\\.")[0]);
            result.selectedKeys = topKeys;
        }
        for (Map.Entry<String, Object> field : row.entrySet()) {
            String key = field.getKey();
            if (key.equals(ParseObject.KEY_CREATED_AT) || key.equals(ParseObject.KEY_UPDATED_AT)) continue;
            if (topKeys != null && !topKeys.contains(key)) continue;
            if (USER.equals(className) && key.equals("authData") && !objectId.equals(requester)) continue;
            result.fields.put(key, field.getValue());
        }
        Map<String, Set<String>> nestedIncludes = new LinkedHashMap<>();
        for (String include : includes) {
            String[] parts = include.split("\\.", 2);
            Set<String> nested = nestedIncludes.computeIfAbsent(parts[0], k -> new LinkedHashSet<>());
            if (parts.length > 1) nested.add(parts[1]);
        }
        for (Map.Entry<String, Set<String>> include : nestedIncludes.entrySet()) {
            Object value = result.fields.get(include.getKey());
            if (!(value instanceof Pointer)) continue;
            Pointer pointer = (Pointer) value;
            Map<String, Object> target = table(pointer.className).get(pointer.objectId);
            if (target == null) continue;
            Set<String> nestedSelected = null;
            if (selectedKeys != null) {
                for (String key : selectedKeys) {
                    if (key.startsWith(include.getKey() + ".")) {
                        if (nestedSelected == null) nestedSelected = new LinkedHashSet<>();
                        nestedSelected.add(key.substring(include.getKey().length() + 1));
                    }
                }
            }
            result.fields.put(include.getKey(),
                    result(pointer.className, pointer.objectId, target, nestedSelected, include.getValue(), requester));
        }
        return result;
    }

    private JSONObject restJson(Result result) {
        try {
            JSONObject json = new JSONObject();
            json.put("__type", "Object");
            json.put("className", result.className);
            json.put("objectId", result.objectId);
            if (result.createdAt != null) json.put("createdAt", ParseDecoder.formatIso(result.createdAt));
            if (result.updatedAt != null) json.put("updatedAt", ParseDecoder.formatIso(result.updatedAt));
            for (Map.Entry<String, Object> field : result.fields.entrySet()) {
                json.put(field.getKey(), restValue(field.getValue()));
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object restValue(Object value) throws JSONException {
        if (value instanceof Result) return restJson((Result) value);
        if (value instanceof Pointer) {
            return new JSONObject().put("__type", "Pointer").put("className", ((Pointer) value).className)
                    .put("objectId", ((Pointer) value).objectId);
        }
        if (value instanceof FileRef) {
            return new JSONObject().put("__type", "File").put("name", ((FileRef) value).name).put("url", ((FileRef) value).url);
        }
        if (value instanceof RelationRef) {
            return new JSONObject().put("__type", "Relation").put("className", ((RelationRef) value).targetClass);
        }
        if (value instanceof Date) {
            return new JSONObject().put("__type", "Date").put("iso", ParseDecoder.formatIso((Date) value));
        }
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.put(String.valueOf(entry.getKey()), restValue(entry.getValue()));
            }
            return json;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) array.put(restValue(item));
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }

    // ---------------------------------------------------------------- conversions between the SDK and the store

    /** The SDK's value in the store's form. */
    static Object toServer(Object value) {
        if (value == null || value == JSONObject.NULL) return null;
        if (value instanceof Pointer || value instanceof FileRef || value instanceof RelationRef
                || value instanceof ParseQuery) return value;
        if (value instanceof ParseObject) {
            ParseObject object = (ParseObject) value;
            if (object.getObjectId() == null) {
                throw new IllegalStateException("unable to encode an association with an unsaved ParseObject");
            }
            return new Pointer(object.getClassName(), object.getObjectId());
        }
        if (value instanceof ParseFile) {
            ParseFile file = (ParseFile) value;
            if (file.getUrl() == null) {
                throw new IllegalStateException("Unable to encode an unsaved ParseFile.");
            }
            return new FileRef(file.getName(), file.getUrl());
        }
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof JSONObject) return toServer(ParseDecoder.get().convertJSONObjectToMap((JSONObject) value));
        if (value instanceof JSONArray) return toServer(ParseDecoder.get().convertJSONArrayToList((JSONArray) value));
        if (value instanceof ParseQuery.KeyConstraints) return value;
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toServer(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) list.add(toServer(item));
            return list;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) return value;
        // Parse also stores byte arrays and geopoints; this stub keeps only the types handled
        // above and throws IllegalArgumentException for any other value.
        throw new IllegalArgumentException("invalid type for value: " + value.getClass());
    }

    static final class RelationOps {
        final List<Pointer> adds = new ArrayList<>();
        final List<Pointer> removes = new ArrayList<>();
    }

    static Map<String, RelationOps> toServerRelationOps(Map<String, ParseRelation.Ops> ops) {
        Map<String, RelationOps> out = new HashMap<>();
        for (Map.Entry<String, ParseRelation.Ops> entry : ops.entrySet()) {
            RelationOps serverOps = new RelationOps();
            for (ParseObject object : entry.getValue().adds) serverOps.adds.add((Pointer) toServer(object));
            for (ParseObject object : entry.getValue().removes) serverOps.removes.add((Pointer) toServer(object));
            out.put(entry.getKey(), serverOps);
        }
        return out;
    }

    /** The store's value as the SDK's: objects come back as the one instance of each id. */
    static Object decode(Object value) {
        if (value instanceof Result) {
            Result result = (Result) value;
            ParseObject object = ParseObject.createWithoutData(result.className, result.objectId);
            decodeInto(object, result);
            return object;
        }
        if (value instanceof Pointer) {
            return ParseObject.createWithoutData(((Pointer) value).className, ((Pointer) value).objectId);
        }
        if (value instanceof FileRef) return new ParseFile(((FileRef) value).name, ((FileRef) value).url);
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), decode(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(decode(item));
            return list;
        }
        return value;
    }

    static void decodeInto(ParseObject object, Result result) {
        Map<String, Object> fields = new HashMap<>();
        for (Map.Entry<String, Object> field : result.fields.entrySet()) {
            Object value = field.getValue();
            if (value instanceof RelationRef) {
                fields.put(field.getKey(), new ParseRelation<>(object, field.getKey(), ((RelationRef) value).targetClass));
            } else {
                fields.put(field.getKey(), decode(value));
            }
        }
        object.mergeFromServer(result.createdAt, result.updatedAt, fields, result.selectedKeys);
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Map<String, Object>> table(String className) {
        return classes.computeIfAbsent(className, k -> new LinkedHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }

    private String newId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 10; i++) id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        return id.toString();
    }

    private String randomHex(int length) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < length; i++) hex.append(Character.forDigit(random.nextInt(16), 16));
        return hex.toString();
    }

    /** The time now, later than any time given before, so updatedAt always moves on. */
    private Date now() {
        long time = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = time;
        return new Date(time);
    }

    private static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean valuesEqual(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        if (a instanceof Date && b instanceof Date) return ((Date) a).getTime() == ((Date) b).getTime();
        if (a instanceof Map && b instanceof Map) {
            Map<?, ?> left = (Map<?, ?>) a;
            Map<?, ?> right = (Map<?, ?>) b;
            if (!left.keySet().equals(right.keySet())) return false;
            for (Object key : left.keySet()) {
                if (!valuesEqual(left.get(key), right.get(key))) return false;
            }
            return true;
        }
        if (a instanceof List && b instanceof List) {
            List<?> left = (List<?>) a;
            List<?> right = (List<?>) b;
            if (left.size() != right.size()) return false;
            for (int i = 0; i < left.size(); i++) {
                if (!valuesEqual(left.get(i), right.get(i))) return false;
            }
            return true;
        }
        return a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Integer compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Date && b instanceof Date) return ((Date) a).compareTo((Date) b);
        if (a instanceof String && b instanceof String) return ((String) a).compareTo((String) b);
        return null;
    }

    private static int compareForSort(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        Integer cmp = compare(a, b);
        return cmp != null ? cmp : 0;
    }

    /** Reads the subject and e-mail of a JWT (a Cognito token); null when it is not one or has expired. */
    private static Identity decodeJwt(String token) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) return null;
        try {
            JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            if (claims.has("exp") && claims.getLong("exp") * 1000 < System.currentTimeMillis()) return null;
            String subject = claims.optString("sub", null);
            return subject != null ? new Identity(subject, claims.optString("email", null)) : null;
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }
}
