// Stand-in for the Parse Android SDK's ParseConfig (SDK not served): get() fetches the app's
// config parameters from the in-process LocalParseServer (checking the session like GET config).
package com.parse;

import java.util.Collections;
import java.util.Map;

public class ParseConfig {
    private static ParseConfig currentConfig = new ParseConfig(Collections.<String, Object>emptyMap());

    private final Map<String, Object> params;

    ParseConfig(Map<String, Object> params) {
        this.params = Collections.unmodifiableMap(params);
    }

    @SuppressWarnings("unchecked")
    public static ParseConfig get() throws ParseException {
        Parse.checkInit();
        Map<String, Object> params = (Map<String, Object>) LocalParseServer.decode(
                LocalParseServer.get().config(ParseUser.currentSessionToken()));
        ParseConfig config = new ParseConfig(params);
        synchronized (ParseConfig.class) {
            currentConfig = config;
        }
        return config;
    }

}
