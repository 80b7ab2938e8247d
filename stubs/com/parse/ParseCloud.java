// Stand-in for the Parse Android SDK's ParseCloud (SDK not served): runs a cloud function on the
// in-process LocalParseServer as the current user; returned objects come back as ParseObjects.
package com.parse;

import java.util.Map;

public final class ParseCloud {
    private ParseCloud() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T callFunction(String name, Map<String, ?> params) throws ParseException {
        Parse.checkInit();
        Object result = LocalParseServer.get().callFunction(name, LocalParseServer.toServer(params),
                ParseUser.currentSessionToken());
        return (T) LocalParseServer.decode(result);
    }
}
