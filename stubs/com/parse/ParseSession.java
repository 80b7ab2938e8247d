// Stand-in for the Parse Android SDK's ParseSession (SDK not served): the _Session object behind
// the current user's session token, looked up on the in-process LocalParseServer.
package com.parse;

import android.os.Handler;
import android.os.Looper;

import com.parse.boltsinternal.Task;

@ParseClassName("_Session")
public class ParseSession extends ParseObject {
    private static final String KEY_SESSION_TOKEN = "sessionToken";

    public ParseSession() {
    }

    public String getSessionToken() {
        return getString(KEY_SESSION_TOKEN);
    }

    public static void getCurrentSessionInBackground(final GetCallback<ParseSession> callback) {
        Task.callInBackground(() -> {
            ParseSession session = null;
            ParseException error = null;
            String token = ParseUser.currentSessionToken();
            if (token != null) {
                try {
                    Parse.checkInit();
                    session = (ParseSession) LocalParseServer.decode(LocalParseServer.get().currentSession(token));
                } catch (ParseException e) {
                    error = e;
                }
            }
            final ParseSession result = session;
            final ParseException failure = error;
            new Handler(Looper.getMainLooper()).post(() -> callback.done(result, failure));
            return null;
        });
    }
}
