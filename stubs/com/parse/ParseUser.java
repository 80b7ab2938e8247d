// Stand-in for the Parse Android SDK's ParseUser (SDK not served): the _User object, the current
// user held in memory with its session token, become(sessionToken), logOut (revoking the
// session), and linking third-party auth data, all against the in-process LocalParseServer.
package com.parse;

import com.parse.boltsinternal.Task;

import java.util.HashMap;
import java.util.Map;

@ParseClassName("_User")
public class ParseUser extends ParseObject {
    private static final String KEY_USERNAME = "username";
    private static final String KEY_EMAIL = "email";
    static final String KEY_AUTH_DATA = "authData";

    private static final Object currentUserLock = new Object();
    private static ParseUser currentUser;

    private String sessionToken;

    public ParseUser() {
    }

    /**
     * The current user lives only in this static field, so it is gone once the process ends,
     * whereas the SDK persists the current user to disk and reloads it from there.
     */
    public static ParseUser getCurrentUser() {
        synchronized (currentUserLock) {
            return currentUser;
        }
    }

    static void forgetCurrentUser() {
        synchronized (currentUserLock) {
            currentUser = null;
        }
    }

    static String currentSessionToken() {
        ParseUser user = getCurrentUser();
        return user != null ? user.getSessionToken() : null;
    }

    public String getSessionToken() {
        synchronized (mutex) {
            return sessionToken;
        }
    }

    public boolean isAuthenticated() {
        ParseUser current = getCurrentUser();
        synchronized (mutex) {
            return sessionToken != null && current != null && getObjectId() != null
                    && getObjectId().equals(current.getObjectId());
        }
    }

    public String getUsername() {
        return getString(KEY_USERNAME);
    }

    public void setUsername(String username) {
        put(KEY_USERNAME, username);
    }

    public String getEmail() {
        return getString(KEY_EMAIL);
    }

    public void setEmail(String email) {
        put(KEY_EMAIL, email);
    }

    /**
     * Makes the user behind the session token the current user, as GET users/me would.
     */
    public static ParseUser become(String sessionToken) throws ParseException {
        if (sessionToken == null) {
            throw new IllegalArgumentException("Must specify a sessionToken for the user to log in with");
        }
        Parse.checkInit();
        LocalParseServer.Result result = LocalParseServer.get().me(sessionToken);
        ParseUser user = (ParseUser) LocalParseServer.decode(result);
        synchronized (user.mutex) {
            user.sessionToken = sessionToken;
        }
        synchronized (currentUserLock) {
            currentUser = user;
        }
        return user;
    }

    /**
     * Forgets the current user and revokes its (revocable) session on the server.
     */
    public static void logOut() {
        ParseUser user;
        synchronized (currentUserLock) {
            user = currentUser;
            currentUser = null;
        }
        if (user == null) {
            return;
        }
        String token;
        synchronized (user.mutex) {
            token = user.sessionToken;
            user.sessionToken = null;
        }
        if (token != null && token.startsWith("r:")) {
            LocalParseServer.get().revokeSession(token);
        }
    }

    private Map<String, Map<String, String>> getAuthData() {
        synchronized (mutex) {
            Map<String, Map<String, String>> authData = has(KEY_AUTH_DATA) ? this.<Map<String, String>>getMap(KEY_AUTH_DATA) : null;
            return authData != null ? new HashMap<>(authData) : new HashMap<>();
        }
    }

    private void putAuthData(String authType, Map<String, String> authData) {
        synchronized (mutex) {
            Map<String, Map<String, String>> newAuthData = getAuthData();
            newAuthData.put(authType, authData);
            performPut(KEY_AUTH_DATA, newAuthData);
        }
    }

    private void removeAuthData(String authType) {
        synchronized (mutex) {
            Map<String, Map<String, String>> newAuthData = getAuthData();
            newAuthData.remove(authType);
            performPut(KEY_AUTH_DATA, newAuthData);
        }
    }

    public Task<Void> linkWithInBackground(final String authType, final Map<String, String> authData) {
        if (authType == null) {
            throw new IllegalArgumentException("Invalid authType: null");
        }
        // Unlike the SDK, this does not strip anonymous auth data before linking or restore it
        // when the save fails, and it runs no auth-data synchronization after a successful save.
        return Task.callInBackground(() -> {
            putAuthData(authType, authData);
            try {
                save();
            } catch (ParseException e) {
                removeAuthData(authType);
                throw e;
            }
            return null;
        });
    }

    public Task<Void> unlinkFromInBackground(final String authType) {
        if (authType == null) {
            return Task.forResult(null);
        }
        synchronized (mutex) {
            if (!getAuthData().containsKey(authType)) {
                return Task.forResult(null);
            }
            putAuthData(authType, null);
        }
        return Task.callInBackground(() -> {
            save();
            return null;
        });
    }
}
