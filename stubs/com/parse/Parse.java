// Stand-in for the Parse Android SDK's Parse entry point (SDK not served): initialize() takes the
// Configuration as ParseEntities builds it; every server call checks that it was made.
package com.parse;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Keeps one process-wide Configuration: initialize() stores it once and ignores later calls,
 * checkInit() throws until it is set, and destroy() clears it along with the current user,
 * installation and object instances so that initialize() can run again.
 */
public class Parse {
    public static final int LOG_LEVEL_VERBOSE = 2;
    public static final int LOG_LEVEL_DEBUG = 3;
    public static final int LOG_LEVEL_INFO = 4;
    public static final int LOG_LEVEL_WARNING = 5;
    public static final int LOG_LEVEL_ERROR = 6;
    public static final int LOG_LEVEL_NONE = Integer.MAX_VALUE;

    private static volatile Configuration configuration;
    private static int logLevel = LOG_LEVEL_ERROR;

    private Parse() {
    }

    public static void initialize(Configuration config) {
        if (configuration != null) {
            android.util.Log.w("com.parse.Parse", "Parse is already initialized");
            return;
        }
        configuration = config;
        // Unlike the SDK, which sets up its own HTTP client for the server URL, this stub passes
        // the server URL and application id to LocalParseServer.
        LocalParseServer.get().connect(config.server, config.applicationId);
    }

    /**
     * Forgets the configuration and this client's local state (current user, installation, the
     * local datastore's objects), so that initialize() can be called again, as in the SDK.
     */
    public static void destroy() {
        configuration = null;
        ParseUser.forgetCurrentUser();
        ParseInstallation.forgetCurrentInstallation();
        ParseObject.forgetInstances();
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    static Context getApplicationContext() {
        Configuration config = configuration;
        return config != null ? config.context : null;
    }

    static void checkInit() {
        if (configuration == null) {
            throw new IllegalStateException(
                    "You must call Parse.initialize(Context) before using the Parse library.");
        }
    }

    public static final class Configuration {
        final Context context;
        final String applicationId;
        final String clientKey;
        final String server;
        final boolean localDataStoreEnabled;
        final OkHttpClient.Builder clientBuilder;

        private Configuration(Builder builder) {
            this.context = builder.context;
            this.applicationId = builder.applicationId;
            this.clientKey = builder.clientKey;
            this.server = builder.server;
            this.localDataStoreEnabled = builder.localDataStoreEnabled;
            this.clientBuilder = builder.clientBuilder;
        }

        public static final class Builder {
            private final Context context;
            private String applicationId;
            private String clientKey;
            private String server;
            private boolean localDataStoreEnabled;
            private OkHttpClient.Builder clientBuilder;

            public Builder(Context context) {
                this.context = context != null ? context.getApplicationContext() : null;
            }

            public Builder applicationId(String applicationId) {
                this.applicationId = applicationId;
                return this;
            }

            public Builder clientKey(String clientKey) {
                this.clientKey = clientKey;
                return this;
            }

            public Builder server(String server) {
                // The SDK keeps the server URL with a trailing slash.
                this.server = server != null && !server.endsWith("/") ? server + "/" : server;
                return this;
            }

            public Builder enableLocalDataStore() {
                this.localDataStoreEnabled = true;
                return this;
            }

            public Builder clientBuilder(OkHttpClient.Builder clientBuilder) {
                this.clientBuilder = clientBuilder;
                return this;
            }

            public Configuration build() {
                return new Configuration(this);
            }
        }
    }
}
